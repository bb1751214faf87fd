/*
 * Builds the podcast screen as two tabs over a ViewPager. It sets the title, binds a
 * SectionsPagerAdapter to the inherited pager and tab views, labels the tabs, and then selects the
 * starting page. Page selection prefers a position saved in the state bundle over initialTab.
 */
package de.calteto.android.ui.screen;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.calteto.android.appbase.ui.fragment.TabHostFragment;
import de.calteto.android.prime.R;

import java.util.Objects;

import logging.Log;

import pager.SectionsPagerAdapter;

public class PodcastHostFragment extends TabHostFragment
{
    public PodcastHostFragment()
    {
        super();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }
    
    @Override
    public void onViewCreated( View rootView, Bundle savedInstanceState )
    {
        super.onViewCreated( rootView, savedInstanceState );
        
        setTitle( getString( R.string.word_podcast ) );
        
        // Pages are built by the child fragment manager, so they belong to this fragment's
        // lifecycle rather than the activity's.
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(
                getChildFragmentManager(),
                getString( R.string.app_name_radio ),
                0 );
        ( (ViewPager) views.viewPager ).setAdapter( adapter );
        ( (TabLayout) views.tabLayout ).setupWithViewPager( (ViewPager) views.viewPager );
        
        // Tabs exist only after the adapter is set and the TabLayout is bound to the pager.
        // requireNonNull throws at once if the adapter yields fewer than two pages.
        Objects.requireNonNull( ( (TabLayout) views.tabLayout ).getTabAt( 0 ) ).a( getString( R.string.your_podcasts ) );
        Objects.requireNonNull( ( (TabLayout) views.tabLayout ).getTabAt( 1 ) ).a( getString( R.string.word_discover ) );
        
        // A fresh start uses initialTab. A restored bundle holding 1 reopens page 1, and a bundle
        // without the key falls back to initialTab.
        final int positionToSet = savedInstanceState == null ?
                initialTab :
                savedInstanceState.getInt( "BUNDLE_KEY_INITIAL_TAB", initialTab );
        Log.Tree log = Log.DEFAULT;
        log.tag( "PodcastHostFragment" );
        log.d( "Setting ViewPager to [%d]", positionToSet );
        ( (ViewPager) views.viewPager ).setCurrentItem( positionToSet );
    }
    
    @Override
    public int getType()
    {
        // Returns the fixed type value 1 to TabHostFragment.
        return 1;
    }
}
