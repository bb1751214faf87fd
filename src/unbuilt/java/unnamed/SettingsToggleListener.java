/*
 * Handles one settings switch per instance, with kind choosing which of fifteen cases runs when
 * the switch changes. Every case logs the change and saves the new value as a boolean preference
 * on the fragment's AppPreferences app. Some cases also send analytics, update in-memory state,
 * refresh ad controls or work with the media controller. Cases 0, 1, 11 and 13 record a setting
 * and a string event before writing, and the default case sends a custom media action after
 * writing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final AbstractSettingsFragment fragment;

    public SettingsToggleListener(AbstractSettingsFragment fragment, int kind) {
        // kind is fixed here and selects the case in onCheckedChanged; any value other than 0 to
        // 13 runs the skip-silence default.
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only case 13 uses this; it is set true when the connectivity helper reports a
        // connection.
        boolean connected = false;
        switch (this.kind) {
            case 0:
                // Calling getClass on buttonView throws NullPointerException when it is null,
                // before anything is logged or saved.
                buttonView.getClass();
                Logger2 logger = LogHolder.logger;
                logger.debug("onAutoPlayActivatedChanged() called with: isChecked = [%s]", Boolean.valueOf(isChecked));
                Context context = this.fragment.getContext();
                // Traces the key and new value under the trackSettingAndProperty label, then logs
                // the setting and an on/off string event built from isChecked.
                logger.trace("[%s] called with: %s", "trackSettingAndProperty", Arrays.toString(new Object[]{SettingKey.AUTO_PLAY, Boolean.valueOf(isChecked)}));
                AnalyticsTracker.logSetting(context, SettingKey.AUTO_PLAY);
                AnalyticsTracker.logStringEvent(context, "auto_play_on", MapUtils.booleanToString(isChecked));
                // getAppPreferences is cast to AppPreferences, so the fragment must return that
                // type or each case throws ClassCastException.
                PrefsUtil.putBoolean(((AppPreferences) this.fragment.getAppPreferences()).app, "KEY_PLAYER_AUTO_PLAY", isChecked);
                return;
            case 1:
                buttonView.getClass();
                Logger2 logger2 = LogHolder.logger;
                // Same pattern as case 0, with the AUTO_DELETE key, an auto_delete_on event and
                // the KEY_AUTO_DELETE preference.
                logger2.debug("onAutoDeleteChanged() called with: isChecked = [%s]", Boolean.valueOf(isChecked));
                Context context2 = this.fragment.getContext();
                logger2.trace("[%s] called with: %s", "trackSettingAndProperty", Arrays.toString(new Object[]{SettingKey.AUTO_DELETE, Boolean.valueOf(isChecked)}));
                AnalyticsTracker.logSetting(context2, SettingKey.AUTO_DELETE);
                AnalyticsTracker.logStringEvent(context2, "auto_delete_on", MapUtils.booleanToString(isChecked));
                PrefsUtil.putBoolean(((AppPreferences) this.fragment.getAppPreferences()).app, "KEY_AUTO_DELETE", isChecked);
                return;
            case 2:
                buttonView.getClass();
                LogHolder.logger.debug("onForceLogsChanged() called with: isChecked = [%s]", Boolean.valueOf(isChecked));
                // Writes through an editor directly instead of PrefsUtil; apply updates memory at
                // once and disk in the background, and plantLogTree then acts on the same value.
                SharedPreferences preferences = PreferenceManager.getPreferences(((AppPreferences) this.fragment.getAppPreferences()).app);
                preferences.getClass();
                SharedPreferences.Editor edit = preferences.edit();
                edit.getClass();
                edit.putBoolean("KEY_DEBUG_LOG_FORCED", isChecked);
                edit.apply();
                PlayableMapper.plantLogTree(isChecked);
                return;
            case 3:
                buttonView.getClass();
                LogHolder.logger.debug("onCmpStagingChanged() called with: isChecked = [%s]", Boolean.valueOf(isChecked));
                // Cases 3, 4, 5, 8, 10 and 12 only log and store their key.
                PrefsUtil.putBoolean(((AppPreferences) this.fragment.getAppPreferences()).app, "KEY_CONSENT_STAGING", isChecked);
                return;
            case 4:
                buttonView.getClass();
                LogHolder.logger.debug("onGrzTemplateChanged() called with: isChecked = [%s]", Boolean.valueOf(isChecked));
                PrefsUtil.putBoolean(((AppPreferences) this.fragment.getAppPreferences()).app, "KEY_GRZ_STAGING_MODE", isChecked);
                return;
            case 5:
                buttonView.getClass();
                LogHolder.logger.debug("onDisableTimeoutsChanged() called with: isChecked = [%s]", Boolean.valueOf(isChecked));
                PrefsUtil.putBoolean(((AppPreferences) this.fragment.getAppPreferences()).app, "KEY_DEBUG_TIMEOUT_DISABLED", isChecked);
                return;
            case 6:
                buttonView.getClass();
                LogHolder.logger.debug("onAdTestingChanged() called with: isChecked = [%s]", Boolean.valueOf(isChecked));
                PrefsUtil.putBoolean(((AppPreferences) this.fragment.getAppPreferences()).app, "KEY_DEBUG_AD_TESTING", isChecked);
                // The fragment's interstitialAdController must be set; if it is null,
                // throwUninitialized names it, and the preference has already been saved by then.
                FeatureToggles featureToggles = this.fragment.interstitialAdController;
                if (featureToggles == null) {
                    Objects2.throwUninitialized("interstitialAdController");
                    throw null;
                }
                featureToggles.refresh();
                return;
            case 7:
                buttonView.getClass();
                LogHolder.logger.debug("onPrebidTestingChanged() called with: isChecked = [%s]", Boolean.valueOf(isChecked));
                PrefsUtil.putBoolean(((AppPreferences) this.fragment.getAppPreferences()).app, "KEY_DEBUG_PREBID_TESTING", isChecked);
                // Same null rule for the controller as in case 6.
                FeatureToggles featureToggles2 = this.fragment.interstitialAdController;
                if (featureToggles2 == null) {
                    Objects2.throwUninitialized("interstitialAdController");
                    throw null;
                }
                featureToggles2.refresh();
                // Unlike case 6, this case also shows the fragment's snackbar after the refresh.
                AbstractSettingsFragment.showSnackbar(this.fragment);
                return;
            case 8:
                buttonView.getClass();
                LogHolder.logger.debug("onAdMultiSizeChanged() called with: isChecked = [%s]", Boolean.valueOf(isChecked));
                PrefsUtil.putBoolean(((AppPreferences) this.fragment.getAppPreferences()).app, "KEY_DEBUG_AD_MULTISIZE", isChecked);
                return;
            case 9:
                buttonView.getClass();
                LogHolder.logger.debug("onSpeechTrackingChanged() called with: isChecked = [%s]", Boolean.valueOf(isChecked));
                // Updates the static speechTracking flag first, so in-memory readers see the new
                // value before it is saved.
                JobInfoScheduler.speechTracking = isChecked;
                PrefsUtil.putBoolean(((AppPreferences) this.fragment.getAppPreferences()).app, "KEY_SPEECH_TRACKING", isChecked);
                return;
            case 10:
                buttonView.getClass();
                LogHolder.logger.debug("onAutoProgressChanged() called with: isChecked = [%s]", Boolean.valueOf(isChecked));
                PrefsUtil.putBoolean(((AppPreferences) this.fragment.getAppPreferences()).app, "KEY_AUTO_PROGRESS", isChecked);
                return;
            case 11:
                buttonView.getClass();
                Logger2 logger3 = LogHolder.logger;
                logger3.debug("onWifiDownloadOnlyChanged() called with: isChecked = [%s]", Boolean.valueOf(isChecked));
                Context context3 = this.fragment.getContext();
                // Traced and logged under WIFI_DOWNLOADS_ONLY with the event value matching the
                // switch, though the preference below is stored inverted.
                logger3.trace("[%s] called with: %s", "trackSettingAndProperty", Arrays.toString(new Object[]{SettingKey.WIFI_DOWNLOADS_ONLY, Boolean.valueOf(isChecked)}));
                AnalyticsTracker.logSetting(context3, SettingKey.WIFI_DOWNLOADS_ONLY);
                AnalyticsTracker.logStringEvent(context3, "wifi_download_only", MapUtils.booleanToString(isChecked));
                // The preference stores the opposite value: turning wifi-only on stores false for
                // KEY_METERED_DOWNLOAD_ALLOWED, and turning it off stores true.
                PrefsUtil.putBoolean(((AppPreferences) this.fragment.getAppPreferences()).app, "KEY_METERED_DOWNLOAD_ALLOWED", !isChecked);
                return;
            case 12:
                buttonView.getClass();
                LogHolder.logger.debug("onDebugPopupsEnabledChanged() called with: isChecked = [%s]", Boolean.valueOf(isChecked));
                PrefsUtil.putBoolean(((AppPreferences) this.fragment.getAppPreferences()).app, "KEY_DEBUG_POPUPS", isChecked);
                return;
            case 13:
                buttonView.getClass();
                Logger2 logger4 = LogHolder.logger;
                logger4.debug("onWifiStreamRequiredChanged() called with: isChecked = [%s]", Boolean.valueOf(isChecked));
                Context context4 = this.fragment.getContext();
                // Analytics record the switch state as shown, not the inverted stored value.
                logger4.trace("[%s] called with: %s", "trackSettingAndProperty", Arrays.toString(new Object[]{SettingKey.WIFI_STREAMING_ONLY, Boolean.valueOf(isChecked)}));
                AnalyticsTracker.logSetting(context4, SettingKey.WIFI_STREAMING_ONLY);
                AnalyticsTracker.logStringEvent(context4, "wifi_streaming_only", MapUtils.booleanToString(isChecked));
                // Same inversion as case 11, for streaming.
                PrefsUtil.putBoolean(((AppPreferences) this.fragment.getAppPreferences()).app, "KEY_METERED_STREAM_ALLOWED", !isChecked);
                // Only turning the switch on can pause playback; turning it off just saves.
                if (isChecked) {
                    FragmentActivity activity = this.fragment.getActivity();
                    // Nothing more happens if the fragment has no activity or connectivityHelper
                    // reports no connection; a null connectivityHelper throws instead.
                    if (activity != null) {
                        ConnectivityHelper connectivityHelper = this.fragment.connectivityHelper;
                        if (connectivityHelper == null) {
                            Objects2.throwUninitialized("connectivityHelper");
                            throw null;
                        }
                        if (connectivityHelper.isConnected()) {
                            connected = true;
                        }
                        if (connected) {
                            // The controller is fetched from the activity, and
                            // MediaControllerUtils reads its current media description.
                            MediaDescriptionCompat currentMedia = MediaControllerUtils.getCurrentMedia(MediaControllerCompat.getMediaController(activity));
                            // Pauses only when there is current media and MediaIdentifierUtils
                            // finds no identifier on it; with no current media nothing happens.
                            if (currentMedia != null && !MediaIdentifierUtils.hasIdentifier(currentMedia)) {
                                MediaControllerUtils.pauseMedia(activity);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                buttonView.getClass();
                Logger2 logger5 = LogHolder.logger;
                logger5.debug("onSkipSilenceChanged() called with: isChecked = [%s]", Boolean.valueOf(isChecked));
                Context context5 = this.fragment.getContext();
                // Unlike the other analytics cases, this trace carries only the setting key, and
                // no string event is logged.
                logger5.trace("[%s] called with: %s", "trackSetting", Arrays.toString(new Object[]{SettingKey.SKIP_SILENCE}));
                AnalyticsTracker.logSetting(context5, SettingKey.SKIP_SILENCE);
                // Written through an editor with apply, as in case 2, before the action is sent.
                SharedPreferences preferences2 = PreferenceManager.getPreferences(((AppPreferences) this.fragment.getAppPreferences()).app);
                preferences2.getClass();
                SharedPreferences.Editor edit2 = preferences2.edit();
                edit2.getClass();
                edit2.putBoolean("KEY_PLAYER_SKIP_SILENCE", isChecked);
                edit2.apply();
                // requireActivity throws IllegalStateException when the fragment has no activity,
                // so this step needs an attached fragment.
                FragmentActivity activity2 = this.fragment.requireActivity();
                activity2.getClass();
                // The bundle carries the new value under "skipSilence", alongside the
                // SET_SKIP_SILENCE custom action built from the activity's resources.
                Bundle args = new Bundle();
                args.putBoolean("skipSilence", isChecked);
                CustomActionType customActionType = CustomActionType.SET_SKIP_SILENCE;
                Resources resources = activity2.getResources();
                resources.getClass();
                PlaybackStateCompat.CustomAction customAction = customActionType.toCustomAction(resources);
                MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(activity2);
                // Without a controller or transport controls, the action is dropped with a
                // warning; the preference is already saved either way.
                if (mediaController == null || mediaController.getTransportControls() == null) {
                    logger5.warn("Trying to send action [%s] for activity [%s] but controller was not ready: [%s]", customAction, activity2, mediaController);
                    return;
                } else {
                    // The bundle's skipSilence value goes with the action to the controller's
                    // transport controls.
                    mediaController.getTransportControls().sendCustomAction(customAction, args);
                    return;
                }
        }
    }
}
