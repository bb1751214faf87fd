/*
 * Binds podcast episode rows in a RecyclerView. a accepts Episode items that are not loading
 * placeholders, c inflates list_item_podcast_episode into an EpisodeViewHolder, and b fills a
 * holder: title, image, tag and listeners for any non-null episode, and only when payloads arrive
 * the play, download, progress, info text, chip and selection state taken from a Payload.
 * cancelDownload and b share the downloadProgresses map, b keeps finishedStates, and the chip
 * measurements are static fields shared by all rows and instances, filled by each holder's
 * layoutListener after layout.
 */
package de.calteto.android.adapter.delegates.modules;

import android.content.Context;
import android.provider.Settings;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.helpers.app.AppUtils;

import d.b.a.l_2;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.domain.models.UiListItem;
import de.calteto.android.ui.views.DownloadButton;
import de.calteto.android.ui.views.play.PlayPauseButton;

import f.d.a.l.w.g.i_2;

import shared.mobile.core.adapter.delegates.base.BaseEpisodeDelegate;
import shared.mobile.core.adapter.delegates.base.DownloadCancelCallback;
import shared.mobile.core.data.format.TimeFormatter;
import shared.mobile.core.ui.ImageRequestBuilder;
import shared.mobile.core.ui.listeners.DownloadController;
import shared.mobile.core.ui.listeners.ItemActionListener;
import shared.mobile.core.ui.listeners.ItemClickListener;
import shared.mobile.core.ui.listeners.ItemMenuListener;
import shared.mobile.core.ui.listeners.ItemSelectionListener;
import shared.mobile.core.ui.listeners.PlaybackCallback;
import shared.mobile.core.ui.screens.DownloadListener;
import shared.mobile.core.util.DateFormatter;
import shared.mobile.core.util.FontSettings;
import shared.mobile.core.util.PlayableUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Builds on BaseEpisodeDelegate, using its listeners, its clickListener field and its
 * bindPlayButton and bindSelection helpers.
 */
public class EpisodeListDelegate extends BaseEpisodeDelegate {
    /**
     * Progress per episode id saved by cancelDownload; the first listener there shows it again and
     * removes it, and while the key exists b replaces it with the episode's stored download
     * progress and resets the button.
     */
    public final Map<String, Integer> downloadProgresses = new HashMap<>();
    /**
     * Per episode id: true once b shows the finished text, false again when that episode is the
     * one playing; while true, b keeps showing the finished text even with a second or more left.
     */
    public       Map<String, Boolean> finishedStates     = new HashMap<>();

    /**
     * Static, so one chip measurement serves all rows: chipFrameOffset 0 means not measured yet,
     * and b resets it to 0 when the 'new' label text differs from newChipLabel, forcing a new
     * measurement.
     */
    public static int    chipFrameOffset;
    public static int    chipFrameHeight;
    public static String newChipLabel;

    public final Context            context;
    public       PlaybackCallback   playbackCallback;
    public       DownloadController downloadController;

    public EpisodeListDelegate( final Context context,
                                final ItemSelectionListener selectionListener,
                                final DownloadListener downloadListener,
                                final ItemMenuListener menuListener,
                                final ItemActionListener actionClickListener,
                                final PlaybackCallback playbackCallback,
                                final DownloadController downloadController,
                                final ItemClickListener clickListener ) {

        super( selectionListener, downloadListener, menuListener, actionClickListener );
        this.context = context;
        this.playbackCallback = playbackCallback;
        this.downloadController = downloadController;
        // Replaces the inherited clickListener with a wrapper: it reads the Episode from the
        // clicked view's tag, reports its id to the ItemClickListener if one was given, then
        // passes R.id.episodeDetailFragment, detail args built from title, id and parent id, and
        // AppUtils.createNavOptions() to l_2.j_2.E0(v).f.
        this.clickListener = v -> {
            Episode episode = (Episode) v.getTag();

            if ( clickListener != null ) {
                clickListener.onItemClicked( episode.getId() );
            }

            l_2.j_2.E0( v )
                              .f( R.id.episodeDetailFragment,
                                               AppUtils.createEpisodeDetailArgs(
                                                       episode.getTitle(),
                                                       episode.getId(),
                                                       episode.getParentId(),
                                                       false
                                               ),
                                               AppUtils.createNavOptions()
                              );
        };

    }

