/*
 * Hosts a promo banner view whose placement is held in promoLocation. The location is restored by
 * enum ordinal from the saved bundle in parseArguments, onCreateView and onInflate, read from a
 * layout attribute on inflation when still null, and written back in onSaveInstanceState.
 * onCreateView builds the PromoBannerView for that location, onViewCreated attaches
 * promoEventListener and onDestroyView detaches it. At the PREROLL location the view starts hidden
 * and follows the player's ad state; at every other location it is shown at once.
 */
package de.calteto.android.appbase.ui.fragment.ads;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import banner.PromoBannerView;

import callbacks.ModuleListener;

import de.calteto.android.data.screen.Module;
import de.calteto.android.domain.consts.AdPlayState;

import di.AppComponent;

import events.ModuleEvent;

import fragments.ModuleFragment;

import interactors.PlayerInteractor;

import listeners.PromoEventListener;

import promo.PromoLocation;

import screens.ScreenModule;

import styleables.Styleables;

import utils.AttributeUtils;

public class PromoBannerFragment extends ModuleFragment implements ModuleListener
{
    /**
     * Placement of the banner; null until restored or read from the layout, and PREROLL switches
     * the view to ad-state-driven visibility.
     */
    public PromoLocation promoLocation;
    public PlayerInteractor playerInteractor;

    /**
     * Attached to the banner view in onViewCreated and cleared in onDestroyView.
     */
    public final PromoEventListener promoEventListener = new PromoEventListener()
    {
    };

    @Override
    public void injectDependencies( @NonNull AppComponent appComponent )
    {
        preferences = appComponent.preferencesProvider.get();
        playerInteractor = appComponent.playerInteractorProvider.get();
    }

    @Override
    public void parseArguments( @Nullable Bundle savedInstanceState )
    {
        super.parseArguments( savedInstanceState );
        if( savedInstanceState != null )
        {
            // Bundle.getInt returns 0 when the key is absent, so a bundle without it yields the
            // first PromoLocation constant; a stored ordinal outside the current enum throws.
            int activeIndex = savedInstanceState.getInt( "BUNDLE_KEY_PROMO_LOCATION" );
            promoLocation = PromoLocation.values()[ activeIndex ];
        }
    }

    @Nullable
    @Override
    public ScreenModule getModule()
    {
        // Identifies this fragment as the promo banner module.
        return Module.BANNER_PROMO;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        if( savedInstanceState != null )
        {
            int activeIndex = savedInstanceState.getInt( "BUNDLE_KEY_PROMO_LOCATION" );
            promoLocation = PromoLocation.values()[ activeIndex ];
        }
        qo.a_2.b_2 logger = qo.a_2.a;
        logger.q( "PromoBannerFragment" );
        logger.l( "onCreateView with location [%s]", promoLocation );

        // The view receives the location and whether it is not a preroll placement, both fixed at
        // creation.
        return new PromoBannerView( requireContext(), promoLocation, isNotPreroll() );
    }

    @Override
    public boolean isNotPreroll()
    {
        // A null location also counts as not preroll, so this returns true before the location is
        // known.
        return promoLocation != PromoLocation.PREROLL;
    }

    @Override
    public void onDestroyView()
    {
        qo.a_2.b_2 logger = qo.a_2.a;
        logger.q( "PromoBannerFragment" );
        logger.l( "onDestroyView called with mLocation = [%s]", promoLocation );
        // The listener is cleared before super so the destroyed view no longer refers to this
        // fragment's listener.
        if( getView() != null )
        {
            ( ( PromoBannerView ) getView() ).setOnPromoEventListener( null );
        }
        super.onDestroyView();
    }

    @Override
    public void onInflate( @NonNull Context context, AttributeSet attrs, Bundle savedInstanceState )
    {
        // Logged before any restore, so the message shows the location as it was on entry.
        Object[] args = { savedInstanceState, promoLocation };
        qo.a_2.b_2 logger = qo.a_2.a;
        logger.l( "onInflate called with savedInstanceState = [%s], mLocation = [%s]", args );

        super.onInflate( context, attrs, savedInstanceState );

        if( savedInstanceState != null )
        {
            int activeIndex = savedInstanceState.getInt( "BUNDLE_KEY_PROMO_LOCATION" );
            promoLocation = PromoLocation.values()[ activeIndex ];
        }

        // An inflated fragment with no saved or preset location takes the layout's location
        // attribute, and HOME where the layout sets none.
        if( promoLocation == null )
        {
            AttributeUtils.obtainAttributes( context, attrs, Styleables.PROMO_BANNER_FRAGMENT,
                    attributes -> {
                        // The attribute value is used as an ordinal, so layout values must follow
                        // the enum's declaration order.
                        promoLocation = PromoLocation.values()[ attributes.getInt(
                                Styleables.PROMO_BANNER_FRAGMENT_LOCATION, PromoLocation.HOME.ordinal() ) ];
                    }
            );
            logger.l( "onInflate set : mLocation = [%s]", promoLocation );
        }
    }

    @Override
    public void onSaveInstanceState( @NonNull Bundle outState )
    {
        super.onSaveInstanceState( outState );

        Object[] args = { promoLocation };
        qo.a_2.a.l( "onSaveInstanceState called with: mLocation = [%s]", args );

        // Stores the ordinal that the three restore paths index back into values(); promoLocation
        // must be set by now, as a null value throws here.
        outState.putInt( "BUNDLE_KEY_PROMO_LOCATION", promoLocation.ordinal() );
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );

        PromoBannerView promoBanner = ( PromoBannerView ) view;
        promoBanner.setOnPromoEventListener( promoEventListener );

        // A preroll banner stays hidden until the player reports an ad.
        if( promoLocation == PromoLocation.PREROLL )
        {
            qo.a_2.a.l( "hideModule called" );
            if( getView() != null )
            {
                getView().setVisibility( View.GONE );
            }
            // Observing with the view lifecycle owner stops updates when the view is destroyed, so
            // the lambda never touches a dead view.
            playerInteractor.playerRepository.getPlayerAdStateUpdates().observe( getViewLifecycleOwner(), state -> {
                // START or PLAY counts as a running ad. For example, a state of PLAY loads its ad
                // data and shows the view, while any other state resets and hides it.
                boolean isPreroll = state.getAdPlayState() == AdPlayState.START ||
                        state.getAdPlayState() == AdPlayState.PLAY;

                if( isPreroll )
                {
                    promoBanner.loadAndShow( state.getAdData() );
                    if( getView() != null )
                    {
                        getView().setVisibility( View.VISIBLE );
                    }
                }
                else
                {
                    promoBanner.reset();
                    if( getView() != null )
                    {
                        getView().setVisibility( View.GONE );
                    }
                }
            } );
        }
        else
        {
            qo.a_2.a.l( "showContent called" );
            if( getView() != null )
            {
                getView().setVisibility( View.VISIBLE );
            }
        }
    }

    @Override
    public void onModuleEvent( @NonNull ModuleEvent event )
    {
    }
}
