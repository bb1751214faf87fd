/*
 * List row showing a tag's localized name, with the whole row as its click target. bindView stores
 * the TranslatedTagItem, and onClick forwards it unless an ad is playing. Nothing needs
 * disconnecting.
 */
package de.calteto.android.recyclerview.holders;

import android.view.View;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.TranslatedTagItem;

public class TranslatedTagItemViewHolder extends BaseViewHolder implements View.OnClickListener {

    public View itemView;
    public TextView tagNameTextView;
    public TranslatedTagItem translatedTagItem;
    public OnItemClickListener mOnClickListener;

    public TranslatedTagItemViewHolder(View itemView, OnItemClickListener onItemClickListener) {
        super(itemView);
        this.itemView = itemView;
        itemView.setOnClickListener(this);
        this.tagNameTextView = itemView.findViewById(R.id.textView_tagName);
        mOnClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View view) {
        if (!PlayerAdSequencer.isAdPlaying()) {
            // Only the item carries information; position and id are sent as -1.
            mOnClickListener.onClick(translatedTagItem, -1, -1);
        }
    }

    @Override
    public void bindView(Item item, int position) {
        this.translatedTagItem = (TranslatedTagItem) item;
        this.tagNameTextView.setText(this.translatedTagItem.getLocalizedTranslatedTag());
    }

    @Override
    public void disconnect() {

    }

}
