/*
 * Overrides a to set the builder's k field to 6 and leaves every other builder setting as it is.
 */
package de.calteto.android.ui;

import android.content.Context;

import f.d.a.d_2;
import f.d.a.n.a;

public class RadioAppGlideModule extends a
{

    @Override
    public void a( Context context, d_2 builder )
    {
        builder.k = 6;
    }

}
