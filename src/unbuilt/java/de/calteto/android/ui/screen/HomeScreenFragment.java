/*
 * Reports itself as the home screen and, once its view exists, hosts a HomeFragment in the screen
 * content container, passing it the app name as an argument.
 */
package de.calteto.android.ui.screen;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.calteto.android.R;
import de.calteto.android.appbase.ui.fragment.HomeFragment;

import shared.base.app.content.modules.fragment.BaseHomeFragment;
import shared.base.app.model.ScreenType;
import shared.base.app.navigation.screen.BaseScreenFragment;

public class HomeScreenFragment extends BaseScreenFragment
{
    @Override
    public ScreenType getScreenType()
    {
        return ScreenType.HOME;
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState )
    {
        super.onViewCreated(view, savedInstanceState);

        FragmentManager childFragmentManager = getChildFragmentManager();
        final String tag = HomeFragment.TAG;
        // After a configuration change the child fragment manager restores the earlier child under
        // this tag, so the lookup finds it and nothing is added; without the check a second copy
        // would stack in the container.
        BaseHomeFragment homeFragment = (BaseHomeFragment) childFragmentManager.findFragmentByTag(tag);
        if ( homeFragment == null )
        {
            Bundle args = new Bundle();
            // The name comes from a string resource, so it follows the device locale.
            args.putString( "BUNDLE_KEY_APP_NAME", getString(R.string.app_name_radio));

            Fragment fragment = new HomeFragment();

            fragment.setArguments( args );

            getChildFragmentManager().beginTransaction()
                    .add( R.id.screen_content_container, fragment, tag)
                    .commit();
        }

    }

    /**
     * Adds no behavior beyond the base class.
     */
    @Override
    public void onScreenStart()
    {
        super.onScreenStart();
    }

}
