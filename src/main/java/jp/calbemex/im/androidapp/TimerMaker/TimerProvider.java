/*
 * Refreshes home-screen timer widgets. For each widget id, it loads that widget's saved timer
 * settings and, when the minutes are positive, rebuilds the widget so it shows the timer's icon
 * and name and a tap opens TimerMaker with those settings.
 */
package jp.calbemex.im.androidapp.TimerMaker;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class TimerProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    	for(int n : appWidgetIds) {
    		TimerInfo timeri = TimerMakerWidget.load_config(context, n);
    		// Widgets whose saved minutes are zero or less are left as they are.
    		if (timeri.getTimerMin() > 0){
    			updateAppWidget(context, appWidgetManager, n, timeri);
    		}
    	}
    }

    static void updateAppWidget(
    		Context context,
    		AppWidgetManager appWidgetManager,
    		int appWidgetId,
    		TimerInfo timeri)
	{
		Intent intent = new Intent(context, TimerMaker.class);

		// Each setting goes into the intent extras, so the launched activity receives this
		// widget's timer.
		intent.putExtra("MIN", timeri.getTimerMin());
		intent.putExtra("ALARM", timeri.getTimerALARM());
		intent.putExtra("REPEAT", timeri.getTimerREPEAT());
		intent.putExtra("VIBRATE", timeri.getTimerVIBRATE());
		intent.putExtra("Sound_dis", timeri.getTimerSound_dis());
		intent.putExtra("Sound_title", timeri.getTimerSound_title());

		// A distinct type per widget keeps each widget's PendingIntent separate
		intent.setType(appWidgetId+"");
		// The request code is 0 for every widget, so only the per-widget type keeps them apart.
		// FLAG_UPDATE_CURRENT swaps in the new extras when a matching PendingIntent already
		// exists.
		PendingIntent pintent = PendingIntent.getActivity(context,
				0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

        views.setOnClickPendingIntent(R.id.linearlayout, pintent);
        views.setImageViewResource(R.id.image_view, timeri.getTimerWidgetIcon());
        views.setTextViewText(R.id.text_view, timeri.getTimerName());
        appWidgetManager.updateAppWidget(appWidgetId, views);
	}

}
