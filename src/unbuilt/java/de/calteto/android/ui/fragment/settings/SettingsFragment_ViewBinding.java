/*
 * Binds SettingsFragment's settings rows, switches and buttons from an inflated layout and wires
 * up their listeners, in the shape ButterKnife uses for view bindings. The constructor looks up
 * each required view, stores typed views in the fragment's fields, and keeps its own reference to
 * every view that gets a listener so unbind can detach it later. Tapping a switch row inverts that
 * row's switch. The switch listeners save each value as a string in the SETTINGS preference file
 * and copy it into target.preferences; some also apply it at once to playback or logging. Other
 * rows open a selection or input dialog, a web page, the help center, or a mail chooser. unbind
 * can run only once; it clears the fragment fields and each listener set here, then releases the
 * parent binding.
 */
package de.calteto.android.ui.fragment.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.media.MediaDescriptionCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.util.Pair;

import app.core.common.activity.PlaybackActivity;
import app.core.common.playback.PlaybackUtils;
import app.core.common.preferences.PreferenceCategory;
import app.core.common.preferences.PreferenceStore;
import app.core.common.util.logging.LogUtils;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendesk.logger.Logger;
import com.zendesk.util.CollectionUtils;

import de.calteto.android.R;
import de.calteto.android.domain.models.MediaDescriptionCompatExt;
import de.calteto.android.ui.fragment.ToolbarFragment_ViewBinding;
import de.calteto.android.ui.views.settings.SettingsViewTextAndDescription;
import de.calteto.android.ui.views.settings.SettingsViewTextAndDescriptionWithSwitch;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

import zendesk.configurations.Configuration;
import zendesk.messaging.EngineListRegistry;
import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.guide.HelpCenterConfiguration;

public class SettingsFragment_ViewBinding extends ToolbarFragment_ViewBinding {
    /**
     * The fragment being bound. The constructor sets it and unbind sets it to null, so a non-null
     * value means the bindings are still live.
     */
    public SettingsFragment target;

    /**
     * Each row view is kept after binding only so unbind can remove the click listener attached to
     * it.
     */
    public View viewRewindForward;
    public View viewForceLogs;
    public View viewDisableTimeout;
    public View viewAdTesting;
    public View viewApiUrl;
    public View viewStreamOn;
    public View viewForceStreamOn;
    public View viewWifiDownload;
    public View viewWifiStream;
    public View viewSkipSilence;
    public View viewAutoDelete;
    public View viewAutoDeleteInput;
    public View viewAutoDownloadInput;
    public View viewAutoPlay;
    /**
     * Switch views, kept so unbind can cast them back to CompoundButton and remove their
     * checked-change listeners. They are looked up by their own ids and are never assigned to
     * fragment fields.
     */
    public View switchWifiDownload;
    public View switchWifiStream;
    public View switchAutoPlay;
    public View switchSkipSilence;
    public View switchStreamOn;
    public View switchForceStreamOn;
    public View switchAutoDelete;
    public View switchAdTesting;
    public View switchForceLogs;
    public View switchDisableTimeout;
    /**
     * Rows for the information section, help center and feedback. They are bound only for their
     * click handlers and have no matching field on the fragment.
     */
    public View viewImprint;
    public View viewTerms;
    public View viewPrivacy;
    public View viewFaq;
    public View viewFeedback;

    /**
     * Every lookup here is required. If the layout lacks any of these ids, binding fails at once
     * with an IllegalStateException that names the field or method given in the description
     * string.
     */
    public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
        // The parent binding runs first, so the toolbar views it handles are bound before this
        // class binds its own.
        super(target, source);

        this.target = target;

