/*
 * Shows the episodes of one podcast section as a list. replaceWith clears the list and refills it
 * from a section, and addStations appends a section's episodes. Each episode becomes an item
 * tagged with the section id, and the whole list is rebound afterwards. Only episode and empty
 * view types get their own layouts; every other type falls back to the empty layout and logs an
 * error.
 */
package de.calteto.android.recyclerview;

import android.content.Context;
import androidx.annotation.NonNull;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.calteto.android.R;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.recyclerview.holders.BaseViewHolder;
import de.calteto.android.recyclerview.holders.EmptyItemViewHolder;
import de.calteto.android.recyclerview.holders.PlayableEpisodeItemViewHolder;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.ItemTypes;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.PlayableEpisodeItem;
import de.calteto.player.api.model.PodcastEpisodeSection;
import de.calteto.player.api.model.PodcastUrl;

import timber.log.Timber;

public final class PodcastEpisodeAdapter extends SectionedAdapter {

    public static final String TAG = PodcastEpisodeAdapter.class.getSimpleName();

    public MediaControllerCompat mMediaController;


    public PodcastEpisodeAdapter(Context context,
                                 PlayableActionListener playableActionListener,
                                 OnItemClickListener onClick,
                                 MediaControllerCompat mediaController) {

        super(onClick);
        // Set straight on the inherited field inside the constructor, so it is already in place
        // when the first episode holders are created.
        mPlayableActionListener = playableActionListener;
        mMediaController = mediaController;
    }

    public void replaceWith(PodcastEpisodeSection section) {

        // clear already notifies the RecyclerView once; the refill below notifies a second time
        // after all episodes have been added.
        clear();
        for (PodcastUrl episode : section.getPodcastEpisodes()) {
            addItem(new PlayableEpisodeItem(section.getId(), episode));
        }
        notifyDataSetChanged();
    }

    public void addStations(PodcastEpisodeSection section) {

        // Appends after the existing items without clearing. The full-data notify rebinds every
        // row, not only the new ones.
        for (PodcastUrl episode : section.getPodcastEpisodes()) {
            addItem(new PlayableEpisodeItem(section.getId(), episode));
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {

        Item item = getItem(position);
        holder.bindView(item, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {

        View inflate;
        switch (viewType) {
            // Only episodes and the empty item are handled here.
            case ItemTypes.PLAYABLE_EPISODE:
                inflate = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_playable_podcast, parent, false);
                // Episode holders get the playable action listener only. The click listener stored
                // by the parent is not passed to them.
                return new PlayableEpisodeItemViewHolder(mPlayableActionListener, inflate);

            case ItemTypes.EMPTY:
                inflate = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_empty, parent, false);
                return new EmptyItemViewHolder(inflate);
        }

        // An unknown view type still gets a holder, with the empty layout, instead of null, and
        // the error is logged.
        inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_empty, parent, false);

        Timber.tag(TAG).e("onCreateViewHolder UNKNOWN ITEM TYPE");

        return new EmptyItemViewHolder(inflate);
    }
}
