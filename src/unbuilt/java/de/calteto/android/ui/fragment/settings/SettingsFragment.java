/*
 * Shows the settings screen: it reads each value from AppPreferences into the bound rows when the
 * view is created, and writes edits back through dialogs that end in savePreference. Dependencies
 * arrive in injectDependencies before the view exists. onViewCreated then sets the toolbar title,
 * adds the header child fragment and fills in the current values, showing the developer rows and
 * debug text only in developer mode. The two dialog methods take an item id, a title and a current
 * value, such as the pair getPreferenceTitleAndValue returns. Their OK buttons call
 * savePreference, which validates the text, stores it, refreshes the matching description and
 * reports the change to SettingsTracker.
 */
package de.calteto.android.ui.fragment.settings;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import app.common.core.data.api.config.ApiMode;
import app.common.core.data.download.repository.DownloadRepository;
import app.common.core.data.network.ConnectivityChecker;
import app.common.core.data.shared.AppPreferences;
import app.common.core.di.AppComponent;
import app.common.core.di.ComponentProvider;
import app.common.core.tracking.PreferenceCategory;
import app.common.core.tracking.SettingsTracker;
import app.common.core.ui.fragment.ToolbarFragment;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;

import d.b.a.l_2;

import de.calteto.android.R;
import de.calteto.android.ui.views.settings.SettingsViewTextAndDescription;
import de.calteto.android.ui.views.settings.SettingsViewTextAndDescriptionWithSwitch;

