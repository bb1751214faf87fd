/*
 * Shows the home screen: it reports Screen.HOME as its screen and, once its view exists, places a
 * single HomeFragment in the screen content container through its child fragment manager. The
 * fragment carries the radio app name under "BUNDLE_KEY_APP_NAME".
 */
package de.calteto.android.ui.screen;

import android.os.Bundle;
import android.support.v4.media.c_2;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.calteto.android.appbase.ui.fragment.BaseHomeFragment;
import de.calteto.android.appbase.ui.fragment.HomeFragment;
import de.calteto.android.prime.R;

import screens.Screen;

import host.HostFragment;

public class HomeHostFragment extends HostFragment
{
    public HomeHostFragment()
    {
        super();
    }
    
    @Override
    public Screen getScreen()
    {
        return Screen.HOME;
    }
    
    @Override
    public void onViewCreated( View rootView, Bundle savedInstanceState )
    {
        super.onViewCreated( rootView, savedInstanceState );
        
        FragmentManager manager = getChildFragmentManager();
        // The tag looked up here must match the tag used when the fragment is placed below;
        // otherwise a new copy would be added every time the view is created.
        BaseHomeFragment existing = (BaseHomeFragment) manager.findFragmentByTag( "HomeFragment" );
        // Only add the home content once; it survives configuration changes in the child manager
        if ( existing == null )
        {
            // The arguments are attached before the transaction, so HomeFragment can read the app
            // name when it is created.
            Bundle args = c_2.m( "BUNDLE_KEY_APP_NAME", getString( R.string.app_name_radio ) );
            
            Fragment fragment = new HomeFragment();
            fragment.setArguments(args);
            
            manager = getChildFragmentManager();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2( manager );
            transaction.g( R.id.screen_content_container, fragment, "HomeFragment", 1 );
            transaction.e();
        }
    }
    
    @Override
    public void reset()
    {
        // Adds no home-specific reset; all of the work is left to HostFragment.
        super.reset();
    }
    
}