    /**
     * Stores the frame's measured height, and as offset its measured width plus the
     * list_chip_margin_end pixel size; e.g. a 120 px chip with a 16 px margin gives
     * chipFrameOffset 136. Measured sizes are 0 before layout, which is why the holder's
     * layoutListener calls this.
     */
    public static void measureChip( FrameLayout chipFrame, View itemView ) {
        chipFrameHeight = chipFrame.getMeasuredHeight();
        int chipWidth = chipFrame.getMeasuredWidth();
        chipFrameOffset = chipWidth + itemView.getContext()
                                              .getResources()
                                              .getDimensionPixelSize( R.dimen.list_chip_margin_end );
    }

    /**
     * Claims a position only when its item is an Episode whose display type is anything but
     * LOADING_LIST; e.g. a loading placeholder Episode returns false.
     */
    @Override
    public boolean a( final Object _items, final int position ) {
        @SuppressWarnings( "unchecked" )
        List<UiListItem> items = (List<UiListItem>) _items;

        //noinspection RedundantIfStatement
        if ( items.get( position ) instanceof Episode
            && ( (Episode) items.get( position ) ) != null
            && ( (Episode) items.get( position ) ).getDisplayType() != DisplayType.LOADING_LIST ) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void b( final Object _items, final int position, final RecyclerView.ViewHolder _holder, final List payloads ) {
        // defensive check
        if ( ( (List) _items ).isEmpty() || position < 0 || !( _holder instanceof EpisodeViewHolder ) ) {
            return;
        }

        @SuppressWarnings( "unchecked" )
        List<UiListItem> items   = (List<UiListItem>) _items;
        // A null entry skips all binding and leaves the holder as it was.
        Episode          episode = (Episode) items.get( position );
        EpisodeViewHolder holder = (EpisodeViewHolder) _holder;

        if ( episode != null ) {
            r.a.a.a( EpisodeListDelegate.class.getSimpleName() )
                  .k( "setupBaseItem: setting episode [%s]", episode );

            holder.name.setText( episode.getTitle() );

            holder.itemView.setTag( episode );
            // The tag set just above is what clickListener reads back on click.
            holder.itemView.setOnClickListener( clickListener );

            // Recycled play buttons are re-targeted on every bind to this episode's identifier and
            // the shared playbackCallback.
            holder.playButton.mediaIdentifier = episode.getIdentifier();
            holder.playButton.playbackCallback = playbackCallback;
            f.d.a.p.a imageRequest = AppUtils.createImageRequest( holder.episodeLogo.getContext(), episode.getIconUrl() );
            ( (ImageRequestBuilder) imageRequest.y( i_2.b_3, Boolean.TRUE ) ).M( holder.episodeLogo );

            // Everything below runs only with payloads: one Payload is built from the list, and
            // its playing, playbackState, playingId and selection fields drive the rest of the
            // row.
            if ( !payloads.isEmpty() ) {
                Payload state = Payload.from( payloads );
                holder.playButton.setPlayingState( state.playing );

                // Branches in order: a pending cancel (id present in downloadProgresses) refreshes
                // the saved value and resets the button; no download requested resets it; progress
                // under 100 is shown, e.g. 40 shows 40; 100 or more shows the finished state.
                if ( downloadProgresses.containsKey( episode.getId() ) ) {
                    downloadProgresses.put( episode.getId(), episode.getUserState().getDownloadProgress() );
                    holder.downloadButton.reset();
                } else if ( !episode.getUserState().isDownloadRequested() ) {
                    holder.downloadButton.reset();
                } else if ( episode.getUserState().getDownloadProgress() < 100 ) {
                    holder.downloadButton.showProgress( episode.getUserState().getDownloadProgress(), false );
                } else {
                    holder.downloadButton.setFinishedState( true );
                }

                String date = DateFormatter.format( context, episode.getPublishDate() );
                // Duration is blank when not positive, so e.g. an episode with duration 0 shows
                // the date followed only by the separator spaces.
                String duration = episode.getDuration() > 0
                                  ? TimeFormatter.formatDuration( episode.getDuration() )
                                  : "";

                // Download-list rows add the size and send download clicks to downloadListener by
                // id; other rows start or cancel the download through downloadController.
                if ( episode.getDisplayType() == DisplayType.DOWNLOAD_LIST ) {
                    String size = episode.getDownloadSize();
                    holder.info.setText( String.format( "%s    %s    %s", date, duration, size ) );
                    holder.downloadButton.setOnClickListener( v -> {
                        if ( downloadListener != null ) {
                            downloadListener.onDownloadButtonClicked( episode.getId() );
                        }
                    } );
                } else {
                    holder.info.setText( String.format( "%s    %s", date, duration ) );
                    holder.downloadButton.setOnClickListener( v -> {
                        if ( downloadController != null ) {

                            // getCurrentState() 0 makes the button show progress 0 at once and
                            // starts the download; any other state goes to cancelDownload.
                            if ( holder.downloadButton.getCurrentState() == 0 ) {
                                holder.downloadButton.showProgress( 0, true );
                                downloadController.startDownload( episode );
                            }
                            else {
                                cancelDownload( episode, holder.downloadButton );
                            }
                        }
                    } );
                }

                // set the play button icon
                bindPlayButton( items.get( position ), holder.playButton, null, state.playbackState, state.playingId );

                // Without a playback state the speed is 1f; it feeds remainingMillis and
                // formatRemaining below.
                float playbackSpeed = state.playbackState != null ? state.playbackState.getPlaybackSpeed() : 1f;
                long progressMillis;
                // The live position is used only for the episode whose id equals playingId;
                // otherwise the stored user state decides, where a finished episode counts as its
                // full duration, e.g. 1800 s gives 1,800,000 ms.
                if ( state.playbackState != null ) {
                    r.a.a.a( EpisodeListDelegate.class.getSimpleName() )
                          .a( "updateProgress episode: [%s], from playbackupdate", episode.getId() );
                    String playableId = state.playingId;
                    PlaybackStateCompat playbackUpdate = state.playbackState;
                    if ( playableId != null && playableId.equals( episode.getId() ) ) {
                        // Playing again clears the finished mark, so remaining time can show once
                        // more.
                        finishedStates.put( episode.getId(), false );
                        // Position 0 after a positive started time falls to the 1 ms branch,
                        // keeping progressMillis above 0 so the bar stays visible; position 0 with
                        // no started time stays 0 and hides the bar.
                        if ( playbackUpdate.getPosition() != 0 || episode.getUserState().getStartedTime() <= 0 ) {
                            r.a.a.a( EpisodeListDelegate.class.getSimpleName() )
                                  .a( "updateProgress episode: [%s], from playbackupdate playbackUpdate.getPosition", episode.getId() );
                            progressMillis = playbackUpdate.getPosition();
                        }
                        else {
                            // started but no position yet: use 1 ms
                            progressMillis = 1;
                        }
                    } else {
                        if ( episode.getUserState().isPlaybackDone() ) {
                            r.a.a.a( EpisodeListDelegate.class.getSimpleName() )
                                  .a( "updateProgress episode: [%s], from episode episode.getDuration", episode.getId() );
                            progressMillis = TimeUnit.SECONDS.toMillis( episode.getDuration() );
                        } else {
                            r.a.a.a( EpisodeListDelegate.class.getSimpleName() )
                                  .a( "updateProgress episode: [%s], from episode episode.getProgress", episode.getId() );
                            progressMillis = episode.getProgress();
                        }
                    }
                } else {
                    if ( episode.getUserState().isPlaybackDone() ) {
                        r.a.a.a( EpisodeListDelegate.class.getSimpleName() )
                              .a( "updateProgress episode: [%s], from episode duration", episode.getId() );
                        progressMillis = TimeUnit.SECONDS.toMillis( episode.getDuration() );
                    } else {
                        r.a.a.a( EpisodeListDelegate.class.getSimpleName() )
                              .a( "updateProgress episode: [%s], from episode", episode.getId() );
                        progressMillis = episode.getProgress();
                    }
                }
                r.a.a.a( EpisodeListDelegate.class.getSimpleName() )
                      .k( "updateProgress episode: [%s], progressMillis: [%s] ", episode.getId(), progressMillis );

                // Zero progress or an unknown duration hides the bar. Info text keeps the date and
                // duration set above.
                if ( progressMillis > 0 && episode.getDuration() > 0 ) {
                    // set the progress
                    long durationMillis = TimeUnit.SECONDS.toMillis( episode.getDuration() );
                    r.a.a.a( EpisodeListDelegate.class.getSimpleName() )
                          .a( "updateProgress episode: [%s], durationMillis: [%s] ", episode.getId(), durationMillis );
                    holder.progressbar.setVisibility( View.VISIBLE );
                    // The percentage is truncated: e.g. 450,000 ms of 1,800,000 ms gives 25, and
                    // 1,799,000 ms gives 99.
                    holder.progressbar.setProgress( ( int ) ( ( ( double ) progressMillis / durationMillis ) * 100 ) );

                    // The row's own context shadows the delegate's context for the string lookups
                    // below.
                    final Context context = holder.itemView.getContext();

                    // Before the end, the time from remainingMillis decides: one second or more
                    // shows the date and formatted remaining time unless the episode is marked
                    // finished; under a second shows the finished text and marks it. At or past
                    // the duration the row counts as finished too.
                    if ( progressMillis < durationMillis ) {
                        long effectiveRemainingMillis = PlayableUtils.remainingMillis( durationMillis, progressMillis, playbackSpeed );
                        // display remaining time
                        if ( effectiveRemainingMillis >= 1000 ) {
                            Boolean finished = finishedStates.get( episode.getId() );
                            if ( finished != null && finished ) {
                                holder.info.setText( context.getResources()
                                                            .getString( R.string.continue_episode_finished,
                                                                        DateFormatter.format( context, episode.getPublishDate() ) ) );
                            } else {
                                holder.info.setText( context.getResources().getString( R.string.continue_episode_info,
                                                                                       DateFormatter.format( context, episode.getPublishDate() ),
                                                                                       PlayableUtils.formatRemaining( durationMillis, progressMillis, playbackSpeed ) ) );
                            }
                        } else {
                            // display finished status
                            holder.info.setText( context.getResources().getString( R.string.continue_episode_finished,
                                                                                   DateFormatter.format( context, episode.getPublishDate() ) ) );
                            finishedStates.put( episode.getId(), true );
                        }
                    } else {
                        // display finished status
                        holder.info.setText( context.getResources().getString( R.string.continue_episode_finished,
                                                                               DateFormatter.format( context, episode.getPublishDate() ) ) );
                        finishedStates.put( episode.getId(), true );
                    }
                    r.a.a.a( EpisodeListDelegate.class.getSimpleName() )
                          .a( "updateProgress episode: [%s], text: [%s] ", episode.getId(), holder.info.getText() );

                } else {
                    holder.progressbar.setVisibility( View.GONE );
                }

                // When the 'new' label text differs from the last one seen, the offset resets so
                // the next layout measures the chip again with the new text.
                if ( episode.getUserState().isNewForUser() ) {
                    final String newString = holder.itemView.getContext().getResources().getString( R.string.list_item_chip_new );
                    if ( !Objects.equals( newChipLabel, newString ) ) {
                        chipFrameOffset = 0;
                        newChipLabel = newString;
                    }
                    holder.chip.setText( newString );
                    holder.chipFrame.setVisibility( View.VISIBLE );

                    // With a measured offset the spacing is applied at once; otherwise the
                    // holder's layoutListener measures, spaces the name and removes itself after
                    // the next layout.
                    if ( chipFrameOffset > 0 ) {
                        AppUtils.applyChipSpacing( chipFrameHeight, chipFrameOffset, holder.name );
                    } else {
                        // measure the chip once its frame has been laid out
                        holder.chipFrame.getViewTreeObserver().addOnGlobalLayoutListener( holder.layoutListener );
                    }
                } else {
                    holder.chipFrame.setVisibility( View.GONE );
                }

                // In selection mode bindSelection handles checkbox and container and both buttons
                // hide; otherwise the wrapped clickListener is set again, the checkbox hides and
                // both buttons show.
                if ( state.selectionMode ) {
                    bindSelection( episode, holder, state.selectionStart, state.selectionEnd,
                                   null, holder.checkBox, holder.episodeContainer );
                    holder.playButton.setVisibility( View.GONE );
                    holder.downloadButton.setVisibility( View.GONE );
                } else {
                    holder.itemView.setOnClickListener( clickListener );
                    holder.checkBox.setVisibility( View.GONE );
                    holder.playButton.setVisibility( View.VISIBLE );
                    holder.downloadButton.setVisibility( View.VISIBLE );
                }
            } else {
                // no payload: only set up the base state
                holder.playButton.showDefaultState();
                // Without payloads the info text, chip, download button and selection views keep
                // whatever the recycled row last showed.
                holder.progressbar.setVisibility( View.GONE );
            }
        }
    }

    /**
     *
     * @param parent The ViewGroup into which the new View will be added after it is bound to
     * an adapter position. This is the list upon which this ViewHolder is bound to.
     *
     * @return a holder for this view type.
     */
    @Override
    public RecyclerView.ViewHolder c( final ViewGroup parent ) {
        // The layout must contain every id the holder's binding requires, including separator and
        // listNumber; each holder gets a null DownloadCancelCallback.
        View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.list_item_podcast_episode, parent, false );
        return new EpisodeViewHolder( view, null );
    }

