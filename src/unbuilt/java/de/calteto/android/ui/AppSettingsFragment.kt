/*
 * Settings screen that fills in the description switch and version line, then hands off to the
 * shared settings setup.
 */
package de.calteto.android.ui

import android.widget.TextView
import de.calteto.android.R
import de.calteto.android.appbase.ui.views.settings.SettingsItemTextDescriptionSwitch
import java.util.Locale
import unnamed.AbstractSettingsFragment

class AppSettingsFragment : AbstractSettingsFragment() {

    /**
     * Binding values are set before super.setupPreferences runs.
     */
    override fun setupPreferences() {
        (binding!!.descriptionSwitch as SettingsItemTextDescriptionSwitch).setDescription(getString(R.string.settings_general_introducing_prime_key))

        (binding!!.versionText as TextView).text = getString(
            R.string.settings_about_version_key,
            getString(R.string.app_name),
            "5.18.10.1-app",
            100263
        )

        super.setupPreferences()
    }

    override val trackingTag: String
        get() = getString(R.string.tracking_tag_settings_radioapp)
    override val appVersionInfo: String
        get() = getString(R.string.app_name) + "\nLocale: " + Locale.getDefault().language +
                "\nBuild: " + "primerelease" +
                "\nVersion: " + "5.18.10.1-app" + "(" + 100263 + ")"

    override fun onResume() {
        super.onResume()
        // Tells the settings host after the base resume work has finished.
        settingsHost().onSettingsResumed()
    }
}
