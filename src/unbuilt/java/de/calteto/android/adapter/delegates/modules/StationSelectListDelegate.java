/*
 * Shows radio stations as checkable rows in a RecyclerView selection list. a accepts only Playable
 * items of type STATION shown as SELECTION_LIST, c inflates the row into a PlayableViewHolder, and
 * b fills that holder for one item. Tapping a row reports the Playable kept in the row's view tag
 * to the listener passed to the constructor. Ticking or unticking the checkbox reports to the
 * inherited selectionListener instead. Checkbox state comes only from the payloads given to b, so
 * a bind without payloads unticks the box.
 */
package de.calteto.android.adapter.delegates.modules;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.shared.core.adapter.delegates.base.PlayableListDelegate;
import app.shared.core.ui.components.ItemSelectionListener;
import app.shared.core.ui.components.ListDataSource;
import app.shared.core.ui.components.ResourceProvider;
import app.shared.core.ui.support.ImageRequests;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.ui.util.AppUtils;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.Playable;

import java.util.List;

/**
 * The {@link StationSelectListDelegate} is used for handling display of radiostations
 * shown in a selection list.
 */
public class StationSelectListDelegate extends PlayableListDelegate {

    public StationSelectListDelegate(ItemSelectionListener listener, ImageRequests glideRequests, ListDataSource recyclerViewDataSource, ResourceProvider resources) {
        super(listener, glideRequests, recyclerViewDataSource, resources);

        // Reads the Playable back from the clicked view's tag, which b sets. If the tag holds
        // anything else, the constructor's listener still gets id "0" with an empty title and
        // image URL. A null listener makes clicks do nothing.
        itemClickListener = view -> {
            String id = "0";
            String title = "";
            String imageUrl = "";
            if (view.getTag() instanceof Playable) {
                Playable playable = (Playable) view.getTag();
                id = playable.getId();
                title = playable.getTitle();
                imageUrl = playable.getIconUrl();
            }

            if (listener != null) {
                listener.onItemSelected(id, title, imageUrl);
            }
        };
    }

    @Override
    public boolean a(Object o, int position) {
        // Items must be a List; a non-Playable element at position simply returns false.
        List items = (List) o;
        if (items.get(position) instanceof Playable) {
            Playable playable = (Playable) items.get(position);
            return (playable != null && playable.getType() == PlayableType.STATION && playable.getDisplayType() == DisplayType.SELECTION_LIST);
        }
        return false;
    }

    @Override
    public void b(Object o, int position,
            RecyclerView.ViewHolder viewHolder, List payloads) {
        List items = (List) o;

        // An empty list or a negative position binds nothing and leaves the holder showing
        // whatever it last held.
        if (!items.isEmpty() && position >= 0) {
            if (viewHolder instanceof PlayableViewHolder) {
                Playable playable = (Playable) items.get(position);
                if (playable != null) {
                    PlayableViewHolder holder = (PlayableViewHolder) viewHolder;
                    // basic set up
                    holder.name.setText(playable.getTitle());
                    // The tag is what the click handler from the constructor reads to know which
                    // station was tapped.
                    holder.itemView.setTag(playable);
                    holder.itemView.setOnClickListener(itemClickListener);

                    // the station info line - populate it with country and genres
                    String country = playable.getCountry();
                    List<String> genres = playable.getGenres();
                    // Both parts are needed. Country "DE" with genres Rock and Pop gives "DE, "
                    // followed by the joined genres. A missing country or an empty genre list
                    // clears the line rather than showing half of it.
                    holder.info.setText(!TextUtils.isEmpty(country) && genres != null && !genres.isEmpty()
                            ? String.format("%s, %s", country, AppUtils.joinStrings(genres)) : "");

                    // load the station logo
                    AppUtils.loadImage(holder.stationLogo.getContext(), playable.getIconUrl(), holder.stationLogo);

                    // checkbox handling
                    holder.checkBox.setVisibility(View.VISIBLE);
                    // Removed before setChecked so that restoring the state of a recycled row does
                    // not fire the previous item's listener and report a selection the user never
                    // made.
                    holder.checkBox.setOnCheckedChangeListener(null);
                    if (!payloads.isEmpty()) {
                        // If the payload's selectedId equals this station's id, the box is ticked;
                        // a null selectedId or any other id leaves it unticked.
                        PlayableListDelegate.Payload payload = PlayableListDelegate.Payload.from(payloads);
                        holder.checkBox.setChecked(
                                payload.selectedId != null && payload.selectedId.equals(playable.getId()));
                    } else {
                        holder.checkBox.setChecked(false);
                    }

                    // listen to checkbox changes
                    holder.checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                        if (isChecked) {
                            if (selectionListener != null) {
                                selectionListener.onItemSelected(playable.getId(),
                                        playable.getTitle(),
                                        playable.getIconUrl());
                            }
                        } else {
                            if (selectionListener != null) {
                                selectionListener.onItemDeselected(playable.getId());
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder c(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout parameters.
        return new PlayableViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.list_item_station_selection, parent, false));
    }

    public static class PlayableViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.stationLogo) public ImageView stationLogo;
        @BindView(R.id.playableName) public TextView name;
        @BindView(R.id.stationInfo) public TextView info;
        @BindView(R.id.checkbox) public CheckBox checkBox;


        public PlayableViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the four @BindView fields from itemView here, so they are usable
            // as soon as the holder is built.
            ButterKnife.bind(this, itemView);
        }
    }
}
