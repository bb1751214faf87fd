/*
 * Returns one of many values, chosen by the index fixed at construction, so one class serves as
 * many different suppliers. Each invoke evaluates the matching case afresh. The values are log
 * message strings, a main-looper Handler, module bindings for two Airship components, ActionEntry
 * wrappers around action classes, a timer, an ad-info object, and values from consent response
 * classes.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.sourcepoint.mobile_core.models.consents.AttCampaign;
import com.sourcepoint.mobile_core.models.consents.CCPAConsent;
import com.sourcepoint.mobile_core.network.responses.CCPAChoiceResponse;
import com.urbanairship.Airship;
import com.urbanairship.iam.actions.CancelSchedulesAction;
import com.urbanairship.iam.actions.LandingPageAction;
import com.urbanairship.iam.actions.SceneAction;
import com.urbanairship.iam.actions.ScheduleAction;

public final class SwitchSupplier implements ComposableFunction {
    public final int index;
    public SwitchSupplier(int index) {
        this.index = index;
    }
    @Override
    public Object invoke() {
        switch (this.index) {
            case 0: {
                // Reads the static so the owning class is initialized first.
                int retryCount = AsyncLayoutView.DEFAULT_RETRY_COUNT;
                return "Failed to cache assets, no assets cache provided";
            }
            case 1: {
                int retryCount = AsyncLayoutView.DEFAULT_RETRY_COUNT;
                return "Failed to generate layout request";
            }
            case 2:
                // A new Handler bound to the main looper is built on each call, so work posted to
                // it runs on the main thread.
                return new Handler(Looper.getMainLooper());
            case 3:
                return AttCampaign.a();
            case 4: {
                // Both binding cases pass the component with its own store; this case uses 1 and
                // case 5 uses 0.
                AirshipFeatureComponent component = Airship.d();
                ModuleStore store = component.store;
                return new ModuleBinding(component, store, 1);
            }
            case 5: {
                AirshipCoreComponent component = Airship.c();
                ModuleStore store = component.store;
                return new ModuleBinding(component, store, 0);
            }
            case 6:
                // Cases 6 to 9 each wrap a newly built action in an ActionEntry with the same null
                // and 6 arguments. They differ only in the action class.
                return new ActionEntry(new CancelSchedulesAction(0), null, 6);
            case 7:
                return new ActionEntry(new ScheduleAction(0), null, 6);
            case 8:
                return new ActionEntry(new LandingPageAction(0), null, 6);
            case 9:
                return new ActionEntry(new SceneAction(0), null, 6);
            case 10:
                // The message is concatenated on each call, with the ACTIONS schedule type
                // inserted.
                return "Cancelling schedules with type " + ScheduleTypes.ACTIONS + ")";
            case 11:
                // Cases 11 through 18 return fixed message text and have no other effect.
                return "Failed to prepare schedule data";
            case 12:
                return "Failed to prepare actions";
            case 13:
                return "Failed to prepare message";
            case 14:
                return "Processing constraints";
            case 15:
                return "Processing automations";
            case 16:
                return "Failed to process constraints, skipping update.";
            case 17:
                return "Subscriber finished update";
            case 18:
                return "Failed to convert schedule.";
            case 19:
                // Same as case 2: a new main-looper Handler on each call.
                return new Handler(Looper.getMainLooper());
            case 20:
                return Timer.create(0, 7, null);
            case 21: {
                // As in cases 0 and 1, the static read comes first; the result is built from
                // Dispatchers.database.
                SharedDispatcher sharedDispatcher = DispatcherDefaults.shared;
                return AdInfoFactory.create(Dispatchers.database);
            }
            case 22: {
                RegistryEntry entry = StaticRegistry.entry;
                // Returns null after the static entry read.
                return null;
            }
            case 23:
                // Cases 23 to 28 and the default each forward to one static method of the consent
                // response or consent class.
                return CCPAChoiceResponse.a();
            case 24:
                return CCPAChoiceResponse.c();
            case 25:
                return CCPAChoiceResponse.d();
            case 26:
                return CCPAChoiceResponse.b();
            case 27:
                return CCPAConsent.c();
            case 28:
                return CCPAConsent.b();
            default:
                // Any other index, negative or above 28, lands here, so an unexpected index yields
                // a value rather than an exception.
                return CCPAConsent.d();
        }
    }
}
