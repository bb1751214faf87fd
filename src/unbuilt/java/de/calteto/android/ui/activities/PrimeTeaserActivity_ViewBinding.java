/*
 * Binds PrimeTeaserActivity's image, checkmark and text views and wires two buttons. Close
 * finishes the activity. Go-to-store records a promo click and then opens the store listing for a
 * package named after this app's package plus ".prime". The store is tried first through a market:
 * URI and, if no activity handles that, through an http store web URL; both carry referrer
 * parameters with the country from g_2.Y(). unbind nulls every bound field, detaches both
 * listeners, and throws on a second call.
 */
package de.calteto.android.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import de.calteto.android.R;

import e.c.b;
import e.c.c_2;

import f.f.b.h.d_2;
import f.i.a.g_2;

import lib.radio.core.analytics.PreferenceCategory;
import lib.radio.core.analytics.PreferenceStore;
import lib.radio.core.analytics.PromoType;

public class PrimeTeaserActivity_ViewBinding implements Unbinder
{
    public PrimeTeaserActivity target;

    public View viewClose;

    public View viewGoToStore;

    public PrimeTeaserActivity_ViewBinding( final PrimeTeaserActivity target, View source )
    {
        this.target = target;

        target.playStoreIcon = c_2.d( source, R.id.play_store_logo, "field 'playStoreIcon'", ImageView.class );
        target.primeText1Checkbox = c_2.c( source, R.id.prime_text_1_checkmark, "field 'primeText1Checkbox'" );
        target.primeText1 = c_2.d( source, R.id.primeText1, "field 'primeText1'", TextView.class );
        target.primeText2Checkbox = c_2.c( source, R.id.prime_text_2_checkmark, "field 'primeText2Checkbox'" );
        target.primeText2 = c_2.d( source, R.id.primeText2, "field 'primeText2'", TextView.class );
        target.primeText3Checkbox = c_2.c( source, R.id.prime_text_3_checkmark, "field 'primeText3Checkbox'" );
        target.primeText3 = c_2.d( source, R.id.primeText3, "field 'primeText3'", TextView.class );
        target.ivBackground = c_2.d( source, R.id.primeBackground, "field 'ivBackground'", ImageView.class );
        View view = c_2.c( source, R.id.ivClose, "method 'close'" );
        viewClose = view;
        view.setOnClickListener( new b()
        {
            @Override
            public void a( View clickedView )
            {
                target.finish();
            }
        });
        view = c_2.c( source, R.id.go_to_store, "method 'openPrimeApp'" );
        viewGoToStore = view;
        view.setOnClickListener( new b()
        {
            @Override
            public void a( View clickedView )
            {
                PreferenceStore.trackPromoClick( target, PreferenceCategory.PRIME_TEASER.value, PromoType.PRIME_PROMO.value );
                // For example, an app package "com.example.radio" gives "com.example.radio.prime".
                String primePackage = target.getPackageName() + ".prime";
                String marketUrl = "market://details?id=" + primePackage + "&"
                        + String.format( "referrer=utm_source=app_function&utm_medium=banner&utm_campaign=prime_promo_%s_cta",
                        g_2.Y().getCountry() );
                r.a.a.a( PrimeTeaserActivity.tag ).a( "OpenPrime with MarketUrl: [%s]", marketUrl );
                Intent marketIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( marketUrl ) );
                try
                {
                    target.startActivity( marketIntent );
                }
                catch ( ActivityNotFoundException marketError )
                {
                    // no market app available, fall back to the play store website
                    r.a.a.a( PrimeTeaserActivity.tag ).n( marketError, "OpenPrime market URL failure, trying play store next" );
                    // Reached only when no activity handles the market: URI; the web fallback uses
                    // plain http with the same package id and the same referrer suffix.
                    String playUrl = String.format( "http://play.google.com/store/apps/details?id=%s",
                            target.getPackageName() + ".prime" );
                    String playUrlWithReferrer = playUrl + "&"
                            + String.format( "referrer=utm_source=app_function&utm_medium=banner&utm_campaign=prime_promo_%s_cta",
                            g_2.Y().getCountry() );
                    r.a.a.a( PrimeTeaserActivity.tag ).a( "OpenPrime with PlayUrl: [%s]", playUrlWithReferrer );
                    Intent playIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( playUrlWithReferrer ) );
                    try
                    {
                        target.startActivity( playIntent );
                    }
                    catch ( ActivityNotFoundException playError )
                    {
                        r.a.a.a( PrimeTeaserActivity.tag ).d( playError, "OpenPrime play URL failure, no more fallbacks left" );
                        // Unlike the logged playUrlWithReferrer, this message is built from
                        // playUrl without the referrer.
                        d_2.a().b( String.format( "OpenPrime failed, no fallbacks left, url = [%s]", playUrl ) );
                    }
                }
                // finish runs whether the market URI opened, the web URL opened, or both attempts
                // threw ActivityNotFoundException.
                target.finish();
            }
        });
    }

    @Override
    public void unbind(  )
    {
        PrimeTeaserActivity target = this.target;
        if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
        // target is cleared first so that a second unbind call hits the exception above.
        this.target = null;

        target.playStoreIcon = null;
        target.primeText1Checkbox = null;
        target.primeText1 = null;
        target.primeText2Checkbox = null;
        target.primeText2 = null;
        target.primeText3Checkbox = null;
        target.primeText3 = null;
        target.ivBackground = null;

        viewClose.setOnClickListener(null);
        viewClose = null;
        viewGoToStore.setOnClickListener(null);
        viewGoToStore = null;
    }
}
