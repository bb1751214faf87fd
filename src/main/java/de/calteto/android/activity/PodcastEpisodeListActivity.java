/*
 * Shows a list of podcast episodes for the Facets passed in the launching intent. show() puts the
 * Facets under the "facets" extra, and getFacets reads them back when the list fragment is first
 * built, so the activity needs that extra on launch. The list fragment is tagged so that an
 * instance restored by the fragment manager is reused and not added twice. On tablets in
 * landscape, displayFSPFragment runs as well, and the click callbacks from
 * DetailsFragment.FragmentContainer are ignored.
 */
package de.calteto.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.calteto.android.R;
import de.calteto.android.api.facets.Facets;
import de.calteto.android.fragment.DetailsFragment;
import de.calteto.android.fragment.PodcastEpisodeListFragment;
import de.calteto.player.api.model.PodcastUrl;
import de.calteto.player.util.DeviceUtils;

public class PodcastEpisodeListActivity extends FullScreenLauncherActivity implements DetailsFragment.FragmentContainer {

    /**
     * The fragment's class name doubles as its tag, so every lookup and the replace transaction
     * refer to the same instance.
     */
    public static final String PODCAST_EPISODE_LIST_FRAGMENT = PodcastEpisodeListFragment.class.getName();

    /**
     * Single entry point that packs the facets under the same "facets" key that getFacets reads.
     */
    public static void show(final Context context, final Facets facets) {
        final Intent podcastEpisodeListIntent = new Intent(context, PodcastEpisodeListActivity.class);
        podcastEpisodeListIntent.putExtra("facets", facets);
        context.startActivity(podcastEpisodeListIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the fragment manager has restored the tagged fragment; this finds it,
        // adds nothing and sets the title again.
        displayPodcastEpisodeListFragment();

        // Phones and portrait tablets show only the list; only a landscape tablet gets the second
        // fragment.
        if (DeviceUtils.isTablet(this) && !DeviceUtils.isOnPortrait(this)) {
            displayFSPFragment();
        }

    }

    /**
     * These callbacks are required by DetailsFragment.FragmentContainer, and this screen takes no
     * action on any of them.
     */
    @Override
    public void onStationItemClicked(long itemId) {
        // Nothing to do
    }

    @Override
    public void onPodcastItemClicked(long itemId) {
        // Nothing to do
    }

    @Override
    public void onPodcastEpisodeClicked(PodcastUrl podcastUrl) { /* Nothing to do */ }

    private void displayPodcastEpisodeListFragment() {
        FragmentManager fm = getSupportFragmentManager();

        // A new fragment is built from the intent's facets only when no tagged instance exists
        // yet.
        Fragment f = fm.findFragmentByTag(PODCAST_EPISODE_LIST_FRAGMENT);
        if (f == null) {
            f = PodcastEpisodeListFragment.newInstance(getFacets());
        }

        // The title is set on every call, whether the fragment was just created or restored.
        setToolbarTitle(getResources().getString(R.string.rde_label_otherEpisodes));
        if (!f.isAdded()) {
            FragmentTransaction ft = fm.beginTransaction();
            // Replacing puts the list into container_mainContent under its tag, so a later
            // findFragmentByTag finds it.
            ft.replace(R.id.container_mainContent, f, PODCAST_EPISODE_LIST_FRAGMENT);
            ft.commit();
        }
    }

    public Facets getFacets() {
        Intent intent = getIntent();
        // getParcelableExtra returns null when the activity was started without the "facets"
        // extra.
        return intent.getParcelableExtra("facets");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        FragmentManager fm = getSupportFragmentManager();
        fm.findFragmentByTag(PODCAST_EPISODE_LIST_FRAGMENT);

        super.onDestroy();
    }

}
