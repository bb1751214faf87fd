/*
 * Shows one station or podcast list screen, chosen by the int extra "station_type", which holds a
 * StationSectionType ordinal. The static show and showDeepLinking methods build that intent and
 * can add facets, a deep-linking flag or a drawer item id. onCreate sets the drawer tag for
 * MY_STATIONS, runs the base setup and then calls showFragment. showFragment reuses the fragment
 * found under the type's tag or creates one, sets the banner tag and toolbar title, and commits
 * the fragment only if it is not already added. The chosen fragment is kept in mFragment, where
 * resume, destroy and the location-permission result reach it.
 */
package de.calteto.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.ActionBar;
import android.view.MenuItem;
import android.view.View;

import de.calteto.android.R;
import de.calteto.android.RadioDeApplication;
import de.calteto.android.ads.tags.BannerTag;
import de.calteto.android.api.facets.Facets;
import de.calteto.android.fragment.EditorsPickFragment;
import de.calteto.android.fragment.FamilyStationsFragment;
import de.calteto.android.fragment.HighlightsStationsFragment;
import de.calteto.android.fragment.LocalStationsFragment;
import de.calteto.android.fragment.MyFavoriteStationsFragment;
import de.calteto.android.fragment.PodcastsFragment;
import de.calteto.android.fragment.RecommendedStationsFragment;
import de.calteto.android.fragment.SimilarStationsFragment;
import de.calteto.android.fragment.StationListFragment;
import de.calteto.android.fragment.TopStationsFragment;
import de.calteto.android.interfaces.AppIndexingScreen;
import de.calteto.android.location.LocationUtils;
import de.calteto.android.util.MenuUtils;
import de.calteto.android.util.SectionHeaderUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.util.DeviceUtils;

