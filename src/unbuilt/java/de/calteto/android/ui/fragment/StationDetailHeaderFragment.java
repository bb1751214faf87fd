/*
 * Renders the station header: blurred background, logo, location line, genre text, favorite state
 * and a play/pause button tied to the station's media identifier. newInstance packs the identifier
 * and ad flag into arguments that parseArguments reads back, and the view fields are filled by the
 * matching binding class. setPlayable always stores the playable but redraws only when isActive is
 * false and a view exists; updatePlaybackState keeps the button in step with whatever is playing.
 * playMediaIdentifier prefers a pending playlist stored on the shared media repository and clears
 * it after use, and onDestroyView clears the same fields.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import de.calteto.android.R;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.models.Playable;
import de.calteto.android.domain.models.PlaybackStateCompatExt;
import de.calteto.android.ui.views.play.PlayPauseButton;

import common.shared.util.AppUtils;

import core.mobile.app.adapter.action.BottomSheetAction;
import core.mobile.app.adapter.bottomsheet.item.BottomSheetItem;
import core.mobile.app.data.repository.Preferences;
import core.mobile.app.di.AppComponent;
import core.mobile.app.di.ComponentProvider;
import core.mobile.app.playback.PlaybackUtils;
import core.mobile.app.ui.PlaybackActivity;
import core.mobile.app.ui.dialog.ActionBottomSheetDialog;
import core.mobile.app.util.PlayableUtils;

import java.util.ArrayList;

import r.a.a;

/**
 * Fragment displaying the header of the details view for a station.
 *
 */
public class StationDetailHeaderFragment extends PlayableDetailHeaderFragment
{
    public static final String TAG = StationDetailHeaderFragment.class.getSimpleName();

    @BindView( R.id.detail_header_play )
    public PlayPauseButton mPlayButton;

    @BindView( R.id.detail_station_location )
    public TextView mStationLocationTextView;

    /**
     * True when the argument is absent; passed to playPlaylist and PlaybackUtils.playPlayable.
     */
    public boolean isAdAllowed;

    /**
     * Both values travel in the arguments bundle under the keys parseArguments reads, so they are
     * available again when the framework re-creates the fragment.
     */
    public static StationDetailHeaderFragment newInstance( @NonNull PlayableIdentifier playableIdentifier, boolean isAdAllowed )
    {
        Bundle args = new Bundle();
        args.putBoolean( "BUNDLE_KEY_IS_AD_ALLOWED", isAdAllowed );
        args.putParcelable( "de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", playableIdentifier );

        StationDetailHeaderFragment fragment = new StationDetailHeaderFragment();
        fragment.setArguments( args );

        return fragment;
    }

    @Override
    public ActionBottomSheetDialog createDialog()
    {
        // Three actions in fixed order: sleep timer, alarm, share; the dialog is given this
        // fragment along with the items.
        ArrayList<BottomSheetItem> list = new ArrayList<>();
        list.add(new BottomSheetItem(BottomSheetAction.SLEEPTIMER, getString( R.string.bottomsheet_sleeptimer ), R.drawable.ic_bottomsheet_sleeptimer_24dp));
        list.add(new BottomSheetItem(BottomSheetAction.ALARM, getString( R.string.bottomsheet_alarm), R.drawable.ic_bottomsheet_alarm_24dp));
        list.add(new BottomSheetItem(BottomSheetAction.SHARE, getString(R.string.bottomsheet_share_station), R.drawable.ic_bottomsheet_share_24dp));
        return new ActionBottomSheetDialog( requireContext(), list, this );
    }

    @Override
    public void inject( @NonNull ComponentProvider componentProvider )
    {
        AppComponent appComponent = (AppComponent)componentProvider;
        mediaRepository = appComponent.mediaRepositoryProvider.get();
        Preferences preferences = appComponent.preferencesProvider.get();
        viewModel = appComponent.headerViewModelProvider.get();
    }

    @Override
    public void parseArguments( @Nullable Bundle arguments )
    {
        a.a( TAG ).a( "parseArguments() called with: arguments = [%s]", arguments );

        super.parseArguments( arguments );

        if ( arguments != null )
        {
            isAdAllowed = arguments.getBoolean( "BUNDLE_KEY_IS_AD_ALLOWED", true );
        }
    }

    @Override
    public void setLoading( boolean isLoading )
    {
        // The button exists only once the view is bound, so earlier calls are ignored.
        if ( mPlayButton != null ) mPlayButton.setLoading( isLoading );
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState )
    {
        // The base result is discarded and the station layout is inflated instead.
        super.onCreateView( inflater, container, savedInstanceState );

        return inflater.inflate( R.layout.fragment_detail_header_station, container, false );
    }

