/*
 * Shows the categories of one menu, named by the "menu" intent extra, as a sorted list, and opens
 * a broadcast list for the tapped category. Categories come from radioService. If it already holds
 * them they are shown at once. Otherwise a cursor request is started with this activity as the
 * callback, and call() reads the categories later on the UI thread. updateUI pairs each raw
 * category with its display text, sorts the pairs with a locale collator and builds the adapter.
 * doubleStrings keeps that sorted order, so a list position maps back to the raw category sent in
 * the next intent.
 */
package de.calteto.android.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import de.calteto.android.AppContext;
import de.calteto.android.R;
import de.calteto.android.service.RadioService;
import de.calteto.android.util.TranslationHelper;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Displays the categories of a menu.
 */
public class CategoryListActivity extends BasePlayerActivity implements RadioService.Callback,
        AdapterView.OnItemClickListener {
    private static final String TAG = "CategoryActivity";

    
    /**
     * Raw and display category pairs, kept in the same sorted order as the list, so a list
     * position indexes straight into it.
     */
    private List<DoubleString> doubleStrings = new ArrayList<DoubleString>();
    private ArrayAdapter<String> catAdapter;
    private ListView categoryList;
    private AppContext appContext;
    private String menu;
    /**
     * Locale-sensitive comparator used by DoubleString.compareTo when the pairs are sorted.
     */
    private Collator collator;
    
    // BEGIN HACKY PART
    // Uses the prefixes of the strings to get default categories
    // that are translatable through the default resource.
    // If more categories are added, review this code.
    private final static String prefixes[] = {
        "_country_",
        "_genre_",
        "_language_",
        "_topic_"
    };
    // END HACKY PART.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first because updateUI, which sorts with it, may run further down in this same
        // method.
        collator = Collator.getInstance();
        
        setContentView(R.layout.activity_item_list);
        setupNaviBar(R.id.btn_stations);
        // Show the list view
        categoryList = (ListView) findViewById(R.id.item_list);

        // Add footer view to list
        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(R.layout.listitem_footer, null);
        View footerView = v.findViewById(R.id.empty_footer);
        // The footer adds a row after the adapter rows, so a tap position can equal the adapter
        // count; onItemClick filters that out.
        categoryList.addFooterView(footerView);
               
                
        // Get menu and action from intent.
        Intent i = getIntent();        
        menu = i.getStringExtra("menu");
        appContext = (AppContext) getApplicationContext();
        // With no menu extra nothing is loaded and the list shows only the footer.
        if (menu != null) {
            // Prepare data
            // If we already have categories for the menu,
            // we reuse them, no need to make a request
            String[] cats = radioService.getCategories(menu);
            if (cats.length > 0) {
                updateUI(cats);
            } else {
                setSpinner(true);
                // The categories are delivered through call().
                Cursor c = radioService.getCategoryCursor(menu, this);
                // The cursor is not read here; the categories arrive later through call().
                c.close();
            }
        }
        
        categoryList.setOnItemClickListener(this);
       
        setupPlayerWidget(false);    
        
        // Advertisement
        setupAdmobContainer();
    }

    @Override
    public void call() {
        // Need to post a runnable so it is run in the UI thread.
        categoryList.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread after the post: it hides the spinner and reads the
                // categories the service now holds for this menu.
                setSpinner(false);
                String cats[] = radioService.getCategories(menu);
                updateUI(cats);
            }
        });
    }
    
    public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
    	// The footer row sits at position getCount(), so it is ignored. Example: with 5 categories
    	// the footer is at position 5, and 5 < 5 fails.
    	if (position < catAdapter.getCount()) {
    		startBroadcastList(position);
    	}
    }
    
    private void updateUI(String[] cats) {
        int i;
        for (i = 0; i < cats.length; i++) {
            final String cat = cats[i];
            String trans = cat;
            // Only the four default menus are translated, and only under a translation locale; all
            // other categories are shown as they are.
            if (appContext.isTranslationLocale()
                    && (menu.equals("_country") || menu.equals("_genre") || menu.
                    equals("_language") || menu.equals("_topic"))) {
                trans = TranslationHelper.
                        translate(this, appContext.getTranslationMap(), prefixes, cat);
            }
            DoubleString ds = new DoubleString(cat, trans);
            doubleStrings.add(ds);
        }
        // Sort strings
        Collections.sort(doubleStrings);
        // Update the category adapter.
        String transl[] = new String[cats.length];
        // Index i of transl matches index i of doubleStrings, which startBroadcastList relies on.
        for (i = 0; i < transl.length; i++) {
            transl[i] = doubleStrings.get(i).translated;
        }

        catAdapter = new ArrayAdapter<String>(this, R.layout.listitem_category, transl);
        categoryList.setAdapter(catAdapter);
    }

    
    /**
     * Keeps a raw category next to its shown text. Ordering compares only the shown text with the
     * activity's collator, so two categories with equal translations compare as equal. compareTo
     * casts its argument to DoubleString.
     */
    private class DoubleString implements Comparable<Object> {

        public String cat;
        public String translated;

        public DoubleString(String cat, String translated) {
            this.cat = cat;
            this.translated = translated;
        }

        @Override
        public int compareTo(Object o) {
            DoubleString ds = (DoubleString) o;
            return collator.compare(translated, ds.translated);
        }
    }
    
    private void startBroadcastList(int position) {
        Intent intent = new Intent(this, BroadcastListActivity.class);
        // The position indexes doubleStrings because the adapter was filled in the same sorted
        // order; the raw category, not its translation, goes into the intent.
        String cat = doubleStrings.get(position).cat;
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        Log.d(TAG, "menu: " + menu + ", s: " + cat);
        intent.putExtra("menu", menu);
        intent.putExtra("category", cat);
        startActivity(intent);
    }
}
