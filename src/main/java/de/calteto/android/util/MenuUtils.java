/*
 * Maps a selected options-menu item to the screen it opens. Each known item id yields an Intent
 * for the search or info screen, with extras telling the info screen which content to show, and
 * the Intent is started from the given context. The method returns true for every item, including
 * unknown ones.
 */
package de.calteto.android.util;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import de.calteto.android.R;
import de.calteto.android.activity.InfoActivity;
import de.calteto.android.activity.LaunchActivity;
import de.calteto.android.activity.SearchActivity;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.Tracker;

public final class MenuUtils {

    public static boolean onOptionsItemSelected(final Context context, final MenuItem item, final Tracker tracker) {
        Intent intent;
        // Calling from LaunchActivity counts as onboarding, and the flag reaches InfoActivity as
        // the isFirstTime extra.
        final boolean isOnboarding = context instanceof LaunchActivity;

        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_start_search:
                // Only the search item is reported to the tracker, before its Intent is built.
                tracker.trackButton(ButtonEvent.SEARCH);
                intent = new Intent(context, SearchActivity.class);
                break;

            case R.id.menuItem_feedback_and_faq:
                intent = new Intent(context, InfoActivity.class);
                intent.putExtra("info_tag", "feedback_info_tag");
                intent.putExtra("isFirstTime", isOnboarding);
                break;

            case R.id.menuItem_terms_and_conditions:
                intent = new Intent(context, InfoActivity.class);
                intent.putExtra("info_tag", "terms_info_tag");
                // The URL is the terms string resource formatted with the web base URL as its
                // argument.
                intent.putExtra("url_info_key",
                        context.getResources().getString(R.string.terms_and_conditions_url, context.getString(R.string.web_baseUrl)));
                intent.putExtra("isFirstTime", isOnboarding);
                break;

            case R.id.menuItem_privacy_policy:
                intent = new Intent(context, InfoActivity.class);
                intent.putExtra("info_tag", "privacy_info_tag");
                intent.putExtra("url_info_key",
                        context.getResources().getString(R.string.privacy_url, context.getString(R.string.web_baseUrl)));
                intent.putExtra("isFirstTime", isOnboarding);
                break;

            case R.id.menuItem_about:
                intent = new Intent(context, InfoActivity.class);
                intent.putExtra("info_tag", "about_info_tag");
                intent.putExtra("isFirstTime", isOnboarding);
                break;

            // Unknown items return true without starting anything, skipping the startActivity call
            // below.
            default:
                return true;
        }
        context.startActivity(intent);
        return true;
    }

}
