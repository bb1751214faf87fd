/*
 * Shows the home content by adding a HomeFragment to this screen's child fragment manager, but
 * only when no fragment with that tag is present yet.
 */
package de.calteto.android.ui.screen;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import de.calteto.android.appbase.ui.fragment.HomeFragment;
import de.calteto.android.appbase.ui.fragment.BaseFragment;
import de.calteto.android.prime.R;

import navigation.ScreenType;

import screens.BaseScreen;

public class HomeScreen extends BaseScreen
{
    @NonNull
    @Override
    public ScreenType getScreenType()
    {
        return ScreenType.HOME;
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );

        FragmentManager childFragmentManager = getChildFragmentManager();
        // Looking up the tag first keeps a recreated view from adding a second HomeFragment while
        // the child fragment manager still holds the first one.
        BaseFragment fragment = ( BaseFragment ) childFragmentManager.findFragmentByTag( "HomeFragment" );
        if ( fragment == null )
        {
            Bundle bundle = android.support.v4.media.session.a_2.l( "BUNDLE_KEY_APP_NAME", getString( R.string.app_name_radio ) );

            fragment = new HomeFragment();
            fragment.setArguments( bundle );

            FragmentManager fragmentManager = getChildFragmentManager();
            BackStackRecord fragmentTransaction = new BackStackRecord( fragmentManager );
            // The fragment is added under the same tag the lookup above searches for, which lets
            // later calls find it and skip the add.
            fragmentTransaction.doAddOp( R.id.screen_content_container, fragment, "HomeFragment", 1 );
            fragmentTransaction.e();
        }
    }

    @Override
    public void cleanUp()
    {
        super.cleanUp();
    }
}
