/*
 * Sends the app's tracking data to Google Tag Manager. init loads a container in the background
 * when Google Play services are ready, and each push method writes one map of keys into the shared
 * DataLayer. Every push first checks the GTM tracking flag stored through Prefs. startSession and
 * stopSession set that flag. A GtmDictionary built from the context turns enum events into the
 * strings that are pushed, and checkDataLayer throws if the helper was built with a null
 * DataLayer.
 */
package de.calteto.android.tracking.gtm;

import android.content.Context;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import de.calteto.android.R;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.LinkEvent;
import de.calteto.android.tracking.ScreenEvent;
import de.calteto.android.tracking.StickyPlayerEvent;
import de.calteto.android.tracking.SwipeEvent;
import de.calteto.android.tracking.SwitchEvent;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.util.AppUtils;
import de.calteto.player.Prefs;
import de.calteto.player.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class GtmHelper
{
    /**
     * Passed to loadContainerPreferNonDefault together with the bundled raw container resource,
     * which serves as the default container.
     */
    public static final String CONTAINER_ID = "GTM-XXXXXXX";
    public static final String TAG = GtmHelper.class.getSimpleName();
    /**
     * Key under which pushAppStart stores the variant-specific id; pushAppStart then reads the
     * same key back for its log line.
     */
    public static final String UA_PROPERTY_KEY = "UA-Property";

    public final Context mContext;
    public final TagManager mTagManager;
    public final DataLayer mDataLayer;
    /**
     * Created once per helper from the context, so every push method resolves names through the
     * same dictionary instance.
     */
    public final GtmDictionary mDictionary;
    public final Prefs mPrefs;

    public GtmHelper(final Context contextArg, final TagManager tagManager, final DataLayer dataLayer, final Prefs prefs)
    {
        mContext = contextArg;
        mTagManager = tagManager;
        mDataLayer = dataLayer;
        mPrefs = prefs;
        mDictionary = new GtmDictionary(mContext);
    }

    public void init()
    {
        Timber.tag(TAG).d("Tracking - Initializing GTM tracking framework");

        // Without Play services no container is requested, but the push methods below still write
        // to the data layer whenever the flag is on, because they do not look at the container.
        if (DeviceUtils.isGooglePlayReady(mContext))
        {
            // Returns at once with a PendingResult; the container arrives later through the
            // callback below.
            PendingResult<ContainerHolder> pending = mTagManager.loadContainerPreferNonDefault(CONTAINER_ID,
                                                                                               R.raw.gtm_kxrw67);

            // The callback is bounded by the two-second timeout given at the end of this call; a
            // result that times out reaches onResult with a status that is not success.
            pending.setResultCallback(new ResultCallback<ContainerHolder>()
            {
                @Override
                public void onResult(ContainerHolder containerHolderArg)
                {
                    // The holder is stored before the status check, so the rest of the app can
                    // reach it even when loading failed.
                    ContainerHolderSingleton.setContainerHolder(containerHolderArg);
                    if (!containerHolderArg.getStatus().isSuccess())
                    {
                        Timber.tag(TAG).e("Tracking - Failure loading Google Tag Manager container");
                        return;
                    }
                    Timber.tag(TAG).i("Tracking - Successfully loaded Google Tag Manager");
                    ContainerHolderSingleton.setContainerHolder(containerHolderArg);
                }
            }, 2, TimeUnit.SECONDS);
        }
    }

    public void startSession()
    {
        Timber.tag(TAG).d("Tracking - Start GTM session");
        // Only flips the preference; the container and data layer are untouched, and every push
        // reads this flag again through isTrackingEnabled.
        mPrefs.setGtmTrackingEnabled(true);
    }

    public void stopSession()
    {
        Timber.tag(TAG).d("Tracking - Stop GTM session");
        mPrefs.setGtmTrackingEnabled(false);
    }

    public void pushNetworkConnectivityEvent(String wifiConnectionArg)
    {
        // Short-circuit order means checkDataLayer runs only while tracking is on; it either
        // returns true or throws, so a null data layer fails loudly only when a push would really
        // happen.
        if (isTrackingEnabled() && checkDataLayer())
        {
            Timber.tag(TAG).d("Tracking - Pushing NetworkConnectivity to GTM: wifi " + wifiConnectionArg);
            // Carries no "event" key, unlike the click pushes; it only sets the wifiConnection
            // value in the data layer.
            mDataLayer.push(DataLayer.mapOf("wifiConnection", wifiConnectionArg));
        }
    }

    public void pushScreen(final ScreenEvent eventArg)
    {
        // A null event type is dropped before the flag check, so the dictionary is never asked for
        // a null screen.
        if (eventArg.event == null)
        {
            return;
        }
        if (isTrackingEnabled() && checkDataLayer())
        {
            Timber.tag(TAG).d("Tracking - Pushing screen to GTM: " + eventArg.event.name());

            String event = mDictionary.getScreenName(eventArg.event);

            // An empty name from the dictionary means the screen is not tracked, and nothing is
            // pushed.
            if (!event.isEmpty())
            {
                // putAll runs after screenName is set, so an entry in getData that is also keyed
                // "screenName" replaces the dictionary name.
                HashMap<String, Object> data = new HashMap<>(DataLayer.mapOf("screenName", event));
                data.putAll(eventArg.getData());
                // Every screenView carries a subContent entry: the event's own value, or an empty
                // string when it has none.
                if (!data.containsKey("subContent"))
                {
                    data.put("subContent", "");
                }

                // pushEvent adds the "screenView" event name to the merged map before pushing it.
                mDataLayer.pushEvent("screenView", data);
            }
        }
    }

    public void pushButton(final ButtonEvent eventArg)
    {
        if (isTrackingEnabled() && checkDataLayer())
        {
            Timber.tag(TAG).d("Tracking - Pushing button to GTM: " + eventArg.name());

            // clickContent and eventSource are sent as empty strings, so this push has the same
            // keys as the four-argument overload.
            mDataLayer.push(DataLayer.mapOf("event", "click",
                                            "element", "Button",
                                            "scheme", mDictionary.getButtonName(eventArg),
                                            "clickContent", "", "eventSource", ""));
        }
    }

    public void pushButton(final ButtonEvent eventArg, final String clickContent, final String eventSource, final int resultPosition)
    {
        if (isTrackingEnabled() && checkDataLayer())
        {
            Timber.tag(TAG).d("Tracking - Pushing button to GTM: " + eventArg.name());

            // A resultPosition equal to Tracker.RESULT_POSITION_NOT_RELEVANT is pushed as an empty
            // string; any other value, such as 3, is pushed as the boxed int 3.
            Map<String, Object> params = DataLayer.mapOf("event", "click",
                                                         "element", "Button",
                                                         "scheme", mDictionary.getButtonName(eventArg),
                                                         "clickContent", clickContent,
                                                         "eventSource", eventSource,
                                                         "resultPosition", resultPosition == Tracker.RESULT_POSITION_NOT_RELEVANT ? "" : resultPosition);
            mDataLayer.push(params);
        }
    }

    public void pushPushNotificationsCampaignTracking(String utmCampaign, String utmMedium, String utmContent, String action)
    {
        if (isTrackingEnabled() && checkDataLayer())
        {
            Timber.tag(TAG).d("Tracking - Pushing push campaign tracking to GTM: called with: utmCampaign = [" + utmCampaign + "], utmMedium = [" + utmMedium + "], utmContent = [" + utmContent + "], action = [" + action + "]");
            // Has no "event" key; campaignSource is fixed to "push" and the action argument
            // travels as campaignTerm.
            mDataLayer.push(DataLayer.mapOf("campaignSource", "push",
                                            "campaignName", utmCampaign,
                                            "campaignMedium", utmMedium,
                                            "campaignContent", utmContent,
                                            "campaignTerm", action));
        }
    }

    /**
     * The scheme is taken as given by the caller, with no dictionary lookup.
     */
    public void pushButton(String eventArg)
    {
        if (isTrackingEnabled() && checkDataLayer())
        {
            Timber.tag(TAG).d("Tracking - Pushing button to GTM: " + eventArg);

            mDataLayer.push(DataLayer.mapOf("event", "click",
                                            "element", "Button",
                                            "scheme", eventArg,
                                            "clickContent", "", "eventSource", ""));
        }
    }

    public void pushLink(final LinkEvent eventArg)
    {
        if (isTrackingEnabled() && checkDataLayer())
        {
            Timber.tag(TAG).d("Tracking - Pushing link to GTM: " + eventArg.name());

            mDataLayer.push(DataLayer.mapOf("event", "click",
                                            "element", "Link",
                                            "scheme", mDictionary.getLinkName(eventArg)));
        }
    }

    public void pushLinkCast(final LinkEvent eventArg, String customParam)
    {
        if (isTrackingEnabled() && checkDataLayer())
        {
            Timber.tag(TAG).d("Tracking - Pushing link to GTM: " + eventArg.name());

            // The scheme joins the dictionary name, a space and customParam: a link name "A" and
            // the param "B" give "A B", and a null customParam gives "A null".
            mDataLayer.push(DataLayer.mapOf("event", "click",
                                            "element", "Link",
                                            "scheme", mDictionary.getLinkName(eventArg) + " " + customParam));
        }
    }

    public void pushSnackbar(final LinkEvent eventArg)
    {
        if (isTrackingEnabled() && checkDataLayer())
        {
            Timber.tag(TAG).d("Tracking - Pushing link to GTM: " + eventArg.name());

            // Reuses the link dictionary but marks the element as Snackbar, so link and snackbar
            // clicks can share scheme names.
            mDataLayer.push(DataLayer.mapOf("event", "click",
                                            "element", "Snackbar",
                                            "scheme", mDictionary.getLinkName(eventArg)));
        }
    }

    public void pushSwitch(final SwitchEvent eventArg)
    {
        if (isTrackingEnabled() && checkDataLayer())
        {
            Timber.tag(TAG).d("Tracking - Pushing switch to GTM: " + eventArg.name());
            mDataLayer.push(DataLayer.mapOf("event", "click",
                                            "element", "Switch",
                                            "scheme", mDictionary.getSwitchName(eventArg)));
        }
    }

    public void pushSwipe(final SwipeEvent eventArg)
    {
        if (isTrackingEnabled() && checkDataLayer())
        {
            Timber.tag(TAG).d("Tracking - Pushing swipe to GTM: " + eventArg.name());
            mDataLayer.push(DataLayer.mapOf("event", "click",
                                            "element", "Swipe",
                                            "scheme", mDictionary.getSwipeName(eventArg)));
        }
    }

    public void pushUserLogin()
    {
        if (isTrackingEnabled() && checkDataLayer())
        {
            Timber.tag(TAG).d("Tracking - Pushing user login to GTM");
            mDataLayer.push(DataLayer.mapOf("event", "userLogin"));
        }
    }

    public void pushSearchTerm(String searchTermArg, ScreenEvent.ScreenEventTypes searchEventArg)
    {
        if (isTrackingEnabled() && checkDataLayer())
        {
            Timber.tag(TAG).d("Tracking - Pushing search term to GTM: " + searchTermArg);
            // searchSegment comes from the dictionary's search type for the given screen type, and
            // searchString is the raw term.
            mDataLayer.push(DataLayer.mapOf("event", "search",
                                            "searchSegment", mDictionary.getSearchType(searchEventArg),
                                            "searchString", searchTermArg));
        }
    }

    public void pushStickyPlayerButton(final StickyPlayerEvent eventArg)
    {
        if (isTrackingEnabled() && checkDataLayer())
        {
            Timber.tag(TAG).d("Tracking - Pushing sticky player button: " + eventArg.name());
            mDataLayer.push(DataLayer.mapOf("event", "click",
                                            "element", "Sticky-Player-Button",
                                            "scheme", mDictionary.getStickyPlayerButtonName(eventArg)));
        }
    }

    public void pushStartStream(final String streamNameArg, final String eventSrcArg)
    {
    }

    public void pushStopStream(final long durationArg, final String streamNameArg, final String eventSrcArg)
    {
        if (isTrackingEnabled() && checkDataLayer())
        {
            Timber.tag(TAG).d("Tracking - Pushing stop stream event: " + streamNameArg + ", duration: " + durationArg);
            // durationArg is pushed as a boxed long with no unit conversion here.
            mDataLayer.push(DataLayer.mapOf("event", "stopStream",
                                            "streamDuration", durationArg,
                                            "streamName", streamNameArg,
                                            "eventSource", eventSrcArg));
        }
    }

    public void pushErrorStream(final String errorCodeArg, final String errorMessageArg, final String streamNameArg, final String eventSrcArg) {
        if (isTrackingEnabled() && checkDataLayer())
        {
            Timber.tag(TAG).d("Tracking - Pushing error stream event: " + errorCodeArg + ", message: " + errorMessageArg);
            // The error code argument is sent under the errorName key.
            mDataLayer.push(DataLayer.mapOf("event", "errorStream",
                                            "errorName", errorCodeArg,
                                            "errorMessage", errorMessageArg,
                                            "streamName", streamNameArg,
                                            "eventSource", eventSrcArg));
        }
    }

    /**
     * Methode, die die zur App-Variante passende UA-Property in den Google Tag Manager DataLayer schreibt.
     */
    public void pushAppStart()
    {
        if (isTrackingEnabled() && checkDataLayer())
        {
            final String gtmId;

            // Only PRIME and AT_PRIME take the prime id; every other variant falls through to the
            // free id.
            if (AppUtils.getAppVariant() == AppUtils.AppVariant.PRIME || AppUtils.getAppVariant() == AppUtils.AppVariant.AT_PRIME)
            {
                gtmId = mContext.getString(R.string.gtm_id_prime);
            }
            else
            {
                gtmId = mContext.getString(R.string.gtm_id_free);
            }
            // The two-argument push sets this single key; the log line below then reads it back
            // with get.
            mDataLayer.push(UA_PROPERTY_KEY, gtmId);

            Timber.tag(TAG).d("Tracking - Push app start to GTM. Added Google Tag Manager DataLayer property %s=%s", UA_PROPERTY_KEY, mDataLayer.get(UA_PROPERTY_KEY));
        }
    }

    public boolean isTrackingEnabled()
    {
        return mPrefs.isGtmTrackingEnabled();
    }

    /**
     * Either returns true or throws; the boolean return lets callers chain it after
     * isTrackingEnabled in one condition.
     */
    private boolean checkDataLayer()
    {
        if (mDataLayer == null)
        {
            throw new IllegalStateException("The GTM hasn't been initialized");
        }
        return true;
    }

    public void pushPrimeTeaser(String eventName, String screen)
    {
        if (isTrackingEnabled() && checkDataLayer())
        {
            Timber.tag(TAG).d("Tracking - Pushing prime teaser event: " + eventName + "\t" + screen);
            // eventName is used directly as the event value and screen goes into scheme, without a
            // dictionary lookup.
            mDataLayer.push(DataLayer.mapOf("event", eventName, "element", "prime_promo",
                                            "scheme", screen));
        }
    }
}
