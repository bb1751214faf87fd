/*
 * Builds the home screen. It picks a layout from the screen size, the locale and the calendar
 * date, shows shortcut buttons whose icons come from the image cache, and shows an alarm summary.
 * Each icon URL saved in AppContext is drawn at once in onCreate. It is then refreshed from newer
 * data: local broadcasts through a web request, and the first recommendation and the first top
 * rank through background tasks. In onResume the last played broadcast and the latest favorite are
 * refreshed. Each refresh writes its URL back into AppContext, so the next start can show it
 * before any request answers. onResume also reads the alarm to show its time and days, or the
 * plain alarm button.
 */
package de.calteto.android.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import de.calteto.android.AppContext;
import de.calteto.android.R;
import de.calteto.android.content.BroadcastContentProvider;
import de.calteto.android.model.Alarm;
import de.calteto.android.model.Broadcast;
import de.calteto.android.service.RadioService;
import de.calteto.android.service.web.BroadcastsDetailedRequest;
import de.calteto.player.network.web.Request;
import de.calteto.player.network.web.ResponseHandler;
import de.calteto.android.util.AlarmHelper;
import de.calteto.android.view.ImageCache;

import java.util.Calendar;
import java.util.List;

public class HomeActivity extends BasePlayerActivity {
    private static final int DLG_ALARM = 1;
    
    /**
     * View ids of the seven day labels. Index 0 is Monday and index 6 is Sunday, and the same
     * index is used into alarm.daysOfWeek in onResume.
     */
    private static final int[] ALARM_DAYS = {
        R.id.home_alarm_mon,
        R.id.home_alarm_tue,
        R.id.home_alarm_wed,
        R.id.home_alarm_thu,
        R.id.home_alarm_fri,
        R.id.home_alarm_sat,
        R.id.home_alarm_sun
    };
    
    /**
     * Filled from ALARM_DAYS in onCreate; both arrays hold seven entries.
     */
    private TextView alarmDayTexts[] = new TextView[7];
    
    private RadioService radioService;
    private ImageCache imageCache;
    
    // UI elements
    private ImageButton historyBtn;
    private ImageButton favoriteBtn;
    private ImageButton localBtn;
    private ImageButton top100Btn;
    private ImageButton tippsBtn;
    private ImageButton alarmBtn;
    
    // The container which holds the alarm days
    private View alarmDaysContainer;
    private TextView alarmTimeText;
    
    private AppContext appContext;    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Read before setContentView because the locale takes part in the layout choice below.
        String locale = ((AppContext) getApplicationContext()).getRadioService().getLocale();
        // Use the shorter side of the display as width, independent of the orientation.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width;
        // Takes the shorter side. A display of 1280x720 in landscape gives width 720, and so does
        // 720x1280 in portrait.
        if (dm.widthPixels > dm.heightPixels) {
            width = dm.heightPixels;
        } else {
            width = dm.widthPixels;
        }
        
        Configuration config = getResources().getConfiguration();
        // Masks the size bits out of screenLayout so they can be compared with
        // SCREENLAYOUT_SIZE_LARGE.
        int size = config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Check for the seasonal layouts.
        // Attention: Calendar.MONTH starts at 0, so it is 1 less than you would expect...
        Calendar c = Calendar.getInstance();
        int today = c.get(Calendar.DAY_OF_MONTH);
        // Large screens and 720px wide displays always use the default layout.
        if (size == Configuration.SCREENLAYOUT_SIZE_LARGE || width == 720) {
            setContentView(R.layout.activity_home);
        } else if (c.get(Calendar.MONTH) == Calendar.DECEMBER
                && (today >= 1 && today <= 26)) {
            // The branches are tested in order, so the first matching date range wins; each range
            // checks the month and the day of the month.
            setContentView(R.layout.activity_home_xmas);
        } else if ("DE".equals(locale)
                && (c.get(Calendar.MONTH) == Calendar.FEBRUARY)
                && (today >= 3 && today <= 22)) {
            // This range applies only when the service locale is "DE".
            setContentView(R.layout.activity_home_carneval);
        } else if ((c.get(Calendar.MONTH) == Calendar.APRIL)
                && (today >= 1 && today <= 9)) {
            setContentView(R.layout.activity_home_easter);
        } else if (c.get(Calendar.YEAR) == 2012 && 
                (((c.get(Calendar.MONTH) == Calendar.JUNE) && today >= 8)
                || ((c.get(Calendar.MONTH) == Calendar.JULY) && today == 1))) {
            setContentView(R.layout.activity_home_em);
        } else {
            // Used when no seasonal range matches; it is the same layout as in the large-screen
            // case.
            setContentView(R.layout.activity_home);
        }
        
        
        // Get the required components.
        radioService = ((AppContext) getApplicationContext()).getRadioService();
        imageCache = ((AppContext) getApplicationContext()).getImageCache();
        
