/*
 * Single task class that runs one of many small deferred actions. caseIndex, fixed at
 * construction, picks the branch invoke runs, and first and second hold that branch's two inputs,
 * cast to the types it expects. Branches remove a network listener, open shared preferences, read
 * fragment arguments, handle a URL or dismiss action, compare step order, take a path out of a URL
 * and call logging helpers. An index paired with the wrong argument types fails with
 * ClassCastException only when invoke runs. Case 14 builds a case 13 task rather than running it.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.sourcepoint.cmplibrary.SpConsentLibMobileCore;
import com.sourcepoint.mobile_core.storage.SettingsExtKt;
import com.urbanairship.UALog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SwitchTask implements qy3 {
    public final Object second;
    public final Object first;
    /**
     * Values 0 to 16 each have their own case; every other value, including negatives, takes the
     * default branch.
     */
    public final int caseIndex;

    /**
     * Note the parameter order: the String comes first but is stored as first, while the case
     * index is the second parameter.
     */
    public SwitchTask(String first, int caseIndex, Object second) {
        super();
        this.caseIndex = caseIndex;
        this.second = second;
        this.first = first;
    }

    /**
     * General constructor that stores first and second in parameter order.
     */
    public SwitchTask(int i, Object obj, Object obj2) {
        super();
        caseIndex = i;
        first = obj;
        second = obj2;
    }

    /**
     * Always selects case 6, the action-handling branch.
     */
    public SwitchTask(p4a owner, xn first, yk second) {
        caseIndex = 6;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Shared result returned by branches that act only through side effects.
        kpa unit = kpa.a;
        switch (this.caseIndex) {
            case 0:
                String key = (String) this.first;
                cy8 serializer = (cy8) this.second;
                return bd8.m(key, iq7.U, new d39[0], new by8(serializer, 0));
            case 1:
                ty3 trackedBlock = (ty3) this.first;
                return SettingsExtKt.f(trackedBlock, (l59) this.second);
            case 2:
                p73 listener = (p73) this.first;
                ConnectivityManager connectivityManager = (ConnectivityManager) this.second;
                Object obj = a89.b;
                // The lock on a89.b means the map removal, the empty check and the teardown run as
                // one step with respect to other code that takes the same lock.
                synchronized (obj) {
                    Map map = a89.c;
                    map.remove(listener);
                    // The shared network callback is unregistered and a89's state reset only when
                    // the last listener is removed. With two listeners, the first removal leaves
                    // the callback registered.
                    if (map.isEmpty()) {
                        iu5.k().e(wab.a, "NetworkRequestConstraintController unregister shared callback");
                        connectivityManager.unregisterNetworkCallback(a89.a);
                        a89.f = null;
                        a89.d = null;
                        a89.e = false;
                    }
                }
                return unit;
            case 3:
                String name = (String) this.first;
                Context context = (Context) this.second;
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sharedPreferences = context.getSharedPreferences(name, 0);
                // Fails with NullPointerException if no preferences object comes back.
                sharedPreferences.getClass();
                return sharedPreferences;
            case 4:
                SpConsentLibMobileCore mobileCore = (SpConsentLibMobileCore) this.first;
                View view = (View) this.second;
                return SpConsentLibMobileCore.a(mobileCore, view);
            case 5:
                g4a view$iv = (g4a) this.first;
                a4a dslView = (a4a) this.second;
                AppCompatEditText appCompatEditText = new AppCompatEditText(view$iv.getContext());
                // Builds an edit text that scrolls its content, has no background, is clipped to
                // its outline and takes its id from the DSL view's r.
                appCompatEditText.setMovementMethod(new ScrollingMovementMethod());
                appCompatEditText.setBackground(null);
                appCompatEditText.setClipToOutline(true);
                appCompatEditText.setId(dslView.r);
                return appCompatEditText;
            case 6:
                xn actionHolder = (xn) this.first;
                yk this$0 = (yk) this.second;
                ho5 action = (ho5) actionHolder.a;
                // A go5 action runs its dismiss callback if it has one, and otherwise opens its
                // URL with ACTION_VIEW. An fo5 action only runs a dismiss callback if present. Any
                // other action does nothing.
                if (action instanceof go5) {
                    ju7 dismiss = ((go5) action).c;
                    if (dismiss != null) {
                        dismiss.a.invoke();
                    } else {
                        try {
                            String url = ((go5) action).a;
                            this$0.getClass();
                            try {
                                this$0.a.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                            } catch (ActivityNotFoundException e) {
                                // A missing activity is rethrown as IllegalArgumentException with
                                // the message Can't open <url>. The outer catch then discards it,
                                // so a URL that no app can open is ignored. Any other
                                // IllegalArgumentException raised inside the try is discarded the
                                // same way.
                                throw new IllegalArgumentException(BundleFactory.e('.', "Can't open ", url), e);
                            }
                        } catch (IllegalArgumentException ignored) {
                        }
                    }
                } else if (action instanceof fo5) {
                    ju7 dismiss2 = ((fo5) action).c;
                    if (dismiss2 != null) {
                        dismiss2.a.invoke();
                    }
                }
                return unit;
            case 7:
                String toStep = (String) this.first;
                pr currentStepHolder = (pr) this.second;
                // Returns true when toStep, the holder, the step data or the current step id is
                // null. Otherwise the result is true only if both ids are in the list and the
                // target does not come after the current step.
                if (toStep != null) {
                    m89 interactionCurrentStepHolder = (m89) currentStepHolder.b;
                    if (interactionCurrentStepHolder != null) {
                        om9 interactionSteps = (om9) interactionCurrentStepHolder.a.getValue();
                        if (interactionSteps == null) {
                            return true;
                        }
                        List steps = interactionSteps.R;
                        String currentStepId = interactionSteps.d();
                        if (currentStepId == null) {
                            return true;
                        }
                        int currentIndex = steps.indexOf(currentStepId);
                        int targetIndex = steps.indexOf(toStep);
                        // With steps [a, b, c] and current step b at index 1: target a (index 0)
                        // gives true, target c (index 2) gives false, and an unknown target (index
                        // -1) also gives false.
                        return !(currentIndex < 0 || targetIndex < 0 || targetIndex > currentIndex);
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            case 8:
                // Case 8 passes second before first, while case 9 passes them in order.
                return UALog.b((qy3) this.second, (String) this.first);
            case 9:
                return UALog.c((String) this.first, (Object[]) this.second);
            case 10:
                String argumentName = (String) this.first;
                androidx.fragment.app.n fragment = (androidx.fragment.app.n) this.second;
                String string = fragment.requireArguments().getString(argumentName, null);
                // A missing argument makes getClass throw NullPointerException. Case 11 returns
                // null in the same situation.
                string.getClass();
                return string;
            case 11:
                String argumentName2 = (String) this.first;
                androidx.fragment.app.n dialogFragment = (androidx.fragment.app.i) this.second;
                BaseBundle arguments = dialogFragment.getArguments();
                // Missing arguments and a missing key both give null here.
                return arguments != null ? arguments.getString(argumentName2, null) : null;
            case 12:
                List paths = (ArrayList) this.first;
                qra state = (qra) this.second;
                String url2 = state.Q;
                String pathAfterHost = "";
                if (!paths.isEmpty()) {
                    int indexStart = ct9.m0(url2, '/', state.T.a.length() + 3, 4);
                    if (indexStart != -1) {
                        int indexEnd = ct9.o0(url2, new char[]{'?', '#'}, indexStart, false);
                        if (indexEnd == -1) {
                            // With no '?' or '#' after the path, it runs to the end of the URL.
                            pathAfterHost = url2.substring(indexStart);
                        } else {
                            pathAfterHost = url2.substring(indexStart, indexEnd);
                        }
                    }
                }
                return pathAfterHost;
            case 13:
                MediaSyncRepository this$02 = (MediaSyncRepository) this.first;
                Integer codecType = (Integer) this.second;
                return this$02.d.z(codecType);
            case 14:
                UserSessionManager this$03 = (UserSessionManager) this.first;
                Integer userId = (Integer) this.second;
                MediaSyncRepository mediaSyncRepository = this$03.e;
                // Hands a case 13 task over the session manager's repository and the user id to
                // InterestResolver.G instead of looking the value up now.
                return InterestResolver.G(new SwitchTask(13, mediaSyncRepository, userId));
            case 15:
                AppCompatEditText this$04 = (AppCompatEditText) this.first;
                tz8 watcher = (tz8) this.second;
                this$04.removeTextChangedListener(watcher);
                return unit;
            case 16:
                tf8 this$05 = (tf8) this.first;
                y7b event = (y7b) this.second;
                ((l7b) this$05.b).a(event);
                return unit;
            // Index 17 and any value outside 0 to 16 land here and behave the same as case 16.
            default:
                tf8 this$06 = (tf8) this.first;
                y7b event2 = (y7b) this.second;
                ((l7b) this$06.b).a(event2);
                return unit;
        }
    }
}
