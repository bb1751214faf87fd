/*
 * Returns one of many preset values, chosen by the kind fixed at construction and computed only
 * when invoke is called. Depending on kind, invoke builds an action entry around a new action
 * object, fetches consent or coordinator objects through static calls, returns fixed message text
 * or a constant, or logs an error and throws.
 */
package unnamed;

import com.sourcepoint.mobile_core.Coordinator;
import com.sourcepoint.mobile_core.models.consents.ConsentStatus;
import com.sourcepoint.mobile_core.network.requests.ConsentStatusRequest;
import com.sourcepoint.mobile_core.network.requests.CustomConsentRequest;
import com.urbanairship.Airship;
import com.urbanairship.actions.AddCustomEventAction;
import com.urbanairship.actions.DeepLinkAction;
import com.urbanairship.actions.EnableFeatureAction;
import com.urbanairship.actions.FetchDeviceInfoAction;
import com.urbanairship.actions.OpenExternalUrlAction;
import com.urbanairship.actions.PromptPermissionAction;
import com.urbanairship.actions.RateAppAction;
import com.urbanairship.actions.SetAttributesAction;
import com.urbanairship.actions.ShareAction;
import com.urbanairship.actions.ToastAction;
import com.urbanairship.actions.WalletAction;
import com.urbanairship.actions.tags.RemoveTagsAction;

import java.util.Set;

import kotlin.KotlinNothingValueException;

public final class LazyDefaultProvider implements ComposableFunction {
    public final int kind;

    public LazyDefaultProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kinds 0 through 28 each have their own case, so the default, though written
            // mid-switch, serves only values outside that range.
            case 28:
                return new ActionEntry(new RateAppAction(), null, 6);
            case 2:
                // This kind is treated as an error: it logs the message and throws instead of
                // returning a value.
                ProviderErrorLog.error("Unexpected call to default provider");
                throw new KotlinNothingValueException();
            case 26:
                return new ActionEntry(new ShareAction(0), null, 6);
            case 14:
                // Kinds 14, 15 and 16 call three different static methods on the same request
                // class.
                return CustomConsentRequest.c();
            case 0:
                // Reading the static field ensures its class is initialized before the result is
                // returned; the cases for kinds 1, 7 to 10 and 17 follow the same pattern.
                Cache cache = ConsentLogSink.cache;
                return Boolean.TRUE;
            default:
                return new ActionEntry(new WalletAction(), null, 6);
            case 27:
                return new ActionEntry(new ToastAction(0), null, 6);
            case 23:
                return new ActionEntry(new OpenExternalUrlAction(), null, 6);
            case 25:
                // Entries with a predicate pass 2 as the last argument, while entries without one
                // pass null and 6.
                return new ActionEntry(new SetAttributesAction(0), new SetAttributesAction.SetAttributesPredicate(), 2);
            case 22:
                return new ActionEntry(new FetchDeviceInfoAction(0), new FetchDeviceInfoAction.FetchDeviceInfoPredicate(), 2);
            case 20:
                return new ActionEntry(new EnableFeatureAction(0), null, 6);
            case 18:
                return new ActionEntry(new AddCustomEventAction(0), new AddCustomEventAction.AddCustomEventActionPredicate(), 2);
            case 24:
                return new ActionEntry(new RemoveTagsAction(), new RemoveTagsAction.RemoveTagsPredicate(), 2);
            case 17:
                Set set = DeepLinkAction.c;
                return Airship.b();
            case 3:
                return ConsentStatus.a();
            case 16:
                return CustomConsentRequest.a();
            case 15:
                return CustomConsentRequest.b();
            case 13:
                // The factory receives both the instance and that instance's own config.
                AirshipInstance instance = Airship.c();
                AirshipConfigHolder config = instance.config;
                return new AirshipInstanceFactory(instance, config, 0);
            case 21:
                return new ActionEntry(new PromptPermissionAction(), null, 6);
            case 1:
                Cache codecCache = CodecHolder.cache;
                return null;
            case 12:
                return Coordinator.a();
            case 19:
                return new ActionEntry(new DeepLinkAction(0), null, 6);
            case 10:
                ContactKey resetKey = ContactManagerCore.NAMED_USER_ID_KEY;
                // Kinds 7 to 11 return fixed message text for when contact features are disabled
                // and build no object.
                return "Contacts is disabled, ignoring contact reset.";
            case 7:
                ContactKey identifyKey = ContactManagerCore.NAMED_USER_ID_KEY;
                return "Contacts is disabled, ignoring contact identifying.";
            case 9:
                ContactKey emailKey = ContactManagerCore.NAMED_USER_ID_KEY;
                return "Ignoring Email registration while contacts are disabled.";
            case 8:
                ContactKey smsKey = ContactManagerCore.NAMED_USER_ID_KEY;
                return "Ignoring SMS registration while contacts are disabled.";
            case 11:
                return "Ignoring contact tag edits while contacts and/or tags and attributes are disabled.";
            case 5:
                return ConsentStatusRequest.MetaData.Campaign.a();
            case 4:
                return ConsentStatus.b();
            case 6:
                return ConsentStatusRequest.MetaData.USNatCampaign.a();
        }
    }
}
