/*
 * Shows one tag list (genres, topics, countries, languages or cities of a country) in the main
 * content container, selected by an enum ordinal that show places in the launching intent.
 * onCreate resolves the type from the intent and reuses a fragment already registered under that
 * type's tag, or creates a new one. It keeps the fragment in mFragment, sets the toolbar title and
 * commits the fragment if it is not yet added. onResumeProc then asks mFragment to fetch its
 * content. Tablets in landscape also get the FSP fragment.
 */
package de.calteto.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import de.calteto.android.R;
import de.calteto.android.api.facets.Facets;
import de.calteto.android.fragment.CitiesFromCountryList;
import de.calteto.android.fragment.CitiesList;
import de.calteto.android.fragment.CountriesList;
import de.calteto.android.fragment.GenresList;
import de.calteto.android.fragment.LanguagesList;
import de.calteto.android.fragment.TopicsList;
import de.calteto.android.fragment.TranslatedTagListFragment;
import de.calteto.android.util.SectionHeaderUtils;
import de.calteto.android.viewmodel.type.TranslatedTagSectionType;
import de.calteto.player.util.DeviceUtils;

public class TranslatedTagListActivity extends FullScreenLauncherActivity {

  /**
   * Fragment tags are built from fragment class names, and findFragmentByTag looks a fragment up
   * by this exact string.
   */
  public static final String GENRES_LIST_FRAGMENT = GenresList.class.getName();
  public static final String CITIES_LIST_FRAGMENT = CitiesList.class.getName();
  public static final String CITIES_FROM_COUNTRY_LIST_FRAGMENT = CitiesFromCountryList.class.getName();
  public static final String TOPICS_LIST_FRAGMENT = CountriesList.class.getName();
  public static final String LANGUAGES_LIST_FRAGMENT = LanguagesList.class.getName();
  public static final String COUNTRIES_LIST_FRAGMENT = CountriesList.class.getName();

  public TranslatedTagListFragment mFragment;

  /**
   * Stores the enum's ordinal under tag_type rather than the enum itself, and getTagType maps it
   * back with values(). With no facets, a CITIES_FROM_COUNTRY list would be created with null,
   * since getParcelableExtra returns null for an absent key.
   */
  public static void show(Context context, TranslatedTagSectionType tagType) {
    Intent tagListIntent = new Intent(context, TranslatedTagListActivity.class);
    tagListIntent.putExtra("tag_type", tagType.ordinal());
    context.startActivity(tagListIntent);
  }

  /**
   * The facets travel as a Parcelable extra and are read only when a new CitiesFromCountryList
   * fragment is created.
   */
  public static void show(Context context, TranslatedTagSectionType tagType, Facets facets) {
    Intent tagListIntent = new Intent(context, TranslatedTagListActivity.class);
    tagListIntent.putExtra("tag_type", tagType.ordinal());
    tagListIntent.putExtra("facets", facets);
    context.startActivity(tagListIntent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // On recreation the fragment manager has restored the earlier fragment; showFragment finds it
    // by its tag, adds nothing and sets the title again.
    showFragment();
    if (DeviceUtils.isTablet(this) && !DeviceUtils.isOnPortrait(this)) {
      displayFSPFragment();
    }
  }

  private void showFragment() {
    String fragmentTag;
    Fragment fragment;
    // Each getTagType call rereads the intent. Any enum value without a case here ends in the
    // IllegalStateException of the default branch.
    switch (getTagType()) {
      case GENRES:
        fragmentTag = GENRES_LIST_FRAGMENT;
        fragment = getGenresListFragment();
        break;
      case TOPICS:
        fragmentTag = TOPICS_LIST_FRAGMENT;
        fragment = getTopicsListFragment();
        break;
      case COUNTRIES:
        fragmentTag = COUNTRIES_LIST_FRAGMENT;
        fragment = getCountriesListFragment();
        break;
      case LANGUAGES:
        fragmentTag = LANGUAGES_LIST_FRAGMENT;
        fragment = getLanguagesListFragment();
        break;
      case CITIES_FROM_COUNTRY:
        fragmentTag = CITIES_FROM_COUNTRY_LIST_FRAGMENT;
        fragment = getCitiesFromCountryListFragment();
        break;
      default:
        throw new IllegalStateException("Unexpected tag type: " + getTagType());
    }
    // The cast requires every fragment chosen above to extend TranslatedTagListFragment, and
    // throws ClassCastException otherwise.
    mFragment = (TranslatedTagListFragment) fragment;
    setToolbarTitle(SectionHeaderUtils.getTranslatedTagSectionHeader(this, getTagType()));
    // A fragment found by tag that is already added stays in place. Only a fragment that is not
    // yet added goes through replace and commit.
    if (!fragment.isAdded()) {
      FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction()
          .replace(R.id.container_mainContent, fragment, fragmentTag);
      fragmentTransaction.commit();
    }
  }

  private Fragment getGenresListFragment() {
    Fragment tagListFragment = getSupportFragmentManager().findFragmentByTag(GENRES_LIST_FRAGMENT);
    if (tagListFragment == null) {
      tagListFragment = GenresList.newInstance();
    }
    return tagListFragment;
  }

  private Fragment getCitiesFromCountryListFragment() {
    Fragment tagListFragment = getSupportFragmentManager().findFragmentByTag(CITIES_FROM_COUNTRY_LIST_FRAGMENT);
    if (tagListFragment == null) {
      tagListFragment = CitiesFromCountryList.newInstance(getFacets());
    }
    return tagListFragment;
  }

  private Fragment getTopicsListFragment() {
    Fragment tagListFragment = getSupportFragmentManager().findFragmentByTag(TOPICS_LIST_FRAGMENT);
    if (tagListFragment == null) {
      tagListFragment = TopicsList.newInstance();
    }
    return tagListFragment;
  }

  private Fragment getLanguagesListFragment() {
    Fragment tagListFragment = getSupportFragmentManager().findFragmentByTag(LANGUAGES_LIST_FRAGMENT);
    if (tagListFragment == null) {
      tagListFragment = LanguagesList.newInstance();
    }
    return tagListFragment;
  }

  private Fragment getCountriesListFragment() {
    Fragment tagListFragment = getSupportFragmentManager().findFragmentByTag(COUNTRIES_LIST_FRAGMENT);
    if (tagListFragment == null) {
      tagListFragment = CountriesList.newInstance();
    }
    return tagListFragment;
  }

  private TranslatedTagSectionType getTagType() {
    // -1 stands for a missing extra. For example, show(context, GENRES) stores GENRES.ordinal(),
    // which values()[tagTypeValue] turns back into GENRES. A stored value outside the array's
    // range, other than -1, throws ArrayIndexOutOfBoundsException instead.
    int tagTypeValue = getIntent().getIntExtra("tag_type", -1);
    if (tagTypeValue == -1) {
      throw new IllegalStateException("Unknown station type");
    }
    return TranslatedTagSectionType.values()[tagTypeValue];
  }

  private Facets getFacets() {
    // Returns null when the activity was started through the show overload without facets.
    return getIntent().getParcelableExtra("facets");
  }

  @Override
  public void onResumeProc() {
    super.onResumeProc();
    // mFragment is assigned in showFragment on every creation, or else taken from the container.
    if (mFragment == null) {
      mFragment = (TranslatedTagListFragment) getSupportFragmentManager()
          .findFragmentById(R.id.container_mainContent);
    }
    // Runs on every onResumeProc call, so the list fetches its content each time rather than only
    // on first display.
    mFragment.fetchContent();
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
