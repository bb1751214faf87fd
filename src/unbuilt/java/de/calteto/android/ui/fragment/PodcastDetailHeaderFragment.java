/*
 * Shows the header of a podcast detail screen, in one of two layouts chosen by whether the type in
 * playableIdentifier is PODCAST_PLAYLIST. newInstance puts the identifier into the arguments
 * bundle, and onCreateView picks the layout from that type. setPlayable fills the bound views once
 * a view exists, and onViewCreated replays a playable that arrived before the view. createDialog
 * builds bottom sheet entries that depend on the same type; onBottomSheetAction handles the
 * auto-download toggle itself and passes every other action to the superclass.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import de.calteto.android.R;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.Playable;
import de.calteto.android.domain.models.PlayableFull;

import shared.tools.util.AppUtils;

import app.core.main.ui.actions.BottomSheetAction;
import app.core.main.ui.sheet.items.BottomSheetItem;
import app.core.main.data.model.Preferences;
import app.core.main.inject.AppComponent;
import app.core.main.inject.ComponentProvider;
import app.core.main.view.dialog.BottomSheetDialog;
import app.core.main.utils.PlayableUtils;

import logs.core.Logger;

import java.util.ArrayList;

public class PodcastDetailHeaderFragment extends PlayableDetailHeaderFragment {

    /**
     * Filled by PodcastDetailHeaderFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.podcast_playlist_title)
    public TextView mPodcastTitleTextView;

    @BindView(R.id.podcast_updates)
    public TextView mPodcastUpdatesTextView;

    public static PodcastDetailHeaderFragment newInstance(final PlayableIdentifier identifier) {
        final Bundle args = new Bundle();
        final PodcastDetailHeaderFragment podcastDetailHeaderFragment = new PodcastDetailHeaderFragment();
        // The identifier travels in the arguments bundle under this key, so it is still there when
        // the system recreates the fragment.
        args.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", identifier);
        podcastDetailHeaderFragment.setArguments(args);
        return podcastDetailHeaderFragment;
    }

    @Override
    public boolean isLargeLayout() {
        // Playlists get the compact header and ordinary podcasts the large one.
        return !isPodcastPlaylist();
    }

    @Override
    public void setPlayable(final Playable playable) {
        // The playable is stored even when there is no view yet, so onViewCreated can apply it
        // later.
        this.playable = playable;

        if (getView() != null) {
            // While active is set, the images and the favorite state are left alone and only the
            // texts are refreshed.
            if (!active) {
                final String logoUrl = PlayableUtils.getLogoUrl(playable);
                loadBlurredBackground(logoUrl, false);
                // A playlist shows only the blurred background and no logo.
                if (!isPodcastPlaylist()) {
                    loadLogo(logoUrl);
                }
                mFavoriteButton.setFavorite(playable.isFavorite(), false);
            }
            // The categories text is written first; for a playlist, the subtitle then overwrites
            // the same view.
            setTextOrHide(mContentDescriptionTextView, AppUtils.getTagsAsStringWithShortenedPrimaryAndDeduplicatedSecondary(playable.getCategories()));
            if (isPodcastPlaylist()) {
                // The cast requires a playlist playable to be a PlayableFull; any other type
                // throws ClassCastException here.
                final PlayableFull p = (PlayableFull) playable;
                setTextOrHide(mContentDescriptionTextView, p.getSubTitle());
                setTextOrHide(mPodcastTitleTextView, p.getTitle());
                setTextOrHide(mPodcastUpdatesTextView, p.getUpdates());
            }
        }
    }

    @Override
    public BottomSheetDialog createDialog() {
        final ArrayList<BottomSheetItem> items = new ArrayList<>();

        // The auto-download and share entries appear only for ordinary podcasts, so a playlist
        // sheet holds only the sleep timer entry.
        if (!isPodcastPlaylist()) {
            BottomSheetAction action = BottomSheetAction.AUTO_DOWNLOAD;
            // The label offers the opposite of the current state. A null playable counts as not
            // auto-downloading, so the sheet then offers to enable it.
            if (playable != null && playable.isAutoDownload()) {
                items.add(new BottomSheetItem(action, getString(R.string.bottomsheet_auto_download_disable), R.drawable.ic_bottomsheet_download_24dp));
            } else {
                items.add(new BottomSheetItem(action, getString(R.string.bottomsheet_auto_download_enable), R.drawable.ic_bottomsheet_download_24dp));
            }
        }

        items.add(new BottomSheetItem(BottomSheetAction.SLEEPTIMER, getString(R.string.bottomsheet_sleeptimer), R.drawable.ic_bottomsheet_sleeptimer_24dp));

        if (!isPodcastPlaylist()) {
            items.add(new BottomSheetItem(BottomSheetAction.SHARE, getString(R.string.bottomsheet_share_podcast), R.drawable.ic_bottomsheet_share_24dp));
        }

        return new BottomSheetDialog(requireContext(), items, this);
    }

    /**
     * Reads playableIdentifier, so it must not run before that field is set, and onCreateView,
     * isLargeLayout and createDialog all depend on it.
     */
    public final boolean isPodcastPlaylist() {
        return playableIdentifier.getType() == PlayableType.PODCAST_PLAYLIST;
    }

    @Override
    public void inject(ComponentProvider componentProvider) {
        // Dependencies are pulled from the component's providers by hand rather than through an
        // inject call.
        final AppComponent component = (AppComponent) componentProvider;

        this.baseDependency = component.baseDependencyProvider.get();
        final Preferences preferences = component.preferencesProvider.get();
        this.viewModel = component.headerViewModelProvider.get();
    }

    @Override
    public void onBottomSheetAction(BottomSheetAction action) {
        // the first action toggles the automatic download
        if (action.ordinal() != 0) {
            super.onBottomSheetAction(action);
        } else {
            // playable is dereferenced without a null check, so this branch relies on setPlayable
            // having run.
            final PlayableIdentifier identifier = playable.getIdentifier();
            // Inverts the stored flag. For example, isAutoDownload false gives shouldDownload
            // true, which stores the setting and starts a download; true only stores false.
            final boolean shouldDownload = !playable.isAutoDownload();
            Logger.tag("g").debug("setAutoDownloadValue() with: identifier = [%s], shouldDownload = [%s]", identifier, shouldDownload);
            viewModel.podcastRepository.setAutoDownload(identifier, shouldDownload);
            if (shouldDownload) {
                viewModel.downloadRepository.startDownload(identifier, shouldDownload);
            }
            // The dialog is dismissed here only; for other actions the superclass decides.
            bottomSheetDialog.dismiss();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The superclass view is not used; only its setup is kept, and the layout is inflated here
        // from the identifier type.
        super.onCreateView(inflater, container, savedInstanceState);

        final View view = inflater.inflate(isPodcastPlaylist() ? R.layout.fragment_detail_header_podcast_playlist : R.layout.fragment_detail_header_podcast,
                container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // show an already loaded playable in the recreated view
        if (playable != null) {
            setPlayable(playable);
        }
    }

    @Override
    public void onRefreshStateChanged(boolean refreshState) {
    }

    @Override
    public void startSharing() {
        // Shares the podcast title and id with the path prefix "/p/" and the podcast sharing text.
        AppUtils.share(requireContext(), playable.getTitle(), playable.getId(), "/p/", R.string.sharing_text_podcast);
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat playbackState) {
    }

}