        // Get the UI elements.
        alarmDaysContainer = findViewById(R.id.home_alarm_days_container);
        alarmTimeText = (TextView) findViewById(R.id.home_alarm_time);
        for (int i = 0; i < 7; i++) {
            alarmDayTexts[i] = (TextView) findViewById(ALARM_DAYS[i]);
        }
        historyBtn = (ImageButton) findViewById(R.id.home_history_btn);
        favoriteBtn = (ImageButton) findViewById(R.id.home_favorite_btn);
        localBtn = (ImageButton) findViewById(R.id.home_local_btn);
        top100Btn = (ImageButton) findViewById(R.id.home_top100_btn);
        tippsBtn = (ImageButton) findViewById(R.id.home_tipps_btn);
        alarmBtn = (ImageButton) findViewById(R.id.home_alarm_btn);
        
        setupNaviBar(R.id.btn_home);
        setupPlayerWidget(false);
        
        appContext = (AppContext) getApplicationContext();
        String localIconUrl = appContext.getLocalIconUrl();
        String recommendationIconUrl = appContext.getRecommendationIconUrl();
        String favoriteIconUrl = appContext.getFavoriteIconUrl();
        String topIconUrl = appContext.getTopIconUrl();
        String historyIconUrl = appContext.getHistoryIconUrl();
        
        // Load cached images, if they are available.
        if (localIconUrl != null) {
            imageCache.getBitmap(localIconUrl, localBtn, 0);
        }
        if (recommendationIconUrl != null) {
            imageCache.getBitmap(recommendationIconUrl, tippsBtn, 0);
        }
        if (favoriteIconUrl != null) {
            imageCache.getBitmap(favoriteIconUrl, favoriteBtn, 0);
        }
        if (topIconUrl != null) {
            imageCache.getBitmap(topIconUrl, top100Btn, 0);
        }
        if (historyIconUrl != null) {
            imageCache.getBitmap(historyIconUrl, historyBtn, 0);
        }
        
        // BEGIN LOCAL
        // Using the latest location, which is regularly updated in the background.
        Location location = ((AppContext) getApplicationContext()).getLocationClient()
                .getLatestLocation();
        // Only a success with at least one broadcast changes the local icon; a failure is only
        // logged.
        radioService.requestLocalBroadcasts(location, new ResponseHandler() {

            @Override
            public void handleFailed(Request request) {
                Log.d("ResponseHandler", "failed: " + request.getErrorMsg());
            }

            @Override
            public void handleSucceeded(Request request) {
                BroadcastsDetailedRequest brdRequest = (BroadcastsDetailedRequest) request;
                List<Broadcast> broadcasts = brdRequest.getBroadcasts();
                if (broadcasts.size() > 0) {
                    // The icon of the first returned broadcast stands for the local button and is
                    // saved for the next start.
                    String url = broadcasts.get(0).iconUrl;
                    // Save the Url for the next start
                    appContext.setLocalIconUrl(url);
                    imageCache.getBitmap(url, localBtn, 0);
                }
            }
        });
        // END LOCAL

        // BEGIN TIPPS (RECOMMENDATIONS)
        new FetchSingleBroadcast() {
            @Override
            protected void onPostExecute(Broadcast result) {
                // A null result means the recommendation link list was empty, so the button keeps
                // its current icon.
                if (result != null) {
                    appContext.setRecommendationIconUrl(result.iconUrl);
                    imageCache.getBitmap(result.iconUrl, tippsBtn, 0);
                }
            }
        }.execute(BroadcastContentProvider.KEY_RECOMMENDATION);
        // END TIPPS
        
        // BEGIN TOP (first rank)
        new AsyncTask<Void, Void, Broadcast>() {

            @Override
            protected Broadcast doInBackground(Void... params) {
                // Runs off the UI thread; onPostExecute then applies the result on the UI thread.
                return radioService.getBroadcastFirstRank();
            }

            @Override
            protected void onPostExecute(Broadcast result) {
                if (result != null) {
                    appContext.setTopIconUrl(result.iconUrl);
                    imageCache.getBitmap(result.iconUrl, top100Btn, R.drawable.home_top100);
                }
            }
        }.execute();
        // END TOP
        
