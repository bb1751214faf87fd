/*
 * Gets the shared Cast context without letting a RuntimeException from the Cast SDK escape: the
 * failure is logged and null is returned, so callers must handle null. Every call also logs a
 * "Cast Hack" custom analytics event whose Status is either working or not working.
 */
package de.calteto.player.util;

import android.content.Context;
import androidx.annotation.NonNull;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.cast.framework.CastContext;

import timber.log.Timber;

public class CastUtils {

  public static final String TAG = CastUtils.class.getSimpleName();

  /**
   * Always throws, so the class can only be used through its static method.
   */
  public CastUtils() {
    throw new AssertionError("Static util class, do not instantiate");
  }

  /*
   * Returns the shared CastContext, or null when the Cast SDK throws a RuntimeException.
   */
  public static CastContext getCastContext(@NonNull Context con) {
    CastContext castContext;
    try {
      castContext = CastContext.getSharedInstance(con);
    } catch (RuntimeException e) {
      Timber.tag(TAG)
          .e(e, "RuntimeException related to https://issuetracker.google.com/issues/65359941");
      Timber.tag(TAG).d("getCastContext()->null");
      Answers.getInstance()
          .logCustom(new CustomEvent("Cast Hack").putCustomAttribute("Status", "not working"));
      return null;
    }

    // Reached only when getSharedInstance returned without throwing.
    Timber.tag(TAG).d("getCastContext()->" + castContext);
    Answers.getInstance()
        .logCustom(new CustomEvent("Cast Hack").putCustomAttribute("Status", "working"));
    return castContext;
  }
}
