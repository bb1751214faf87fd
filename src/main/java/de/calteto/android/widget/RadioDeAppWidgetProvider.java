package de.calteto.android.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import de.calteto.android.R;
import de.calteto.android.util.WidgetHelper;

/**
 * The home-screen widget; WidgetHelper builds its views. A new widget opens the app until
 * playback state arrives.
 */
public class RadioDeAppWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        WidgetHelper.getInstance().setInitViews(context, new RemoteViews(context.getPackageName(), R.layout.widget));
    }
}