        // Request a background update of the recommendations.
        radioService.updateRecommendations();
    }
    
    @Override
    public void onResume() {
        // History and favorite are refreshed on each resume, not only on create, so changes made
        // in other screens show up on return.
        super.onResume();
        
        // BEGIN HISTORY
        int id = radioService.getLastBroadcastId();
        // -1 means no broadcast id was recorded, so the history icon is left as it is.
        if (id != -1) {
            // FetchBroadcastTask is an inner class of the service, which is why it is created with
            // radioService.new.
            radioService.new FetchBroadcastTask() {
                @Override
                protected void onPostExecute(Broadcast result) {
                    if (result != null) {
                        appContext.setHistoryIconUrl(result.iconUrl);
                        imageCache.getBitmap(result.iconUrl, historyBtn, 0);
                    }
                }                    
            }.execute(id);
        }
        // END HISTORY
        
        // BEGIN LATEST FAVORITE
        new AsyncTask<Void, Void, Broadcast>() {
            @Override
            protected Broadcast doInBackground(Void... params) {
                // The cursor is closed in finally even if reading it throws.
                Cursor c = null;
                Broadcast result = null;
                try {
                    c = radioService.getBroadcastLinksCursor(BroadcastContentProvider.KEY_FAVORITE);
                    // Only the first favorite row is used; an empty cursor gives null and leaves
                    // the button unchanged.
                    if (c.getCount() > 0) {
                        result = BroadcastContentProvider.broadcastsFromCursor(c)[0];
                    }
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
                return result;
            }

            @Override
            protected void onPostExecute(Broadcast result) {
                if (result != null) {
                    appContext.setFavoriteIconUrl(result.iconUrl);
                    imageCache.getBitmap(result.iconUrl, favoriteBtn, 0);
                }
            }
        }.execute();
        // END FAVORITE
        
        // ALARM
        Alarm alarm = radioService.getAlarm();
        // Show the alarm days if the alarm is activated.
        alarmDaysContainer.setVisibility(alarm.enabled ? View.VISIBLE : View.INVISIBLE);
        alarmTimeText.setVisibility(alarm.enabled ? View.VISIBLE : View.INVISIBLE);
        if (alarm.enabled) {
            String url = alarm.broadcastIconUrl;
            if (url != null) {
                imageCache.getBitmap(url, alarmBtn, 0);
                // A color filter darkens the loaded broadcast icon; the disabled branch removes it
                // again.
                alarmBtn.setColorFilter(0xC0505050, PorterDuff.Mode.DARKEN);
            }
            alarmTimeText.setText(AlarmHelper.getHourMinuteString(alarm));
            // Enable/disable days
            for (int dayIndex = 0; dayIndex < 7; dayIndex++) {
                // Active days get a white background and black text, and inactive days a
                // transparent background and white text.
                alarmDayTexts[dayIndex].setBackgroundColor(alarm.daysOfWeek[dayIndex] ? 0xFFFFFFFF
                        : 0);
                alarmDayTexts[dayIndex].setTextColor(alarm.daysOfWeek[dayIndex] ? 0xFF000000
                        : 0xFFFFFFFF);
            }
        } else {
            // An earlier resume may have set a broadcast icon and filter, so both are cleared
            // before the plain alarm drawable is restored.
            alarmBtn.setColorFilter(null);
            alarmBtn.setImageBitmap(null);
            alarmBtn.setBackgroundResource(R.drawable.home_alarm);
        }
        // END ALARM
    }
    
    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        Dialog dialog;
        switch (id) {
            case DLG_ALARM:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.act_home_alarm_help_title));
                builder.setMessage(getString(R.string.act_home_alarm_help_msg));
                builder.setPositiveButton(getString(R.string.dialog_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                HomeActivity.this.dismissDialog(DLG_ALARM);
                            }
                        });
                dialog = builder.create();
                break;
            default:
                dialog = super.onCreateDialog(id);
        }
        return dialog;
    }
    
    public void clickTipps(View v) {
        startAct(RecommendationsActivity.class);
    }
    
    public void clickTop100(View v) {
        Intent intent = new Intent(this, BroadcastListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("menu", "_top");
        // Same menu and category extras as the second entry in MenuActivity, so both open the same
        // list.
        intent.putExtra("category", "dummy");
        startActivity(intent);
    }
    
    public void clickHistory(View v) {
        Intent intent = new Intent(this, MyRadioActivity.class);
        intent.putExtra("target", 2);
        startIntent(intent);
    }
    
    public void clickAlarmHome(View v) {
        // Start alarm or open info dialog.
        Alarm alarm = radioService.getAlarm();
        // An enabled alarm opens AlarmActivity with the alarm's broadcast id; otherwise the help
        // dialog is shown.
        if (alarm.enabled) {
            // Start alarm activity
            Intent intent = new Intent(this, AlarmActivity.class);
            intent.putExtra("id", alarm.broadcastId);
            startActivity(intent);
        } else {
            showDialog(DLG_ALARM);
        }
    }

    /**
     * Reads the first broadcast of the link list whose key is passed as the single execute
     * argument, and closes the cursor afterwards. It returns null when the list is empty, and
     * subclasses supply onPostExecute.
     */
    private class FetchSingleBroadcast extends AsyncTask<Integer, Void, Broadcast> {
            
        @Override
        protected Broadcast doInBackground(Integer... params) {
            Cursor c = null;
            Broadcast result = null;
            try {
                c = radioService.getBroadcastLinksCursor(params[0]);
                if (c.getCount() > 0) {
                    result = BroadcastContentProvider.broadcastsFromCursor(c)[0];
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            return result;
        }
    }
}