public class StationListActivity extends FullScreenLauncherActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * The same code is sent by requestLocationPermissions and checked in
     * onRequestPermissionsResult; results arriving with any other code are ignored there.
     */
    public static final int REQUEST_CODE_LOCATION_PERMISSIONS = 4;

    /**
     * Tags are built from class names, so a fragment restored by the fragment manager after
     * recreation is found again under the same string.
     */
    public static final String LOCAL_STATIONS_FRAGMENT_TAG = LocalStationsFragment.class.getName();
    public static final String EDITORS_PICK_FRAGMENT_TAG = EditorsPickFragment.class.getName();
    public static final String TOP_STATIONS_FRAGMENT_TAG = TopStationsFragment.class.getName();
    public static final String FAMILY_STATIONS_FRAGMENT_TAG = FamilyStationsFragment.class.getName();
    public static final String HIGHLIGHTS_FRAGMENT_TAG = PodcastsFragment.class.getName();
    public static final String RECOMMENDED_STATIONS_FRAGMENT_TAG = RecommendedStationsFragment.class.getName();

    /**
     * MyFavoriteStationsFragment backs both the station and the podcast list, so the "_STATION"
     * and "_PODCAST" suffixes keep the two instances under separate tags; SimilarStationsFragment
     * is split the same way below.
     */
    public static final String MY_STATIONS_FRAGMENT_TAG = MyFavoriteStationsFragment.class.getName() + "_STATION";
    public static final String MY_PODCASTS_FRAGMENT_TAG = MyFavoriteStationsFragment.class.getName() + "_PODCAST";

    public static final String SIMILAR_PODCASTS_FRAGMENT_TAG = SimilarStationsFragment.class.getName() + "_PODCAST";
    public static final String SIMILAR_STATION_FRAGMENT_TAG = SimilarStationsFragment.class.getName() + "_STATION";

    /**
     * Set by showFragment during onCreate and null before that, which is why later callers check
     * it for null.
     */
    public StationListFragment mFragment;

    /**
     * Only the ordinal is stored, and getStationType decodes it. When clearBackstack is true, the
     * one change is FLAG_ACTIVITY_NEW_TASK; no other flag is added.
     */
    public static void show(Context context, StationSectionType sectionType, boolean clearBackstack) {
        Intent intent = new Intent(context, StationListActivity.class);
        intent.putExtra("station_type", sectionType.ordinal());
        if (clearBackstack) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Adds the drawer item id as the "itemId" extra next to the section ordinal.
     */
    public static void showFromNavDrawer(Context context, StationSectionType sectionType, int itemId) {
        Intent intent = new Intent(context, StationListActivity.class);
        intent.putExtra("station_type", sectionType.ordinal());
        intent.putExtra("itemId", itemId);
        context.startActivity(intent);
    }

    /**
     * The "is_deep_linking" flag set here is what onCreate reads back, defaulting to false for
     * intents from the other builders.
     */
    public static void showDeepLinking(Context context, StationSectionType sectionType) {
        Intent intent = new Intent(context, StationListActivity.class);
        intent.putExtra("station_type", sectionType.ordinal());
        intent.putExtra("is_deep_linking", true);
        context.startActivity(intent);
    }

    /**
     * The facets are put into the intent as a parcelable and read back by getFacets when the
     * family or similar fragments are first created.
     */
    public static void showDeepLinking(Context context, StationSectionType sectionType, Facets facets) {
        Intent intent = new Intent(context, StationListActivity.class);
        intent.putExtra("station_type", sectionType.ordinal());
        intent.putExtra("is_deep_linking", true);
        intent.putExtra("facets", facets);
        context.startActivity(intent);
    }

    public static void show(Context context, StationSectionType sectionType, Facets facets) {
        Intent intent = new Intent(context, StationListActivity.class);
        intent.putExtra("station_type", sectionType.ordinal());
        intent.putExtra("facets", facets);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The drawer tag is set before super.onCreate runs, so it is already in place during the
        // base setup; every other section type leaves it unchanged.
        switch (getStationType()) {
            case MY_STATIONS:
                FullScreenLauncherActivity.setNavDrawerScreenTag(R.id.navDrawerFavoriten);
                break;
        }

        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // True only for intents built by one of the showDeepLinking methods.
        boolean isDeepLinking = getIntent().getBooleanExtra("is_deep_linking", false);
        if (isDeepLinking) {
        }

        // On recreation the fragment manager has already restored the fragment under its tag;
        // showFragment finds it there, adds nothing and takes it as mFragment.
        showFragment();

        // displayFSPFragment is called only on a tablet that is not in portrait, after the list
        // fragment has been set up.
        if (DeviceUtils.isTablet(this) && !DeviceUtils.isOnPortrait(this))
            displayFSPFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The home button always triggers onBackPressed. FAMILY_STATIONS then reports the item as
        // handled with true, while every other type returns false.
        if (itemId == android.R.id.home) {
            if (getStationType() == StationSectionType.FAMILY_STATIONS) {

                onBackPressed();
                return true;
            } else {
                onBackPressed();
                return false;
            }
        }

        // MenuUtils gets the item first, and the superclass is consulted only when MenuUtils
        // returns false.
        return MenuUtils.onOptionsItemSelected(this, item, mTracker) || super.onOptionsItemSelected(item);
    }

    /**
     * Each case picks a tag, a lookup-or-create getter and, for most types, a banner tag. The
     * similar and highlights cases leave myBannerTag as it was. A type not listed throws
     * IllegalStateException.
     */
    private void showFragment() {
        String fragmentTag;
        Fragment fragment;

        switch (getStationType()) {
            case MY_STATIONS:
                fragmentTag = MY_STATIONS_FRAGMENT_TAG;
                fragment = getMyStationsFragment();
                myBannerTag = BannerTag.MY_RADIO_LIST;
                break;
            case EDITOR_PICK:
                fragmentTag = EDITORS_PICK_FRAGMENT_TAG;
                fragment = getEditorsPickFragment();
                myBannerTag = BannerTag.DISCOVER_LIST;
                break;
            case LOCAL_STATIONS:
                fragmentTag = LOCAL_STATIONS_FRAGMENT_TAG;
                fragment = getLocalStationsFragment();
                myBannerTag = BannerTag.DISCOVER_LIST;
                break;
            case TOP_STATIONS:
                fragmentTag = TOP_STATIONS_FRAGMENT_TAG;
                fragment = getTopStationsFragment();
                myBannerTag = BannerTag.DISCOVER_LIST;
                break;
            case FAMILY_STATIONS:
                fragmentTag = FAMILY_STATIONS_FRAGMENT_TAG;
                fragment = getFamilyStationsFragment();
                myBannerTag = BannerTag.DISCOVER_LIST;
                break;
            case MY_PODCASTS:
                fragmentTag = MY_PODCASTS_FRAGMENT_TAG;
                fragment = getMyPodcastsFragment();
                myBannerTag = BannerTag.MY_RADIO_LIST;
                break;
            // Both recommended variants share one tag, so they resolve to the same fragment
            // instance.
            case RECOMMENDED:
            case RECOMMENDED_CARD:
                fragmentTag = RECOMMENDED_STATIONS_FRAGMENT_TAG;
                fragment = getRecommendedStationsFragment();
                myBannerTag = BannerTag.MY_RADIO_LIST;
                break;
            case SIMILAR_PODCASTS:
                fragmentTag = SIMILAR_PODCASTS_FRAGMENT_TAG;
                fragment = getSimilarPodcastsFragment();
                break;
            case SIMILAR_STATIONS:
                fragmentTag = SIMILAR_STATION_FRAGMENT_TAG;
                fragment = getSimilarStationsFragment();
                break;
            case HIGHLIGHTS:
                fragmentTag = HIGHLIGHTS_FRAGMENT_TAG;
                fragment = getHighlightsFragment();
                break;
            default:
                throw new IllegalStateException("Unexpected station type: " + getStationType());
        }
        // The cast needs every getter's fragment to be a StationListFragment, otherwise a
        // ClassCastException is thrown here.
        mFragment = (StationListFragment) fragment;

        setToolbarTitle(SectionHeaderUtils.getStationSectionHeader(this, getStationType()));

        // replace removes whatever fragment currently sits in container_mainContent before adding
        // this one under its tag, so later lookups by that tag find it.
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_mainContent, fragment, fragmentTag);
            transaction.commit();
        }
    }

    /**
     * Each getter follows the same pattern: it returns the fragment already registered under the
     * tag, and only builds a new one when the lookup returns null.
     */
    private Fragment getLocalStationsFragment() {
        Fragment updateListFragment = getSupportFragmentManager().findFragmentByTag(LOCAL_STATIONS_FRAGMENT_TAG);
        if (updateListFragment == null) {
            updateListFragment = LocalStationsFragment.newInstance();
        }
        return updateListFragment;
    }

    private Fragment getEditorsPickFragment() {
        Fragment updateListFragment = getSupportFragmentManager().findFragmentByTag(EDITORS_PICK_FRAGMENT_TAG);
        if (updateListFragment == null) {
            updateListFragment = EditorsPickFragment.newInstance();
        }
        return updateListFragment;
    }

    private Fragment getTopStationsFragment() {
        Fragment updateListFragment = getSupportFragmentManager().findFragmentByTag(TOP_STATIONS_FRAGMENT_TAG);
        if (updateListFragment == null) {
            updateListFragment = TopStationsFragment.newInstance();
        }
        return updateListFragment;
    }

    /**
     * getFacets is read only when a new fragment is built; a restored fragment keeps whatever it
     * was created with.
     */
    private Fragment getFamilyStationsFragment() {
        Fragment updateListFragment = getSupportFragmentManager().findFragmentByTag(FAMILY_STATIONS_FRAGMENT_TAG);
        if (updateListFragment == null) {
            updateListFragment = FamilyStationsFragment.newInstance(getFacets());
        }
        return updateListFragment;
    }

    /**
     * Passes false here and true in getMyPodcastsFragment, matching the "_STATION" and "_PODCAST"
     * tags.
     */
    private Fragment getMyStationsFragment() {
        Fragment updateListFragment = getSupportFragmentManager().findFragmentByTag(MY_STATIONS_FRAGMENT_TAG);
        if (updateListFragment == null) {
            updateListFragment = MyFavoriteStationsFragment.newInstance(false);
        }
        return updateListFragment;
    }

    private Fragment getMyPodcastsFragment() {
        Fragment updateListFragment = getSupportFragmentManager().findFragmentByTag(MY_PODCASTS_FRAGMENT_TAG);
        if (updateListFragment == null) {
            updateListFragment = MyFavoriteStationsFragment.newInstance(true);
        }
        return updateListFragment;
    }

    private Fragment getRecommendedStationsFragment() {
        Fragment updateListFragment = getSupportFragmentManager().findFragmentByTag(RECOMMENDED_STATIONS_FRAGMENT_TAG);
        if (updateListFragment == null) {
            updateListFragment = RecommendedStationsFragment.newInstance();
        }
        return updateListFragment;
    }

    /**
     * The boolean is false here and true in getSimilarPodcastsFragment, which otherwise builds the
     * same fragment type from the same facets.
     */
    private Fragment getSimilarStationsFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SIMILAR_STATION_FRAGMENT_TAG);
        if (fragment == null) {
            fragment = SimilarStationsFragment.newInstance(getFacets(), false);
        }
        return fragment;
    }

    private Fragment getHighlightsFragment() {
        Fragment updateListFragment = getSupportFragmentManager().findFragmentByTag(HIGHLIGHTS_FRAGMENT_TAG);
        if (updateListFragment == null) {
            updateListFragment = HighlightsStationsFragment.newInstance();
        }
        return updateListFragment;
    }

    private Fragment getSimilarPodcastsFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SIMILAR_PODCASTS_FRAGMENT_TAG);
        if (fragment == null) {
            fragment = SimilarStationsFragment.newInstance(getFacets(), true);
        }
        return fragment;
    }

    /**
     * Returns null when the intent carries no "facets" extra, and that null is passed on to the
     * fragment factories as is.
     */
    private Facets getFacets() {
        return getIntent().getParcelableExtra("facets");
    }

    /**
     * Decodes the value from the intent on every call, so it stays the same across recreation. An
     * absent extra yields the -1 default and throws; for example, a stored 2 becomes
     * StationSectionType.values()[2].
     */
    public StationSectionType getStationType() {
        int ordinal = getIntent().getIntExtra("station_type", -1);
        if (ordinal == -1) {
            throw new IllegalStateException("Unknown station type");
        }
        return StationSectionType.values()[ordinal];
    }

    /**
     * Asks the current fragment to fetch its content on each resume, and skips this when
     * showFragment has not set it yet.
     */
    @Override
    public void onResumeProc() {
        super.onResumeProc();

        if (mFragment != null) {
            mFragment.fetchContent();
        }
    }

    /**
     * Only a fragment implementing AppIndexingScreen is disconnected. The application's component
     * callbacks are then unregistered before the base class tears down.
     */
    @Override
    public void onDestroy() {
        if (mFragment instanceof AppIndexingScreen) {
            ((AppIndexingScreen) mFragment).pageIndexingDisconnect();
        }
        ((RadioDeApplication)getApplicationContext()).forceUnregisterComponentCallbacks();

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // grantResults can be empty when the permission dialog is interrupted, so the length check
        // comes before indexing into it.
        if (requestCode == REQUEST_CODE_LOCATION_PERMISSIONS && grantResults.length > 0) {
            // Only the first result is checked, matching the single permission that
            // requestLocationPermissions asks for.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mFragment != null) {
                    View view = mFragment.getView();
                    if (view != null) {
                        // Invalidating the fragment's view makes it redraw now that location
                        // access is granted; a fragment without a view is skipped.
                        view.invalidate();
                    }
                }
            }
        }
    }

    /**
     * Requests the single permission string returned by LocationUtils, and the answer comes back
     * through onRequestPermissionsResult under REQUEST_CODE_LOCATION_PERMISSIONS.
     */
    public void requestLocationPermissions() {
        ActivityCompat.requestPermissions(this, new String[]{ LocationUtils.getDesiredLocationLevel() }, REQUEST_CODE_LOCATION_PERMISSIONS);
    }
}
