/*
 * Common contract for page list-module enums, each exposing a default slot index.
 */
package de.calteto.android.domain.models.pagestates;

public interface ListModule
{
    int getDefaultPosition();
}