import f.i.a.g_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SettingsFragment extends ToolbarFragment
{
    public static final String TAG = SettingsFragment.class.getSimpleName();

    @BindView( R.id.itemAutoPlay )
    public SettingsViewTextAndDescriptionWithSwitch mAutoPlaySwitch;
    @BindView( R.id.itemAllowMobileStream )
    public SettingsViewTextAndDescriptionWithSwitch mWifiStreamSwitch;
    @BindView( R.id.itemAllowMobileDownload )
    public SettingsViewTextAndDescriptionWithSwitch mWifiDownloadSwitch;
    @BindView( R.id.itemAutodeletePlayed )
    public SettingsViewTextAndDescriptionWithSwitch mAutoDeleteSwitch;
    @BindView( R.id.itemSkipSilence )
    public SettingsViewTextAndDescriptionWithSwitch mSkipSilenceSwitch;
    @BindView( R.id.titleDeveloper )
    public TextView mTitleDeveloper;
    @BindView( R.id.information_title )
    public TextView mInfoSubtitle;
    @BindView( R.id.itemRewindForward )
    public SettingsViewTextAndDescription mSettingRewindForward;
    @BindView( R.id.item_debug_api_url )
    public SettingsViewTextAndDescription mSettingApiUrl;
    @BindView( R.id.itemEpisodeAutoDeleteInput )
    public SettingsViewTextAndDescription mAutoDeleteInput;
    @BindView( R.id.itemEpisodeAutoDownloadInput )
    public SettingsViewTextAndDescription mAutoDownloadInput;
    @BindView( R.id.itemForceLogs )
    public SettingsViewTextAndDescriptionWithSwitch mForceLogsSwitch;
    @BindView( R.id.itemDisableBufferTimeout )
    public SettingsViewTextAndDescriptionWithSwitch mDisableTimeoutSwitch;
    @BindView( R.id.itemAdTesting )
    public SettingsViewTextAndDescriptionWithSwitch mAdTestingSwitch;
    @BindView( R.id.itemStreamOn )
    public SettingsViewTextAndDescriptionWithSwitch mStreamOnSwitch;
    @BindView( R.id.item_debug_force_stream_on )
    public SettingsViewTextAndDescriptionWithSwitch mForceStreamOnSwitch;
    @BindView( R.id.debugButtonCrash )
    public Button mCrashButton;
    @BindView( R.id.debugButtonRemoveDownloads )
    public Button mRemoveDownloadsButton;

    /**
     * Filled in injectDependencies and read by onViewCreated, savePreference and buildDebugInfo,
     * so injection has to run before the view is created or those calls fail on null.
     */
    public AppPreferences preferences;
    public ConnectivityChecker connectivityChecker;
    public DownloadRepository downloadRepository;

    @Override
    public void injectDependencies( ComponentProvider componentProvider )
    {
        super.injectDependencies( componentProvider );

        // the provider is the generated component holding the dependency providers
        final AppComponent appComponent = ( AppComponent ) componentProvider;
        // mediaRepository is read later by buildDebugInfo to describe the last played item.
        mediaRepository = appComponent.mediaRepositoryProvider.get();
        preferences = appComponent.preferencesProvider.get();
        connectivityChecker = appComponent.connectivityCheckerProvider.get();
        downloadRepository = appComponent.downloadRepositoryProvider.get();
    }

    @Nullable
    @Override
    public View onCreateView( @NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState )
    {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate( R.layout.fragment_settings, container, false );
    }

    @Override
    public void onViewCreated( @NonNull final View view, @Nullable final Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );

        setToolbarTitle( getResources().getString( R.string.settings_title ) );

        // In developer mode the debug rows are shown and the two debug buttons get click
        // listeners; otherwise those buttons have no listener at all.
        if ( preferences.isDeveloperMode() )
        {
            mTitleDeveloper.setVisibility( View.VISIBLE );
            mSettingApiUrl.setVisibility( View.VISIBLE );
            mForceLogsSwitch.setVisibility( View.VISIBLE );
            mDisableTimeoutSwitch.setVisibility( View.VISIBLE );
            mAdTestingSwitch.setVisibility( View.VISIBLE );
            mStreamOnSwitch.setVisibility( View.VISIBLE );
            mForceStreamOnSwitch.setVisibility( View.VISIBLE );
            mAutoDeleteInput.setVisibility( View.VISIBLE );
            mAutoDownloadInput.setVisibility( View.VISIBLE );
            mCrashButton.setVisibility( View.VISIBLE );
            mCrashButton.setOnClickListener( SettingsFragment::crash );

            mRemoveDownloadsButton.setVisibility( View.VISIBLE );
            mRemoveDownloadsButton.setOnClickListener( v -> downloadRepository.removeAllDownloads() );
        }

        // The tag lookup matters because the child fragment manager restores its fragments after
        // recreation. Without it, a second header would be added each time the view is rebuilt.
        if ( getContext() != null )
        {
            final Fragment preExistingFragment = getChildFragmentManager().findFragmentByTag( SettingsHeaderFragment.TAG );
            if ( preExistingFragment == null )
            {
                Fragment fragment = new SettingsHeaderFragment();
                addChildFragment( R.id.headerContainer, fragment, SettingsHeaderFragment.TAG );
            }
        }

        // The description is the format string filled with the stored interval, so it always shows
        // the saved number rather than typed text.
        mSettingRewindForward.descriptionView.setText( getString( R.string.settings_input_rewind_forward_description, preferences.getRewindForwardInterval() ) );
        mAutoPlaySwitch.getSwitch().setChecked( preferences.isAutoPlayEnabled() );
        mWifiDownloadSwitch.getSwitch().setChecked( !preferences.isDownloadWifiOnly() ); // <= the switch shows the inverted preference
        mWifiStreamSwitch.getSwitch().setChecked( !preferences.isStreamWifiOnly() );  // <= the switch shows the inverted preference
        mSkipSilenceSwitch.getSwitch().setChecked( preferences.isSkipSilenceEnabled() );


        // The information line takes the app name and two build values as format arguments.
        mInfoSubtitle.setText( getString( R.string.settings_information_text, getString( R.string.app_name ), "app-5.3.0.12", 6073 ) );
        // This block has to follow the setText above it, because setText would replace the debug
        // block that append adds at its end.
        if ( preferences.isDeveloperMode() )
        {
            mSettingApiUrl.descriptionView.setText( preferences.getApiUrl() );
            mForceLogsSwitch.getSwitch().setChecked( preferences.isForceLogsEnabled() );
            mDisableTimeoutSwitch.getSwitch().setChecked( preferences.isBufferTimeoutDisabled() );
            mAdTestingSwitch.getSwitch().setChecked( preferences.isAdTestingEnabled() );
            mStreamOnSwitch.getSwitch().setChecked( preferences.isStreamOnEnabled() );
            mForceStreamOnSwitch.getSwitch().setChecked( preferences.isForceStreamOnEnabled() );
            mInfoSubtitle.append( buildDebugInfo() );
        }

        mAutoDeleteSwitch.getSwitch().setChecked( preferences.isAutoDeleteEnabled() );
        // The switch description and the input row description both format the same
        // getAutoDeleteHours value.
        mAutoDeleteSwitch.getDescription().setText( getString( R.string.settings_autodelete_description, preferences.getAutoDeleteHours() ) );

        mAutoDownloadInput.descriptionView.setText( getString( R.string.settings_input_autodownload_description, preferences.getAutoDownloadCount() ) );
        mAutoDeleteInput.descriptionView.setText( getString( R.string.settings_input_autodelete_description, preferences.getAutoDeleteHours() ) );
    }

    /**
     * Static and taking a View so it can serve as the click listener method reference. The
     * exception is not caught and propagates out of the click handler, so the crash is deliberate.
     */
    public static void crash( View view )
    {
        throw new IllegalStateException( "-- Debug Crash -- Crashed app on purpose" );
    }

    /**
     * Does nothing when the fragment has no view. Otherwise it packs url and title under two
     * string keys and passes the root view, the customWebViewFragment id and those arguments to
     * l_2.j_2.E0(...).f together with g_2.c0().
     */
    public final void openWebView( String title, String url )
    {
        if ( getView() != null )
        {
            Bundle args = new Bundle();
            args.putString( "BUNDLE_KEY_URL", url );
            args.putString( "BUNDLE_KEY_TITLE", title );

            l_2.j_2.E0( getView() ).f( R.id.customWebViewFragment, args, g_2.c0() );
        }
    }

    /**
     * Maps a row id to its dialog title and its current value as text. Any other id yields a pair
     * of two empty strings. For the API row the value is the ApiMode constant name, which matches
     * the labels showChoiceDialog builds, so the current mode is pre-checked there.
     */
    public final Pair<String, String> getPreferenceTitleAndValue( final int id )
    {
        String title = "";
        String value = "";

        if ( id == R.id.itemRewindForward )
        {
            title = getString( R.string.settings_input_rewind_forward );
            value = String.valueOf( preferences.getRewindForwardInterval() );
        }
        else if ( id == R.id.item_debug_api_url )
        {
            title = getString( R.string.settings_api_url_description );
            value = preferences.getApiMode().name();
        }
        else if ( id == R.id.itemEpisodeAutoDeleteInput )
        {
            title = getString( R.string.settings_input_autodelete_title );
            value = String.valueOf( preferences.getAutoDeleteHours() );
        }
        else if ( id == R.id.itemEpisodeAutoDownloadInput )
        {
            title = getString( R.string.settings_input_autodownload_title );
            value = String.valueOf( preferences.getAutoDownloadCount() );
        }

        return new Pair<>( title, value );
    }

    /**
     * Empty or null text returns before anything is stored or tracked. Each numeric row needs text
     * that is digits only and parses as an int. Text that fails those checks matches no branch, so
     * nothing is stored or refreshed, but the tracker call at the end still runs with the initial
     * key.
     */
    public final void savePreference( final String value, final int id )
    {
        if ( TextUtils.isEmpty( value ) )
        {
            return;
        }

        String key = "";
        // For "15" every check passes and 15 is stored. For "1.5" isDigitsOnly fails. For
        // "9999999999" isDigitsOnly passes but isIntValue fails, because the number is above
        // Integer.MAX_VALUE (2147483647).
        if ( id == R.id.itemRewindForward && TextUtils.isDigitsOnly( value ) && isIntValue( value ) )
        {
            key = "KEY_BACKWARD_FORWARD";

            int intValue = Integer.parseInt( value );

            preferences.setRewindForwardInterval( intValue );
            // The dialog can outlive the view. Bound views are touched only while a view exists;
            // the preference itself is saved either way.
            if ( getView() != null )
            {
                mSettingRewindForward.descriptionView.setText( getString( R.string.settings_input_rewind_forward_description, intValue ) );
            }
        }
        else if ( id == R.id.item_debug_api_url )
        {
            key = "KEY_API_MODE";

            // ApiMode.valueOf throws IllegalArgumentException for text that is no constant name.
            // The choice dialog offers only constant names.
            preferences.setApiMode( ApiMode.valueOf( value ) );
            if ( getView() != null )
            {
                // After the mode change the description shows getApiUrl, followed by a long
                // snackbar with the restart_required text.
                mSettingApiUrl.descriptionView.setText( preferences.getApiUrl() );
                Snackbar.make( requireView(), R.string.restart_required, Snackbar.LENGTH_LONG ).show();
            }
        }
        else if ( id == R.id.itemEpisodeAutoDeleteInput && TextUtils.isDigitsOnly( value ) && isIntValue( value ) && Integer.parseInt( value ) >= 0 )
        {
            key = "KEY_AUTO_DELETE_HOURS";
            int hoursValue = Integer.parseInt( value );
            preferences.setAutoDeleteHours( hoursValue );
            if ( getView() != null )
            {
                mAutoDeleteInput.descriptionView.setText( getString( R.string.settings_input_autodelete_description, hoursValue ) );
            }
        }
        else if ( id == R.id.itemEpisodeAutoDownloadInput && TextUtils.isDigitsOnly( value ) && isIntValue( value ) )
        {
            key = "KEY_AUTO_DOWNLOAD_COUNT";
            int intValue = Integer.parseInt( value );
            preferences.setAutoDownloadCount( intValue );
            if ( getView() != null )
            {
                mAutoDownloadInput.descriptionView.setText( getString( R.string.settings_input_autodownload_description, intValue ) );
            }
        }

        // Runs for every non-empty value, whether or not a branch accepted it, and records the raw
        // text rather than the parsed number.
        SettingsTracker.save( getContext(), PreferenceCategory.SETTINGS.value, key, value );
    }

    /**
     * Integer.parseInt rejects malformed or out-of-range text with NumberFormatException, which
     * becomes false here. A digit check alone would pass digit strings too long for an int.
     */
    private static boolean isIntValue( final String value )
    {
        try
        {
            Integer.parseInt( value );
            return true;
        }
        catch ( NumberFormatException e )
        {
            return false;
        }
    }

    /**
     * OK hands the raw text and itemId to savePreference, which does all the validation. Cancel
     * only closes the dialog. The hint and the prefilled text are set only when currentValue is
     * non-empty; an empty value leaves the field as the layout defines it.
     */
    public final void showTextInputDialog( final int itemId, final String title, final String currentValue )
    {
        AlertDialog.Builder builder = new AlertDialog.Builder( requireContext() );
        builder.setTitle( title );

        // The fragment root is passed only so layout params resolve. attachToRoot is false because
        // the dialog, not the fragment, hosts this view.
        final View view = LayoutInflater.from( getContext() ).inflate( R.layout.dialog_edittext, ( ViewGroup ) getView(), false );
        final EditText input = view.findViewById( R.id.input_form );

        if ( !TextUtils.isEmpty( currentValue ) )
        {
            input.setHint( R.string.settings_input_rewind_forward_hint );
            input.setText( currentValue );
        }

        builder.setView( view );

        final String positiveButtonText = getString( R.string.settings_input_dialog_ok );
        final String negativeButtonText = getString( android.R.string.cancel );

        final DialogInterface.OnClickListener okClickListener = ( dialog, which ) -> savePreference( input.getText().toString(), itemId );

        final DialogInterface.OnClickListener cancelClickListener = ( dialog, which ) -> dialog.cancel();

        builder.setPositiveButton( positiveButtonText, okClickListener );
        builder.setNegativeButton( negativeButtonText, cancelClickListener );

        builder.show();
    }

    /**
     * Builds one radio button per allowed value for itemId and pre-checks the one equal to
     * currentValue. On OK it saves the checked value only if that value differs from currentValue.
     * Any itemId other than the API row and the auto-download row throws IllegalArgumentException
     * before a dialog is built.
     */
    public final void showChoiceDialog( final int itemId, final String title, final String currentValue )
    {
        AlertDialog.Builder builder = new AlertDialog.Builder( requireContext() );
        builder.setTitle( title );

        final View view = LayoutInflater.from( getContext() ).inflate( R.layout.dialog_radiogroup, ( ViewGroup ) getView(), false );
        final RadioGroup radioGroup = view.findViewById( R.id.input_radiogroup );
        // Maps each generated button id back to its value string, so the checked id can be turned
        // into the value to save.
        final SparseArray<String> radioValueMap = new SparseArray<>();

        // fill the choice array with available values depending on preference
        final List<String> choiceList;
        if ( itemId == R.id.item_debug_api_url )
        {
            choiceList = new ArrayList<>();
            for ( ApiMode apiMode : ApiMode.values() )
            {
                choiceList.add( apiMode.name() );
            }
        }
        else if ( itemId == R.id.itemEpisodeAutoDownloadInput )
        {
            // episode amount values for auto-download preference
            choiceList = Arrays.asList( "1", "3", "5", "10" );
        }
        else
        {
            throw new IllegalArgumentException( "No Preference setup for this item yet: [" + itemId + "]" );
        }

        RadioButton radioButton;
        for ( final String s : choiceList )
        {
            radioButton = new RadioButton( getContext() );
            // A generated id is needed because check() and getCheckedRadioButtonId work by id, and
            // the radio buttons are created in code without one.
            radioButton.setId( View.generateViewId() );
            radioButton.setText( s );
            radioValueMap.put( radioButton.getId(), s );
            radioGroup.addView( radioButton );

            // With currentValue "5" the third button is checked. A value that matches no label
            // leaves every button unchecked.
            if ( s.equals( currentValue ) )
            {
                radioGroup.check( radioButton.getId() );
            }
        }

        builder.setView( view );

        final String positiveButtonText = getString( R.string.settings_input_dialog_ok );
        final String negativeButtonText = getString( android.R.string.cancel );

        final DialogInterface.OnClickListener okClickListener = ( dialog, which ) ->
        {
            // With nothing checked, getCheckedRadioButtonId returns -1. The map has no entry for
            // -1, so newValue is null and nothing is saved.
            final int checkedId = radioGroup.getCheckedRadioButtonId();
            String newValue = radioValueMap.get( checkedId );

            if ( newValue != null && !newValue.equals( currentValue ) )
            {
                savePreference( newValue, itemId );
            }
        };
        final DialogInterface.OnClickListener negativeClickListener = ( dialog, which ) -> dialog.cancel();

        builder.setPositiveButton( positiveButtonText, okClickListener );
        builder.setNegativeButton( negativeButtonText, negativeClickListener );

        builder.show();
    }

    /**
     * Null or empty input becomes "Unknown"; any other text is returned unchanged.
     */
    public static CharSequence valueOrUnknown( final CharSequence string )
    {
        return TextUtils.isEmpty( string ) ? "Unknown" : string;
    }

    /**
     * Builds the developer block appended to the information line. It opens with a separator, then
     * lists the app and build values, the database version, device model, OS release and language,
     * connectivity, and the last played media item.
     */
    public final String buildDebugInfo()
    {
        final StringBuilder sb = new StringBuilder( "\n\n---\n" );

        sb.append( String.format( "%s%nlocale: %s%nBuild: %s%nVersion: %s(%s)", getString( R.string.app_name ), Locale.getDefault().getLanguage(), "primeNetrelease", "app-5.3.0.12", 6073 ) ).append( "\n" );
        sb.append( String.format( Locale.getDefault(), "DB version: %d", 77 ) ).append( "\n" );

        sb.append( String.format( "%s - Android OS - %s - %s", valueOrUnknown( Build.MODEL ), valueOrUnknown( Build.VERSION.RELEASE ), valueOrUnknown( Locale.getDefault().getLanguage() ) ) ).append( "\n" );
        // The Wifi flag is the negation of isMobileConnection, so any connection that is not
        // mobile prints true.
        sb.append( String.format( "Connected? %s, Wifi? %s%nProviders (Network/Sim): %s", connectivityChecker.isConnected(), !connectivityChecker.isMobileConnection(), connectivityChecker.getProviders() ) ).append( "\n" );

        final MediaSessionCompat.QueueItem queueItem = mediaRepository.getLastPlayedItem();
        final CharSequence name = queueItem != null ? queueItem.getDescription().getTitle() : null;
        // With no last played item, both name and id are null. The name prints as Unknown, but the
        // id goes to %s directly and prints as null.
        final String id = queueItem != null ? queueItem.getDescription().getMediaId() : null;

        sb.append( String.format( "Last Played Media: Name = [%s], id = [%s]", valueOrUnknown( name ), id ) );

        return sb.toString();
    }
}