    @Override
    public void onDestroyView()
    {
        // Clears the pending playlist on the shared repository so it does not outlive this view;
        // playMediaIdentifier consumes the same fields.
        mediaRepository.pendingPlayables = null;
        mediaRepository.pendingTitle = null;

        super.onDestroyView();
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState )
    {
        a.a( TAG ).k( "onViewCreated() with: view = [%s], savedInstanceState = [%s]", view, savedInstanceState );

        super.onViewCreated( view, savedInstanceState );

        // Re-applies a playable kept from an earlier view before observing new data.
        if ( playable != null ) setPlayable( playable );

        observeData();
    }

    @Override
    public void setPlayable( Playable p )
    {
        a.a( TAG ).a( "updateScreen updateContent: [%s] mUiUpdateBlocked: [%s]", p.isFavorite(), isActive );

        playable = p;

        // While isActive is set or before the view exists only the field is updated; the views
        // catch up on a later call, such as the one in onViewCreated.
        if ( isActive || getView() == null )
        {
            return;
        }

        if ( getContext() != null )
        {
            String displayTitle = PlayableUtils.getDisplayTitle( p );
            loadBlurredBackground( displayTitle, false );
            loadLogo( displayTitle );

            // station location
            if ( mStationLocationTextView != null )
            {
                String city = p.getCity();
                String country = p.getCountry();
                String location;

                // City and country give the location line: city Hamburg with country Germany gives
                // "Hamburg, Germany", only a country gives the country, only a city gives the
                // city, and neither gives an empty string.
                if ( TextUtils.isEmpty( city ) )
                {
                    // No city
                    if ( TextUtils.isEmpty( country ) )
                    {
                        location = "";
                    }
                    else
                    {
                        location = country;
                    }
                }
                else
                {
                    // valid city, do we have a country, too?
                    if ( TextUtils.isEmpty( country ) )
                    {
                        location = city;
                    }
                    else
                    {
                        location = city + ", " + country;
                    }
                }

                setTextOrHide( mStationLocationTextView, location );
                String genresStr = AppUtils.joinGenres( p.getGenres() );
                // The genre text sits inside the location-view check, so it is only set when that
                // view is bound.
                setTextOrHide( mContentDescriptionTextView, genresStr );
            }

            if ( mFavoriteButton != null )
            {
                mFavoriteButton.setFavorite( p.isFavorite(), false );
            }
        }

        // Runs whenever a view exists, even without a context, tying the button to this station's
        // media identifier and to this fragment as listener.
        mPlayButton.mediaIdentifier = p.getMediaIdentifier();
        mPlayButton.listener = this;

        // Check the player state.
        updateViewState();
    }

    @Override
    public void playMediaIdentifier( @NonNull MediaIdentifier mediaIdentifier )
    {
        if ( getActivity() == null ) return;

        // A pending playlist with a title wins: it plays starting at this station's identifier
        // rather than the argument, then is cleared so it is used once; otherwise the single
        // station plays and a false result resets the button.
        if ( mediaRepository.pendingPlayables != null && mediaRepository.pendingTitle != null )
        {
            playPlaylist( mediaRepository.pendingPlayables, playable.getMediaIdentifier(),
                    mediaRepository.pendingTitle, isAdAllowed );
            mediaRepository.pendingPlayables = null;
            mediaRepository.pendingTitle = null;
        }
        else
        {
            if ( !PlaybackUtils.playPlayable( (PlaybackActivity)requireActivity(), playable.getTitle(),
                    playable, isAdAllowed ) )
                resetPlayButton();
        }
    }

    @Override
    public void resetPlayButton()
    {
        if ( mPlayButton != null ) mPlayButton.reset();
    }

    @Override
    public void updatePlaybackState( PlaybackStateCompat playbackState )
    {
        MediaIdentifier mediaIdentifier = PlaybackStateCompatExt.getMediaIdentifier( playbackState );
        // The button shows the playback state only when the playing item's identifier equals this
        // station's; any other item, or no playable yet, resets it.
        if ( playable != null && playable.getMediaIdentifier().equals( mediaIdentifier ) )
        {
            mPlayButton.setState( playbackState.getState() );
        }
        else
        {
            mPlayButton.reset();
        }
    }

    @Override
    public boolean isLargeLayout()
    {
        return true;
    }

    @Override
    public void startPlayback()
    {
        // Goes through playMediaIdentifier, so a pending playlist still takes precedence over the
        // single station.
        playMediaIdentifier( playable.getMediaIdentifier() );
    }
}
