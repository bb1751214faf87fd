/*
 * Returns a value chosen by the kind fixed at construction, and keeps no other state. Most kinds
 * call static accessors on response, action and platform classes and pass their result through
 * unchanged, while a few build a value directly. Each invoke call runs the chosen branch again, so
 * whether callers share a result depends on the kind.
 */
package unnamed;

import com.sourcepoint.cmplibrary.core.nativemessage.NativeAction;
import com.sourcepoint.cmplibrary.core.nativemessage.NativeComponent;
import com.sourcepoint.mobile_core.network.responses.MessagesResponse;
import com.sourcepoint.mobile_core.network.responses.MetaDataResponse;
import com.urbanairship.Airship;
import com.urbanairship.android.layout.ui.ModalActivity;

import java.util.ArrayList;

/**
 * Produces the value selected by {@code kind}.
 */
public final class DefaultValueFactory implements ValueProducer {
    /**
     * Kinds 0–28 map to fixed suppliers. Any other kind yields a new StateHolder.
     */
    public final int kind;

    /**
     * The kind is final, so one instance always takes the same branch on every call.
     */
    public DefaultValueFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // Kinds 0–21 read response-model accessors: 0–2 CCPA, 3 campaign, 4–6 GDPR, 7 global
            // CMP, 8 iOS 14, 9–14 message and its GDPR category, 15 preferences, 16–18 US
            // national, and 19–21 metadata responses.
            case 0:
                return MessagesResponse.CCPA.d();
            case 1:
                return MessagesResponse.CCPA.f();
            case 2:
                return MessagesResponse.CCPA.c();
            case 3:
                return MessagesResponse.Campaign.a();
            case 4:
                return MessagesResponse.GDPR.b();
            case 5:
                return MessagesResponse.GDPR.c();
            case 6:
                return MessagesResponse.GDPR.d();
            case 7:
                return MessagesResponse.GlobalCmp.b();
            case 8:
                return MessagesResponse.Ios14.b();
            case 9:
                return MessagesResponse.Message.a();
            case 10:
                return MessagesResponse.Message.b();
            case 11:
                return MessagesResponse.Message.GDPRCategory.b();
            // Kind 11 calls b and kind 12 calls a, so the order of kinds does not follow the
            // accessor letters.
            case 12:
                return MessagesResponse.Message.GDPRCategory.a();
            case 13:
                return MessagesResponse.Message.GDPRCategory.c();
            case 14:
                return MessagesResponse.Message.GDPRCategory.d();
            case 15:
                return MessagesResponse.Preferences.b();
            case 16:
                return MessagesResponse.USNat.b();
            case 17:
                return MessagesResponse.USNat.c();
            case 18:
                return MessagesResponse.USNat.d();
            case 19:
                return MetaDataResponse.MetaDataResponseGlobalCmp.a();
            case 20:
                return MetaDataResponse.MetaDataResponsePreferences.a();
            case 21:
                return MetaDataResponse.MetaDataResponseUSNat.a();
            case 22: {
                // Reading this static field may initialize ModalActivity. Only the message string
                // is returned.
                int i = ModalActivity.V;
                return "Dismissed already called! not reporting dismiss again.";
            }
            case 23:
                // Kinds 23, 24 and the default return a new object on every call, so callers never
                // share mutable state.
                return new ArrayList();
            case 24: {
                // Only value is assigned here; any other fields keep whatever the TextFieldState
                // constructor gives them.
                TextFieldState textFieldState = new TextFieldState();
                // A new text state starts with the EMPTY value.
                textFieldState.value = EmptyValues.EMPTY;
                return textFieldState;
            }
            // Kinds 25, 26 and 28 read native-message accessors, and kind 27 reads an Airship
            // accessor.
            case 25:
                return NativeAction.a();
            case 26:
                return NativeAction.b();
            case 27:
                return Airship.d();
            case 28:
                return NativeComponent.a();
            default:
                return new StateHolder();
        }
    }
}