        // view is reused as a scratch variable for each lookup and then copied into its own field.
        // The listener variable is reused the same way for each switch.
        View view;
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
        // findRequiredView resolves the id, and castView then checks the view's class, so a view
        // of the wrong type also fails with the field name in the message.
        view = Utils.findRequiredView(source, R.id.itemRewindForward, "field 'mSettingRewindForward' and method 'onRewindForwardClicked'");
        target.mSettingRewindForward = Utils.castView(view, R.id.itemRewindForward, "field 'mSettingRewindForward'", SettingsViewTextAndDescription.class);
        viewRewindForward = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click
        // is still pending, so a fast double tap opens only one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                Timber.tag(SettingsFragment.TAG).d("onRewindForwardClicked() called");
                // getDialogTexts is keyed by the row id and returns a raw Pair. Both halves are
                // cast to String, so a non-String value would throw ClassCastException here.
                // Passing the same id to showSelectionDialog tells the fragment which setting the
                // dialog changes.
                Pair texts = target.getDialogTexts(R.id.itemRewindForward);
                target.showSelectionDialog(R.id.itemRewindForward, (String) texts.first, (String) texts.second);
            }
        });
        // Bound for the fragment's own use; it gets no listener here.
        target.mTitleDeveloper = Utils.findRequiredViewAsType(source, R.id.title_developer, "field 'mTitleDeveloper'", TextView.class);
        // First of the switch rows. Tapping the row reads the current state of its inner switch
        // and sets the opposite value.
        view = Utils.findRequiredView(source, R.id.item_debug_force_logs, "field 'mForceLogsSwitch' and method 'onForceLogsClicked'");
        target.mForceLogsSwitch = Utils.castView(view, R.id.item_debug_force_logs, "field 'mForceLogsSwitch'", SettingsViewTextAndDescriptionWithSwitch.class);
        viewForceLogs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // clickedView is the same view that was just stored in target.mForceLogsSwitch, so
                // the switch read here and the switch written below are the same one. setChecked
                // fires that switch's OnCheckedChangeListener, if it has one, but only when the
                // value actually changes.
                boolean checked = ((SettingsViewTextAndDescriptionWithSwitch) clickedView).getSwitch().isChecked();
                target.mForceLogsSwitch.getSwitch().setChecked(!checked);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_debug_disable_timeout, "field 'mDisableTimeoutSwitch' and method 'onDisableTimeoutsClicked'");
        target.mDisableTimeoutSwitch = Utils.castView(view, R.id.item_debug_disable_timeout, "field 'mDisableTimeoutSwitch'", SettingsViewTextAndDescriptionWithSwitch.class);
        viewDisableTimeout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                boolean checked = ((SettingsViewTextAndDescriptionWithSwitch) clickedView).getSwitch().isChecked();
                target.mDisableTimeoutSwitch.getSwitch().setChecked(!checked);
            }
        });
        // The ad testing row uses the same toggle pattern. Its saved value comes from the switch
        // listener bound later, not from this handler.
        view = Utils.findRequiredView(source, R.id.item_debug_ad_testing, "field 'mAdTestingSwitch' and method 'onAdTestingClicked'");
        target.mAdTestingSwitch = Utils.castView(view, R.id.item_debug_ad_testing, "field 'mAdTestingSwitch'", SettingsViewTextAndDescriptionWithSwitch.class);
        viewAdTesting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                boolean checked = ((SettingsViewTextAndDescriptionWithSwitch) clickedView).getSwitch().isChecked();
                target.mAdTestingSwitch.getSwitch().setChecked(!checked);
            }
        });
        // The API URL row opens a free-text input dialog, not a selection dialog. The row id is
        // again the key for both the texts and the dialog.
        view = Utils.findRequiredView(source, R.id.item_debug_api_url, "field 'mSettingApiUrl' and method 'onApiUrlClicked'");
        target.mSettingApiUrl = Utils.castView(view, R.id.item_debug_api_url, "field 'mSettingApiUrl'", SettingsViewTextAndDescription.class);
        viewApiUrl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                Timber.tag(SettingsFragment.TAG).d("onApiUrlClicked() called");
                Pair texts = target.getDialogTexts(R.id.item_debug_api_url);
                target.showInputDialog(R.id.item_debug_api_url, (String) texts.first, (String) texts.second);
            }
        });
        // The stream-on and force-stream-on rows toggle just like the debug rows. The dependency
        // between their two values is kept by the switch listeners further down, not here.
        view = Utils.findRequiredView(source, R.id.item_debug_streamon, "field 'mStreamOnSwitch' and method 'onStreamOnLayoutClicked'");
        target.mStreamOnSwitch = Utils.castView(view, R.id.item_debug_streamon, "field 'mStreamOnSwitch'", SettingsViewTextAndDescriptionWithSwitch.class);
        viewStreamOn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                boolean checked = ((SettingsViewTextAndDescriptionWithSwitch) clickedView).getSwitch().isChecked();
                target.mStreamOnSwitch.getSwitch().setChecked(!checked);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_debug_force_streamon, "field 'mForceStreamOnSwitch' and method 'onForceStreamOnLayoutClicked'");
        target.mForceStreamOnSwitch = Utils.castView(view, R.id.item_debug_force_streamon, "field 'mForceStreamOnSwitch'", SettingsViewTextAndDescriptionWithSwitch.class);
        viewForceStreamOn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                boolean checked = ((SettingsViewTextAndDescriptionWithSwitch) clickedView).getSwitch().isChecked();
                target.mForceStreamOnSwitch.getSwitch().setChecked(!checked);
            }
        });
        // Wi-Fi download and Wi-Fi stream rows also only flip their switch. The inversion into a
        // metered-allowed flag happens in the switch listeners.
        view = Utils.findRequiredView(source, R.id.itemWifiDownload, "field 'mWifiDownloadSwitch' and method 'onWifiDownloadLayoutClicked'");
        target.mWifiDownloadSwitch = Utils.castView(view, R.id.itemWifiDownload, "field 'mWifiDownloadSwitch'", SettingsViewTextAndDescriptionWithSwitch.class);
        viewWifiDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                boolean checked = ((SettingsViewTextAndDescriptionWithSwitch) clickedView).getSwitch().isChecked();
                target.mWifiDownloadSwitch.getSwitch().setChecked(!checked);
            }
        });
        view = Utils.findRequiredView(source, R.id.itemWifiStream, "field 'mWifiStreamSwitch' and method 'onWifiStreamLayoutClicked'");
        target.mWifiStreamSwitch = Utils.castView(view, R.id.itemWifiStream, "field 'mWifiStreamSwitch'", SettingsViewTextAndDescriptionWithSwitch.class);
        viewWifiStream = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                boolean checked = ((SettingsViewTextAndDescriptionWithSwitch) clickedView).getSwitch().isChecked();
                target.mWifiStreamSwitch.getSwitch().setChecked(!checked);
            }
        });
        view = Utils.findRequiredView(source, R.id.itemPlayerSkipSilence, "field 'mSkipSilenceSwitch' and method 'onSkipSilenceLayoutClicked'");
        target.mSkipSilenceSwitch = Utils.castView(view, R.id.itemPlayerSkipSilence, "field 'mSkipSilenceSwitch'", SettingsViewTextAndDescriptionWithSwitch.class);
        viewSkipSilence = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                boolean checked = ((SettingsViewTextAndDescriptionWithSwitch) clickedView).getSwitch().isChecked();
                target.mSkipSilenceSwitch.getSwitch().setChecked(!checked);
            }
        });
        view = Utils.findRequiredView(source, R.id.itemEpisodeAutoDelete, "field 'mAutoDeleteSwitch' and method 'onAutoDeleteLayoutClicked'");
        target.mAutoDeleteSwitch = Utils.castView(view, R.id.itemEpisodeAutoDelete, "field 'mAutoDeleteSwitch'", SettingsViewTextAndDescriptionWithSwitch.class);
        viewAutoDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                boolean checked = ((SettingsViewTextAndDescriptionWithSwitch) clickedView).getSwitch().isChecked();
                target.mAutoDeleteSwitch.getSwitch().setChecked(!checked);
            }
        });
        // The auto-delete input row opens a selection dialog, while the auto-download input row
        // below opens a free-text input dialog. Each passes its own id as the key.
        view = Utils.findRequiredView(source, R.id.itemEpisodeAutoDeleteInput, "field 'mAutoDeleteInput' and method 'onAutoDeleteInputClicked'");
        target.mAutoDeleteInput = Utils.castView(view, R.id.itemEpisodeAutoDeleteInput, "field 'mAutoDeleteInput'", SettingsViewTextAndDescription.class);
        viewAutoDeleteInput = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                Timber.tag(SettingsFragment.TAG).d("onAutoDeleteInputClicked() called");
                Pair texts = target.getDialogTexts(R.id.itemEpisodeAutoDeleteInput);
                target.showSelectionDialog(R.id.itemEpisodeAutoDeleteInput, (String) texts.first, (String) texts.second);
            }
        });
        view = Utils.findRequiredView(source, R.id.itemEpisodeAutoDownloadInput, "field 'mAutoDownloadInput' and method 'onAutoDownloadInputClicked'");
        target.mAutoDownloadInput = Utils.castView(view, R.id.itemEpisodeAutoDownloadInput, "field 'mAutoDownloadInput'", SettingsViewTextAndDescription.class);
        viewAutoDownloadInput = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                Timber.tag(SettingsFragment.TAG).d("onAutoDownloadInputClicked() called");
                Pair texts = target.getDialogTexts(R.id.itemEpisodeAutoDownloadInput);
                target.showInputDialog(R.id.itemEpisodeAutoDownloadInput, (String) texts.first, (String) texts.second);
            }
        });
        // Autoplay is the last switch row. It follows the same read-invert-write steps as the rows
        // above.
        view = Utils.findRequiredView(source, R.id.itemAutoPlay, "field 'mAutoPlaySwitch' and method 'onAutoplayLayoutClicked'");
        target.mAutoPlaySwitch = Utils.castView(view, R.id.itemAutoPlay, "field 'mAutoPlaySwitch'", SettingsViewTextAndDescriptionWithSwitch.class);
        viewAutoPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                boolean checked = ((SettingsViewTextAndDescriptionWithSwitch) clickedView).getSwitch().isChecked();
                target.mAutoPlaySwitch.getSwitch().setChecked(!checked);
            }
        });
        // These three views are plain lookups for the fragment's use. They get no listener here,
        // so unbind only clears the fields.
        target.mInfoSubtitle = Utils.findRequiredViewAsType(source, R.id.settings_information_subtitle, "field 'mInfoSubtitle'", TextView.class);
        target.mCrashButton = Utils.findRequiredViewAsType(source, R.id.settings_button_crash, "field 'mCrashButton'", Button.class);
        target.mRemoveDownloadsButton = Utils.findRequiredViewAsType(source, R.id.settings_button_remove_downloads, "field 'mRemoveDownloadsButton'", Button.class);
        // Switch listeners follow. Each one runs on every real state change, whether it comes from
        // a tap on the switch, from a row handler above, or from other code calling setChecked.
        view = Utils.findRequiredView(source, R.id.switchWifiDownload, "method 'onWifiDownloadRequiredChanged'");
        switchWifiDownload = view;
        // This switch means Wi-Fi only, so the stored flag is its inverse. For example, checked
        // gives meteredAllowed false, and KEY_METERED_DOWNLOAD_ALLOWED is saved as "false".
        onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                Timber.tag(SettingsFragment.TAG).i("download onWifiRequiredChanged() called with: isChecked = [%s]", isChecked);
                // getContext returns null once the fragment is detached, and the value is passed
                // on without a check.
                Context context = target.getContext();
                String fileName = PreferenceCategory.SETTINGS.fileName;
                boolean meteredAllowed = !isChecked;
                // The value is written twice, to the preference file as "true" or "false" and to
                // the in-memory preferences object, so both hold the same setting.
                PreferenceStore.putString(context, fileName, "KEY_METERED_DOWNLOAD_ALLOWED", String.valueOf(meteredAllowed));
                target.preferences.setMeteredDownloadAllowed(meteredAllowed);
            }
        };
        ((CompoundButton) view).setOnCheckedChangeListener(onCheckedChangeListener);
        // Same inversion for streaming: checked means streaming over a metered connection is not
        // allowed.
        view = Utils.findRequiredView(source, R.id.switchWifiStream, "method 'onWifiStreamRequiredChanged'");
        switchWifiStream = view;
        onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                Timber.tag(SettingsFragment.TAG).i("stream onWifiRequiredChanged() called with: isChecked = [%s]", isChecked);
                Context context = target.getContext();
                String fileName = PreferenceCategory.SETTINGS.fileName;
                boolean meteredAllowed = !isChecked;
                PreferenceStore.putString(context, fileName, "KEY_METERED_STREAM_ALLOWED", String.valueOf(meteredAllowed));
                target.preferences.setMeteredStreamAllowed(meteredAllowed);
                if (isChecked) {
                    // Streaming is no longer allowed on a metered connection: stop a media item that isn't downloaded
                    PlaybackActivity activity = (PlaybackActivity) target.getActivity();
                    // Playback is stopped only if the device is on a metered connection right now.
                    // On an unmetered connection the current item keeps playing.
                    if (activity != null && target.connectivity.isMeteredConnection()) {
                        MediaDescriptionCompat description = PlaybackUtils.getCurrentMedia(activity);
                        // With no current media there is nothing to stop, and a downloaded item
                        // keeps playing. For example, turning the switch on while streaming an
                        // episode over mobile data stops it, but a downloaded episode continues.
                        if (description != null && !MediaDescriptionCompatExt.isDownloaded(description)) {
                            PlaybackUtils.stopPlayback(activity);
                        }
                    }
                }
            }
        };
        ((CompoundButton) view).setOnCheckedChangeListener(onCheckedChangeListener);
        // Autoplay stores isChecked directly, with no inversion.
        view = Utils.findRequiredView(source, R.id.switchAutoPlay, "method 'onAutoPlayActivatedChanged'");
        switchAutoPlay = view;
        onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                Timber.tag(SettingsFragment.TAG).i("stream onAutoPlayActivatedChanged() called with: isChecked = [%s]", isChecked);
                PreferenceStore.putString(target.getContext(), PreferenceCategory.SETTINGS.fileName, "KEY_PLAYER_AUTO_PLAY", String.valueOf(isChecked));
                target.preferences.setAutoPlay(isChecked);
            }
        };
        ((CompoundButton) view).setOnCheckedChangeListener(onCheckedChangeListener);
        // Skip silence is saved and copied into preferences like the other switches, with one
        // extra step below.
        view = Utils.findRequiredView(source, R.id.switchPlayerSkipSilence, "method 'onSkipSilenceChanged'");
        switchSkipSilence = view;
        onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                Timber.tag(SettingsFragment.TAG).i("onSkipSilenceChanged() called with: isChecked = [%s]", isChecked);
                PreferenceStore.putString(target.getContext(), PreferenceCategory.SETTINGS.fileName, "KEY_PLAYER_SKIP_SILENCE", String.valueOf(isChecked));
                target.preferences.setSkipSilence(isChecked);
                // The new value also goes to PlaybackUtils with the host activity. That activity
                // is null if the fragment is detached.
                PlaybackUtils.setSkipSilence(target.getActivity(), isChecked);
            }
        };
        ((CompoundButton) view).setOnCheckedChangeListener(onCheckedChangeListener);
        // Stream-on and force-stream-on constrain each other. Turning force on turns stream-on on,
        // and turning stream-on off turns force off.
        view = Utils.findRequiredView(source, R.id.switchStreamOn, "method 'onStreamOnChanged'");
        switchStreamOn = view;
        onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                Timber.tag(SettingsFragment.TAG).i("onStreamOnChanged() called with: isChecked = [%s]", isChecked);
                PreferenceStore.putString(target.getContext(), PreferenceCategory.SETTINGS.fileName, "KEY_STREAM_ON", String.valueOf(isChecked));
                // Unchecking stream-on also unchecks force-stream-on. That switch's listener then
                // runs with false and saves KEY_FORCE_STREAM_ON as "false". There is no loop,
                // because the force listener changes this switch only when force becomes true.
                if (!isChecked) {
                    target.mForceStreamOnSwitch.getSwitch().setChecked(false);
                }
                // The preference file is written before the force switch is cleared, but the
                // preferences object is updated after it. So setForceStreamOn(false) runs before
                // setStreamOn(false).
                target.preferences.setStreamOn(isChecked);
            }
        };
        ((CompoundButton) view).setOnCheckedChangeListener(onCheckedChangeListener);
        // Force-stream-on is the other half of the pair above.
        view = Utils.findRequiredView(source, R.id.switch_force_streamon, "method 'onForceStreamOnChanged'");
        switchForceStreamOn = view;
        onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                Timber.tag(SettingsFragment.TAG).i("onForceStreamOnChanged() called with: isChecked = [%s]", isChecked);
                // requireContext throws IllegalStateException when the fragment isn't attached.
                // The other listeners call getContext, which returns null in that case.
                PreferenceStore.putString(target.requireContext(), PreferenceCategory.SETTINGS.fileName, "KEY_FORCE_STREAM_ON", String.valueOf(isChecked));
                // Checking force also checks stream-on. If stream-on was already checked,
                // setChecked(true) changes nothing and fires no listener. Otherwise the stream-on
                // listener runs with true and leaves this switch alone. Together with the rule
                // above, force on implies stream on, both in the switches and in the stored
                // values.
                if (isChecked) {
                    target.mStreamOnSwitch.getSwitch().setChecked(true);
                }
                target.preferences.setForceStreamOn(isChecked);
            }
        };
        ((CompoundButton) view).setOnCheckedChangeListener(onCheckedChangeListener);
        // The auto-delete, ad testing and timeout flags are only saved and copied into
        // preferences; nothing else happens when they change.
        view = Utils.findRequiredView(source, R.id.switchEpisodeAutoDelete, "method 'onAutoDeleteChanged'");
        switchAutoDelete = view;
        onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                Timber.tag(SettingsFragment.TAG).i("onAutoDeleteChanged() called with: isChecked = [%s]", isChecked);
                PreferenceStore.putString(target.getContext(), PreferenceCategory.SETTINGS.fileName, "KEY_AUTO_DELETE", String.valueOf(isChecked));
                target.preferences.setAutoDelete(isChecked);
            }
        };
        ((CompoundButton) view).setOnCheckedChangeListener(onCheckedChangeListener);
        view = Utils.findRequiredView(source, R.id.switch_debug_ad_testing, "method 'onAdTestingChanged'");
        switchAdTesting = view;
        onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                Timber.tag(SettingsFragment.TAG).i("onAdTestingChanged() called with: isChecked = [%s]", isChecked);
                PreferenceStore.putString(target.getContext(), PreferenceCategory.SETTINGS.fileName, "KEY_DEBUG_AD_TESTING", String.valueOf(isChecked));
                target.preferences.setAdTesting(isChecked);
            }
        };
        ((CompoundButton) view).setOnCheckedChangeListener(onCheckedChangeListener);
        // Forced logging is saved like the others and is also applied to the running process.
        view = Utils.findRequiredView(source, R.id.switch_debug_force_logs, "method 'onForceLogsChanged'");
        switchForceLogs = view;
        onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                Timber.tag(SettingsFragment.TAG).i("onForceLogsChanged() called with: isChecked = [%s]", isChecked);
                PreferenceStore.putString(target.getContext(), PreferenceCategory.SETTINGS.fileName, "KEY_DEBUG_LOG_FORCED", String.valueOf(isChecked));
                target.preferences.setLogsForced(isChecked);
                // LogUtils receives the value directly, so the change does not wait for the
                // preference to be read again.
                LogUtils.setLoggingForced(isChecked);
            }
        };
        ((CompoundButton) view).setOnCheckedChangeListener(onCheckedChangeListener);
        // Timeout disabling is stored under its own key and copied into preferences only.
        view = Utils.findRequiredView(source, R.id.switch_debug_disable_timeout, "method 'onDisableTimeoutsChanged'");
        switchDisableTimeout = view;
        onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                Timber.tag(SettingsFragment.TAG).i("onDisableTimeoutsChanged() called with: isChecked = [%s]", isChecked);
                PreferenceStore.putString(target.getContext(), PreferenceCategory.SETTINGS.fileName, "KEY_DEBUG_TIMEOUT_DISABLED", String.valueOf(isChecked));
                target.preferences.setTimeoutsDisabled(isChecked);
            }
        };
        ((CompoundButton) view).setOnCheckedChangeListener(onCheckedChangeListener);
        // Information rows each open a page titled with the row's string. Where the URL comes from
        // differs for each row.
        view = Utils.findRequiredView(source, R.id.itemImprint, "method 'onImprintClicked'");
        viewImprint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                Timber.tag(SettingsFragment.TAG).d("onImprintClicked() called");
                // The legal URL resource is a format string whose argument is the base URL
                // resource. getString(id, args) fills it before the page opens.
                target.openWebPage(target.getString(R.string.settings_section_information_imprint),
                        target.getString(R.string.web_legal_url, target.getString(R.string.web_base_url)));
            }
        });
        view = Utils.findRequiredView(source, R.id.itemTerms, "method 'onTermsClicked'");
        viewTerms = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                Timber.tag(SettingsFragment.TAG).d("onTermsClicked() called");
                // The terms URL comes from the preferences object rather than from a string
                // resource.
                target.openWebPage(target.getString(R.string.settings_section_information_terms), target.preferences.getTermsUrl());
            }
        });
        view = Utils.findRequiredView(source, R.id.itemPrivacy, "method 'onPrivacyClicked'");
        viewPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                Timber.tag(SettingsFragment.TAG).d("onPrivacy() called");
                // The privacy URL is a string resource used as is, with no format argument.
                target.openWebPage(target.getString(R.string.settings_section_information_privacy),
                        target.getString(R.string.web_privacy_url));
            }
        });
        // The FAQ row opens the help center, filtered to one category.
        view = Utils.findRequiredView(source, R.id.itemFAQ, "method 'onFAQClicked'");
        viewFaq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                Timber.tag(SettingsFragment.TAG).d("onFAQClicked() called");
                // Skipped while detached, because the context is needed for both the Intent and
                // startActivity.
                if (target.getContext() != null) {
                    // Opens the help center restricted to the app's category
                    HelpCenterConfiguration.Builder builder = HelpCenterActivity.builder();
                    // The category id is an integer resource, widened to long and boxed, because
                    // the builder keeps a list of Long.
                    Long[] categoryIds = {(long) target.getIntegerResource(R.integer.android_category_id)};
                    List list = Arrays.asList(categoryIds);
                    // Category and section filters exclude each other on the builder. Any section
                    // ids already set are logged and cleared before the category list is assigned.
                    if (builder.sectionIds.size() > 0) {
                        Logger.w("HelpCenterActivity",
                                "Builder: sections have already been specified. Removing section IDs to set category IDs.");
                        builder.sectionIds = Collections.emptyList();
                    }
                    builder.categoryIds = CollectionUtils.copyOf(list);
                    Context context = target.getContext();
                    Iterator iterator = (builder.configurations = Arrays.asList(new Configuration[0])).iterator();
                    Configuration found = null;
                    while (iterator.hasNext()) {
                        Configuration candidate = (Configuration) iterator.next();
                        if (HelpCenterConfiguration.class.isInstance(candidate)) {
                            found = candidate;
                            break;
                        }
                    }
                    HelpCenterConfiguration configuration = (HelpCenterConfiguration) found;
                    if (configuration != null) {
                        builder.contactUsButtonVisible = configuration.contactUsButtonVisibility;
                        builder.categoryIds = configuration.categoryIds;
                        builder.sectionIds = configuration.sectionIds;
                        builder.collapseCategories = configuration.collapseCategories;
                        builder.labelNames = configuration.labelNames;
                        builder.engines = EngineListRegistry.INSTANCE.retrieveEngineList(configuration.engineRegistryId);
                        builder.showConversationsMenuButton = configuration.showConversationsMenuButton;
                    }
                    // The Intent targets HelpCenterActivity directly, using the fragment's
                    // context.
                    Intent intent = new Intent(context, HelpCenterActivity.class);
                    // The engines are stored in the process-wide EngineListRegistry, and only the
                    // returned id travels inside the configuration.
                    String engineRegistryId = EngineListRegistry.INSTANCE.register(builder.engines);
                    // The configuration is built from the builder and that registry id, then
                    // attached under the extra key "ZENDESK_CONFIGURATION".
                    intent.putExtra("ZENDESK_CONFIGURATION", new HelpCenterConfiguration(builder, engineRegistryId));
                    context.startActivity(intent);
                }
            }
        });
        // The feedback row opens a mail chooser with the recipient, subject and body already
        // filled in.
        view = Utils.findRequiredView(source, R.id.itemFeedback, "method 'onFeedbackClicked'");
        viewFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                Timber.tag(SettingsFragment.TAG).d("onFeedbackClicked() called");
                // SENDTO with a mailto URI limits the candidates to apps that handle mailto links.
                Intent intent = new Intent("android.intent.action.SENDTO");
                // Each part is percent-encoded before it goes into the URI, so characters such as
                // & or ? in the body cannot split the query. For example, "A & B" becomes
                // "A%20%26%20B".
                intent.setData(Uri.parse(String.format("mailto:%s?subject=%s&body=%s",
                        Uri.encode(target.getString(R.string.web_support_email)),
                        Uri.encode(target.getString(R.string.settings_feedback)), Uri.encode(target.getFeedbackBody()))));
                // Wrapping the Intent in a chooser shows the picker each time, titled with the
                // given string, instead of using a remembered default app.
                target.startActivity(Intent.createChooser(intent,
                        target.getString(R.string.settings_feedback_sendmail)));
            }
        });
    }

    /**
     * Releases everything the constructor bound. It must run at most once per binding.
     */
    @Override
    public void unbind() {
        SettingsFragment target = this.target;
        // A second call finds target already null and throws, so a repeated unbind fails loudly
        // instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the remaining steps, so the guard above holds even if a later
        // step throws.
        this.target = null;

        // After this the fragment holds none of the views bound here.
        target.mSettingRewindForward = null;
        target.mTitleDeveloper = null;
        target.mForceLogsSwitch = null;
        target.mDisableTimeoutSwitch = null;
        target.mAdTestingSwitch = null;
        target.mSettingApiUrl = null;
        target.mStreamOnSwitch = null;
        target.mForceStreamOnSwitch = null;
        target.mWifiDownloadSwitch = null;
        target.mWifiStreamSwitch = null;
        target.mSkipSilenceSwitch = null;
        target.mAutoDeleteSwitch = null;
        target.mAutoDeleteInput = null;
        target.mAutoDownloadInput = null;
        target.mAutoPlaySwitch = null;
        target.mInfoSubtitle = null;
        target.mCrashButton = null;
        target.mRemoveDownloadsButton = null;

        // Each listener is removed before its reference is nulled. The anonymous listeners capture
        // target, so leaving them on the views would keep the fragment reachable from the view
        // tree.
        viewRewindForward.setOnClickListener(null);
        viewRewindForward = null;
        viewForceLogs.setOnClickListener(null);
        viewForceLogs = null;
        viewDisableTimeout.setOnClickListener(null);
        viewDisableTimeout = null;
        viewAdTesting.setOnClickListener(null);
        viewAdTesting = null;
        viewApiUrl.setOnClickListener(null);
        viewApiUrl = null;
        viewStreamOn.setOnClickListener(null);
        viewStreamOn = null;
        viewForceStreamOn.setOnClickListener(null);
        viewForceStreamOn = null;
        viewWifiDownload.setOnClickListener(null);
        viewWifiDownload = null;
        viewWifiStream.setOnClickListener(null);
        viewWifiStream = null;
        viewSkipSilence.setOnClickListener(null);
        viewSkipSilence = null;
        viewAutoDelete.setOnClickListener(null);
        viewAutoDelete = null;
        viewAutoDeleteInput.setOnClickListener(null);
        viewAutoDeleteInput = null;
        viewAutoDownloadInput.setOnClickListener(null);
        viewAutoDownloadInput = null;
        viewAutoPlay.setOnClickListener(null);
        viewAutoPlay = null;
        ((CompoundButton) switchWifiDownload).setOnCheckedChangeListener(null);
        switchWifiDownload = null;
        ((CompoundButton) switchWifiStream).setOnCheckedChangeListener(null);
        switchWifiStream = null;
        ((CompoundButton) switchAutoPlay).setOnCheckedChangeListener(null);
        switchAutoPlay = null;
        ((CompoundButton) switchSkipSilence).setOnCheckedChangeListener(null);
        switchSkipSilence = null;
        ((CompoundButton) switchStreamOn).setOnCheckedChangeListener(null);
        switchStreamOn = null;
        ((CompoundButton) switchForceStreamOn).setOnCheckedChangeListener(null);
        switchForceStreamOn = null;
        ((CompoundButton) switchAutoDelete).setOnCheckedChangeListener(null);
        switchAutoDelete = null;
        ((CompoundButton) switchAdTesting).setOnCheckedChangeListener(null);
        switchAdTesting = null;
        ((CompoundButton) switchForceLogs).setOnCheckedChangeListener(null);
        switchForceLogs = null;
        ((CompoundButton) switchDisableTimeout).setOnCheckedChangeListener(null);
        switchDisableTimeout = null;
        viewImprint.setOnClickListener(null);
        viewImprint = null;
        viewTerms.setOnClickListener(null);
        viewTerms = null;
        viewPrivacy.setOnClickListener(null);
        viewPrivacy = null;
        viewFaq.setOnClickListener(null);
        viewFaq = null;
        viewFeedback.setOnClickListener(null);
        viewFeedback = null;

        // The parent unbind runs last, after this class has cleared its own fields and listeners.
        super.unbind();
    }
}
