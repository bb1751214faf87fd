/*
 * Switches the launch screen between its sign-in fragments and, once the user is through, hands
 * over to MainActivity. showFragment looks up a fragment by its class name in the activity's
 * support FragmentManager, or creates one by reflection. It records newly created fragments in
 * mFrags for getFragment, then replaces the container_fragment view with the fragment, optionally
 * adding a back stack entry. showMainActivity first asks Google Play services to make itself
 * available, stores in Prefs whether it now is, and then starts MainActivity.
 */
package de.calteto.android.activity;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import de.calteto.android.R;
import de.calteto.android.fragment.ConfirmationEmailFragment;
import de.calteto.android.fragment.ConnectFragment;
import de.calteto.android.fragment.ForgotPasswordFragment;
import de.calteto.android.fragment.LoginFragment;
import de.calteto.android.fragment.SignupFragment;
import de.calteto.player.Prefs;
import de.calteto.player.di.interfaces.ForActivity;

import java.util.HashMap;

import javax.inject.Inject;

import timber.log.Timber;

public class LauncherActivityController {

    public static final String TAG = LauncherActivityController.class.getSimpleName();

    public final Activity mActivity;

    /**
     * Keyed by full class name. Only fragments this controller created are added, and nothing here
     * removes entries. A fragment the FragmentManager already held is therefore not found here.
     */
    public HashMap<String, Fragment> mFrags = new HashMap<>();


    public final Prefs mPrefs;

    public final GoogleApiAvailability mGoogAvail;

    @Inject
    public LauncherActivityController(@ForActivity Activity act, Prefs prefs) {
        mGoogAvail = GoogleApiAvailability.getInstance();
        mActivity = act;
        mPrefs = prefs;
    }

    /**
     * Get fragment
     *
     * @param feature tag of fragment
     * @return fragment
     */
    public Fragment getFragment(String feature) {
        Timber.tag(TAG).d("mFrags size: " + mFrags.size());
        // Returns null for any name that showFragment has not created in this controller.
        return mFrags.get(feature);
    }

    private void showFragment(Class fragmentClass, boolean toBackStack) {

        try {
            // The cast holds only for an AppCompatActivity; otherwise a ClassCastException is
            // caught and logged below, and nothing is shown.
            FragmentManager fm = ((AppCompatActivity) mActivity).getSupportFragmentManager();


            // The full class name serves as both tag and back stack name. For example,
            // LoginFragment is stored under de.calteto.android.fragment.LoginFragment.
            Fragment fragment = fm.findFragmentByTag(fragmentClass.getName());

            if (fragment == null) {
                // Reflection needs a public no-argument constructor. If creation fails, the
                // exception is caught below and nothing is shown.
                fragment = (Fragment) fragmentClass.newInstance();
                mFrags.put(fragmentClass.getName(), fragment);
            }


            // Check if fragment is currently visible before trying to show it.
            if (!fragment.isVisible()) {
                Timber.tag(TAG).d("Change to fragment " + fragmentClass.getName());
                FragmentTransaction fragmentTransaction = fm.beginTransaction()
                        .replace(R.id.container_fragment,
                                fragment, fragmentClass.getName());

                if (toBackStack) {
                    fragmentTransaction.addToBackStack(fragmentClass.getName());
                }

                // Commits even after the activity has saved its state, instead of throwing. The
                // change may then be lost when the state is restored.
                fragmentTransaction.commitAllowingStateLoss();


                // Make the container background white
                mActivity.findViewById(R.id.container_fragment).setBackgroundColor(mActivity.getResources().getColor(R.color
                        .white));
            }
        } catch (Exception e) {
            // Every failure ends here and is only logged; callers get no signal that the screen
            // did not change.
            Timber.tag(TAG).e("Problem changing fragments\t" + e.getMessage());
        }
    }

    public final void showMainActivity() {
        mGoogAvail.makeGooglePlayServicesAvailable(mActivity)
                .addOnCompleteListener(task -> {
                    Timber.tag(TAG).d("onComplete: Done");

                    // The status is read again after the task completes, whatever the task's
                    // outcome. Only SUCCESS counts as available.
                    int status = mGoogAvail.isGooglePlayServicesAvailable(mActivity);

                    boolean googlePlayServicesAvailable = (status == ConnectionResult.SUCCESS);

                    if (task.isSuccessful()) {
                        Timber.tag(TAG).d("CAST: Status= " + status + "\t" + mGoogAvail.getErrorString(status));
                    } else {
                        Timber.tag(TAG).w("onComplete: resolution failed google play services not available");
                    }
                    // Store whether Google Play services are available
                    mPrefs.setGooglePlayServicesAvailable(googlePlayServicesAvailable);

                    // MainActivity is started in both the success branch and the failure branch.
                    MainActivity.show(mActivity);
                });
    }

    public final void showConnectFragment() {
        try {
            showFragment(ConnectFragment.class, false);

        } catch (IllegalStateException ignored) {
            Timber.tag(TAG).v(ignored, "Ignored exception");
        }
    }

    public final void showErrorConnectFragment() {
        try {
            showFragment(ConnectFragment.class, false);
        } catch (IllegalStateException ignored) {
            Timber.tag(TAG).v(ignored, "Ignored exception");
        }
    }

    public final void showLoginFragment() {

        // Added to the back stack, so Back returns to the previous fragment. The link variant
        // below replaces the fragment without a back stack entry.
        showFragment(LoginFragment.class, true);
    }

    public final void showLoginFragmentFromLink() {

        showFragment(LoginFragment.class, false);
    }

    public final void showSignupFragment() {

        showFragment(SignupFragment.class, true);
    }

    public final void showForgotPasswordFragment() {

        showFragment(ForgotPasswordFragment.class, true);
    }

    public final void showConfirmationEmailFragment() {
        showFragment(ConfirmationEmailFragment.class, true);
    }
}
