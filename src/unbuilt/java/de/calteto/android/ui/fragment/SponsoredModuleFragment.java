/*
 * Hosts a sponsored module with a logo and a play/pause button, driven by callbacks from the
 * playback and controls interfaces. Injection supplies the playback presenter, favorite manager
 * and preferences, and readArguments restores the ad tag by its enum name. On view creation the
 * module starts out hidden, and the ControlsListener is told when it collapses. It then begins a
 * trace and calls loadAd. Playback updates reach the play/pause button through setPlaying and
 * setPaused; each is guarded against a button that is not bound.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import de.calteto.android.R;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.models.Favoriteable;
import de.calteto.android.domain.models.PlaybackStateCompatExt;
import de.calteto.android.ui.views.play.PlayPauseButton;

import f.i.a.AppUtils;

import h.b.a.g.b.a.AdTag;
import h.b.a.g.h.Preferences;
import h.b.a.i.AppComponent;
import h.b.a.i.ComponentProvider;
import h.b.a.n.CategoryMapper;
import h.b.a.n.PreferenceCategory;
import h.b.a.n.PreferenceStore;
import h.b.a.o.PlaybackControls;
import h.b.a.o.n.BaseFragment;
import h.b.a.o.o.ControlsListener;
import h.b.a.o.o.PlaybackListener;
import h.b.a.q.DataManager;
import h.b.a.q.HeaderViewModel;

public class SponsoredModuleFragment extends BaseFragment implements PlaybackControls, PlaybackListener {

    public static final String TAG = SponsoredModuleFragment.class.getSimpleName();

    /**
     * Restored from the arguments by enum name and mapped to a preference category when favorite
     * choices are stored.
     */
    public AdTag adTag;
    public HeaderViewModel favoriteManager;

    public Preferences presenter;

    /**
     * Chooses the initial visibility in onViewCreated. Above 0, the view is made INVISIBLE so it
     * still takes layout space; otherwise it is made GONE.
     */
    public int viewCount = 0;

    @BindView(R.id.sponsored_logo)
    public ImageView mLogo;

    @BindView(R.id.sponsored_playButton)
    public PlayPauseButton mPlayPauseButton;

    /**
     * Set by the hosting screen and told whenever this module's visibility changes; cleared in
     * onDestroy.
     */
    public ControlsListener listener;

    @Override
    public void onItemFavoriteSelected() {
        r.a.a.a(TAG).k("onItemFavoriteSelected() with: identifier = [%s]", (Object) null);

        Favoriteable identifier = null;

        favoriteManager.setFavorite(identifier.getIdentifier(), true); // FIXME: this crashes because identifier is always **null** here

        PreferenceStore.storeFavorite(
            getContext(),
            ((PreferenceCategory) CategoryMapper.map(adTag)).key,
            SponsoredModuleFragment.class.getSimpleName(),
            identifier.getIdentifier(),
            isCurrentlyPlaying(),
            true
        );
    }

    @Override
    public void onItemFavoriteDeselected() {
        r.a.a.a(TAG).k("onItemFavoriteDeselected() with: identifier = [%s]", (Object) null);

        Favoriteable identifier = null;

        favoriteManager.setFavorite(identifier.getIdentifier(), false); // FIXME: this crashes because identifier is always **null** here

        PreferenceStore.storeFavorite(
            getContext(),
            ((PreferenceCategory) CategoryMapper.map(adTag)).key,
            SponsoredModuleFragment.class.getSimpleName(),
            identifier.getIdentifier(),
            isCurrentlyPlaying(),
            false
        );
    }

    @Override
    public void onItemClicked(@NonNull MediaIdentifier identifier) {
        if (getActivity() == null) {
            return;
        }
    }

    @Override
    public boolean isShown() {
        // Only a present, VISIBLE view counts as shown; INVISIBLE and GONE do not.
        return getView() != null && getView().getVisibility() == View.VISIBLE;
    }

    @Override
    public void setControlsListener(ControlsListener listener) {
        this.listener = listener;
    }

    @Override
    public void inject(ComponentProvider componentProvider) {
        // playbackPresenter is not declared here, so it is a field inherited from the base
        // fragment; the other values come from the same app component's providers.
        AppComponent component = (AppComponent) componentProvider;
        this.playbackPresenter = component.playbackPresenterProvider.get();
        this.favoriteManager = component.favoriteManagerProvider.get();
        DataManager dataManager = component.dataManagerProvider.get();
        this.presenter = component.preferencesProvider.get();
    }

    @Override
    public void readArguments(@Nullable Bundle savedInstanceState) {
        // The base class reads its own arguments first, and this class then adds the ad tag.
        super.readArguments(savedInstanceState);

        if (savedInstanceState != null) {
            // Enum.valueOf throws for an unknown name and for a missing key, so any bundle passed
            // here must carry BUNDLE_KEY_AD_TAG with a valid AdTag name.
            adTag = AdTag.valueOf(
                savedInstanceState.getString("BUNDLE_KEY_AD_TAG")
            );
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onDestroy() {
        r.a.a.a(TAG).a("onDestroy() called");

        // Clearing the listener before the base teardown runs means no later visibility change is
        // reported to it.
        this.listener = null;

        super.onDestroy();
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        r.a.a.a(TAG).k("onViewCreated() with: view = [%s], savedInstanceState = [%s]", view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);

        // With viewCount 0 the view becomes GONE and the listener is told, because the layout
        // changed. With viewCount 2 it becomes INVISIBLE and the listener is not notified.
        if (viewCount > 0 && getView() != null) {
            getView().setVisibility(View.INVISIBLE);
        } else {

            if (getView() != null) {
                getView().setVisibility(View.GONE);
                if (null != listener) {
                    listener.onVisibilityChanged();
                }
            }
        }

        getContext();
        // The trace is started just before loadAd, so it covers the start of the ad load.
        AppUtils.beginTrace("SponsoredAdController.loadAd");
        loadAd();
    }

    @Override
    public void setPlaying(boolean isPlaying) {
        // The button is bound only while a view exists, so playback updates that arrive without
        // one are ignored.
        if (null != mPlayPauseButton) {
            mPlayPauseButton.showPlaying(isPlaying);
        }
    }

    @Override
    public void setPaused() {
        if (null != mPlayPauseButton) {
            mPlayPauseButton.showPaused();
        }
    }

    @Override
    public void onPlaybackStateChanged(@Nullable PlaybackStateCompat state) {
        @Nullable
        MediaIdentifier playingIdentifier = PlaybackStateCompatExt.getMediaIdentifier(state);
    }
}