    /**
     * A null episode does nothing. Otherwise the button's progress is saved under the episode id
     * and the button reset before downloadController is asked to confirm; the first listener
     * restores the saved progress on the button and drops the entry, and the
     * DownloadCancelCallback receives this delegate and the episode.
     */
    public final void cancelDownload( final Episode episode, final DownloadButton downloadButton ) {
        if (episode != null) {
            downloadProgresses.put(episode.getId(), downloadButton.getProgress() );
            downloadButton.reset();
            downloadController.confirmDownloadCancel(view -> {

                Integer progress = downloadProgresses.get(episode.getId());
                downloadProgresses.remove( episode.getId() );
                if ( progress != null ) {
                    downloadButton.showProgress( progress, true );
                }
            }, new DownloadCancelCallback( this, episode ), episode );
        }
    }

    /**
     * Holds one episode row's views, bound by ButterKnife in the constructor, plus a
     * layoutListener tied to this holder's chip frame and name.
     */
    public static final class EpisodeViewHolder extends RecyclerView.ViewHolder {
        @BindView( R.id.episodeLogo )
        public ImageView     episodeLogo;
        @BindView( R.id.episodeName )
        public TextView      name;
        @BindView( R.id.episodeInfo )
        public TextView      info;
        @BindView( R.id.newChipFrame )
        public FrameLayout   chipFrame;
        @BindView( R.id.newChip )
        public TextView      chip;
        @BindView( R.id.checkbox )
        public CheckBox      checkBox;
        @BindView( R.id.episodeContainer )
        public ViewGroup     episodeContainer;
        @BindView( R.id.playButton )
        public PlayPauseButton playButton;
        @BindView( R.id.downloadState )
        public DownloadButton downloadButton;
        @BindView( R.id.episodeProgress )
        public ProgressBar progressbar;

