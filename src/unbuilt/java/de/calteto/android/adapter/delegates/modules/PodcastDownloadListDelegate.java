/*
 * Binds podcast rows shown as a download list. The delegate claims PlayableItems of type PODCAST
 * with display type DOWNLOAD_LIST, inflates list_item_podcast_download, and fills in the name,
 * info, logo, separator and list number. A tap opens the episodes downloads screen for the podcast
 * held in the row's view tag. Edit mode, the download switch and the checkbox are set only when a
 * bind carries payloads. In edit mode the row goes to the inherited bindEditMode; otherwise the
 * switch reports each toggle to callback. clickListener and callback are inherited fields shared
 * by all rows.
 */
package de.calteto.android.adapter.delegates.modules;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.common.core.domain.model.ListItem;
import app.common.core.domain.model.PlayableItem;
import app.common.core.domain.util.ResourceUtils;
import app.common.core.image.ImageUtils;
import app.common.core.interaction.listener.PlayableActionListener;
import app.common.core.interaction.listener.PlaybackListener;
import app.common.core.ui.adapter.delegate.PlayableAdapterDelegate;

import butterknife.ButterKnife;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.PlayableType;

import e.b.a.v;

import java.util.List;

public class PodcastDownloadListDelegate extends PlayableAdapterDelegate
{

    /**
     * Both listeners may be null and are passed on to the superclass unchanged.
     */
    public PodcastDownloadListDelegate(@NonNull final Context context,
            @Nullable final PlayableActionListener callback,
            @Nullable final PlaybackListener playbackListener)
    {
        super(context, callback, playbackListener);

        // One listener serves every row and reads the item back from the tag set in
        // onBindViewHolder.
        this.clickListener = view -> {
            // instanceof is false for a null tag, so a view without a bound item is ignored.
            if (view.getTag() instanceof PlayableItem )
            {
                PlayableItem playable = (PlayableItem) view.getTag();
                final String id = playable.id;
                final String name = playable.name;
                // The bundle carries the podcast's name and id, taken from the tapped item.
                v.a(view).a(R.id.episodesDownloadsFragment, ResourceUtils.createPodcastBundle(name, id, 0, true), ResourceUtils.createNavOptions());
            }
        };

    }

    @Override
    public boolean isForViewType(@NonNull List<ListItem> items, int position)
    {
        // A podcast with any other displayType is not claimed by this delegate.
        final ListItem item = items.get(position);
        return item instanceof PlayableItem &&
                PlayableType.PODCAST == ((PlayableItem) item).type &&
                DisplayType.DOWNLOAD_LIST == ((PlayableItem) item).displayType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item_podcast_download, parent, false);

        return new PlayableViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<ListItem> items,
            int position,
            @NonNull final RecyclerView.ViewHolder holder,
            @NonNull List<Object> payloads)
    {
        // Skips the bind for an empty list, a negative position or a holder of another type.
        if (!items.isEmpty() && position >= 0 && holder instanceof PlayableViewHolder)
        {
            PlayableViewHolder vh = (PlayableViewHolder) holder;
            // The cast relies on isForViewType having matched this position to a PlayableItem.
            PlayableItem playable = (PlayableItem) items.get(position);
            if (playable == null) return;

            vh.itemView.setTag(playable);

            vh.itemView.setOnClickListener(clickListener);

            vh.name.setText(playable.name);
            // TextUtils.isEmpty treats null and "" alike; GONE removes the info line's space from
            // the row.
            if (!TextUtils.isEmpty(playable.getInfo()))
            {
                vh.info.setText(playable.getInfo());
                vh.info.setVisibility(View.VISIBLE);
            }
            else
            {
                vh.info.setVisibility(View.GONE);
            }

            ImageUtils.loadImage(vh.podcastLogo.getContext(),
                    playable.iconUrl,
                    vh.podcastLogo);

            // The chip frame is hidden in every row of this list.
            vh.chipFrame.setVisibility(View.GONE);

            // Every row except the last shows a separator: with 3 items, rows 0 and 1 show it and
            // row 2 hides it, and INVISIBLE keeps the row height the same.
            if (position < items.size() -1 )
            {
                vh.separator.setVisibility(View.VISIBLE);
            }
            else
            {
                vh.separator.setVisibility(View.INVISIBLE);
            }

            // A bind without payloads leaves the switch, checkbox and drag button as the layout or
            // the previous bind left them.
            if (!payloads.isEmpty())
            {
                // Reads editMode, selection and dragging out of the payload list.
                PlayableAdapterDelegate.EditPayload result = PlayableAdapterDelegate.EditPayload.fromPayloads(payloads);
                if (result.editMode)
                {
                    bindEditMode(playable,
                            vh,
                            result.selection,
                            result.dragging,
                            vh.dragButton,
                            vh.checkBox,
                            vh.podcastContainer,
                            vh.separator);

                    // In edit mode the separator shows even on the last row, and the switch is
                    // hidden in favour of the edit controls.
                    vh.separator.setVisibility(View.VISIBLE);
                    vh.downloadSwitch.setVisibility(View.GONE);
                }
                else
                {
                    vh.itemView.setOnClickListener(clickListener);

                    vh.downloadSwitch.setVisibility(View.VISIBLE);
                    vh.checkBox.setVisibility(View.GONE);
                    vh.dragButton.setVisibility(View.GONE);

                    // The old listener is removed first because setChecked notifies a listener
                    // when the state changes, so resetting a reused row would otherwise call
                    // onDownloadEnabled.
                    vh.downloadSwitch.setOnCheckedChangeListener(null);
                    vh.downloadSwitch.setChecked(true);
                    vh.downloadSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        // With a null callback, toggling the switch only changes its look.
                        if (callback != null)
                        {
                            if (isChecked)
                            {
                                callback.onDownloadEnabled(playable.id);
                            }
                            else
                            {
                                callback.onDownloadDisabled(playable.id);
                            }
                        }
                    });
                }
            }

            // The list number is bound on every pass, whether or not payloads were given.
            bindListNumber(playable, vh.listNumberText, position);
        }
    }

    public static class PlayableViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView podcastLogo;
        public TextView name;
        public TextView info;
        public Switch downloadSwitch;
        public CheckBox checkBox;
        public View dragButton;
        public View separator;
        public ViewGroup podcastContainer;
        public View chipFrame;
        public TextView chip;
        public TextView listNumberText;

        public PlayableViewHolder(@NonNull View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
