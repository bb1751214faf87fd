/*
 * Backs a RecyclerView with a list of Item objects that the adapter owns. Each item's getItemType
 * picks the layout and holder in onCreateViewHolder, and onBindViewHolder passes the item and its
 * position to that holder's bindView. Both listeners are handed to holders only when they are
 * created, so setPlayableActionListener has to be called before the list first lays out rows.
 * createPlayableItem turns stations into items by section type and numbers them from the list's
 * current contents, so it should run before the new item is added. Only addItemInPosition and
 * clear notify the RecyclerView; the other mutators leave that to the caller.
 */
package de.calteto.android.recyclerview;

import androidx.annotation.NonNull;
import android.support.v4.media.session.MediaSessionCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.calteto.android.R;
import de.calteto.android.interfaces.MediaCallbacksConsumer;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.recyclerview.holders.BaseViewHolder;
import de.calteto.android.recyclerview.holders.BlackListedPlayableItemViewHolder;
import de.calteto.android.recyclerview.holders.ColoredCardPlayableItemViewHolder;
import de.calteto.android.recyclerview.holders.EmptyItemViewHolder;
import de.calteto.android.recyclerview.holders.NumberedBlacklistedItemViewHolder;
import de.calteto.android.recyclerview.holders.NumberedImageCardPlayableItemViewHolder;
import de.calteto.android.recyclerview.holders.NumberedPlayableItemViewHolder;
import de.calteto.android.recyclerview.holders.PartnerIntegrationViewHolder;
import de.calteto.android.recyclerview.holders.PlayableItemWithSongInfoViewHolder;
import de.calteto.android.recyclerview.holders.ProgressSpinnerViewHolder;
import de.calteto.android.recyclerview.holders.SearchHeaderViewHolder;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.ItemTypes;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.BlackListedPlayableItem;
import de.calteto.android.recyclerview.items.ColoredCardPlayableItem;
import de.calteto.android.recyclerview.items.NumberedBlackListedItem;
import de.calteto.android.recyclerview.items.NumberedCardPlayableItem;
import de.calteto.android.recyclerview.items.NumberedPlayableItem;
import de.calteto.android.recyclerview.items.PlayableItem;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.util.Linq;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ItemAdapter extends RecyclerView.Adapter<BaseViewHolder> implements MediaCallbacksConsumer {
    public static final String TAG = ItemAdapter.class.getSimpleName();

    /**
     * Shared with subclasses, which fill it through addItem and clear.
     */
    public final List<Item> mItems = new ArrayList<>();

    public PlayableActionListener mPlayableActionListener;
    public OnItemClickListener mOnClickListener;

    public ItemAdapter(OnItemClickListener onClick) {
        mOnClickListener = onClick;
    }

    public void setPlayableActionListener(PlayableActionListener listener){
        mPlayableActionListener = listener;
    }

    /**
     * A newly connected media session triggers a rebind of every visible row so holders can pick
     * up the new state.
     */
    @Override
    public void mediaComponentsConnected(MediaSessionCompat.Token mediaSessionToken) {
        notifyDataSetChanged();
    }

    @Override
    public void mediaComponentsDisconnected() {
    }

    // Provide the size of your dataset to recycler view.
    @Override
    public int getItemCount() {

        return mItems.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View inflate;
        // These cases must match the values returned by Item.getItemType. The first four types share
        // one layout and differ only in their holder.
        switch (viewType) {
            case ItemTypes.PLAYABLE_STATION:
                inflate = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_playable, parent, false);
                return new PlayableItemWithSongInfoViewHolder(mPlayableActionListener, inflate, mOnClickListener);

            case ItemTypes.BLACK_LISTED_PLAYABLE_STATION:
                inflate = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_playable, parent, false);
                return new BlackListedPlayableItemViewHolder(mPlayableActionListener, inflate, mOnClickListener);

            case ItemTypes.NUMBERED_PLAYABLE_STATION:
                inflate = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_playable, parent, false);
                return new NumberedPlayableItemViewHolder(mPlayableActionListener, inflate, mOnClickListener);

            case ItemTypes.NUMBERED_BLACK_LISTED_STATION:
                inflate = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_playable, parent, false);
                return new NumberedBlacklistedItemViewHolder(mPlayableActionListener, inflate, mOnClickListener);

            case ItemTypes.PROGRESS_SPINNER:
                inflate = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_progress_dialog_playable_adapter, parent, false);
                return new ProgressSpinnerViewHolder(inflate);

            case ItemTypes.EMPTY:
                inflate = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_empty, parent, false);

                return new EmptyItemViewHolder(inflate);

            case ItemTypes.PRIME_TEASER_ITEM:
                inflate = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_partner_integration, parent, false);

                return new PartnerIntegrationViewHolder(inflate);

            case ItemTypes.SEARCH_RESULTS_HEADER:
                inflate = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_search_results_num, parent, false);

                return new SearchHeaderViewHolder(inflate);

            case ItemTypes.COLORED_PLAYABLE_CARD_STATION:
                inflate = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_card_playable, parent, false);
                return new ColoredCardPlayableItemViewHolder(mPlayableActionListener, inflate, mOnClickListener);

            case ItemTypes.NUMBERED_PLAYABLE_CARD_STATION:
                inflate = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_card_playable, parent, false);
                return new NumberedImageCardPlayableItemViewHolder(mPlayableActionListener, inflate, mOnClickListener);
        }

        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {

        // The holder type was chosen from this same item's view type, which is why the unchecked
        // bind call is suppressed.
        Item item = getItem(position);
        holder.bindView(item, position);
    }

    @Override
    public int getItemViewType(int position) {

        // Logs the list size and the position on every lookup.
        Timber.tag(TAG).d("getItemViewType %d position %s ", mItems.size(), position);

        Item item = mItems.get(position);
        // A null entry maps to view type -1.
        return item != null
                ? item.getItemType()
                : -1;
    }

    @Override
    public long getItemId(int position) {

        // An item id of -1 means the item has no stable id, so the position is used instead. For
        // example, the item at position 7 with id -1 reports id 7.
        long itemId = mItems.get(position)
                .getItemId();

        return itemId == -1
                ? position
                : itemId;
    }

    public int getCount(final Class podType, final Class searchType) {

        // Counts items that are an instance of either class. For example, three numbered playable
        // items and one numbered blacklisted item give 4, and a header between them is not
        // counted.
        return Linq.count(mItems, item -> podType.isInstance(item)
                || searchType.isInstance(item));
    }

    public int getUnfilteredCount() {

        return mItems.size();
    }

    public Item getItem(int position) {

        return mItems.get(position);
    }

    /**
     * This method, insertItem, addItem and removeItem change the list without notifying the
     * RecyclerView, so callers must send the matching notify call themselves.
     */
    public void setItem(int position, Item item) {

        mItems.set(position, item);
    }

    public void insertItem(int position, Item item) {

        mItems.add(position, item);
    }

    public void addItem(Item item) {

        mItems.add(item);
    }

    public void addItemInPosition(Item item, int pos) {

        mItems.add(pos, item);
        notifyItemInserted(pos);
    }

    public void removeItem(int pos) {

        // A position past the end is ignored instead of throwing; a negative position still
        // reaches List.remove.
        if (getItemCount() > pos) {
            mItems.remove(pos);
        }

    }

    public void removeNonPlayableItems(){

        // Scans backwards from the end and removes each item that is not a PlayableItem. The lower
        // bound is recomputed from the current size on every pass. With five items and no
        // removals, only positions 4 and 3 are checked. Each removal lowers the bound by one, so
        // the scan goes one position further.
        for (int i = getItemCount() - 1; i >= 0 && i > getItemCount() - 3; i--) {
            if (!(getItem(i) instanceof PlayableItem)) {
                mItems.remove(i);
            }
        }
    }

    public void clear() {

        mItems.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {

        // True only when the list holds no items.
        return getItemCount() == 0
                ? true
                : false;
    }

    public void addEmptyItem() {
    }

    public void removeEmptyItem() {
    }

    public Item createPlayableItem(StrippedStation station, StationSectionType sectionType, String searchTerm) {

        switch (sectionType) {

            case RECENT_CARD:
            case RECOMMENDED_CARD:
            case HIGHLIGHTS_CARD:
            case EDITORS_PICK_CARD:
            case LOCAL_CARD:
                return new ColoredCardPlayableItem(station);

            case TOP_100_CARD:
                return new NumberedCardPlayableItem(station);

            // Numbers the item one past the count of numbered items already in the list, so
            // headers and spinners do not shift the numbering. For example, a header plus three
            // numbered items gives number 4.
            case TOP_STATIONS:
                int pos = getCount(NumberedPlayableItem.class, NumberedBlackListedItem.class) + 1;
                return getNumberedItem(station, searchTerm, pos);

            case TOP_STATIONS_FULL:
                // Numbers from the total item count, so any non-numbered items already in the list
                // also raise the number.
                pos = getItemCount() +1;
                return getNumberedItem(station, searchTerm, pos);

            // Any other section type gives a plain item, or a blacklisted one when the station is
            // not playable.
            default:
                if (station.isStationPlayable()) {
                    return new PlayableItem(station, searchTerm);
                } else {
                    return new BlackListedPlayableItem(station, searchTerm);
                }
        }
    }

    @NonNull
    private Item getNumberedItem(final StrippedStation station, final String searchTerm, final int position) {

        // The station's playability chooses between the playable and the blacklisted numbered
        // item; both carry the same number and search term.
        if (station.isStationPlayable()) {
            return new NumberedPlayableItem(station, position, searchTerm);
        } else {
            return new NumberedBlackListedItem(station, position, searchTerm);
        }
    }
}
