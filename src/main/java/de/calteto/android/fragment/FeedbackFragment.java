/*
 * Shows a feedback page in a web view and wires a text link that opens an email chooser with a
 * prefilled support message. onActivityCreated injects the connectivity monitor and prefs before
 * the link is set up. The click handler builds the message body from app, system, connection and
 * last-station details. Static helpers format each detail line and use getOrDefault so that blank
 * values read "Unknown".
 */
package de.calteto.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.calteto.android.BuildConfig;
import de.calteto.android.R;
import de.calteto.android.network.ConnectivityMonitor;
import de.calteto.player.Prefs;
import de.calteto.player.api.model.SimplePlayable;

import java.util.Locale;

import javax.inject.Inject;

public class FeedbackFragment extends WebViewBaseFragment
{
    @Inject public ConnectivityMonitor mConnectionMonitor;
    @Inject public Prefs               mPrefs;

    public static FeedbackFragment newInstance( String url )
    {
        FeedbackFragment fragment = new FeedbackFragment();
        fragment.setUrl( url );
        return fragment;
    }

    @Override
    public View onCreateView( LayoutInflater inflater,
                              ViewGroup container,
                              Bundle savedInstanceState )
    {
        View rootView = inflater.inflate( R.layout.fragment_feedback_and_faq, container, false );
        bindWebView( rootView );
        mWebView.setVerticalScrollBarEnabled( true );
        return rootView;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState )
    {
        super.onActivityCreated( savedInstanceState );
        getComponent().inject( this );
        // Runs after injection, because the click handler reads mConnectionMonitor and mPrefs. It
        // also runs after the activity exists, because the view is looked up through
        // getActivity().
        initializeFeedbackLink();
    }

    @Override
    public String getUrl()
    {
        // The URL is read from the fragment arguments under the key "url_web_view".
        return getArguments().getString( "url_web_view" );
    }

    private void initializeFeedbackLink( )
    {
        // Found through the activity, not the fragment's root view, so the view must be in the
        // activity's view hierarchy by this point.
        TextView textViewSendMail = (TextView) getActivity().findViewById( R.id.textView_send_email );
        textViewSendMail.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( final View v )
            {

                // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
                final Intent intent = new Intent( Intent.ACTION_SENDTO );
                // Each part is URI-encoded so that spaces, newlines and ampersands in the subject
                // or body cannot break the query string.
                final String uriText =
                        "mailto:" + Uri.encode( getString( R.string.support_email ) ) +
                        "?subject=" + Uri.encode( getString( R.string.rde_menu_feedback ) ) +
                        "&body=" + Uri.encode( getEmailContent() );
                final Uri uri = Uri.parse( uriText );
                intent.setData( uri );
                startActivity( Intent.createChooser( intent,
                                                     getString( R.string.rde_btn_feedbackEmail ) ) );
            }
        } );
    }

    private String getEmailContent()
    {
        // Joins four blocks with newlines; the first block itself spans four lines.
        return getApplicationVersion() + "\n" +
               getSystemDetails() + "\n" +
               getConnectionDetails( mConnectionMonitor ) + "\n" +
               getLastPlayedStationNameAndId( mPrefs );
    }

    private String getApplicationVersion()
    {

        // Locale.ENGLISH keeps the formatting the same whatever the device locale; the device
        // language still appears as its own field.
        return String.format( Locale.ENGLISH,
                              "%s\nlocale: %s\nbuild_type: %s\nVersion: %s",
                              getString( R.string.app_name ),
                              Locale.getDefault().getLanguage(),
                              BuildConfig.FLAVOR,
                              BuildConfig.VERSION_NAME );
    }

    public static String getSystemDetails()
    {
        // For a blank model, release "X" and language "de", this yields "Unknown - Android OS - X
        // - de".
        return getOrDefault( Build.MODEL ) +
               " - Android OS - " +
               getOrDefault( Build.VERSION.RELEASE )
               + " - " + getOrDefault( Locale.getDefault().getLanguage() );

    }

    public static String getConnectionDetails( final ConnectivityMonitor connectionMonitor )
    {
        return "Connection: " + getOrDefault( connectionMonitor.getState().name() );
    }

    public static String getOperatorName( final Context context )
    {
        final TelephonyManager manager =
                (TelephonyManager) context.getSystemService( Context.TELEPHONY_SERVICE );
        // Needs a Context that can supply the telephony service.
        return "Operator: " + getOrDefault( manager.getNetworkOperatorName() );
    }

    public static String getLastPlayedStationNameAndId( final Prefs prefs )
    {
        SimplePlayable lastPlayedStation = prefs.getLastPlayedStation();
        // For an empty name and station id 42, this yields "Last Played Station:Unknown (42)";
        // only the name goes through getOrDefault.
        return String.format( "Last Played Station:%s (%s)",
                              getOrDefault( lastPlayedStation.getName() ),
                              lastPlayedStation.getStationId() );
    }

    public static String getOrDefault( String s )
    {
        // TextUtils.isEmpty treats both null and "" as empty.
        return TextUtils.isEmpty( s ) ? "Unknown" : s;
    }
}
