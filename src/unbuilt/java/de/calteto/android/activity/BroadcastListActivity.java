package de.calteto.android.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import de.calteto.android.AppContext;
import de.calteto.android.R;
import de.calteto.android.service.RadioService;
import de.calteto.android.view.BroadcastViewBinder;
import de.calteto.android.view.RadioCursorAdapter;

/**
 * Lists the broadcasts of a category. Intent extras: "menu" (e.g. "_genre", or "_top" for the
 * ranked top list) and "category" (the untranslated category key).
 */
public class BroadcastListActivity extends BasePlayerActivity implements RadioService.Callback,
        AdapterView.OnItemClickListener
{
    private ListView list;
    private Cursor cursor;
    private RadioCursorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list);
        setupNaviBar(R.id.btn_stations);

        list = (ListView) findViewById(R.id.item_list);
        View v = getLayoutInflater().inflate(R.layout.listitem_footer, null);
        list.addFooterView(v.findViewById(R.id.empty_footer));

        boolean top = "_top".equals(getIntent().getStringExtra("menu"));
        // Stored broadcasts show at once; call() refreshes the list when the request has stored
        // the new ones.
        setSpinner(true);
        cursor = radioService.getBroadcastCursor(getIntent().getStringExtra("menu"),
                getIntent().getStringExtra("category"), this);
        startManagingCursor(cursor);

        // The top list is ranked; the others are sorted by name and get sections.
        adapter = new RadioCursorAdapter(imageCache, this, R.layout.listitem_broadcast, cursor, !top);
        AppContext appContext = (AppContext) getApplicationContext();
        if (appContext.isTranslationLocale())
            adapter.setViewBinder(new BroadcastViewBinder(this, radioService, false, top,
                    new String[] { "_genre_", "_topic_", "_country_" }, appContext.getTranslationMap()));
        else
            adapter.setViewBinder(new BroadcastViewBinder(this, radioService, false, top, null, null));
        list.setAdapter(adapter);
        list.setFastScrollEnabled(!top);
        list.setOnItemClickListener(this);
        registerForContextMenu(list);

        setupPlayerWidget(false);
        setupAdmobContainer();
    }

    @Override
    public void call()
    {
        // Called from the request's thread.
        list.post(new Runnable()
        {
            public void run()
            {
                setSpinner(false);
                cursor.requery();
            }
        });
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // The footer row sits at position getCount().
        if (position < adapter.getCount())
        {
            Intent intent = new Intent(this, PlayerActivity.class);
            intent.putExtra("id", (int) id);
            startActivity(intent);
        }
    }
}
