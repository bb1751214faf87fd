/*
 * Builds the station screen as two tabs over a ViewPager. It sets the title, creates a
 * SectionsPagerAdapter that differs from the podcast one only in its third argument (1), binds it
 * to the inherited pager and tabs, labels them, and opens on initialTab.
 */
package de.calteto.android.ui.screen;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.calteto.android.appbase.ui.fragment.TabHostFragment;
import de.calteto.android.prime.R;

import logging.Log;

import java.util.Objects;

import pager.SectionsPagerAdapter;

public class StationHostFragment extends TabHostFragment
{
    public StationHostFragment()
    {
        super();
    }

    @Override
    public void onViewCreated( View rootView, Bundle savedInstanceState )
    {
        super.onViewCreated( rootView, savedInstanceState );
    
        Log.Tree log = Log.DEFAULT;
        
        log.tag( "StationHostFragment" );
        log.d( "setupView() called" );
        
        setTitle( getString( R.string.word_station ) );
        
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(
                getChildFragmentManager(),
                getString( R.string.app_name_radio ),
                1 );
        // The adapter is also stored in the inherited pagerAdapter field, so code outside this
        // method can reach it.
        pagerAdapter = adapter;
        ( (ViewPager) views.viewPager ).setAdapter( adapter );
        ( (TabLayout) views.tabLayout ).setupWithViewPager( (ViewPager) views.viewPager );
        
        // These labels depend on the adapter having been set and the tabs bound just above. A
        // missing tab throws NullPointerException.
        Objects.requireNonNull( ( (TabLayout) views.tabLayout ).getTabAt( 0 ) ).a( getString( R.string.your_stations ) );
        Objects.requireNonNull( ( (TabLayout) views.tabLayout ).getTabAt( 1 ) ).a( getString( R.string.word_discover ) );
        
        log.tag( "StationHostFragment" );
        // The start page comes from initialTab alone, because savedInstanceState is not read here.
        log.d( "Setting ViewPager to [%d]", initialTab );
        ( (ViewPager) views.viewPager ).setCurrentItem( initialTab );
    }
    
}
