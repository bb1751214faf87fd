/*
 * Receives Sourcepoint consent-library callbacks and acts on the shared ConsentState. onAction
 * turns chosen buttons into posted ViewActionTasks and analytics events. onUIReady either shows
 * the consent view through the state's view callbacks or dismisses and removes it, depending on
 * PreferenceHelper.isActive. onUIFinished clears the stored view, and onSpFinished posts a task
 * carrying the GDPR consent. All posted work runs on the Handler bound to the looper of the thread
 * that built the client.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.sourcepoint.cmplibrary.NativeMessageController;
import com.sourcepoint.cmplibrary.SpClient;
import com.sourcepoint.cmplibrary.SpConsentLib;
import com.sourcepoint.cmplibrary.core.nativemessage.MessageStructure;
import com.sourcepoint.cmplibrary.model.ConsentAction;
import com.sourcepoint.cmplibrary.model.exposed.ActionType;
import com.sourcepoint.cmplibrary.model.exposed.GDPRConsent;
import com.sourcepoint.cmplibrary.model.exposed.SPConsents;
import com.sourcepoint.cmplibrary.model.exposed.SPGDPRConsent;

import de.calteto.android.tracking.trackables.Screen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import org.json.JSONObject;

public final class ConsentClient implements SpClient {
   public final Handler handler;
   /**
    * Set by onAction on REJECT_ALL; nothing in this class resets it.
    */
   public boolean rejectedAll;
   public final ConsentState stateHolder;

   public ConsentClient(ConsentState stateHolder) {
      this.stateHolder = stateHolder;
      // myLooper is null on a thread without a looper, so requireNonNull throws unless the client
      // is built on a looper thread such as the main thread.
      Looper looper = Looper.myLooper();
      this.handler = new Handler(Objects.requireNonNull(looper));
   }

   // YES when the id is contained in the list, NO otherwise
   public static ConsentChoice toChoice(ArrayList list, String id) {
      return list.contains(id) ? ConsentChoice.YES : ConsentChoice.NO;
   }

   @Override
   public final ConsentAction onAction(View view, ConsentAction action) {
      ConsentState state = this.stateHolder;
      ConsentCallbacks callbacks = (ConsentCallbacks)state.consentCallbacks;
      // The description string is concatenated before the call, whether or not debug logging is
      // on.
      LogHelper.logger.debug("onAction called with consentAction = {%s}", "ConsentAction(actionType=" + action.getActionType()
            + ", customActionId=" + action.getCustomActionId()
            + ", privacyManagerId=" + action.getPrivacyManagerId()
            + ", choiceId=" + action.getChoiceId()
            + ", campaignType=" + action.getCampaignType()
            + ", requestFromPm=" + action.getRequestFromPm() + ")");
      // Custom action ids are checked before action types, so a custom id match wins over any
      // accompanying ACCEPT_ALL or REJECT_ALL type.
      if (StringsEqual.areEqual(action.getCustomActionId(), "prime_subscribe")) {
         // Posting defers the view action to the handler's thread instead of running it inside the
         // library callback.
         this.handler.post(new ViewActionTask(state, 0));
         JobInfoScheduler.trackPromotion(callbacks, BannerType.PRIME_PUR_BANNER);
         JobInfoScheduler.trackButtonPressed(callbacks, TrackingEvent.PRIME_CMP_SUBSCRIBE);
      } else if (StringsEqual.areEqual(action.getCustomActionId(), "grz_login")) {
         this.handler.post(new ViewActionTask(state, 1));
         TrackingEvent event = TrackingEvent.ACCOUNT_LOGIN;
         // Logs the call, then sends a tap_button analytics event whose button_name comes from the
         // event.
         LogHelper.logger.info("[%s] called with: %s", "trackButtonPressed", Arrays.toString(new Object[]{event}));
         Bundle bundle = new Bundle();
         bundle.putString("button_name", AnalyticsTracker.buttonName(event));
         AnalyticsTracker.logEvent(callbacks, "tap_button", bundle);
      } else if (action.getActionType() == ActionType.ACCEPT_ALL) {
         TrackingEvent event = TrackingEvent.PRIME_CMP_ACCEPT_TRACKING;
         LogHelper.logger.info("[%s] called with: %s", "trackButtonPressed", Arrays.toString(new Object[]{event}));
         Bundle bundle = new Bundle();
         bundle.putString("button_name", AnalyticsTracker.buttonName(event));
         AnalyticsTracker.logEvent(callbacks, "tap_button", bundle);
      } else if (action.getActionType() == ActionType.REJECT_ALL) {
         this.rejectedAll = true;
      }

      // The action is returned unchanged, so the library goes on processing it as the user chose.
      return action;
   }

   @Override
   public final void onConsentReady(SPConsents consents) {
      LogHelper.logger.info("onConsentReady called");
   }

   @Override
   public final void onError(Throwable error) {
      LogHelper.logger.error(error, "onError");
   }

   @Override
   public final void onMessageInactivityTimeout() {
      // Uses the shared default behaviour from DefaultImpls instead of handling the timeout here.
      DefaultImpls.onMessageInactivityTimeout(this);
   }

   @Override
   public final void onMessageReady(JSONObject message) {
      DefaultImpls.onMessageReady(this, message);
   }

   @Override
   public final void onNativeMessageReady(MessageStructure structure, NativeMessageController controller) {
      LogHelper.logger.info("onNativeMessageReady");
   }

   @Override
   public final void onNoIntentActivitiesFound(String url) {
      LogHelper.logger.info("onNoIntentActivitiesFound called with: url = %s", url);
   }

   @Override
   public final void onSpFinished(SPConsents consents) {
      SPGDPRConsent gdpr = consents.getGdpr();
      Logger2 logger = LogHelper.logger;
      GDPRConsent consent;
      String uuid;
      // The uuid is only for logging and is null when either the GDPR part or its consent is
      // missing.
      if (gdpr != null && (consent = gdpr.getConsent()) != null) {
         uuid = consent.getUuid();
      } else {
         uuid = null;
      }

      logger.debug("onSpFinished with gdpr = [%s]", uuid);
      // Without a GDPR part nothing is posted, so any follow-up work happens only for GDPR
      // consents.
      if (gdpr != null) {
         this.handler.post(new MultiTaskRunnable(24, this, gdpr));
      }

   }

   @Override
   public final void onUIFinished(View view) {
      LogHelper.logger.debug("onUIFinished called");
      ConsentState state = this.stateHolder;
      // The stored view is cleared first and removed only when isActive holds; otherwise the view
      // is left to the library.
      state.consentView = null;
      if (PreferenceHelper.isActive((ConsentCallbacks)state.consentCallbacks)) {
         ((ConsentCallbacks)state.viewCallbacks).onRemoveConsentView(view);
      }

   }

   @Override
   public final void onUIReady(View view) {
      Logger2 logger = LogHelper.logger;
      ConsentState state = this.stateHolder;
      logger.debug("onUIReady called with consentViewShowing = {%s}, view = {%s}", (View)state.consentView, view);
      ConsentCallbacks callbacks = (ConsentCallbacks)state.consentCallbacks;
      // When isActive is false the view is not shown at all and the message is dismissed and
      // removed below.
      if (PreferenceHelper.isActive(callbacks)) {
         state.consentView = view;
         ContextProvider preferences = ConsentState.preferences;
         // preferences is static state that must be set before any UI is ready. If it is missing,
         // an exception ends the call before the view is shown.
         if (preferences == null) {
            StringsEqual.throwUninitialized("preferences");
            throw null;
         }

         // Read before the view is handed over, and it decides whether a screen view is tracked
         // after the promotion view.
         boolean trackScreen = ((ContextHolder)preferences).shouldTrackConsentScreen();
         ((ConsentCallbacks)state.viewCallbacks).onShowConsentView(view);
         BannerType banner = BannerType.PRIME_PUR_BANNER;
         JobInfoScheduler.logCall("trackPromotionViewed", new Object[]{banner});
         AnalyticsTracker.logPromotionEvent(callbacks, "view_promotion", banner);
         if (trackScreen) {
            JobInfoScheduler.trackScreen(view.getContext(), Screen.PRIME_CMP_PUR);
         }
      } else {
         state.consentView = null;

         // Each step re-reads and null-checks consentLib on its own. Any exception is passed to
         // LogBuffer.report instead of reaching the library.
         try {
            SpConsentLib lib = (SpConsentLib)state.consentLib;
            if (lib != null) {
               lib.dismissMessage();
            }

            lib = (SpConsentLib)state.consentLib;
            if (lib != null) {
               lib.removeView(view);
            }
         } catch (Exception e) {
            LogBuffer.report(e, null);
         }
      }

   }
}
