/*
 * A no-argument callback that runs one of many unrelated actions, chosen by kind, on three
 * captured objects that each case casts to its own types. The general constructor stores kind and
 * all three objects; the four-argument constructor fixes kind 8 and keeps only its first three
 * arguments. The cases include state updates, such as a lock-free counter decrement, view-bounds
 * bookkeeping, listener removal, analytics events, ad demand loading and worker progress storage,
 * as well as cases that only build log strings. The action cases mostly return kpa.a; the message
 * cases return a String, and some cases return null or a new object.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.work.impl.WorkDatabase;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.sourcepoint.cmplibrary.mobile_core.SPConsentWebView;
import com.sourcepoint.cmplibrary.model.ConsentAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.prebid.mobile.AdSize;
import org.prebid.mobile.AdUnit;
import org.prebid.mobile.BannerAdUnit;
import org.prebid.mobile.BannerParameters;
import org.prebid.mobile.InterstitialAdUnit;
import org.prebid.mobile.api.data.AdFormat;
import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.models.AdPosition;

public final class TaskRunner implements qy3 {

    public final Object first;
    public final Object second;
    public final Object that;
    public final int kind;

    public TaskRunner(y04 first, t31 second, wd9 that, oh6 notification) {
        this.kind = 8;
        this.first = first;
        this.second = second;
        this.that = that;
    }

    public TaskRunner(int kind, Object first, Object second, Object that) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.that = that;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {

                je0 task = (je0) first;
                FragmentTagBinding binding = (FragmentTagBinding) second;
                qb8 entry = (qb8) that;
                // task.a() runs before the counter changes, so the decrement is seen only after
                // the task has been triggered.
                task.a();
                AtomicInteger state = (AtomicInteger) binding.d;
                int expected = entry.a;
                int current;
                // decrement only while bits 27..30 still hold the expected value
                do {
                    current = state.get();
                } while (!state.compareAndSet(current, (current >>> 27 & 0b1111) == expected ? current - 0b1 : current));
                return kpa.a;
            }
            case 1: {

                bq0 node = (bq0) first;
                ks6 target = (ks6) second;
                mh alignment = (mh) that;
                // F0 returns the rectangle for target, or null; for null this case returns null
                // without reading the container at all.
                ia8 rect = bq0.F0(node, target, alignment);
                if (rect != null) {
                    zt1 container = node.Z;
                    // If g0 matches the all-ones value, a diagnostic goes to dq4.c; should that
                    // call return, the offset is still computed from the container as usual.
                    if (us4.a(container.g0, 0xFFFFFFFFFFFFFFFFL)) {
                        dq4.c("Expected BringIntoViewRequester to not be used before parents are placed.");
                    }
                    long offset = container.J0(rect, container.G0(), 0L);
                    long factor = -9223372034707292160L;
                    offset ^= factor;
                    return rect.f(offset);
                } else {
                    return null;
                }
            }
            case 2: {

                k31 owner = (k31) first;
                v64 source = (v64) second;
                jb target = (jb) that;

                i32 handler = owner.b;
                // getClass makes a null owner.b fail with NullPointerException before source.a()
                // is read.
                handler.getClass();
                List all = source.a();
                return handler.c(target.h.d, all);
            }
            case 3: {

                String channelId = (String) first;
                o51 association = (o51) second;
                kj8 request = (kj8) that;
                // Only formats a log line; nothing is changed.
                return "Associating channel " + channelId + " type " + association + " request: " + request;
            }
            case 4: {

                String channelId = (String) first;
                o51 association = (o51) second;
                qk8 result = (qk8) that;
                return "Association channel " + channelId + " type " + association + " result: " + result;
            }
            case 5: {

                zt1 node = (zt1) first;
                cra holder = (cra) second;
                eq0 delta = (eq0) that;

                f1e requests = node.e0;
                for (;;) {
                    dl6 queue = (dl6) requests.b;
                    // Requests are checked from the last element backward. While the last
                    // request's bounds are null or pass H0 with mode 3, k is applied to the last
                    // index and that request's continuation is resumed with kpa.a. The first
                    // request whose bounds fail the check stops the loop, so it and the requests
                    // before it stay pending.
                    int size = queue.c;

                    if (size == 0) break;

                    if (size == 0) {
                        io8.s("MutableVector is empty.");
                        return null;
                    }

                    int lastIndex = size - 0b1;
                    Object[] elements = queue.a;
                    xt1 last = (xt1) elements[lastIndex];

                    kpa unit = kpa.a;
                    ia8 bounds = (ia8) last.a.invoke();

                    if (bounds == null || zt1.H0(node, bounds, 0L, 0L, 3)) {

                        dl6 pending = (dl6) requests.b;
                        ((xt1) pending.k(pending.c - 0b1)).b.resumeWith(unit);
                    } else {
                        break;
                    }
                }
                // While f0 is set, it is cleared only once the bounds from d0 pass the same H0
                // check, so the check repeats on later runs until it succeeds.
                if (node.f0) {
                    ia8 focused = (ia8) node.d0.invoke();
                    if (focused != null && zt1.H0(node, focused, 0L, 0L, 3)) {
                        node.f0 = false;
                    }
                }
                // F0 is applied to delta with a zero offset, and its result is handed back to the
                // caller through holder.e.
                holder.e = zt1.F0(node, delta, 0L);
                return kpa.a;
            }
            case 6: {

                Uri url = (Uri) first;
                Integer statusCode = (Integer) second;
                iy2 retryAfter = (iy2) that;
                // iy2.n formats the retry duration; this case only builds the message and
                // schedules nothing.
                String durationString = iy2.n(retryAfter.a);
                return is2.t(new StringBuilder("Failed to resolve deferred: ").append(url).append(" with status code: ")
                        .append(statusCode).append(". Retry after "), durationString, ".");
            }
            case 7: {

                cw combiner = (cw) first;
                sn9 left = (sn9) second;
                qn9 right = (qn9) that;
                // Both values are read when the callback runs, so the combined result reflects
                // their latest state.
                return combiner.invoke(left.getValue(), right.getValue());
            }
            case 8: {

                y04 composer = (y04) first;
                t31 timer = (t31) second;
                wd9 resid = (wd9) that;
                // writer.b, composer.G, o, v and writer.e are swapped for temporary values, and
                // nested finally blocks restore them in reverse order, so each field gets back its
                // prior value even though the body throws.
                bj1 writer = composer.M;
                t31 composable = writer.b;
                try {
                    writer.b = timer;
                    wd9 oldComposing = composer.G;
                    int[] oldGroupInstances = composer.o;
                    zj6 oldForwarder = composer.v;
                    // o and v are cleared for the duration instead of being taken from the
                    // arguments.
                    composer.o = null;
                    composer.v = null;
                    try {
                        composer.G = resid;
                        boolean oldDisabled = writer.e;
                        try {
                            writer.e = false;
                            // the wrapped body always fails with a NullPointerException
                            throw null;
                        } finally {
                            writer.e = oldDisabled;
                        }
                    } finally {
                        composer.G = oldComposing;
                        composer.o = oldGroupInstances;
                        composer.v = oldForwarder;
                    }
                } finally {
                    writer.b = composable;
                }
            }
            case 9: {

                ob8 ob = (ob8) first;
                ConnectivityManager cm = (ConnectivityManager) second;
                ep4 callback = (ep4) that;
                // The platform rejects unregistering a callback that is not registered, and here
                // the call happens only while ob.a is true; ob.a itself is not reset by this case.
                if (ob.a) {
                    iu5.k().e(wab.a, "NetworkRequestConstraintController unregister callback");
                    cm.unregisterNetworkCallback(callback);
                }
                return kpa.a;
            }
            case 10: {

                ym9 downState = (ym9) first;
                ym9 upState = (ym9) second;
                qy3 modifiersSource = (qy3) that;
                // The states are read when the callback runs, so the new l87 holds the latest down
                // and up values and the current modifiers int.
                hz3 down = (hz3) downState.getValue();
                ty3 up = (ty3) upState.getValue();
                int modifiers = ((Number) modifiersSource.invoke()).intValue();
                return new l87(down, up, modifiers);
            }
            case 11: {

                com.urbanairship.push.a pushManager = (com.urbanairship.push.a) first;
                uk5 listener = (uk5) second;
                iq1 callback = (iq1) that;
                // Removes the listener from t and the one callback from both r and s.
                pushManager.t.remove(listener);
                pushManager.r.remove(callback);
                pushManager.s.remove(callback);
                return kpa.a;
            }
            case 12: {

                j46 mediaView = (j46) first;
                String script = (String) second;
                String valueJson = (String) that;
                // Builds a log string from the view's s field, the script and its JSON result;
                // nothing is changed.
                return PrefsUtil.l("MediaView[", mediaView.s, "] evaluateJavascript '", script, "' result: ").append(valueJson).toString();
            }
            case 13: {

                Context context = (Context) first;

                qz6 buttons = (qz6) second;
                ex5 lambda = (ex5) that;
                // Logs the call, sends a tap_button event named from buttons.b, and only then runs
                // the lambda with buttons.a, so the event is recorded before the button's action
                // takes effect.
                Object[] args = new Object[] {"trackButtonPressed", Arrays.toString(new Object[] {buttons.b})};
                n8a logger = p8a.a;
                logger.k("[%s] called with: %s", args);
                ArrayList arr = AnalyticsTracker.a;
                rs0 trackableBehavior = buttons.b;
                String name = AnalyticsTracker.trackableName(trackableBehavior);
                Bundle extras = new Bundle();
                extras.putString("button_name", name);
                AnalyticsTracker.logEvent(context, "tap_button", extras);
                lambda.a(buttons.a);
                return kpa.a;
            }
            case 14: {

                Context context = (Context) first;
                // Follows the same flow as the previous case, but the name comes from field c of
                // the qz6 and the action is a no-argument callback.
                Object[] args = new Object[] {"trackButtonPressed", Arrays.toString(new Object[] {((qz6) second).c})};
                n8a logger = p8a.a;
                logger.k("[%s] called with: %s", args);
                ArrayList arr = AnalyticsTracker.a;
                String name = AnalyticsTracker.trackableName(((qz6) second).c);
                Bundle extras = new Bundle();
                extras.putString("button_name", name);
                AnalyticsTracker.logEvent(context, "tap_button", extras);
                qy3 onClick = (qy3) that;
                onClick.invoke();
                return kpa.a;
            }
            case 15: {

                SourceLocation loc = (SourceLocation) first;
                ae9 layout = (ae9) second;
                y17 ranges = (y17) that;

                // With a location, layout.a receives its index minus t before the placeables are
                // collected starting at t; without one, the layout is left as it is.
                if (loc != null) {
                    int index = layout.c(loc);
                    layout.a(index - layout.t);
                }
                List placeables = ViewUtils.i(layout, null, layout.t, null);
                ti1 lastItem = (ti1) ud1.T0(placeables);
                Integer nearestItemsRangeKey = null;
                if (lastItem != null) {
                    nearestItemsRangeKey = lastItem.b;
                }
                List nearestItemsRange = ranges.g(nearestItemsRangeKey);
                // If the last placeable has a key and that key gives a non-empty range, the
                // range's first element is replaced by a new ti1 that keeps its index a, with null
                // in the middle and the key last. For example, [A, B, C] becomes [A', B, C].
                if (nearestItemsRangeKey != null && (!nearestItemsRange.isEmpty())) {
                    ti1 rangeFirstItem = (ti1) ud1.J0(nearestItemsRange);
                    List restOfItems = ud1.E0(0b1, nearestItemsRange);
                    int firstIndex = rangeFirstItem.a;
                    nearestItemsRange = ud1.Z0(r6e.S(new ti1(firstIndex, null, nearestItemsRangeKey)), restOfItems);
                }
                // The result lists the placeables followed by the possibly rewritten range, and
                // the flag comes from ranges.i().
                List items = ud1.Z0(placeables, nearestItemsRange);
                boolean hasMore = ranges.i();
                return new ri1(items, hasMore);
            }
            case 16: {

                List prefix = (List) first;
                List suffix = (List) second;
                ArrayList result = (ArrayList) that;

                // Each of the three lists is mapped to its items' b fields for a debug string; any
                // element that is not a y87 fails the cast.
                ArrayList prefixIds = new ArrayList(vd1.o0(prefix, 10));
                for (Iterator iterator = prefix.iterator(); iterator.hasNext();) {
                    y87 item = (y87) iterator.next();
                    prefixIds.add(item.b);
                }
                ArrayList suffixIds = new ArrayList(vd1.o0(suffix, 10));
                for (Iterator iterator = suffix.iterator(); iterator.hasNext();) {
                    y87 item = (y87) iterator.next();
                    suffixIds.add(item.b);
                }
                ArrayList resultIds = new ArrayList(vd1.o0(result, 10));
                for (Iterator iterator = result.iterator(); iterator.hasNext();) {
                    y87 item = (y87) iterator.next();
                    resultIds.add(item.b);
                }
                return "ThomasPager BranchControl updateState: prefix=" + prefixIds + " suffix=" + suffixIds + " result=" + resultIds;
            }
            case 17: {

                v67 user = (v67) first;
                om9 from = (om9) second;
                om9 to = (om9) that;
                // Describes a page change using d from both states and R from the source state;
                // nothing is changed.
                int fromPageIndex = from.d;
                int toPageIndex = to.d;
                List fromPids = from.R;

                return "ThomasPager resolve(" + user + "): pageIndex " + fromPageIndex + " → " + toPageIndex + " (pageIds=" + fromPids + ")";
            }
            case 18: {

                AdInfo ad = (AdInfo) first;
                AdManagerAdRequest request = (AdManagerAdRequest) second;
                u callback = (u) that;
                Object[] args = new Object[] { ad };
                n8a logger = p8a.a;
                logger.b("loadPrebidAd adInfo: %s", args);
                // Ad units are built only for banner and interstitial formats; any other format
                // logs a misconfiguration and reports false to the callback at once.
                AdFormat adFormat = ad.e;
                Object pendingUnit;
                if (adFormat == AdFormat.BANNER) {
                    String adId = ad.d;
                    adId.getClass();
                    int width = ad.c.a;
                    int height = ad.c.b;
                    EnumSet formats = EnumSet.of(AdFormat.BANNER);
                    AdUnit adUnit = new BannerAdUnit(adId, formats);
                    AdSize size = new AdSize(width, height);
                    AdUnitConfiguration adUnitConfig = adUnit.a;
                    // The banner unit gets the single size from ad.c added to the configuration's
                    // n set.
                    adUnitConfig.n.add(size);
                    pendingUnit = adUnit;
                } else if (adFormat == AdFormat.INTERSTITIAL) {
                    String adId = ad.d;
                    adId.getClass();
                    EnumSet formats = EnumSet.of(AdFormat.INTERSTITIAL);
                    AdUnit adUnit = new InterstitialAdUnit(adId, formats);
                    AdPosition position = AdPosition.FULLSCREEN;
                    AdUnitConfiguration adUnitConfig = adUnit.a;
                    adUnitConfig.j = position;

                    BannerParameters bannerParameters = adUnitConfig.k;
                    // Existing banner parameters are reused when present, and their size set is
                    // replaced by exactly one size from ad.c.
                    if (bannerParameters == null) {
                        bannerParameters = new BannerParameters();
                    }
                    ha dimensions = ad.c;
                    int width = dimensions.a;
                    int height = dimensions.b;
                    Set sizes = ibb.E(new AdSize(width, height));
                    bannerParameters.a = new HashSet<>(sizes);
                    adUnitConfig.k = bannerParameters;
                    pendingUnit = adUnit;
                } else {
                    Object[] args2 = new Object[] { ad };
                    logger.d("Prebid misconfigured with %s", args2);
                    callback.invoke(false);
                    return kpa.a;
                }
                Object result;
                // Any exception from the demand request becomes an xm8, which ym8.a unpacks. On
                // failure, the callback gets false, and the error is logged and sent to
                // CrashReporter. On success, the outcome is left to the xh1 handed to the request.
                try {
                    AdUnit adUnit = (AdUnit) pendingUnit;
                    adUnit.a(request, new xh1(14, adUnit, callback));
                    result = kpa.a;
                } catch (Throwable th) {
                    result = new xm8(th);
                }
                Object[] arglist = new Object[0];
                Throwable failure = ym8.a(result);
                if (failure != null) {
                    callback.invoke(false);
                    p8a.a.e(failure, "loadPrebidAd fetchDemand", Arrays.copyOf(arglist, 0));
                    CrashReporter.d(failure, null);
                }
                return kpa.a;
            }
            case 19: {
                // Delegates to SPConsentWebView.c and returns whatever it returns.
                return SPConsentWebView.c((SPConsentWebView) first, (View) second, (ConsentAction) that);
            }

            default: {

                obb updater = (obb) first;
                UUID requestId = (UUID) second;
                c32 data = (c32) that;
                // getClass makes a null updater fail before anything is logged.
                updater.getClass();
                String workSpecId = requestId.toString();

                iu5 logger = iu5.k();
                String tag = obb.c;
                logger.e(tag, "Updating progress for " + requestId + " (" + data + ")");
                WorkDatabase database = updater.a;
                // b() runs before the try and f() runs in finally, so f() follows on every path,
                // including the throwing ones; s() is reached only after the lookup and either
                // branch complete.
                database.b();
                try {
                    sbb workSpec = database.z().b(workSpecId);
                    // A missing work spec is an error; the catch below logs it and throws it
                    // again.
                    if (workSpec == null) {
                        throw new IllegalStateException(
                            "Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    fbb state = workSpec.b;
                    fbb runningState = fbb.RUNNING;
                    // Progress is written only while the spec is RUNNING; any other state just
                    // logs a warning and still completes normally, returning null.
                    if (state == runningState) {
                        mbb progress = new mbb(workSpecId, data);
                        nbb progressDao = database.y();
                        progressDao.getClass();
                        int insertKind = 0b10010;
                        c2a insert = new c2a(insertKind, progressDao, progress);
                        wo0.M(progressDao.a, false, true, insert);
                    } else {
                        logger = iu5.k();
                        tag = obb.c;
                        logger.q(tag, "Ignoring setProgressAsync(...). WorkSpec (" + workSpecId + ") is not in a RUNNING state.");
                    }
                    database.s();
                    return null;
                } catch (Throwable th) {
                    // Every failure, including the missing-spec error, is logged with the tag
                    // before it propagates to the caller.
                    iu5.k().j(th, obb.c, "Error updating Worker progress");
                    throw th;
                } finally {
                    database.f();
                }

            }

        }
    }


}
