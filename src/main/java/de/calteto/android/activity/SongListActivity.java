/*
 * Opens a song list for one SongSectionType, which is passed as an intent extra ordinal, with
 * optional Facets for the playlist case. onCreate reads the type back, reuses or creates the
 * fragment for that type by its tag, sets the toolbar title and puts the fragment in the main
 * container. On tablets in landscape it also calls displayFSPFragment. Every read of the type goes
 * through getSongType, so a missing extra fails the first time onCreate runs.
 */
package de.calteto.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import de.calteto.android.R;
import de.calteto.android.api.facets.Facets;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.fragment.MySongsFragment;
import de.calteto.android.fragment.PlaylistFragment;
import de.calteto.android.util.SectionHeaderUtils;
import de.calteto.android.viewmodel.type.SongSectionType;
import de.calteto.player.util.DeviceUtils;

public class SongListActivity extends FullScreenLauncherActivity {
    /**
     * Each tag is a fragment class name, so a restored fragment is found again under the same
     * string it was added with.
     */
    public static final String PLAYLIST_FRAGMENT = PlaylistFragment.class.getName();
    public static final String MY_SONGS_FRAGMENT = MySongsFragment.class.getName();

    public static void show(final Context context, SongSectionType songType) {
        final Intent intent = new Intent(context, SongListActivity.class);
        // The enum travels as its ordinal and getSongType indexes values() with it, so the sender
        // and the receiver depend on the same constant order.
        intent.putExtra("song_type", songType.ordinal());
        context.startActivity(intent);
    }

    public static void show(final Context context, SongSectionType songType, Facets facets) {
        final Intent intent = new Intent(context, SongListActivity.class);
        intent.putExtra("song_type", songType.ordinal());
        // Facets is sent as a Parcelable extra and is read only when a new PlaylistFragment has to
        // be created.
        intent.putExtra("facets", facets);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the fragment manager has restored the fragment under its tag;
        // showFragment finds it there, adds nothing and sets the title again.
        showFragment();

        if (DeviceUtils.isTablet(this) && !DeviceUtils.isOnPortrait(this)) {
            displayFSPFragment();
        }
    }

    private void showFragment() {
        String fragmentTag;
        Fragment fragment;

        switch (getSongType()) {
            case PLAYLIST:
                fragmentTag = PLAYLIST_FRAGMENT;
                fragment = getPlaylistFragment();
                break;
            case MY_SONGS:
                fragmentTag = MY_SONGS_FRAGMENT;
                fragment = getMySongsFragment();
                break;
            default:
                // Any section type other than PLAYLIST or MY_SONGS has no fragment here and fails
                // at once.
                throw new IllegalStateException("Unexpected song type: " + getSongType());
        }

        setToolbarTitle(SectionHeaderUtils.getSongSectionHeader(this, getSongType()));

        // A fragment found through the fragment manager is already added, so only a newly created
        // one is committed, and replace removes whatever the container held.
        if (!fragment.isAdded()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container_mainContent, fragment, fragmentTag);

            fragmentTransaction.commit();
        }
    }

    private Fragment getPlaylistFragment() {
        Fragment songListFragment = getSupportFragmentManager().findFragmentByTag(PLAYLIST_FRAGMENT);

        if (songListFragment == null) {
            songListFragment = PlaylistFragment.newInstance(getFacets());
        }

        return songListFragment;
    }

    private Fragment getMySongsFragment() {
        Fragment songListFragment = getSupportFragmentManager().findFragmentByTag(MY_SONGS_FRAGMENT);

        if (songListFragment == null) {
            // A new My Songs list starts in chronological order, while a restored one keeps its
            // own state.
            songListFragment = MySongsFragment.newInstance(BookmarkProvider.SortType.CHRONOLOGICAL);
        }

        return songListFragment;
    }

    public SongSectionType getSongType() {
        // -1 is the default when the extra is absent; any other value is used as an index, so 1
        // gives values()[1] and a value past the last constant throws
        // ArrayIndexOutOfBoundsException.
        final int songTypeValue = getIntent().getIntExtra("song_type", -1);
        if (songTypeValue == -1) {
            throw new IllegalStateException("Unknown song type");
        } else {
            return SongSectionType.values()[songTypeValue];
        }
    }

    private Facets getFacets() {
        return getIntent().getParcelableExtra("facets");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
