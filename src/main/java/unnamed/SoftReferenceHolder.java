/*
 * Holds one soft reference in a volatile field, so writes to it are visible across threads.
 */
package unnamed;

import java.lang.ref.SoftReference;

public final class SoftReferenceHolder
{
    public volatile SoftReference reference;
}
