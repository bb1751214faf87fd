/*
 * Shows the top-level menu built from two comma-separated string resources. menu_names gives the
 * labels shown, and menu_items gives the keys at the same positions. Position 0 opens the
 * recommendations, position 1 opens the top list, and each later position opens
 * CategoryListActivity with its key and label.
 */
package de.calteto.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import de.calteto.android.R;

/**
 * This activity displays the first level category list from Radio.de.
 * 
 */
public class MenuActivity extends BasePlayerActivity {
    private String[] menuItems;
    private String[] menuNames;
    private ListView menuList;
    private ArrayAdapter<String> menuAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                
        // Both resources must split into lists in the same order, since the adapter shows names
        // while startCategory picks the key at the same position.
        menuItems = getString(R.string.menu_items).split(",");
        menuNames = getString(R.string.menu_names).split(",");
        
        setContentView(R.layout.activity_item_list);
        menuList = (ListView) findViewById(R.id.item_list);
        menuAdapter = new ArrayAdapter<String>(this, R.layout.listitem_category, menuNames);
        
        // Add footer view to list
        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(R.layout.listitem_footer, null);
        View footerView = v.findViewById(R.id.empty_footer);
        // The footer is added before setAdapter, which older Android versions require.
        menuList.addFooterView(footerView);
        menuList.setAdapter(menuAdapter);
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startCategory(position);
            }
        });
        
        // Advertisement
        setupAdmobContainer();
        setupNaviBar(R.id.btn_stations);
        setupPlayerWidget(false);        
    }

    private void startCategory(int position) {
        // Positions 0 and 1 are fixed entries and ignore menuItems. For example, position 3 opens
        // the category list for menuItems[3].
        if (position == 0) {
            startAct(RecommendationsActivity.class);
        } else if (position == 1) {
            Intent i = new Intent(this, BroadcastListActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            i.putExtra("menu", "_top");
            i.putExtra("category", "dummy");
            startActivity(i);
        } else if (position < menuItems.length) {
            // Create a new intent serving all that stuff
            Intent intent = new Intent(this, CategoryListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("menu", menuItems[position]);
            intent.putExtra("menu_name", menuNames[position]);
            startActivity(intent);
            
        }
    }
}
