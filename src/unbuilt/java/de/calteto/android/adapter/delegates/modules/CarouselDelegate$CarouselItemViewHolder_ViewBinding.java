/*
 * Looks up the carousel cell's logo image, name text and outer item view in an inflated row by
 * resource id and stores them in a CarouselDelegate.CarouselItemViewHolder; unbind later nulls the
 * same three fields. The required lookups fail at construction when the layout lacks one of the
 * ids or, for the typed ones, holds a view of another class.
 */
package de.calteto.android.adapter.delegates.modules;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.calteto.android.R;

public class CarouselDelegate$CarouselItemViewHolder_ViewBinding implements Unbinder {
    public CarouselDelegate.CarouselItemViewHolder target;

    public CarouselDelegate$CarouselItemViewHolder_ViewBinding( CarouselDelegate.CarouselItemViewHolder target, View source ) {
        this.target = target;

        target.playableLogo = Utils.findRequiredViewAsType( source, R.id.playableLogo, "field 'playableLogo'", ImageView.class );
        target.name = Utils.findRequiredViewAsType( source, R.id.playableName, "field 'name'", TextView.class );
        target.carouselItem = Utils.findRequiredView( source, R.id.carousel_item, "field 'carouselItem'" );
    }

    @Override
    public void unbind() {
        CarouselDelegate.CarouselItemViewHolder target = this.target;
        // target doubles as the bound flag: a second unbind finds it null and throws, so each
        // binding can be unbound only once.
        if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;

        target.playableLogo = null;
        target.name = null;
        target.carouselItem = null;
    }
}
