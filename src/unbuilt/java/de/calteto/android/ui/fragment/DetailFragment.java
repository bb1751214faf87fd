/*
 * Abstract base for detail screens with an app bar, a header child fragment and a module content
 * view. When the view is created, the header is taken from the child fragment manager with
 * FRAGMENT_TAG, or, when none is returned, created by the subclass and added under that tag.
 * Content is then set up and, unless playbackPreferences disables it, autoplay starts one second
 * later. App bar offsets scale the header's foreground container. shouldUpdateData lets one load
 * through per view, plus any null data or UPDATED status.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;

import app.base.core.data.model.Preferences;
import app.base.core.data.model.Resource;
import app.base.core.ui.fragment.ToolbarModuleFragment;
import app.base.core.ui.view.ModuleView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;

import d.h.i.o_2;
import d.h.i.x;

import de.calteto.android.R;
import de.calteto.android.domain.models.PlayableFull;

import java.util.concurrent.TimeUnit;

public abstract class DetailFragment extends ToolbarModuleFragment implements AppBarLayout.d_2
{
    //Delay before autoplay is started
    public static final long AUTOPLAY_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(1);
    @BindView (R.id.appbar) public AppBarLayout mAppbarLayout;
    public PlayableFull playable;
    public DetailHeaderFragment headerFragment;
    public LiveData<Resource<PlayableFull>> playableLiveData;
    public boolean hasLoadedData;
    public boolean isLoading;
    public Preferences playbackPreferences;
    public boolean autoPlay;
    public ModuleView contentView;


    //
    // //////////////////// Lifecycle //////////////////////////
    //

    @Override
    public View onCreateView (LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_details, container, false);
    }


    @Override
    public void onViewCreated (View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        headerFragment = (DetailHeaderFragment) getChildFragmentManager().J(DetailHeaderFragment.FRAGMENT_TAG);
        // Adding only when no header is returned prevents a second header, for example when the
        // child fragment manager already holds one after recreation.
        if (headerFragment == null) addFragment(R.id.container_fragment_header, headerFragment = createHeaderFragment(), DetailHeaderFragment.FRAGMENT_TAG);

        setupContent();

        // Autoplay waits AUTOPLAY_DELAY_MILLIS. The runnable re-checks isAdded and the view
        // because the fragment can be removed or lose its view during the delay.
        if (!playbackPreferences.isAutoplayDisabled() && getView() != null)
        {
            // Wait until the fragment has settled before starting autoplay
            getView().postDelayed(() -> {
                if (isAdded() && getView() != null)
                {
                    autoplayHandler.startAutoplay();
                }
            }, AUTOPLAY_DELAY_MILLIS);
        }
    }

    @Override
    public void readBundle (Bundle savedInstanceState)
    {
        super.readBundle(savedInstanceState);
        if (savedInstanceState != null)
        {
            // Defaults to false when the key is missing. With a null bundle nothing is read, and
            // autoPlay keeps its previous value.
            autoPlay = savedInstanceState.getBoolean("BUNDLE_KEY_AUTOPLAY", false);
        }
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        mAppbarLayout.a(this);
    }

    @Override
    public void onDestroyView ()
    {
        // Called first, since it does nothing once getView() returns null.
        unobserveData();
        mAppbarLayout = null;
        contentView = null;
        super.onDestroyView();
        // Reset so that the first emission for a recreated view passes shouldUpdateData again.
        hasLoadedData = false;
    }

    //
    // ////////////////////////// Appbar ///////////////////////////////
    //

    @Override
    public void applyWindowInsets (x insets)
    {
        // Insets are forwarded only while the header has a view.
        if (headerFragment.getView() != null)
        {
            o_2.e(headerFragment.getView(), insets);
        }
    }

    @Override
    public void g (AppBarLayout appBarLayout, int verticalOffset)
    {
        if (getView() == null || headerFragment == null) return;

        ViewGroup bg = headerFragment.mDetailHeaderForegroundContainer;
        if (headerFragment.getView() == null) return;

        // Scale is 1 at offset 0 and drops by 1/900 per pixel of negative offset: -90 gives 0.9
        // and -450 gives 0.5. Both axes get the same factor.
        float scale = 1f + (float) verticalOffset / 900;

        bg.setScaleX(scale);
        bg.setScaleY(scale);
    }

    //
    // ////////////////////////// Data ////////////////////////////////
    //

    @Override
    public boolean shouldUpdateData (Object data, Resource.Status status, boolean isConnected)
    {
        // True on the first call for a view, for null data or for an UPDATED status. A CACHED
        // emission with data after the first load returns false. Any true result sets
        // hasLoadedData.
        final boolean isLoadingAgain = !hasLoadedData || data == null || status == Resource.Status.UPDATED;
        if (isLoadingAgain) hasLoadedData = true;
        return isLoadingAgain;
    }

    //
    // ////////////////////////// Helper //////////////////////////////
    //

    /**
     * Create the fragment that will be presented as the header/foreground for this fragment.
     *
     * @return the newly created header
     */
    public abstract DetailHeaderFragment createHeaderFragment ();

    public void addContentViewAt (int position)
    {
        if (contentView == null)
        {
            // Created once and reused across calls.
            contentView = new ModuleView(requireContext(), true);
        }

        // A view that already has a parent cannot be added elsewhere, so it is detached first.
        // This also allows moving it within the same container.
        if (contentView.getParent() != null)
        {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }

        // Without a modules container the content view stays detached.
        if(mModulesContainer != null)
        {
            mModulesContainer.addView(contentView, position);
        }
    }

    public void unobserveData ()
    {
        // Does nothing without LiveData or a view; the view lifecycle owner is only available
        // while a view exists.
        if (playableLiveData == null || getView() == null) return;
        playableLiveData.removeObservers(getViewLifecycleOwner());
    }
}
