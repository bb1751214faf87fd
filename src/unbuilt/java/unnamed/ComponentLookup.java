/*
 * Declares a lookup that tells whether a component type is available and returns its
 * ComponentInfo.
 */
package unnamed;

public interface ComponentLookup
{
    boolean isAvailable(final Class type);
    
    ComponentInfo getComponent(final Class type);
}
