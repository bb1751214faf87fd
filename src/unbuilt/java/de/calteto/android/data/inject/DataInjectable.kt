/*
 * A marker interface that adds nothing to `Injectable`; `DataInjector` stores its component as
 * this type.
 */
package de.calteto.android.data.inject

import unnamed.Injectable

interface DataInjectable : Injectable
