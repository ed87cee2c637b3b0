/*
 * Stand-in for the AdMob SDK's AdView (an ad service, not rebuilt here): an empty view that takes
 * the ad's place in a layout and requests no ads.
 */
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
