/*
 * Subclasses ImageModuleBase without adding or overriding any members.
 */
package de.calteto.android;

import unnamed.ImageModuleBase;

public class RadioGlideModule extends ImageModuleBase {
}
