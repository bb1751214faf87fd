/*
 * A qy3 whose invoke picks a branch by kind (0 to 28, with every other value taking the default
 * branch) and casts target to the type that branch needs, so a kind paired with the wrong target
 * throws ClassCastException. Branches build an object around target, return a field that must
 * already be injected, run a side effect and return kpa.a, or format a message string. Several
 * branches report a failed check through CoroutineErrors and return obj while it is still null.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.navigation.fragment.NavHostFragment;

import com.urbanairship.automation.limits.storage.FrequencyLimitDatabase_Impl;
import com.urbanairship.json.JsonValue;
import com.urbanairship.meteredusage.EventsDatabase_Impl;

import de.calteto.android.appbase.ui.activities.OnboardingActivity;
import de.calteto.android.appbase.ui.fragment.EpisodesOfPodcastFullListFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.Set;

public final class SwitchingProvider implements qy3
{
    public final int kind;
    public final Object target;

    public SwitchingProvider(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final kpa instance = kpa.a;
        Object obj = null;
        final Object target = this.target;
        switch (kind) {
            case 0: {
                return new om((rw2) target, 1);
            }
            case 1: {
                final g83 factory = ((EpisodesOfPodcastFullListFragment) target).episodesOfPodcastViewModelFactory;
                if (factory == null) {
                    // An unset factory field reaches nu4.O with the field's name and then throw
                    // null, so this branch never returns null. Cases 2, 14 and 27 follow the same
                    // pattern.
                    nu4.O("episodesOfPodcastViewModelFactory");
                    throw null;
                }
                return factory;
            }
            case 2: {
                final g83 factory = ((PodcastFragment) target).episodesOfPodcastViewModelFactory;
                if (factory == null) {
                    nu4.O("episodesOfPodcastViewModelFactory");
                    throw null;
                }
                return factory;
            }
            case 3: {
                return new ib3((EventsDatabase_Impl) target);
            }
            case 4: {
                final sn9 stateFlow = (sn9) ((FragmentTagBinding) target).instance;
                Object value;
                do {
                    value = stateFlow.getValue();
                    // Calls h(null) on every jz4 in the current set, then tries to swap the set
                    // for t23.a with stateFlow.j. If the value changed first, the loop repeats on
                    // the new set, so jobs from the earlier snapshot can receive h(null) again.
                    for (jz4 job : (Set<jz4>) value) {
                        job.h(null);
                    }
                } while (!stateFlow.j(value, t23.a));
                return instance;
            }
            case 5: {
                final cx3 config = (cx3) target;
                final String name = config.b;
                SQLiteOpenHelper helper;
                // Only a named database with config.d set is placed in the no-backup files
                // directory, by absolute path. Otherwise config.b goes to bx3 unchanged, including
                // null.
                if (name != null && config.d) {
                    final Context context = config.a;
                    final File noBackupFilesDir = context.getNoBackupFilesDir();
                    final String absolutePath = new File(Objects.requireNonNull(noBackupFilesDir), name).getAbsolutePath();
                    helper = new bx3(config.a, absolutePath, new b1e(15), config.c, config.P);
                }
                else {
                    helper = new bx3(config.a, config.b, new b1e(15), config.c, config.P);
                }
                // Write-ahead logging follows config.R and is set before the helper is returned.
                helper.setWriteAheadLoggingEnabled(config.R);
                return helper;
            }
            case 6: {
                return new jx3((FrequencyLimitDatabase_Impl) target);
            }
            case 7: {
                final hm5 viewLifecycleOwner = ((FullScreenPlayerFragment2) target).getViewLifecycleOwner();
                // requireNonNull turns a null view lifecycle owner into NullPointerException
                // before l07 is built.
                return new l07(Objects.requireNonNull(viewLifecycleOwner));
            }
            case 8: {
                final id4 connection = (id4) target;
                try {
                    connection.h0.s(2, 0, false);
                }
                catch (IOException e) {
                    // An IOException from h0.s is passed to connection.b with PROTOCOL_ERROR for
                    // both codes, and kpa.a is returned either way.
                    final t83 error = t83.PROTOCOL_ERROR;
                    connection.b(error, error, e);
                }
                return instance;
            }
            case 9: {
                final Context context = (Context) ((xb1) target).b;
                // If the ActivityManager query throws, the 0.2 share is kept; low-RAM devices use
                // 0.15.
                double percent = 0.2;
                try {
                    if (context.getSystemService(ActivityManager.class).isLowRamDevice()) {
                        percent = 0.15;
                    }
                }
                catch (Exception ex) {
                }
                if (0.0 <= percent && percent <= 1.0) {
                    final kxc weigher = new kxc(14, (byte) 0);
                    int memoryClass = 256;
                    try {
                        final ActivityManager activityManager = context.getSystemService(ActivityManager.class);
                        // Apps with FLAG_LARGE_HEAP use the large memory class; if the lookup
                        // throws, 256 MiB is assumed.
                        memoryClass = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0 ? activityManager.getLargeMemoryClass()
                                : activityManager.getMemoryClass();
                    }
                    catch (Exception ex) {
                    }
                    // The share of the memory class in bytes: 0.2 × 268,435,456 (256 MiB) =
                    // 53,687,091 after truncation.
                    final long maxSize = (long) (percent * (memoryClass * 1048576L));
                    final lh2 cache = new lh2();
                    cache.a = maxSize;
                    cache.b = weigher;
                    final cm3 store = new cm3();
                    store.d = cache;
                    // Access-order LinkedHashMap, so iteration runs from the least to the most
                    // recently used entry.
                    store.c = new LinkedHashMap<>(0, 0.75F, true);
                    store.a = maxSize;
                    // Checked after store is filled but before it is attached to cache. A
                    // non-positive size is reported, and then throw null ends the call.
                    if (maxSize <= 0L) {
                        CoroutineErrors.n("maxSize <= 0");
                        throw null;
                    }
                    cache.c = store;
                    obj = new y88(cache, weigher);
                }
                else {
                    CoroutineErrors.n("percent must be in the range [0.0, 1.0].");
                }
                return obj;
            }
            case 10: {
                return ad6.l("Failed to parse a schedule from ", (JsonValue) target);
            }
            case 11: {
                return l7c.x(((ix1) target).b());
            }
            case 12: {
                ((BaseDialogFragment2) target).a();
                return instance;
            }
            case 13: {
                final ContentRepository repository = ((hv4) target).a;
                // False only when n() is true and q() is false. For example, n true with q true
                // still gives true.
                return repository.n() && !repository.q() ? false : true;
            }
            case 14: {
                final o2b factory = ((BaseItemListFragment) target).currentMediaViewModelFactory;
                if (factory == null) {
                    nu4.O("currentMediaViewModelFactory");
                    throw null;
                }
                return factory;
            }
            case 15: {
                final Object declaration = ((c85) target).a;
                db5 db;
                if (declaration instanceof db5) {
                    db = (db5) declaration;
                }
                else {
                    db = null;
                }
                // A declaration that is not a db5, including null, gives null.
                return db != null ? db.findJavaDeclaration() : obj;
            }
            case 16: {
                return "Failed to record event " + ((kf5) target);
            }
            case 17: {
                // Returns a Boolean for whether the logo URL key is present, not the value stored
                // under it.
                return ((BottomSheetListFragment) target).requireArguments().containsKey("BUNDLE_KEY_LOGO_URL");
            }
            case 18: {
                ((NestedScrollFragment) target).a();
                return instance;
            }
            case 19: {
                final androidx.fragment.app.z manager = (androidx.fragment.app.z) ((ModuleBuilder) target).fragmentManager;
                // Builds androidx.fragment.app.a only when the builder holds a fragment manager;
                // otherwise the error is reported and null is returned.
                if (manager != null) {
                    obj = new androidx.fragment.app.a(manager);
                }
                else {
                    CoroutineErrors.n("This builder was made without a manager, it can't handle complex fragment modules");
                }
                return obj;
            }
            case 20: {
                ((ss2) target).dispose();
                return instance;
            }
            case 21: {
                final q57 state = (q57) ud1.L0(((wm3) ((e3c) ((ej6) target).b.b).b).b());
                // Yields the element only when it is an n57 whose a equals lr5.REFRESH; anything
                // else, including null, returns null.
                if (state != null && state instanceof n57) {
                    final n57 loadState = (n57) state;
                    if (loadState.a == lr5.REFRESH) {
                        obj = loadState;
                    }
                }
                return obj;
            }
            case 22: {
                final en6 entryState = ((bn6) target).S;
                // Requires entryState.i and a lifecycle state other than DESTROYED. Each failed
                // check reports through CoroutineErrors.s and returns null.
                if (entryState.i) {
                    if (entryState.j.i != sl5.DESTROYED) {
                        final bn6 entry = entryState.a;
                        final o2b factory = (o2b) entryState.m.getValue();
                        final tz1 extras = i32.o(entry);
                        final r2b viewModelStore = entry.getViewModelStore();
                        final h4c provider = new h4c(viewModelStore, factory, extras);
                        final g65 modelClass = nd8.a.b(dn6.class);
                        final String canonicalName = modelClass.c();
                        if (canonicalName != null) {
                            // The key is the androidx default ViewModel key prefix plus the
                            // canonical class name, the same key a default lookup of dn6 in that
                            // store would use. The a of the resulting dn6 is returned.
                            obj = ((dn6) provider.t(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName))).a;
                        }
                        else {
                            CoroutineErrors.n("Local and anonymous classes can not be ViewModels");
                        }
                    }
                    else {
                        CoroutineErrors.s("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.");
                    }
                }
                else {
                    CoroutineErrors.s("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).");
                }
                return obj;
            }
            case 23: {
                return NavHostFragment.N((NavHostFragment) target);
            }
            case 24: {
                return (s88) ((v88) target).a.e.getValue();
            }
            case 25: {
                return ((s37) (t37) target).e();
            }
            case 26: {
                return new ly6((ny6) target);
            }
            case 27: {
                final h07 factory = ((OnboardingActivity) target).factory;
                if (factory == null) {
                    nu4.O("factory");
                    throw null;
                }
                return factory;
            }
            case 28: {
                final ArrayList history = (ArrayList) ((g77) target).b;
                // Collects each history item's b into a new list, whose text form ends the
                // returned log message.
                final ArrayList list = new ArrayList<>(vd1.o0(history, 10));
                for (y87 item : (ArrayList<y87>) history) {
                    list.add(item.b);
                }
                return "ThomasPager BranchControl updateState: history=" + list;
            }
            // Any kind outside 0 to 28 lands here and casts target to b87.
            default: {
                return "handleGesture: " + ((b87) target);
            }
        }
    }
}
