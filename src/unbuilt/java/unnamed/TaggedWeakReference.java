/*
 * A WeakReference to a Referent that also carries a tag, held strongly even after the referent is
 * cleared.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class TaggedWeakReference extends WeakReference {

	public final Object tag;

	public TaggedWeakReference(Referent referent, Object tag) {
		super(referent);
		this.tag = tag;
	}
}
