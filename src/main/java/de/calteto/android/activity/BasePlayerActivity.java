package de.calteto.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import de.calteto.android.AppContext;
import de.calteto.android.PlayerClient;
import de.calteto.android.R;
import de.calteto.android.ads.tags.BannerTag;
import de.calteto.android.ads.utils.AdMobUtils;
import de.calteto.android.model.Broadcast;
import de.calteto.android.service.RadioService;
import de.calteto.android.view.ImageCache;

/**
 * Base of the screens with the navigation bar and the player widget (view_player_widget). It
 * follows the player through PlayerClient's callback while resumed: the widget shows the current
 * station and title and a play/stop button, the spinner shows while loading.
 */
public class BasePlayerActivity extends Activity implements PlayerClient.PlayerServiceCallback
{
	/**
	 * Navigation buttons, in the order of the bar.
	 */
	private static final int[] NAVI_BUTTONS = { R.id.btn_home, R.id.btn_stations, R.id.btn_local, R.id.btn_favorites };

	protected RadioService radioService;
	protected ImageCache imageCache;
	protected PlayerClient player;

	private View widget;
	private TextView widgetStation;
	private TextView widgetTitle;
	private ImageButton widgetPlay;
	private ImageView widgetAntenna;
	/**
	 * The screen's own text view for the current title, set with setTitleText.
	 */
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppContext appContext = (AppContext) getApplicationContext();
		radioService = appContext.getRadioService();
		imageCache = appContext.getImageCache();
		player = appContext.getPlayer();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		player.registerCallback(this);
		// The answer comes back as a state event and updates the widget.
		player.requestState();
		updateWidget();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		player.unregisterCallback();
	}

	/**
	 * Marks the button of this screen (0 for none) and routes the bar's buttons.
	 */
	protected void setupNaviBar(int selectedId)
	{
		View.OnClickListener listener = new View.OnClickListener()
		{
			public void onClick(View v)
			{
				int id = v.getId();
				if (id == R.id.btn_home)
					startAct(HomeActivity.class);
				else if (id == R.id.btn_stations)
					startAct(MenuActivity.class);
				else if (id == R.id.btn_local)
					startAct(LocalActivity.class);
				else if (id == R.id.btn_favorites)
					clickFavorites(v);
			}
		};
		for (int buttonId : NAVI_BUTTONS)
		{
			View button = findViewById(buttonId);
			// Layouts without the bar (the player) have none of the buttons.
			if (button != null)
			{
				button.setSelected(buttonId == selectedId);
				button.setOnClickListener(listener);
			}
		}
	}

	/**
	 * inPlayer: the screen is the player itself, so tapping the widget opens nothing.
	 */
	protected void setupPlayerWidget(boolean inPlayer)
	{
		widget = findViewById(R.id.player_widget);
		if (widget == null)
			return;
		widgetStation = (TextView) findViewById(R.id.player_widget_station);
		widgetTitle = (TextView) findViewById(R.id.player_widget_title);
		widgetAntenna = (ImageView) findViewById(R.id.player_widget_antenna);
		widgetPlay = (ImageButton) findViewById(R.id.player_widget_play);
		widgetPlay.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				clickPlay();
			}
		});
		if (!inPlayer)
		{
			widget.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					startPlayer();
				}
			});
		}
		updateWidget();
	}

	/**
	 * Shows a banner in the free and AT editions; the others carry no ads.
	 */
	protected void setupAdmobContainer()
	{
		ViewGroup container = (ViewGroup) findViewById(R.id.admob_container);
		AppContext appContext = (AppContext) getApplicationContext();
		if (container != null && (appContext.isFree() || appContext.isAT()))
		{
			AdView adView = new AdView(this);
			adView.setAdUnitId(AdMobUtils.getBannerTag(BannerTag.DISCOVER_LIST, appContext));
			adView.setAdSize(AdSize.BANNER);
			container.addView(adView);
			container.setVisibility(View.VISIBLE);
			adView.loadAd(new AdRequest.Builder().build());
		}
	}

	protected void setSpinner(boolean on)
	{
		View spinner = findViewById(R.id.player_widget_spinner);
		if (spinner != null)
			spinner.setVisibility(on ? View.VISIBLE : View.GONE);
	}

	protected void startAct(Class<?> activityClass)
	{
		startIntent(new Intent(this, activityClass));
	}

	/**
	 * Screens change without animation, like the tabs of one window.
	 */
	protected void startIntent(Intent intent)
	{
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
	}

	public void clickFavorites(View v)
	{
		Intent intent = new Intent(this, MyRadioActivity.class);
		intent.putExtra("target", 1);
		startIntent(intent);
	}

	public void clickAlarm(View v)
	{
		Intent intent = new Intent(this, AlarmActivity.class);
		if (player.getBroadcast() != null)
			intent.putExtra("id", player.getBroadcast().id);
		startActivity(intent);
	}

	/**
	 * The screen's current-title view; title events write into it.
	 */
	protected void setTitleText(TextView titleText)
	{
		this.titleText = titleText;
	}

	protected void applyBroadcast(Broadcast broadcast)
	{
		updateWidget();
	}

	protected void playerError(int error, String errorMsg)
	{
		player.setLoading(false);
		setSpinner(false);
		setAntennaErrored();
		makeToast(getString(R.string.rde_msg_error_stream_status_is_invalid));
		updateWidget();
	}

	protected void makeToast(String text)
	{
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	protected void setAntennaErrored()
	{
		if (widgetAntenna != null)
			widgetAntenna.setImageResource(R.drawable.ic_error_outline);
	}

	/**
	 * Stops a playing station, restarts a loaded one, or opens the player to load it.
	 */
	private void clickPlay()
	{
		if (player.isPlaying())
			player.stop();
		else if (player.getPlaylist() != null)
			player.playBroadcast();
		else
			startPlayer();
	}

	private void startPlayer()
	{
		if (player.getBroadcast() != null)
		{
			Intent intent = new Intent(this, PlayerActivity.class);
			intent.putExtra("id", player.getBroadcast().id);
			startIntent(intent);
		}
	}

	/**
	 * The widget shows only once a station is loaded.
	 */
	private void updateWidget()
	{
		if (widget == null)
			return;
		Broadcast broadcast = player.getBroadcast();
		widget.setVisibility(broadcast != null ? View.VISIBLE : View.GONE);
		if (broadcast != null)
			widgetStation.setText(broadcast.name);
		widgetTitle.setText(player.getCurrentTitle());
		widgetPlay.setImageResource(player.isPlaying() ? R.drawable.details_pause : R.drawable.play);
		if (player.isPlaying())
			widgetAntenna.setImageResource(android.R.drawable.presence_online);
	}

	public void buffering(int id)
	{
		setSpinner(true);
	}

	public void started(int id, long bufferingTime)
	{
		player.setLoading(false);
		setSpinner(false);
		updateWidget();
	}

	public void paused(int id)
	{
		updateWidget();
	}

	public void stopped(int id)
	{
		setSpinner(false);
		updateWidget();
	}

	public void title(int id, String title)
	{
		if (titleText != null)
			titleText.setText(title);
		updateWidget();
	}

	public void errored(int id, int code, String msg)
	{
		playerError(code, msg);
	}

	public void completed(int id)
	{
		updateWidget();
	}

	public void playlistCompleted(int id)
	{
		updateWidget();
	}

	public void state(int broadcastId, int state)
	{
		updateWidget();
	}

	public void retry(int id)
	{
		setSpinner(true);
	}
}
