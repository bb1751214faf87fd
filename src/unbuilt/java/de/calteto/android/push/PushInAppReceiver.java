/*
 * Broadcast receiver for push notification events. For an intent with extras, an action and the
 * push-notification category, it maps the bundle's "category" value to a PushCategory and forwards
 * click or display actions to the matching PushMessageHandler. When no category matches, a bundle
 * with a non-empty "episodeName" and a utm_campaign starting with "episode_notification" falls
 * back to the new-episode handler. Clicks are also tracked with the bundle's utm parameters;
 * intents failing any of these checks are ignored.
 */
package de.calteto.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import f.i.a.g_2;

import lib.radio.core.analytics.PreferenceCategory;
import lib.radio.core.analytics.PreferenceStore;
import lib.radio.core.app.components.ComponentHolder;
import lib.radio.core.app.push.PushMessageHandler;
import lib.radio.core.data.tracking.model.PushCategory;
import lib.radio.core.inject.AppComponent;

import java.util.Map;

public class PushInAppReceiver extends BroadcastReceiver
{
    public static final String tag = PushInAppReceiver.class.getSimpleName();

    public Map< PushCategory, PushMessageHandler > handlersByCategory;

    @Override
    public void onReceive( Context context, Intent intent )
    {
        // The handler map is re-read from ComponentHolder on every broadcast, so the holder must
        // contain an AppComponent whenever a broadcast arrives, or the cast throws.
        handlersByCategory = ( (AppComponent) ComponentHolder.INSTANCE.component ).pushHandlersProvider.get();

        r.a.a.a( tag ).a( "onReceive() with: context = [%s], intent = [%s]", context, intent );
        Bundle bundle = intent.getExtras();

        if ( bundle != null )
        {
            r.a.a.a( tag ).a( "onReceive bundle: [%s]", g_2.J1( bundle ) );

            // getAction() is checked for null here, so the equals calls on it further down cannot
            // throw.
            if ( intent.getAction() != null
                 && intent.hasCategory( "com.ad4screen.sdk.intent.category.PUSH_NOTIFICATIONS" ) )
            {
                String category = bundle.getString( "category" );
                PushMessageHandler handler = null;
                PushCategory parsedCategory = null;

                // find the corresponding PushCategory for this event
                for ( PushCategory pushCategory : PushCategory.values() )
                {
                    // The bundle value is the argument, so a missing "category" (null) simply
                    // matches no key, and the case is ignored: a key "abc" matches "ABC".
                    if ( pushCategory.key.equalsIgnoreCase( category ) )
                    {
                        parsedCategory = pushCategory;
                        break;
                    }
                }

                // A recognised category whose handler is absent from the map leaves handler null;
                // the event is then dropped without reaching the else branch below.
                if ( parsedCategory != null )
                {
                    // we successfully parsed the category, handle it normally
                    handler = handlersByCategory.get( parsedCategory );
                }
                else
                {
                    // no known category: treat an episode with the new-episode utm campaign as a new-episode push
                    String episodeGuid = bundle.getString( "episodeName" );
                    String campaign = bundle.getString( "utm_campaign" );
                    // TextUtils.isEmpty rejects both null and "", so campaign is non-null before
                    // startsWith runs. For example, utm_campaign "episode_notification_weekly"
                    // together with any non-empty episodeName selects the new-episode handler.
                    if ( !TextUtils.isEmpty( episodeGuid ) &&
                         !TextUtils.isEmpty( campaign ) &&
                            campaign.startsWith( "episode_notification" ) )
                    {
                        handler = handlersByCategory.get( PushCategory.CATEGORY_NEW_EPISODE );
                    }
                    else
                    {
                        r.a.a.a( tag ).m( "No PushMessageHandler found for bundle [%s]", g_2.J1( bundle ) );
                    }
                }

                if ( handler != null )
                {
                    // Only the CLICKED and DISPLAYED actions reach the handler; any other action
                    // with this category does nothing.
                    if ( intent.getAction().equals( "com.ad4screen.sdk.intent.action.CLICKED" ) )
                    {
                        // The handler runs before tracking, so an exception thrown in onClicked
                        // skips the interaction tracking below.
                        handler.onClicked( context, bundle );

                        // log the interaction with the campaign's utm parameters
                        String content = bundle.getString( "utm_content" );
                        // The earlier campaign variable is scoped to the else branch, so the value
                        // is read from the bundle again here.
                        String campaign = bundle.getString( "utm_campaign" );
                        String medium = bundle.getString( "utm_medium" );

                        // Any utm key missing from the bundle is passed as null, and the raw
                        // action string is passed as the last argument.
                        PreferenceStore.trackPushInteraction( context, PreferenceCategory.NONE.value, content, campaign, medium,
                                                             intent.getAction() );
                    }
                    else if ( intent.getAction().equals( "com.ad4screen.sdk.intent.action.DISPLAYED" ) )
                    {
                        handler.onDisplayed( context, bundle );
                    }
                }
            }
        }
    }
}
