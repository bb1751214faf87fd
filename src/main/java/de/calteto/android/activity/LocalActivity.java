/*
 * Lists broadcasts near the latest known device location. onCreate sets up the list with a footer
 * and asks radioService for local broadcasts. The response handler shows a spinner while the
 * request runs. On success it stores the results in the local cache and builds a BroadcastAdapter,
 * which uses the translation map when a translation locale is active. A tap opens PlayerActivity
 * with the broadcast's id.
 */
package de.calteto.android.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import de.calteto.android.AppContext;
import de.calteto.android.R;
import de.calteto.android.model.Broadcast;
import de.calteto.android.service.web.BroadcastsDetailedRequest;
import de.calteto.player.network.web.Request;
import de.calteto.player.network.web.ResponseHandler;
import de.calteto.android.view.BroadcastAdapter;

import java.util.List;
import java.util.Map;

/**
 * Displays a list of the local broadcasts.
 */
public class LocalActivity extends BasePlayerActivity 
        implements AdapterView.OnItemClickListener {
    private static final String TAG = "LocalActivity";
    
    private ListView listView;
    private View footerView;
    /**
     * Stays null unless a translation locale is active, and is passed to the adapter either way.
     */
    private Map<String, Integer> translationMap;
    /**
     * Null until the request succeeds; the click listener that reads it is only set then.
     */
    private BroadcastAdapter broadcastAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_item_list);
        
        // Add footer view to list
        listView = (ListView) findViewById(R.id.item_list);
        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(R.layout.listitem_footer, null);
        footerView = v.findViewById(R.id.empty_footer);
        listView.addFooterView(footerView);
        
        setupNaviBar(R.id.btn_local);
        setupPlayerWidget(false);
        
        registerForContextMenu(listView);
        
        AppContext appContext = (AppContext) getApplicationContext();
        // Initialize translation map if a translation locale is active.
        if (appContext.isTranslationLocale()) {
            translationMap = appContext.getTranslationMap();
        }
        
        // Using the latest location, which is regularly updated in the background.
        Location location = ((AppContext) getApplicationContext()).getLocationClient()
                .getLatestLocation();
        radioService.requestLocalBroadcasts(location, new ResponseHandler() {

            @Override
            public void handleStarted(Request request) {
                // The spinner stays on until handleFailed or handleSucceeded turns it off.
                setSpinner(true);
            }

            @Override
            public void handleFailed(Request request) {
                setSpinner(false);
                Log.d(TAG, "failed: " + request.getErrorMsg());
            }

            @Override
            public void handleSucceeded(Request request) {
                BroadcastsDetailedRequest brdRequest = (BroadcastsDetailedRequest) request;
                List<Broadcast> broadcasts = brdRequest.getBroadcasts();
                
                // Insert data into local cache.
                radioService.insertBroadcasts(broadcasts);

                // Update the broadcast adapter.
                broadcastAdapter = new BroadcastAdapter(LocalActivity.this, radioService,
                        imageCache, broadcasts, false,
                        new String[] {
                            "_genre_", "_topic_", "_country_" }, translationMap);
                listView.setAdapter(broadcastAdapter);
                // The click listener is set only after data arrive, so taps before that do nothing
                // and broadcastAdapter is never null in onItemClick.
                listView.setOnItemClickListener(LocalActivity.this);
                setSpinner(false);
            }
        });
        
        // Advertisement
        setupAdmobContainer();
    }
    
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    	// The footer row sits at position getCount(), so taps on it are skipped.
    	if (position < broadcastAdapter.getCount()) {
    		startBroadcast(position);
    	}
    }
    
    private void startBroadcast(int position) {
        // The adapter item is cast to Broadcast, and only its id is handed to PlayerActivity.
        Broadcast b = (Broadcast) broadcastAdapter.getItem(position);
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("id", b.id);
        startActivity(intent);
    }
    
}
