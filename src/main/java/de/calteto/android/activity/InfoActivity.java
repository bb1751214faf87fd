/*
 * Shows one of several information pages inside the main content container: about, imprint, terms,
 * privacy, feedback/FAQ or settings. A string tag chooses the page. Callers start the activity
 * through the static show methods, which pack the tag, an optional URL and an onboarding flag into
 * intent extras. onCreate passes those extras to init, which sends settings to its own display
 * method and every other page through the switch in initUi. Each display method reuses a fragment
 * already registered under its tag or creates a new one, then swaps it into the container under
 * that same tag. The settings page can request storage permission, and the grant is passed on to
 * the settings fragment.
 */
package de.calteto.android.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.webkit.WebViewFragment;

import de.calteto.android.R;
import de.calteto.android.fragment.AboutRadioFragment;
import de.calteto.android.fragment.CustomWebViewFragment;
import de.calteto.android.fragment.FeedbackFragment;
import de.calteto.android.fragment.ImprintFragment;
import de.calteto.android.fragment.SettingsFragment;
import de.calteto.android.fragment.StickyPlayerFragment;
import de.calteto.player.util.DeviceUtils;

import timber.log.Timber;

/**
 * Handle requests for various info pages, including "about", "settings", "imprint",
 * "privacy", "terms", "feedback".
 */
