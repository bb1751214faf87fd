/*
 * Abstract media item key whose subclasses supply items, descriptor, identity, endless flag and
 * annotation source. hashCode mixes descriptor, items and endless flag and caches the result in
 * hash, while equals compares the endless flag and the identities through IdentityMatcher.
 */
package unnamed;

import java.util.List;

public abstract class MediaItemKey implements HasAnnotations, ItemMarker {
    public abstract List getItems();

    public abstract ItemDescriptor getDescriptor();

    public abstract ItemAttributes getAnnotationsSource();

    @Override
    public final AnnotationSet getAnnotations() {
        return AnnotationSetFactory.create(getAnnotationsSource());
    }

    public abstract boolean isEndless();

    public abstract ItemPlaybackState getPlaybackState();

    public abstract ItemIdentity getIdentity();

    public abstract MediaItemKey withParams(ItemParams source);

    // cached hash code, 0 until first computed
    public int hash;

    @Override
    public final int hashCode() {
        int result = this.hash;
        if (result == 0) {
            // A computed 0 is never cached, so it is recomputed on every call; example: descriptor
            // hash 2, items hash 3, endless gives (2*31+3)*31+1 = 2016.
            result = ItemChecks.usesIdentityHash(this) ? super.hashCode() : (this.getDescriptor().hashCode() * 31 + this.getItems().hashCode()) * 31 + (this.isEndless() ? 1 : 0);
            this.hash = result;
        }
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        // Descriptor and items play no part here; two keys are equal when their endless flags
        // match and IdentityMatcher accepts their identities.
        return this == other || (other instanceof MediaItemKey && this.isEndless() == ((MediaItemKey)other).isEndless() && IdentityMatcher.matches(MatchContext.DEFAULT, this.getIdentity(), ((MediaItemKey)other).getIdentity()));
    }
}
