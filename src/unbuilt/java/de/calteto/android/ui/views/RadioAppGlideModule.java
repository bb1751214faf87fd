/*
 * Declares RadioAppGlideModule as an empty subclass of a, with no members of its own.
 */
package de.calteto.android.ui.views;

import g.d.a.p.a;

public class RadioAppGlideModule extends a {
}
