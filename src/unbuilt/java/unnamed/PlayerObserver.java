/*
 * Handles two kinds of observed values for a MainActivityBase, and the constructor's type decides
 * which kind invoke handles. Type 0 takes playback state updates. While playing, it may show a
 * snackbar when the music volume is zero, throttled by a timestamp in shared preferences. On an
 * error state it either stops the player and shows the full layer, or shows an error snackbar. Any
 * other type takes sleep timer state and shows or hides the timer label with the remaining time.
 * Each call returns Unit.INSTANCE.
 */
package unnamed;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.cast.framework.CastContext;

import java.text.SimpleDateFormat;

public final class PlayerObserver implements Action4
{
    /**
     * Selects the branch in invoke: 0 for playback state, any other value for sleep timer state.
     */
    public final int type;
    /**
     * Activity whose binding, settings, services and player both branches read or change.
     */
    public final MainActivityBase fragment;
    
    public PlayerObserver(final MainActivityBase fragment, final int type) {
        this.type = type;
        this.fragment = fragment;
    }
    
    /**
     * Casts o to the type its branch expects, so a value of the wrong kind fails with
     * ClassCastException. A null playback state is ignored, while a null sleep timer state fails
     * when its active field is read.
     */
    @Override
    public final Object invoke(final Object o) {
        final int type = this.type;
        final Unit unit = Unit.INSTANCE;
        final MainActivityBase mainActivityBase = this.fragment;
        switch (type) {
            case 0: {
                final PlaybackStateCompat playbackStateCompat = (PlaybackStateCompat)o;
                if (playbackStateCompat != null) {
                    LoggerHolder.log.debug("handleStateUpdate with update = {%s}", playbackStateCompat);
                    // The mute hint is only considered while a media controller is present.
                    if (playbackStateCompat.getState() == PlaybackStateCompat.STATE_PLAYING && MediaControllerUtils.hasController(mainActivityBase)) {
                        // The volume check goes ahead only when there is no cast context or when
                        // its cast state is 1 or 2 (no devices available, not connected). In any
                        // other cast state nothing is shown.
                        final CastContext castContext = CastContextFactory.getCastContext(mainActivityBase);
                        if (castContext == null || castContext.getCastState() == 2 || castContext.getCastState() == 1) {
                            // An audioHelper that was never set is reported first, and throw null
                            // makes sure the branch cannot continue even if that report returns.
                            if (mainActivityBase.audioHelper == null) {
                                Objects2.throwUninitialized("audioHelper");
                                throw null;
                            }
                            final AudioManager audioManager = mainActivityBase.getSystemService(AudioManager.class);
                            // Stream 3 is the music stream. Only a volume of exactly zero counts
                            // as muted, and a missing AudioManager skips the hint.
                            if (audioManager != null && audioManager.getStreamVolume(3) == 0) {
                                final AppPreferences settings = (AppPreferences)mainActivityBase.getSettings();
                                final SimpleDateFormat dateFormat = DateFormatter.FORMAT;
                                // Show the mute hint at most once every five minutes
                                if (System.currentTimeMillis() - PreferenceManager.preferencesOf(settings.app).getLong("KEY_NOTIFIED_MUTE", 0L) >= 300000L) {
                                    final ConstraintLayout constraintLayout2 = (ConstraintLayout)mainActivityBase.getBinding().root;
                                    // The getClass calls here and below only force a
                                    // NullPointerException when the root view, string, preferences
                                    // or editor is null.
                                    constraintLayout2.getClass();
                                    final String string2 = mainActivityBase.getString(2132017905);
                                    string2.getClass();
                                    SnackbarFactory.make(constraintLayout2, string2, 0).show();
                                    // The timestamp is written after the snackbar is shown and
                                    // saved with apply. The in-memory preferences update at once,
                                    // so the next call already sees the new time.
                                    final SharedPreferences sharedPreferences3 = PreferenceManager.preferencesOf(((AppPreferences)mainActivityBase.getSettings()).app);
                                    sharedPreferences3.getClass();
                                    final SharedPreferences.Editor edit = sharedPreferences3.edit();
                                    edit.getClass();
                                    edit.putLong("KEY_NOTIFIED_MUTE", System.currentTimeMillis());
                                    edit.apply();
                                }
                            }
                        }
                    }
                    else if (playbackStateCompat.getState() == 7 && MediaControllerCompat.getMediaController(mainActivityBase) != null) {
                        if (playbackStateCompat.getErrorCode() == 4) {
                            mainActivityBase.getPlayer().stop();
                            mainActivityBase.showLayer(PlayerLayer.LAYER_FULL, null);
                        }
                        else {
                            String s2;
                            // With the debug app installed, the snackbar shows the raw code and
                            // message; otherwise it shows a fixed string resource.
                            if (((AppPreferences)mainActivityBase.getSettings()).isDebugAppInstalled()) {
                                final int errorCode = playbackStateCompat.getErrorCode();
                                String streamErrorCode;
                                // Each label ends with an opening bracket. BundleFactory.join
                                // receives the numeric code, that label and a closing bracket, and
                                // any code outside 0 to 11 uses the Unknown label.
                                switch (errorCode) {
                                    default: {
                                        streamErrorCode = "Unknown[";
                                        break;
                                    }
                                    case 11: {
                                        streamErrorCode = "ERROR_CODE_END_OF_QUEUE[";
                                        break;
                                    }
                                    case 10: {
                                        streamErrorCode = "ERROR_CODE_ACTION_ABORTED[";
                                        break;
                                    }
                                    case 9: {
                                        streamErrorCode = "ERROR_CODE_SKIP_LIMIT_REACHED[";
                                        break;
                                    }
                                    case 8: {
                                        streamErrorCode = "ERROR_CODE_CONTENT_ALREADY_PLAYING[";
                                        break;
                                    }
                                    case 7: {
                                        streamErrorCode = "ERROR_CODE_NOT_AVAILABLE_IN_REGION[";
                                        break;
                                    }
                                    case 6: {
                                        streamErrorCode = "ERROR_CODE_PARENTAL_CONTROL_RESTRICTED[";
                                        break;
                                    }
                                    case 5: {
                                        streamErrorCode = "ERROR_CODE_CONCURRENT_STREAM_LIMIT[";
                                        break;
                                    }
                                    case 4: {
                                        streamErrorCode = "ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED[";
                                        break;
                                    }
                                    case 3: {
                                        streamErrorCode = "ERROR_CODE_AUTHENTICATION_EXPIRED[";
                                        break;
                                    }
                                    case 2: {
                                        streamErrorCode = "ERROR_CODE_NOT_SUPPORTED[";
                                        break;
                                    }
                                    case 1: {
                                        streamErrorCode = "ERROR_CODE_APP_ERROR[";
                                        break;
                                    }
                                    case 0: {
                                        streamErrorCode = "ERROR_CODE_UNKNOWN_ERROR[";
                                        break;
                                    }
                                }
                                s2 = "StreamError: code = [" + BundleFactory.join(errorCode, streamErrorCode, "]") + "], message = [" + playbackStateCompat.getErrorMessage() + "]";
                            }
                            else {
                                s2 = mainActivityBase.getResources().getString(2132018127);
                                s2.getClass();
                            }
                            final ConstraintLayout constraintLayout3 = (ConstraintLayout)mainActivityBase.getBinding().root;
                            constraintLayout3.getClass();
                            SnackbarFactory.make(constraintLayout3, s2, 0).show();
                        }
                    }
                }
                return unit;
            }
            // Reached for every type other than 0. The label is touched only while
            // PreferenceManager.isAttached is true for the activity, and its text is refreshed
            // only while the timer is active, so a hidden label keeps its last text.
            default: {
                final SleepTimerState state = (SleepTimerState)o;
                LoggerHolder.log.info("sleepTimer onChanged called with state = %s", new Object[] { state });
                final boolean visible = state.active;
                if (PreferenceManager.isAttached(mainActivityBase)) {
                    ViewUtils.setVisible((TextView)mainActivityBase.getBinding().sleepTimerLabel, visible);
                    if (visible) {
                        // The remaining time is boxed, formatted as a duration and passed as the
                        // argument of a format string resource.
                        ViewUtils.setText((TextView)mainActivityBase.getBinding().sleepTimerLabel, mainActivityBase.getString(2132018104, DateFormatter.formatDuration(mainActivityBase, Long.valueOf(state.remaining))));
                    }
                }
                return unit;
            }
        }
    }
}
