/*
 * Checks that PackageValidator admits the app itself at its own uid and a known client package at
 * a uid that owns it. It refuses an unknown package, and it refuses a known package name sent from
 * a uid that does not own it.
 */
package de.calteto.player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageValidatorTest {

    @Test
    public void letsInTheAppItselfAndKnownClientsOnly() {
        Context app = RuntimeEnvironment.getApplication();
        // Maps each uid to one package, so the validator can check a claimed package name against
        // the caller's uid.
        shadowOf(app.getPackageManager()).setPackagesForUid(20001, "com.google.android.projection.gearhead");
        shadowOf(app.getPackageManager()).setPackagesForUid(20002, "com.example.stranger");
        PackageValidator validator = new PackageValidator(app);

        assertTrue(validator.isCallerAllowed(app, app.getPackageName(), Process.myUid()));
        assertTrue(validator.isCallerAllowed(app, "com.google.android.projection.gearhead", 20001));
        assertFalse(validator.isCallerAllowed(app, "com.example.stranger", 20002));
        // a package name that is not the caller's own
        assertFalse(validator.isCallerAllowed(app, "com.google.android.projection.gearhead", 20002));
    }
}
