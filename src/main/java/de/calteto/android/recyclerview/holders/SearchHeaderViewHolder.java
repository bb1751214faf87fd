/*
 * Header row showing the search-result count text: ButterKnife.bind in the constructor fills the
 * @BindView field, and bindView copies the SearchHeaderItem's text into it. There is nothing to
 * disconnect.
 */
package de.calteto.android.recyclerview.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.calteto.android.R;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.items.SearchHeaderItem;

public class SearchHeaderViewHolder extends BaseViewHolder {

    @BindView(R.id.tvNumOfSearchResults)
    public TextView tvNumOfSearchResults;

    public final static String TAG = SearchHeaderViewHolder.class.getSimpleName();

    public SearchHeaderViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void disconnect() {

    }

    @Override
    public void bindView(Item item, int position) {
        // Any other Item type throws ClassCastException here.
        SearchHeaderItem myItem = (SearchHeaderItem) item;
        tvNumOfSearchResults.setText(myItem.text);
    }
}
