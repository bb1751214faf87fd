/*
 * Forwards three context callbacks to one of two kinds of target, chosen by kind. onContextReady
 * destroys the target, onContextClosed pauses it and onContextChanged resumes it. Kind 0 drives
 * the mediation adapter inside a MediationAdapterHolder; any other kind drives a LifecycleAdapter.
 * On the mediation path, failures from the adapter calls are wrapped in zzfmd and logged instead
 * of escaping.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzfmd;

public final class LifecycleCallback implements ContextListener {

  /**
   * 0 selects the mediation holder path; every other value selects the lifecycle adapter path.
   */
  public final int kind;
  /**
   * Its expected runtime type depends on kind; a mismatch fails at the cast inside each callback.
   */
  public final Object target;

  public LifecycleCallback(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onContextReady(Context context) {
    int id = this.kind;
    Object privateData = this.target;
    switch (id) {
      case 0:
        // A null holder throws inside the inner try when its adapter is read, so it is wrapped and
        // logged like any other adapter failure.
        try {
          MediationAdapterHolder adapterHolder = (MediationAdapterHolder) privateData;
          try {
            adapterHolder.mediationAdapter.destroy();
          } catch (Throwable th) {
            throw new zzfmd(th);
          }
        } catch (zzfmd e) {
          MediationLog.logError("Cannot invoke onDestroy for the mediation adapter.", e);
        }
        return;
      default: {
        // A null target is allowed on this path and simply does nothing.
        LifecycleAdapter lifecycleAdapter = (LifecycleAdapter) privateData;
        if (lifecycleAdapter != null) {
          lifecycleAdapter.destroy();
        }
        return;
      }
    }
  }

  @Override
  public final void onContextClosed(Context context) {
    int id = this.kind;
    Object privateData = this.target;
    switch (id) {
      case 0:
        try {
          MediationAdapterHolder adapterHolder = (MediationAdapterHolder) privateData;
          try {
            adapterHolder.mediationAdapter.pause();
          } catch (Throwable th) {
            throw new zzfmd(th);
          }
        } catch (zzfmd e) {
          MediationLog.logError("Cannot invoke onPause for the mediation adapter.", e);
        }
        return;
      default: {
        LifecycleAdapter lifecycleAdapter = (LifecycleAdapter) privateData;
        if (lifecycleAdapter != null) {
          lifecycleAdapter.onPause();
        }
        return;
      }
    }
  }

  @Override
  public final void onContextChanged(Context context) {
    int id = this.kind;
    Object privateData = this.target;
    switch (id) {
      case 0:
        try {
          MediationAdapterHolder adapterHolder = (MediationAdapterHolder) privateData;
          MediationAdapterProxy mediationAdapter;
          try {
            mediationAdapter = adapterHolder.mediationAdapter;
            mediationAdapter.resume();
          } catch (Throwable th) {
            throw new zzfmd(th);
          }
          // The ad wrapper is set only after a successful resume. If resume throws, control jumps
          // to the outer catch and setAdWrapper is skipped; a null context skips it too.
          if (context != null) {
            try {
              mediationAdapter.setAdWrapper(new AdWrapper(context));
            } catch (Throwable th) {
              throw new zzfmd(th);
            }
          }
        } catch (zzfmd e) {
          MediationLog.logError("Cannot invoke onResume for the mediation adapter.", e);
        }
        return;
      default: {
        LifecycleAdapter lifecycleAdapter = (LifecycleAdapter) privateData;
        if (lifecycleAdapter != null) {
          lifecycleAdapter.onResume();
        }
        return;
      }
    }
  }
}
