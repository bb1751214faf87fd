/*
 * Shows the broadcast the shared player is on, in one of two layouts: a compact player view and a
 * details view, both inflated once and swapped with setContentView. An intent carrying an "id"
 * extra can start a load chain. requestBroadcast fetches the broadcast and then its playlist; for
 * stations it also fetches similar stations and details, and details may in turn fetch family
 * stations. Every response stores its data on the inherited player and re-runs applyBroadcast,
 * which fills whichever layout's views are currently bound. Alarm intents raise the volume and
 * load as usual, but if loading or playback fails, a fallback alarm sound plays instead.
 */
package de.calteto.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import de.calteto.android.AppContext;
import de.calteto.android.R;
import de.calteto.android.model.Alarm;
import de.calteto.android.model.Broadcast;
import de.calteto.android.model.PlaylistEntry;
import de.calteto.android.service.web.BlobRequest;
import de.calteto.android.service.web.BroadcastDetailsFamilyRequest;
import de.calteto.android.service.web.BroadcastRequest;
import de.calteto.android.service.web.BroadcastsFamilyRequest;
import de.calteto.android.service.web.Playlist2Request;
import de.calteto.player.network.web.Request;
import de.calteto.player.network.web.ResponseHandler;
import de.calteto.android.service.web.SimilarBroadcastsRequest;
import de.calteto.android.util.AlarmHelper;
import de.calteto.android.util.IntentHelper;
import de.calteto.android.util.TranslationHelper;
import de.calteto.android.view.BroadcastAdapter;
import de.calteto.android.view.GifView;
import de.calteto.android.view.ImageCache;
import de.calteto.android.view.PlaylistAdapter;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class PlayerActivity extends BasePlayerActivity
{
    /**
     * Cap on how many similar broadcasts are kept on the player; the compact layout shows at most
     * 10 of them in addSimilarStations.
     */
    private static final int MAX_SIMILAR_LENGTH = 15;
    private static final int MAX_FAMILY_LENGTH = 15;
    /**
     * Milliseconds the ad banner stays visible (20 seconds) before the delayed runnable in
     * applyBanner hides it.
     */
    private static final int BANNER_TIMEOUT = 20000;

    /**
     * True while playerView is the content view. swapPlayerViews flips it and onSaveInstanceState
     * saves it, so handleIntent sets it to the opposite of the wanted layout just before swapping.
     */
    private boolean playerLayout = true;
    /**
     * Set for any intent type other than 0 that gets past the switch. Cleared after playback
     * starts or when the fallback alarm fires, so the fallback plays at most once per alarm
     * intent.
     */
    private boolean inAlarmMode;

    /* player views */
    private View playerView;
    /**
     * These view fields are rebound by bindPlayerViews or bindPlayerDetailsViews, so each one
     * points into whichever layout was bound last.
     */
    private TextView stationText;
    private TextView titleText;
    private ImageView ratingImage;
    private LinearLayout similarPanel;
    private ImageView iconView;
    private TextView genreText;
    private TextView countryText;
	private GifView bannerView;

    /* more details views */
    private View playerDetailsView;
    private TextView cityText;
    private TextView detailsText;
    private TextView familyText;
    private ListView familyList;
    private ImageView familyDivider;
    private TextView similarText;
    private ListView similarList;
    /**
     * A null adapter means applyBroadcast still has to build that list. handleIntent nulls all
     * three, so the lists are rebuilt for the new broadcast and not rebuilt again on later
     * applyBroadcast calls.
     */
    private BroadcastAdapter familyAdapter;
    private BroadcastAdapter similarAdapter;
    private ImageView similarDivider;
    private TextView podcastText;
    private ListView podcastList;
    private PlaylistAdapter playlistAdapter;
    private View scrollView;

    /**
     * Family name from the details response, passed on to requestFamilyStations.
     */
    private String broadcastFamily;

    private boolean initial = true;

    /**
     * True only when the restored bundle held KEY_PLAYER_VISIBLE; it lets a recreated activity
     * come back to the layout it last showed instead of the player view.
     */
    private boolean oldPlayerLayoutAvailable;
    /**
     * Podcast entry id from the "podcast_id" extra. handleIntent compares it with the player's id
     * to detect a new request, and requestBroadcast hands it to the player once a podcast has
     * loaded.
     */
    private String playlistId;

	private static final String TAG = "PlayerActivty";
	private AppContext appContext = null;
	/**
	 * Non-null only for a translation locale; its presence decides whether country and genre names
	 * go through TranslationHelper.
	 */
	private Map<String, Integer> translationMap = null;
	/**
	 * GIF bytes of the ad banner, filled by the requestBanner callback. Cleared at every intent
	 * and after the banner times out, so a banner is shown at most once per load.
	 */
	private byte[] bannerBuffer;
	private ImageView bottomImage;

	private static final String KEY_PLAYER_VISIBLE = "player_visible";

    private ImageCache imageCache;

    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

		// Restores the saved layout flag before handleIntent runs, because handleIntent's swap
		// depends on it.
		if (savedInstanceState != null)
		{
			Object value = savedInstanceState.get(KEY_PLAYER_VISIBLE);
			oldPlayerLayoutAvailable = (value != null);
			if (oldPlayerLayoutAvailable)
			{
				playerLayout = (Boolean)value;
			}
		}
		
		appContext = (AppContext)getApplicationContext();
		if (appContext.isTranslationLocale())
			translationMap = appContext.getTranslationMap();

        // Both layouts are inflated once and kept, so switching only changes the content view and
        // the inflated views are reused instead of re-inflated.
        playerView = getLayoutInflater().inflate(R.layout.activity_player, null);
		setContentView(playerView);
		playerDetailsView = getLayoutInflater().inflate(R.layout.activity_player_details, null);
        
        imageCache = ((AppContext)getApplicationContext()).getImageCache();

		handleIntent(getIntent());
    }

    @Override
    public void onResume()
    {
        setupPlayerWidget(true);
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }
    
    @Override
    protected void onNewIntent(Intent intent)
    {
    	// override intent to new one
        setIntent(intent);
        // setIntent comes first so that later getIntent calls see this intent and not the one that
        // created the activity.
        handleIntent(intent);
    }

    @Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
        savedInstanceState.get(KEY_PLAYER_VISIBLE);
	}

    @Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// onCreate reads this back on recreation to restore the same layout.
		outState.putBoolean(KEY_PLAYER_VISIBLE, playerLayout);
	}

	private void handleIntent(Intent intent)
    {
        // compare old playlist with new one and reset playlist if needed
        bannerBuffer = null;

        if (intent != null)
        {
        	// Type 0 is a normal start, 1 a sleep alarm that stops the player and returns early,
        	// and 2 a play alarm that continues into loading.
        	int type = intent.getIntExtra("type", 0);
        	switch (type)
        	{
        		case 2:
					Log.d(TAG, "catched play alarm");
					// A play alarm with no days enabled is switched off and stored, so that it
					// does not fire again.
					Alarm alarm = radioService.getAlarm();
					if (alarm.enabled && !alarm.daysEnabled())
					{
						alarm.enabled = false;
						radioService.storeAlarm(alarm);
					}
		  
	        		// turn up sound
	        		AudioManager audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
	        		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	        		// The alarm volume is a percentage of the stream maximum; with a maximum of 15
	        		// and a volume of 50, 15 * 0.5 = 7.5 is truncated to 7.
	        		int volume = (int)(maxVolume * (alarm.volume/100d));
	        		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
        			break;
        		
        		case 1:
        			Log.d(TAG, "catched sleep alarm. shutting down");
        	        AlarmHelper.releaseAlarmWakeLock(this);
					// Returning here skips loading and the orientation bookkeeping, so a sleep
					// alarm only shuts playback down.
					if (player != null)
					{
						player.exit();
					}
        			return;
        	}
        	
			inAlarmMode = type != 0;
            // -1 means no broadcast was requested; only the screen orientation is then recorded.
            final int broadcastId = intent.getIntExtra("id", -1);
            playlistId = intent.getStringExtra("podcast_id");
            Log.d(TAG, "handleIntent, " + broadcastId + ", " + playlistId);
            if (broadcastId != -1)
            {
                final int currentScreenOrientation = getResources().getConfiguration().orientation;
                Log.d(TAG, "current: " + playlistId + ", " + player.getPlaylistId());
                
                // "first" is the id requestPlaylist gives an ad entry; it is cleared so the ad is
                // not mistaken for a chosen podcast entry in the comparison below.
                if ("first".equals(player.getPlaylistId()))
                {
                	player.setPlaylistId(null);
                	Log.d(TAG, "settings playlistid null");
                }
                // New when nothing is loaded or playing, the id differs, or the playlist ids
                // differ, but only if the orientation matches the one last recorded. Example:
                // playing id 5, intent id 7, same orientation gives true; after a rotation it
                // gives false, so a redelivered intent does not restart loading.
                boolean isNewRequest  = (player.getBroadcast() == null || !player.isPlaying() ||
                    (player.getBroadcast() != null && player.getBroadcast().id != broadcastId) ||
                    (player.getPlaylistId() == null && playlistId != null) ||
                    (player.getPlaylistId() != null && !player.getPlaylistId().equals(playlistId))) &&
                    (player.getScreenOrientation() == currentScreenOrientation);
                Log.d(TAG, "isNew: " + isNewRequest);
                
                // Stores the opposite of the wanted layout because swapPlayerViews flips it. False
                // makes the swap show the player view; a restored true becomes false, so the swap
                // shows the player view again.
                if (!oldPlayerLayoutAvailable || isNewRequest)
                {
                    playerLayout = false;
                }
                else
                {
                    playerLayout = !playerLayout;
                }

                // destroy views
                if (similarPanel != null)
                	similarPanel.removeAllViews();
                // Dropping the compact panel and all adapters makes the next applyBroadcast
                // rebuild the lists from the player's current data; similarPanel is set again only
                // by bindPlayerViews.
                similarPanel = null;
                similarAdapter = null;
                familyAdapter = null;
                playlistAdapter = null;

                if (isNewRequest)
                {
                	// Clearing the cached lists, title and playlist makes applyBroadcast hide the
                	// old station's data until the new responses arrive.
                	if (player.isPlaying())
                		player.stop();
                    player.setLoading(true);
                	player.setFamilyBroadcasts(null);
                	player.setSimilarBroadcasts(null);
                	player.setCurrentTitle(null);
                	player.setPlaylist(null);
                	player.setPlaylistId(null);
                }

                // The swap binds the views and applies the broadcast the player already holds;
                // this happens before requestBroadcast so the response callbacks find bound views.
                setupPlayerWidget(true);
                swapPlayerViews();

                if (isNewRequest)
                {
                    requestBroadcast(broadcastId);
                }
            }

            // Saved for the orientation check in the next isNewRequest evaluation.
            player.setScreenOrientation(getResources().getConfiguration().orientation);
        }
        // scrollView is still null when no broadcast has been shown yet. Posting the scroll lets
        // it run after the pending layout pass.
        if (scrollView != null)
        scrollView.post(new Runnable()
        {
            public void run()
            {
                scrollView.scrollTo(0, 0);
            }
        });
	}

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.player_menu, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);
		Log.d(TAG, "onPrepare: " + player.isPlaying());
		MenuItem item = menu.findItem(R.id.menu_sleep);
		// The sleep timer entry is offered only while something is playing.
		item.setVisible(player.isPlaying());
		return true;
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = true;
		// Share builds a station link, the alarm item opens AlarmActivity, and the sleep item
		// reuses clickAlarm, which opens TimerActivity; any other item goes to the base class.
		if (item.getItemId() == R.id.menu_share)
		{
			share();
		}
		else if (item.getItemId() == R.id.menu_alarm)
		{
			if (player != null && player.getBroadcast() != null)
			{
	    		Intent intent = new Intent(PlayerActivity.this, AlarmActivity.class);
	    		intent.putExtra("id", player.getBroadcast().id);
	    		startActivity(intent);
			}
		}
		else if (item.getItemId() == R.id.menu_sleep)
		{
			clickAlarm(null);
		}
		else
			result = super.onOptionsItemSelected(item);
		return result;
	}


    /**
     * The title is URL-encoded and substituted into the buy_url format string; a null or empty
     * title does nothing.
     */
    public void clickBuy(View v)
    {
    	String title = player.getCurrentTitle();
    	if (title != null && title.length() > 0)
    	{
			String buy_url = String.format(getString(R.string.buy_url), URLEncoder.encode(title));
			Log.d(TAG, "go to buy: " + buy_url);
			IntentHelper.view(this, buy_url);
    	}
    }

    /**
     * Toggles between the player and details layouts.
     */
    public void clickInfo(View v)
    {
		swapPlayerViews();
    }

    public void clickShare(View v)
    {
    	share();
    }
 
    /**
     * Opens the sleep timer for the current broadcast; it does nothing when no player or broadcast
     * is loaded yet.
     */
    @Override
    public void clickAlarm(View v)
    {
   		if (player != null && player.getBroadcast() != null)
   		{
    		Intent intent = new Intent(PlayerActivity.this, TimerActivity.class);
    		intent.putExtra("id", player.getBroadcast().id);
    		startActivity(intent);
   		}
    }
    
    public void clickWebsite(View v)
    {
    	if (player.getBroadcast() != null)
    	{
    		IntentHelper.view(this, player.getBroadcast().link);
    	}
    }

    private void share()
    {
    	if (player.getBroadcast() != null)
    	{
			String appHost = getString(R.string.host);
			String stationLink = "http://" + player.getBroadcast().subDomain + "." + appHost + "/";
			String bodyResource = getString(R.string.intent_share_body);
			String body = String.format(bodyResource, player.getBroadcast().name, appHost, stationLink, getString(R.string.android_link));
	
			IntentHelper.share(this, body);
    	}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    }

    /**
     * Runs after every response and on every swap, so it must tolerate repeats: texts are
     * rewritten each time, while lists are built only when their adapter or panel is still empty.
     */
    @Override
    protected void applyBroadcast(Broadcast broadcast)
    {
        super.applyBroadcast(broadcast);

        if (broadcast != null)
        {
            Log.d(TAG, "applyBroadcast " + (playerLayout ? "player": "details"));
            Log.d(TAG, "stationText:" + stationText);
            
            stationText.setText(broadcast.name);

    		String country  = broadcast.country;
            String city  = broadcast.city;
            // Country is shown only when both country and city are set; the player layout shows
            // "country, city", and the details layout puts the city in its own field.
            if (country != null && city != null)
            {
    			if (translationMap != null)
    			{
    				final String prefixes[] = {"_country_"};
    				country = TranslationHelper.translate(this, translationMap, prefixes, country);
    			}
            	if (playerLayout)
            		countryText.setText(country + ", " + city);
            	else
            		countryText.setText(country);
            }
            
            // Genres are joined with ", " and the trailing separator is cut: ["Rock", "Pop"] gives
            // "Rock, Pop, ", then "Rock, Pop". An empty list leaves the text empty.
            StringBuffer sbuf = new StringBuffer();
            if (broadcast.genres != null)
            {
            	final String prefixes[] = {"_genre_", "_topic_"};
        		for (String genre : broadcast.genres)
        		{
        			if (translationMap != null)
        				genre = TranslationHelper.translate(this, translationMap, prefixes, genre);
        			sbuf.append(genre).append(", ");
        		}
            	if (sbuf.length() > 0)
            		sbuf.setLength(sbuf.length()-2);
                genreText.setText(sbuf.toString());
            }
            
            // Called here as well as after the blob arrives, so the banner shows whichever of the
            // two happens last.
            applyBanner();

            if (player.getCurrentTitle() != null && player.getCurrentTitle().length() > 0)
            {
                titleText.setText(player.getCurrentTitle());
            }
            else
            {
                titleText.setText(getString(R.string.broadcast_list_no_track));
            }

            if (!playerLayout)
            {
                detailsText.setText(broadcast.description);
                if (broadcast.city != null)
                	cityText.setText(broadcast.city);

                // Family stations are listed only for non-podcasts and only once per intent. A
                // null family list hides the whole section; a list that is already built is left
                // as it is.
                if (player.getFamilyBroadcasts() != null && familyAdapter == null && !broadcast.isPodcast())
                {
                    familyAdapter = new BroadcastAdapter(this,
                		radioService,
                		imageCache,
                		player.getFamilyBroadcasts(),
                		false,
                		true,
            			new String[]{"_genre_", "_topic_"},
            			translationMap);

                    familyList.setAdapter(familyAdapter);
                    familyList.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
                        {
                            clickFamilyItem(position);
                        }
                    });
                    // Sets the list height to all its rows, so the list shows every row in full.
                    setListViewHeightBasedOnChildren(familyList);
                    
                    familyText.setVisibility(View.VISIBLE);
                    familyList.setVisibility(View.VISIBLE);
                }
                else if (player.getFamilyBroadcasts() == null)
                {
                    familyText.setVisibility(View.GONE);
                    familyList.setVisibility(View.GONE);
                    familyDivider.setVisibility(View.GONE);
                }

                // Unlike the family section, an empty similar list also hides the section.
                if (player.getSimilarBroadcasts() != null && player.getSimilarBroadcasts().size() > 0 && similarAdapter == null && !broadcast.isPodcast())
                {
                    similarAdapter = new BroadcastAdapter(this,
                    		radioService,
                    		imageCache,
                    		player.getSimilarBroadcasts(),
                    		false,
                    		true,
                			new String[]{"_genre_", "_topic_"},
                			translationMap);

                    similarList.setAdapter(similarAdapter);
                    similarList.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
                        {
                        	clickSimilarItem(position);
                        }
                    });
                    setListViewHeightBasedOnChildren(similarList);

                    similarText.setVisibility(View.VISIBLE);
                    similarList.setVisibility(View.VISIBLE);
                }
                else if (player.getSimilarBroadcasts() == null || player.getSimilarBroadcasts().size() == 0)
                {
                    similarText.setVisibility(View.GONE);
                    similarList.setVisibility(View.GONE);
                    similarDivider.setVisibility(View.GONE);
                }

                // A podcast's episode list is taken from the player's playlist. Picking an entry
                // restarts this activity with the same id and the entry's id, which handleIntent
                // treats as a new request because the playlist id differs.
                if (player.getBroadcast().isPodcast() && player.getPlaylist() != null && playlistAdapter == null)
                {
                	bottomImage.setVisibility(View.INVISIBLE);
                	playlistAdapter = new PlaylistAdapter(this, player.getPlaylist(), imageCache, broadcast.iconUrl);
                    podcastList.setAdapter(playlistAdapter);
                    podcastList.setVisibility(View.VISIBLE);
                    podcastList.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
                        {
                            PlaylistEntry entry = player.getPlaylist().get(position);
							Intent i = new Intent(PlayerActivity.this, PlayerActivity.class);
							i.putExtra("id", player.getBroadcast().id);
							i.putExtra("podcast_id", entry.id);
                            startActivity(i);
                        }
                    });
                    
                    podcastText.setVisibility(View.VISIBLE);
                    setListViewHeightBasedOnChildren(podcastList);
                }
                else
                {
                    podcastList.setVisibility(View.GONE);
                    podcastText.setVisibility(View.GONE);
                }

                // The rating is doubled to index the rating images, so half steps get their own
                // image: rating 3.5 gives index 7, and 3.7 truncates to 7 as well.
                ratingImage.setImageResource(BroadcastAdapter.RATING_RESROUCES[(int)(player.getBroadcast().rating*2)]);

                if (broadcast.picture4Name != null)
                {
                	imageCache.getBitmap(player.getBroadcast().iconUrl, new ImageCache.ImageSink()
                	{
						public void setImageBitmap(Bitmap bmp)
						{
                            // LayerDrawable draws index 0 first, so the black fallback drawable is
                            // painted over the loaded bitmap.
                            Drawable[] layers = new Drawable[2];
                            layers[1] = getResources().getDrawable(R.drawable.station_fallback_black);
                            layers[0] = new BitmapDrawable(bmp);
                            LayerDrawable layerDrawable = new LayerDrawable(layers);
                            iconView.setBackgroundDrawable(layerDrawable);
                        }
                	}, R.drawable.fallback100, true);
                }
            }
            else
            {
                if (broadcast.picture4Name != null)
                {
                	// The compact layout loads the picture from base URL plus picture name
                	// directly into iconView.
                	imageCache.getBitmap(broadcast.pictureBaseUrl + broadcast.picture4Name, iconView, R.drawable.fallback100);
                }

                // show similar stations for station
                if (player.getSimilarBroadcasts() != null && similarPanel.getChildCount() == 0)
                {
                	addSimilarStations(player.getSimilarBroadcasts());
                }
            }
        }
    }

	private void applyBanner()
	{
        // Acts only when the banner is hidden, so a banner already on screen is not restarted.
        // Without buffered bytes nothing happens.
        if (bannerView != null && bannerView.getVisibility() == View.GONE)
        {
			if (bannerBuffer != null)
			{
				bannerView.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View view)
					{
						// The click opens the first entry's overlay URL only for a two-entry
						// playlist, the shape requestPlaylist checks for ads.
						if (player.getPlaylist() != null && player.getPlaylist().size() == 2)
						{
							IntentHelper.view(PlayerActivity.this, player.getPlaylist().get(0).overlayClickUrl);
						}
					}
				});
			    bannerView.setGif(bannerBuffer);
			    bannerView.invalidate();
			    bannerView.setVisibility(View.VISIBLE);
			    
			    // The hide is scheduled only when stationText is attached and has a handler; after
			    // the timeout the buffer is cleared too, so applyBanner will not show this banner
			    // again.
			    Handler h = stationText.getHandler();
			    if (h != null)
			    {
			    	h.postDelayed(new Runnable()
			    	{
						public void run()
						{
					        if (bannerView != null)
					        {
					        	bannerView.setVisibility(View.GONE);
					        	bannerBuffer = null;
					        }
						}
			    	}, BANNER_TIMEOUT);
			    }
			}
        }
	}

    private void swapPlayerViews()
    {
        // Order matters: the flag flips first, then the content view changes, then views are
        // bound, and applyBroadcast comes last because it writes into the freshly bound fields.
        if (playerLayout)
        {
            Log.d(TAG, "switching to details");
            playerLayout = !playerLayout;

            setContentView(playerDetailsView);
            setupNaviBar(0);
            setupPlayerWidget(true);

            bindPlayerDetailsViews();
            applyBroadcast(player.getBroadcast());
        }
        else
        {
            Log.d(TAG, "switching to player");
            playerLayout = !playerLayout;

            setContentView(playerView);
            setupNaviBar(0);
            setupPlayerWidget(true);

            bindPlayerViews();
            applyBroadcast(player.getBroadcast());
        }

        scrollView.post(new Runnable()
        {
            public void run()
            {
                scrollView.scrollTo(0, 0);
            }
        });
    }


    /* init player views */
    private void bindPlayerViews()
    {
        // Looks up the compact layout's views in the kept playerView, so the fields point at the
        // same inflated views every time.
        scrollView = playerView.findViewById(R.id.player_scrollview);
        stationText = (TextView)playerView.findViewById(R.id.player_station_text);
        titleText = (TextView)playerView.findViewById(R.id.player_current_text);
        titleText.setSelected(true);
        countryText = (TextView)playerView.findViewById(R.id.player_from_text);
        genreText = (TextView)playerView.findViewById(R.id.player_genre_text);
        iconView = (ImageView)playerView.findViewById(R.id.player_main_icon);
        similarPanel = (LinearLayout)playerView.findViewById(R.id.player_similar_panel);
        bannerView = (GifView)playerView.findViewById(R.id.player_banner);

        setTitleText(titleText);
    }

    private void bindPlayerDetailsViews()
    {
        // bannerView and similarPanel are not rebound here, so they keep whatever the player
        // layout last set.
        scrollView = playerDetailsView.findViewById(R.id.player_details_scrollview);
        stationText = (TextView)playerDetailsView.findViewById(R.id.player_details_station_text);
        countryText = (TextView)playerDetailsView.findViewById(R.id.player_details_country_text);
        cityText = (TextView)playerDetailsView.findViewById(R.id.player_details_city_text);
        ratingImage = (ImageView)playerDetailsView.findViewById(R.id.player_details_rating);
        genreText = (TextView)playerDetailsView.findViewById(R.id.player_details_genre_text);
        titleText = (TextView)playerDetailsView.findViewById(R.id.player_details_current_text);
        titleText.setSelected(true);
        detailsText = (TextView)playerDetailsView.findViewById(R.id.player_details_details_text);
        iconView = (ImageView)playerDetailsView.findViewById(R.id.player_details_main_icon);
        bottomImage = (ImageView)playerDetailsView.findViewById(R.id.player_details_bottom);

        familyList = (ListView)playerDetailsView.findViewById(R.id.player_details_family_list);
        familyDivider = (ImageView)playerDetailsView.findViewById(R.id.player_details_family_divider);
        similarList = (ListView)playerDetailsView.findViewById(R.id.player_details_similar_list);
        similarDivider = (ImageView)playerDetailsView.findViewById(R.id.player_details_similar_divider);

        podcastList = (ListView)playerDetailsView.findViewById(R.id.player_details_podcast_list);

        familyText = (TextView)playerDetailsView.findViewById(R.id.player_details_family_text);
        similarText = (TextView)playerDetailsView.findViewById(R.id.player_details_similar_text);
        podcastText = (TextView)playerDetailsView.findViewById(R.id.player_details_podcast_text);

        setTitleText(titleText);
    }

    private void clickFamilyItem(int position)
    {
        // The position indexes the player's family list, which is the same list the adapter shows.
        Broadcast b = player.getFamilyBroadcasts().get(position);
		Intent i = new Intent(this, PlayerActivity.class);
		i.putExtra("id", b.id);
        startActivity(i);
    }
    
    private void clickSimilarItem(int position)
    {
        Broadcast b = player.getSimilarBroadcasts().get(position);
		Intent i = new Intent(this, PlayerActivity.class);
		i.putExtra("id", b.id);
        startActivity(i);
    }

    // used for dynamic similar panel
    private void clickSimilarItem(View v)
    {
		Intent i = new Intent(PlayerActivity.this, PlayerActivity.class);
		int id = (Integer)v.getTag();
		i.putExtra("id", id);
        startActivity(i);
    }

    @Override
    protected void playerError(int error, String errorMsg)
    {
    	super.playerError(error, errorMsg);
        Log.d(TAG, "player error");
        // If an alarm start fails during playback, the fallback alarm sound plays instead, once.
        if (inAlarmMode)
        {
            Log.d(TAG, "in alarm mode");
            inAlarmMode = false;

            playFallbackAlarm();
        }
    }

    private void requestDetails(final Broadcast b)
    {
        // On failure the loading state, spinner and antenna are reset. On success a non-empty
        // family name starts the family request, and the broadcast is reapplied either way.
        radioService.requestBroadcastDetailsFamily(b.subDomain, new ResponseHandler()
        {
            public void handleFailed(Request request)
            {
                makeToast(getString(R.string.toast_loading_broadcast_error));
        		player.setLoading(false);
                setSpinner(false);
                setAntennaErrored();
                Log.e(TAG, "loading details failed: " + request.getErrorMsg());
            }

            public void handleSucceeded(Request request)
            {
                BroadcastDetailsFamilyRequest detailsRequest = (BroadcastDetailsFamilyRequest)request;
                broadcastFamily = detailsRequest.getFamily();
                if (broadcastFamily != null && broadcastFamily.length() > 0)
                {
                    requestFamilyStations(broadcastFamily);
                }
                applyBroadcast(player.getBroadcast());
            }
        });
    }

    private void requestPlaylist(Broadcast broadcast)
    {
    	// Applied first so the broadcast's data shows while the playlist request runs.
    	applyBroadcast(broadcast);

        radioService.requestPlaylist2(broadcast.id, new ResponseHandler()
        {
            public void handleFailed(Request request)
            {
                makeToast(getString(R.string.toast_loading_broadcast_error));
                setSpinner(false);
                player.setLoading(false);
                setAntennaErrored();
                Log.e(TAG, "loading playlist failed: " + request.getErrorMsg());
                if (inAlarmMode)
                {
                    inAlarmMode = false;
                    playFallbackAlarm();
                }
            }

            public void handleSucceeded(Request request)
            {
                Playlist2Request plRequest = (Playlist2Request) request;
                // A null or empty playlist counts as a failure and runs the same reset and alarm
                // fallback as handleFailed.
                if (plRequest.getPlaylist() != null && plRequest.getPlaylist().size() != 0)
                {
                	player.setPlaylist(plRequest.getPlaylist());
    				Log.d(TAG, "playlist received, length: " + player.getPlaylist().size());
    				if (player.getPlaylist().size() == 1)
    					Log.d("ResponseHandler", "playlistIndex 0: " + player.getPlaylist().get(0).stream);
    				else if (player.getPlaylist().size() == 2)
    				{
    					PlaylistEntry pe = player.getPlaylist().get(0);
    					// A two-entry playlist whose first entry is an ad, when
    					// appContext.isFree() or isAT() holds, marks that entry and the player's
    					// id as "first" and fetches the entry's overlay banner.
    					if ((appContext.isFree() || appContext.isAT()) && pe.advertisement)
    					{
    						Log.d("ResponseHandler", "playlist with ad");
                        	player.getPlaylist().get(0).id = "first";
                        	player.setPlaylistId("first");
        					requestBanner(pe.overlayImageUrl);
    					}
    				}
                    // Playback starts only here, after the playlist is stored; alarm mode ends and
                    // the alarm wake lock is released.
                    player.playBroadcast();
                    inAlarmMode = false;
        	        AlarmHelper.releaseAlarmWakeLock(PlayerActivity.this);
                }
                else
                {
                    makeToast(getString(R.string.toast_loading_broadcast_error));
    				Log.e("ResponseHandler", "error loading playlist");
    				setSpinner(false);
    				player.setLoading(false);
                    setAntennaErrored();
                    if (inAlarmMode)
                    {
                        inAlarmMode = false;
                        playFallbackAlarm();
                    }
                }
            }
        });
    }

	private void requestBanner(String url)
	{
		Log.d(TAG, "banner url: " + url);
		// A null or empty URL fetches no banner.
		if (url != null && url.length() > 0)
		{
	        radioService.requestBlob(url, new ResponseHandler()
	        {
	            public void handleSucceeded(Request request)
	            {
	            	BlobRequest blobRequest = (BlobRequest)request;
	            	bannerBuffer = blobRequest.getBlob();

	            	if (bannerView != null)
	            	{
						// Posting to the view runs applyBanner on the UI thread. If bannerView is
						// not bound yet, the buffer waits for the next applyBroadcast.
						bannerView.post(new Runnable()
						{
							public void run()
							{
								applyBanner();
							}
						});
	            	}
	            }
	        });
		}
	}

	private void requestFamilyStations(String broadcastFamily)
	{
        if (broadcastFamily != null && broadcastFamily.length() != 0)
		{
	        radioService.requestBroadcastsFamily(broadcastFamily, new ResponseHandler()
	        {
	            public void handleSucceeded(Request request)
	            {
	                BroadcastsFamilyRequest brdRequest = (BroadcastsFamilyRequest)request;
	                List<Broadcast> familyBroadcasts = brdRequest.getBroadcasts();
	                // More than 15 results keep only the first 15 on the player, for example 20
	                // results give entries 0 to 14, while all of them are inserted into the
	                // service.
	                player.setFamilyBroadcasts(familyBroadcasts.size() > MAX_FAMILY_LENGTH ? familyBroadcasts.subList(0, MAX_FAMILY_LENGTH) : familyBroadcasts);
	                radioService.insertBroadcasts(familyBroadcasts);
	                applyBroadcast(player.getBroadcast());
	            }
	        });
		}
        else
        {
        	Log.d(TAG, "family is empty, skipping family loading ...");
        }
	}

	private void requestSimilarStations(final int currentId)
	{
        radioService.requestSimilarBroadcasts(currentId, new ResponseHandler()
        {
            public void handleSucceeded(Request request)
            {
                SimilarBroadcastsRequest brdRequest = (SimilarBroadcastsRequest)request;
                List<Broadcast> similarBroadcasts = brdRequest.getBroadcasts();
                // Same cap as the family list, with MAX_SIMILAR_LENGTH, and all results are
                // inserted.
                player.setSimilarBroadcasts(similarBroadcasts.size() > MAX_SIMILAR_LENGTH ? similarBroadcasts.subList(0, MAX_SIMILAR_LENGTH) : similarBroadcasts);
                radioService.insertBroadcasts(similarBroadcasts);
                applyBroadcast(player.getBroadcast());
            }
        });
	}

	private void requestBroadcast(int broadcastId)
	{
		// Spinner and loading flag are on until the playlist response or a failure clears them.
		setSpinner(true);
		player.setLoading(true);
        radioService.requestBroadcast(broadcastId, new ResponseHandler()
        {
            public void handleFailed(Request request)
            {
                Log.d(TAG, "loading broadcast failed: " + request.getErrorMsg());
                makeToast(getString(R.string.toast_loading_broadcast_error));
                setSpinner(false);
                player.setLoading(false);

                if (inAlarmMode)
                {
                    inAlarmMode = false;

                    playFallbackAlarm();
                }
            }

            public void handleSucceeded(Request request)
            {
                BroadcastRequest bcRequest = (BroadcastRequest)request;
				player.setBroadcast(bcRequest.getBroadcast());
				radioService.insertBroadcast(player.getBroadcast());
				applyBroadcast(player.getBroadcast());
				
                // The playlist is requested for every broadcast; only non-podcasts also fetch
                // similar stations and details.
                requestPlaylist(player.getBroadcast());
                
				if (player.getBroadcast().isPodcast())
				{
					Log.d(TAG, "broadcast is podcast ***");
                	// The podcast entry id is handed to the player so the next handleIntent can
                	// tell whether a different entry was picked.
                	player.setPlaylistId(playlistId);
				}
				else
				{
					requestSimilarStations(player.getBroadcast().id);
					requestDetails(player.getBroadcast());
				}
            }
        });
	}

	private void addSimilarStations(List<Broadcast> similarBroadcasts)
	{
		// At most 10 icons even though up to 15 similar broadcasts are kept.
		int count = 10;
		float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp, converted with the display density: at density 1.5, 66 dp gives 99 px
        // and 11 dp gives 16.5, rounded to 17 px.
        int pixw = Math.round(66*density);
        int marg = Math.round(11*density);
		for (int i = 0; i < count && i < similarBroadcasts.size(); ++i)
		{
			final Broadcast b = similarBroadcasts.get(i);
			final ImageView iv = (ImageView)getLayoutInflater().inflate(R.layout.listitem_similar, null);
	        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pixw, pixw);
	        params.rightMargin = marg;
	        iv.setLayoutParams(params);
	        iv.setTag(b.id);
	        iv.setOnClickListener(new View.OnClickListener()
	        {
				public void onClick(View v)
				{
					clickSimilarItem(v);
				}
			});

            imageCache.getBitmap(b.iconUrl, new ImageCache.ImageSink()
            {
				public void setImageBitmap(Bitmap bmp)
				{
                    Drawable[] layers = new Drawable[2];
                    layers[1] = getResources().getDrawable(R.drawable.station_fallback_black);
                    layers[0] = new BitmapDrawable(bmp);
                    LayerDrawable layerDrawable = new LayerDrawable(layers);
                    iv.setBackgroundDrawable(layerDrawable);
                }
            }, R.drawable.fallback100, true);
            similarPanel.addView(iv);
		}
	}

    /**
     * Adds up the measured height of every row, plus one divider between each pair of rows. With
     * three 40 px rows and 1 px dividers, the height is 120 + 2 = 122.
     */
    private static void setListViewHeightBasedOnChildren(ListView listView)
    {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null)
        {
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++)
            {
                View listItem = listAdapter.getView(i, null, listView);
                // A measure spec of 0 means UNSPECIFIED with size 0, so each row reports its
                // natural height.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    private void playFallbackAlarm()
    {
        // Plays the stored alarm through AlarmHelper instead of the station that failed.
        AlarmHelper.playAlarm(this, radioService.getAlarm());
    }
}