        /**
         * Registered by b on the chip frame while no offset is known; on the next global layout it
         * measures the chip into the static fields, spaces the name, gives the name new full-width
         * params with a top margin chosen by font scale, then unregisters itself.
         */
        public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                measureChip( chipFrame, itemView );
                AppUtils.applyChipSpacing( chipFrameHeight, chipFrameOffset, name );
                // The new params hold MATCH_PARENT width, WRAP_CONTENT height and, set below, a
                // top margin only, replacing the name's previous params.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
                Context context = itemView.getContext();
                TextView nameLayout = name;
                // fontScale stays 1 unless FontSettings.fontScaleKnown is set; a missing
                // FONT_SCALE setting clears that flag, so later layouts skip the lookup and use 1.
                float fontScale = 1;
                if (FontSettings.fontScaleKnown) {
                    try {
                        fontScale = Settings.System.getFloat( context.getContentResolver(), Settings.System.FONT_SCALE );
                        r.a.a.a( "j" ).a( "font settings on device=%f", fontScale );
                    } catch ( Settings.SettingNotFoundException e ) {
                        FontSettings.fontScaleKnown = false;
                        r.a.a.a( "j" ).a( "font settings not found" );
                    }
                }

                // Example thresholds: 0.85 picks small, 1.0 normal, 1.15 big and 1.3 very big;
                // marginInPixels holds a dimension resource id, resolved to pixels further down.
                final int marginInPixels;
                // pick the top margin dimension by font scale
                if ( fontScale < 0.86f ) {
                    marginInPixels = R.dimen.settings_text_size_small;
                } else if ( fontScale < 1.01f ) {
                    marginInPixels = R.dimen.settings_text_size_normal;
                } else if ( fontScale < 1.16f ){
                    marginInPixels = R.dimen.settings_text_size_big;
                } else {
                    marginInPixels = R.dimen.settings_text_size_very_big;
                }
                final int m = context.getResources().getDimensionPixelSize( marginInPixels );
                layoutParams.setMargins( 0, m, 0, 0 );
                nameLayout.setLayoutParams( layoutParams );
                // Removing itself makes the work happen once per registration; b registers it
                // again only while no positive offset is stored.
                chipFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };

        public EpisodeViewHolder( final View view, DownloadCancelCallback call ) {
            super( view );
            ButterKnife.bind( this, view );
        }
    }
}