public class InfoActivity extends FullScreenLauncherActivity
		implements ActivityCompat.OnRequestPermissionsResultCallback {

	public static final String TAG = InfoActivity.class.getSimpleName ();
	/**
	 * Page tags travel in the "info_tag" extra and choose the fragment in init and initUi.
	 */
	public static final String ABOUT_TAG = "about_info_tag";
	public static final String IMPRINT_TAG = "imprint_info_tag";
	public static final String SETTINGS_TAG = "settings_tag";
	public static final String TERMS_TAG = "terms_info_tag";
	public static final String PRIVACY_TAG = "privacy_info_tag";
	public static final String FEEDBACK_TAG = "feedback_info_tag";
	public static final String[] PERMISSIONS_EXTERNAL_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
	/**
	 * onRequestPermissionsResult matches this code to recognise the answer to
	 * requestExternalStoragePermissions.
	 */
	public static final int REQUEST_CODE_EXTERNAL_STORAGE_PERMISSIONS = 5;

	/**
	 * These three fields mirror the intent extras that init reads, and onSaveInstanceState writes
	 * them back under the same keys.
	 */
	public String currentFragmentTag;
	public String currentUrl;
	public boolean isInOnBoardingScreens;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without extras, no page is shown. When the activity is recreated, the intent's extras
		// are read again, not savedInstanceState.
		if (getIntent() != null && getIntent().getExtras() != null) {
			init(getIntent().getExtras());
		}
	}

	// - - - - - static methods to call to prepare then start the activity - - - - - - - -

	public static void showAbout(Context con, boolean isFirstTime, int navDrawerId) {
		// Goes through showFromNavDrawer so the drawer item id is also sent as "itemId". About and
		// settings pass no URL.
		showFromNavDrawer(con, ABOUT_TAG, null, isFirstTime, navDrawerId);
	}

	public static void showImprint(Context con, boolean isFirstTime) {
		show(con, IMPRINT_TAG, null, isFirstTime);
	}

	public static void showTermsAndConditions(Context con, boolean isFirstTime) {
		// The terms URL comes from a format string with the web base URL as its argument. The
		// privacy URL below is built the same way.
		show(con, TERMS_TAG, con.getResources().getString(R.string.terms_and_conditions_url,
				con.getString(R.string.web_baseUrl)), isFirstTime);
	}

	public static void showPrivacyPolicy(Context con, boolean isFirstTime) {
		show(con, PRIVACY_TAG, con.getResources().getString(R.string.privacy_url,
				con.getString(R.string.web_baseUrl)),isFirstTime);
	}

	public static void showFeedbackAndFaq(Context con, boolean isFirstTime) {
		show(con, FEEDBACK_TAG, null, isFirstTime);
	}

	public static void showSettings(Context con, boolean isFirstTime, int navDrawerId) {
		// Marks settings as the current drawer screen using the fixed settings id. The navDrawerId
		// argument is used only for the intent extra.
		FullScreenLauncherActivity.setNavDrawerScreenTag (R.id.navDrawerSettings);
		showFromNavDrawer(con, SETTINGS_TAG, null, isFirstTime, navDrawerId);
	}

	/**
	 * The extra keys here must match the ones init reads. When url is null the URL extra is left
	 * out, so init reads null for it.
	 */
	public static void show(Context con, String infoTag, @Nullable String url,
							 boolean isFirstTime) {
		final Intent intent = new Intent(con, InfoActivity.class);
		intent.putExtra("info_tag", infoTag);
		if (url != null) {
			intent.putExtra("url_info_key", url);
		}
		intent.putExtra("isFirstTime", isFirstTime);

		con.startActivity(intent);
	}

	/**
	 * Same as show, but also sends the drawer item id under "itemId".
	 */
	public static void showFromNavDrawer(Context con, String infoTag, @Nullable String url,
										  boolean isFirstTime, int navDrawerId) {

		final Intent intent = new Intent(con, InfoActivity.class);
		intent.putExtra("info_tag", infoTag);
		intent.putExtra ("itemId", navDrawerId);

		if (url != null) {
			intent.putExtra("url_info_key", url);
		}
		intent.putExtra("isFirstTime", isFirstTime);

		con.startActivity(intent);
	}
	// ---------- class implementation ---------

	private void init(Bundle extras) {

		// The "info_tag" extra must be present, because compareTo is called on it directly.
		currentFragmentTag = extras.getString("info_tag");
		currentUrl = extras.getString("url_info_key");
		isInOnBoardingScreens = extras.getBoolean("isFirstTime");

		// Settings skips initUi, so the onboarding hiding below never runs for it.
		if (currentFragmentTag.compareTo(SETTINGS_TAG) == 0) {
			displaySettingsFragment();
		} else {
			initUi(currentFragmentTag, currentUrl);
			// Since we are just onBoarding, we should not display the "stickyPlayer" and the Container.
			if (isInOnBoardingScreens) {
				// During onboarding, the sticky player (looked up by its simple class name) is
				// hidden and the full-screen container is removed, so only the info page is
				// visible.
				Fragment stickyPlayer = getSupportFragmentManager().findFragmentByTag(StickyPlayerFragment.class.getSimpleName());
				FragmentTransaction ft = getSupportFragmentManager ().beginTransaction ();
				ft.hide(stickyPlayer).commit();
				findViewById(R.id.container_fullscreen).setVisibility(View.GONE);
			}
		}

		// The full-screen player fragment is added only outside onboarding, and only on a tablet
		// in landscape.
		if (!isInOnBoardingScreens && DeviceUtils.isTablet(this) && !DeviceUtils.isOnPortrait(this) &&
				!isInOnBoardingScreens) {
			displayFSPFragment();
		}
	}

	private void initUi(@NonNull String fragmentTag, String url) {
		// An unknown tag falls through to the empty default and leaves the content container
		// unchanged. Each case sets its title after the display method returns, so that title
		// comes after any title the method set itself.
		switch (fragmentTag) {
			case ABOUT_TAG:
				displayAboutRadioDeFragment();
				setToolbarTitle(getResources().getString(R.string.nav_drawer_item_about));
				break;
			case IMPRINT_TAG:
				displayImprintFragment();
				break;
			case TERMS_TAG:
				displayWebViewFragment(url);
				setToolbarTitle(getResources().getString(R.string.rde_menu_terms));
				break;
			case PRIVACY_TAG:
				displayWebViewFragment(url);
				setToolbarTitle(getResources().getString(R.string.rde_menu_privacy));
				break;
			case FEEDBACK_TAG:
				displayFeedbackFragment();
				break;
			default:
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Uses the same keys as the intent extras, so the bundle has the shape init expects.
		savedInstanceState.putString("info_tag", currentFragmentTag);
		savedInstanceState.putString("url_info_key", currentUrl);
		savedInstanceState.putBoolean("isFirstTime", isInOnBoardingScreens);
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onResumeProc() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void requestExternalStoragePermissions() {
		// The answer comes back in onRequestPermissionsResult with request code 5.
		ActivityCompat.requestPermissions(this, PERMISSIONS_EXTERNAL_STORAGE, REQUEST_CODE_EXTERNAL_STORAGE_PERMISSIONS);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
			case REQUEST_CODE_EXTERNAL_STORAGE_PERMISSIONS:
				// An empty grantResults array, as when the request is interrupted, is handled like
				// a denial. On a grant, the settings fragment is found by the class-name tag that
				// displaySettingsFragment gave it.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					SettingsFragment settingsFragment = (SettingsFragment) getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getName());
					settingsFragment.selectAvatarFromCamera();
				} else {
					Timber.tag(TAG).d("Permission not granted");
				}
				break;
			default:
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Only stores the new intent so that later getIntent calls return it. The page on screen
		// is not rebuilt here.
		setIntent(intent);
	}

	// - - - - - - - - - - - ui preparation - - - - - - - - -

	private void displayAboutRadioDeFragment() {
		Fragment fragment;
		FragmentManager fm = getSupportFragmentManager ();
		FragmentTransaction transaction;

		// Reuses the fragment the manager already holds under this tag, for example after
		// recreation, and otherwise creates one. Either way, replace puts it into the main
		// container under the same tag, so the next lookup finds it.
		AboutRadioFragment aboutFragment = (AboutRadioFragment) fm.findFragmentByTag(AboutRadioFragment.class.getName ());
		transaction = fm.beginTransaction ();

		if (aboutFragment == null) {
			aboutFragment = AboutRadioFragment.newInstance();
			fragment = aboutFragment;
		} else {
			fragment = aboutFragment;
		}

		transaction.replace (R.id.container_mainContent, fragment, AboutRadioFragment.class.getName ());
		transaction.commit();

		setToolbarTitle(getResources().getString(R.string.rde_menu_about));
	}

	private void displayImprintFragment() {
		Fragment fragment;
		FragmentManager fm = getSupportFragmentManager ();
		FragmentTransaction transaction;

		ImprintFragment aboutFragment = (ImprintFragment) fm.findFragmentByTag(ImprintFragment.class.getName ());
		transaction = fm.beginTransaction ();
		if (aboutFragment == null) {
			// A new imprint fragment receives the legal page URL, formatted from the web base URL.
			aboutFragment = ImprintFragment.newInstance(getString(R.string.legal_url,
					getString (R.string.web_baseUrl)));
			fragment = aboutFragment;
		} else {
			fragment = aboutFragment;
		}

		transaction.replace (R.id.container_mainContent, fragment, ImprintFragment.class.getName ());
		transaction.commit();

		setToolbarTitle(getResources().getString(R.string.rde_menu_about));
	}

	private void displaySettingsFragment() {
		setToolbarTitle(getResources().getString(R.string.navDrawerSettings));

		Fragment fragment;
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction;

		// Follows the same reuse-or-create pattern under the SettingsFragment class name, which
		// the permission callback later relies on.
		SettingsFragment settingsFragment = (SettingsFragment) fm.findFragmentByTag(SettingsFragment.class.getName ());
		transaction = fm.beginTransaction ();
		if (settingsFragment == null) {
			settingsFragment = SettingsFragment.newInstance ();
			fragment = settingsFragment;
		} else {
			fragment = settingsFragment;
		}

		transaction.replace (R.id.container_mainContent, fragment, SettingsFragment.class.getName ());
		transaction.commit();
	}

	private void displayWebViewFragment(String url) {
		Fragment fragment;
		CustomWebViewFragment webViewFragment;

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction;

		// Looks up and registers the fragment under WebViewFragment's class name. Both calls use
		// that one tag, so the lookup finds the fragment added earlier.
		webViewFragment = (CustomWebViewFragment) fm.findFragmentByTag(WebViewFragment.class.getName ());

		transaction = fm.beginTransaction ();
		if (webViewFragment == null) {
			webViewFragment = CustomWebViewFragment.newInstance(url);
			fragment = webViewFragment;
		} else {
			// An existing web view is pointed at the new URL, so switching between terms and
			// privacy reuses the same fragment.
			webViewFragment.refreshUrl (url);
			fragment = webViewFragment;
		}

		transaction.replace (R.id.container_mainContent, fragment, WebViewFragment.class.getName ());
		transaction.commit();
	}

	private void displayFeedbackFragment() {
		Fragment fragment;
		FeedbackFragment feedbackFragment;

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction;

		feedbackFragment = (FeedbackFragment) fm.findFragmentByTag(FeedbackFragment.class.getName ());

		transaction = fm.beginTransaction ();
		if (feedbackFragment == null) {
			// The FAQ URL is formatted from its own base URL resource, not from the web base URL
			// the other pages use.
			feedbackFragment = FeedbackFragment.newInstance(getString(R.string.faq_url,
					getString (R.string.faq_base_url)));
			fragment = feedbackFragment;
		} else {
			fragment = feedbackFragment;
		}

		transaction.replace (R.id.container_mainContent, fragment, FeedbackFragment.class.getName ());
		transaction.commit();

		setToolbarTitle(getResources().getString(R.string.rde_menu_feedbackFaq));
	}
}
