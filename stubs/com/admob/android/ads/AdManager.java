/*
 * Stand-in for the AdMob SDK's AdManager (an ad service, not rebuilt here): it only keeps the
 * devices that are to receive test ads.
 */
package com.admob.android.ads;

public class AdManager {
	private static String[] testDevices;

	public static void setTestDevices(String[] devices) {
		testDevices = devices;
	}
}
