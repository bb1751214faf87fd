/*
 * Teaser screen that loads a background image from a URL held in Preferences and shows up to three
 * localized text lines, each with a checkmark, chosen by the app's language. onCreate reads
 * teaserContent, so injectDependencies must have run by then. ButterKnife binds the views once the
 * layout is inflated. Each resume records a promo event and a screen view.
 */
package de.calteto.android.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.calteto.android.R;

import f.d.a.c_2;
import f.i.a.g_2;

import lib.radio.core.analytics.EventAction;
import lib.radio.core.analytics.EventCategory;
import lib.radio.core.analytics.PreferenceCategory;
import lib.radio.core.analytics.PreferenceStore;
import lib.radio.core.data.prefs.Preferences;
import lib.radio.core.inject.AppComponent;
import lib.radio.core.inject.BaseActivity;
import lib.radio.core.inject.ComponentProvider;

public class PrimeTeaserActivity extends BaseActivity
{
    public static final String tag = PrimeTeaserActivity.class.getSimpleName();

    @BindView( R.id.primeBackground )
    public ImageView ivBackground;

    @BindView( R.id.play_store_logo )
    public ImageView playStoreIcon;

    @BindView( R.id.prime_text_1_checkmark )
    public View primeText1Checkbox;

    @BindView( R.id.primeText1 )
    public TextView primeText1;

    @BindView( R.id.prime_text_2_checkmark )
    public View primeText2Checkbox;

    @BindView( R.id.primeText2 )
    public TextView primeText2;

    @BindView( R.id.prime_text_3_checkmark )
    public View primeText3Checkbox;

    @BindView( R.id.primeText3 )
    public TextView primeText3;

    /**
     * The Preferences instance from the component; onCreate reads the teaser background URL and
     * the teaser texts from it.
     */
    public Preferences teaserContent;

    @Override
    public void injectDependencies( ComponentProvider provider )
    {
        AppComponent appComponent = (AppComponent) provider;
        teaserContent = appComponent.preferencesProvider.get();
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_prime_teaser );
        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind( this );
        String backgroundUrl = teaserContent.getPrimeTeaserBackgroundUrl();

        c_2.c( this ).c( this ).p( backgroundUrl ).M( ivBackground );
        c_2.c( this ).c( this ).p( getString( R.string.google_play_logo_url ) ).M( playStoreIcon );

        String primeLangtag = g_2.Z( getApplicationContext() ).getLanguage();
        // The texts are keyed 1 to 3; a missing key returns null, which TextUtils.isEmpty treats
        // the same as an empty string.
        final SparseArray< String > primeTranslations = teaserContent.getPrimeTeaserTexts( primeLangtag );

        if ( !TextUtils.isEmpty( primeTranslations.get( 1 ) ) )
        {
            primeText1Checkbox.setVisibility( View.VISIBLE );
            primeText1.setText( primeTranslations.get( 1 ) );
        }

        if ( !TextUtils.isEmpty( primeTranslations.get( 2 ) ) )
        {
            primeText2Checkbox.setVisibility( View.VISIBLE );
            primeText2.setText( primeTranslations.get( 2 ) );
        }

        if ( !TextUtils.isEmpty( primeTranslations.get( 3 ) ) )
        {
            primeText3Checkbox.setVisibility( View.VISIBLE );
            primeText3.setText( primeTranslations.get( 3 ) );
        }
    }

    @Override
    public void onDestroy()
    {
        playStoreIcon.setBackground( null );
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        // Tracking runs after super.onResume on every resume, so coming back to the screen counts
        // again; the event, the log call and the screen view all use PRIME_TEASER.
        final PreferenceCategory category = PreferenceCategory.PRIME_TEASER;
        super.onResume();
        PreferenceStore.trackEvent( this, category.value, EventCategory.PROMO_TEASER.value, EventAction.RECEIVED.value );
        PreferenceStore.logCall( "trackScreenChange", category, true );
        PreferenceStore.trackScreen( this, category, null, true );
    }
}
