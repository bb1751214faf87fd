/*
 * Base for fragments with a toolbar. On view creation it puts the status bar inset into the
 * toolbar's top margin and installs the toolbar as the support action bar. It applies the title
 * taken from the arguments. Navigation depends on isRootScreen: root screens show a settings icon
 * that opens settings. FullscreenPlayerFragment shows a down arrow that triggers back, and every
 * other screen shows a back arrow that navigates up.
 */
package de.calteto.android.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.android.gms.cast.framework.CastButtonFactory;

import d.b.a.a;
import d.b.a.i_2;
import d.b.a.l_2;
import d.h.i.o_2;
import d.h.i.x;

import de.calteto.android.R;
import de.calteto.android.ui.fragment.home.HomeSubHostFragment;

import common.helpers.util.AppUtils;

import app.shared.core.ui.base.BaseFragment;

public abstract class ToolbarFragment extends BaseFragment
{

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;

    /**
     * Kept so a title that arrives before views are bound can be applied in onViewCreated.
     */
    public String mTitle;

    /**
     * The three cases here match the icons chosen in updateNavigationIcon, so the icon and the
     * action stay in step.
     */
    public final void onNavigationClick(Activity activity, View view) {
        if (!isRootScreen()) {
            if (this instanceof FullscreenPlayerFragment) {
                activity.onBackPressed();
            } else {
                ((i_2) activity).onSupportNavigateUp();
            }
        } else {
            l_2.j_2.E0(view).f(R.id.settingsFragment, null, AppUtils.navOptions());
        }
    }

    public final void updateNavigationIcon(Toolbar toolbar, boolean isRootScreen) {
        if (!isRootScreen) {
            if (this instanceof FullscreenPlayerFragment) {
                toolbar.setNavigationIcon(R.drawable.ic_arrow_down_white_24dp);
            } else {
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
            }
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_actionbar_settings_24dp);
        }
    }

    /**
     * May run from parseArguments before views exist. An empty title is stored but does not
     * replace the text shown.
     */
    public void setTitle(final String title) {
        mTitle = title;

        if (mToolbarTitle != null && !TextUtils.isEmpty(mTitle)) {
            mToolbarTitle.setText(mTitle);
        }
    }

    public final void setupNavigation(Activity activity) {
        // Without an activity or a bound toolbar nothing is set up.
        if (activity == null || mToolbar == null) {
            return;
        }

        updateNavigationIcon(mToolbar, isRootScreen());

        // The listener holds a reference to the activity; onDestroyView clears it.
        mToolbar.setNavigationOnClickListener(view -> onNavigationClick(activity, view));
    }

    @Override
    public void parseArguments(Bundle arguments) {
        super.parseArguments(arguments);

        if (arguments != null) {
            setTitle(arguments.getString("BUNDLE_KEY_TITLE"));
        }
    }

    @Override
    public void onDestroyView() {
        if (mToolbar != null) {
            // Cleared before the superclass tears the view down.
            mToolbar.setNavigationOnClickListener(null);
        }
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Layouts without a toolbar skip insets, the action bar and navigation altogether.
        if (mToolbar == null) {
            return;
        }

        // keep the toolbar below the status bar
        o_2.Z(view,
              (v, insets) ->
              {
                  if (mToolbar != null) {
                      ((ViewGroup.MarginLayoutParams) mToolbar
                              .getLayoutParams()).topMargin =
                              insets.e();
                  }

                  // Subclasses receive the same insets after the toolbar margin has been set.
                  this.applyWindowInsets(insets);
                  return insets.a();
              });

        final Activity context = getActivity();
        // Only an activity of type i_2 gets the support action bar and navigation setup.
        if (context instanceof i_2) {
            final i_2 activity = (i_2) context;

            Toolbar toolbar = mToolbar;
            boolean isRootScreen = isRootScreen();

            updateNavigationIcon(toolbar, isRootScreen);

            activity.setSupportActionBar(toolbar);
            setupNavigation(activity);

            final a ab = activity.getSupportActionBar();

            if (ab != null) {
                if (mToolbarTitle != null) {
                    // Set here even when mTitle is null or empty, unlike in setTitle.
                    mToolbarTitle.setText(mTitle);
                }

                ab.m(true);
                ab.o(false);
                ab.n(true);

                // Root screens other than HomeSubHostFragment get a centered title.
                if (!(this instanceof HomeSubHostFragment)) {
                    if (mToolbarTitle != null && isRootScreen) {
                        mToolbarTitle.setGravity(Gravity.CENTER);
                    }
                }
            }
        }
    }

    public void setupMenu() {
        // Each call inflates the default menu again and attaches the cast button to its cast item.
        // Nothing happens without a view or a toolbar.
        if (getView() != null) {
            if (mToolbar != null) {
                mToolbar.inflateMenu(R.menu.menu_actionbar_default);

                Menu menu = mToolbar.getMenu();

                CastButtonFactory
                        .setUpMediaRouteButton(mToolbar.getContext()
                                                       .getApplicationContext(),
                                               menu,
                                               R.id.menu_action_cast);
            }
        }
    }

    public final boolean isRootScreen() {
        // Exactly these three fragment types count as root screens.
        return this instanceof HomeSubHostFragment || this instanceof PodcastFragment ||
               this instanceof StationFragment;
    }

    /**
     * Empty by default; called from the inset listener so subclasses can use the insets too.
     */
    public void applyWindowInsets(final x insets) {
    }

    @Override
    public void onPlaybackStateChanged(final PlaybackStateCompat update) {
    }

    @Override
    public void onPlayingChanged(final boolean isPlaying) {
    }
}
