/*
 * Carries the result of a successful image load: the image, the request that produced it, its data
 * source, two cache keys and two flags. Equality and hashing cover all seven fields, so two
 * results built from the same values are interchangeable as map keys or in sets, and toString
 * lists the same fields in constructor order.
 */
package unnamed;

public final class SuccessResult implements ImageResult {
    public final Image image;
    public final ImageRequest request;
    public final DataSource dataSource;
    public final MemoryCacheKey memoryCacheKey;
    public final String diskCacheKey;
    public final boolean isSampled;
    public final boolean isPlaceholderCached;

    /**
     * No argument is checked here, so a null image, request or dataSource is accepted and only
     * fails later, when hashCode is called.
     */
    public SuccessResult(Image image, ImageRequest request, DataSource dataSource, MemoryCacheKey memoryCacheKey, String diskCacheKey, boolean isSampled, boolean isPlaceholderCached) {
        this.image = image;
        this.request = request;
        this.dataSource = dataSource;
        this.memoryCacheKey = memoryCacheKey;
        this.diskCacheKey = diskCacheKey;
        this.isSampled = isSampled;
        this.isPlaceholderCached = isPlaceholderCached;
    }

    @Override
    public final ImageRequest getRequest() {
        return this.request;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null obj fails this instanceof test, so equals(null) returns false instead of
        // throwing.
        if (!(obj instanceof SuccessResult)) {
            return false;
        }
        SuccessResult successResult = (SuccessResult) obj;
        // dataSource is compared by identity. The two cache keys may be null on either side.
        if (!StringsEqual.equal(image, successResult.image) || !StringsEqual.equal(request, successResult.request) || dataSource != successResult.dataSource || !StringsEqual.equal(memoryCacheKey, successResult.memoryCacheKey) || !StringsEqual.equal(diskCacheKey, successResult.diskCacheKey) || isSampled != successResult.isSampled || isPlaceholderCached != successResult.isPlaceholderCached) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Null cache keys hash as 0. image, request and dataSource must be non-null, because their
        // hashCode is called directly.
        int result = ((((((image.hashCode() * 31) + request.hashCode()) * 31) + dataSource.hashCode()) * 31) + (memoryCacheKey == null ? 0 : memoryCacheKey.hashCode())) * 31;
        int i = 0;
        if (diskCacheKey != null) {
            i = diskCacheKey.hashCode();
        }
        // The hash covers the same seven fields that equals compares, so equal results always hash
        // alike.
        return Boolean.hashCode(isPlaceholderCached) + HashCodes.mix((result + i) * 31, 31, isSampled);
    }

    @Override
    public final String toString() {
        // The text opens with "SuccessResult(image=" and names each field in constructor order;
        // isPlaceholderCached is passed to the helper separately, together with the closing ")".
        return StringBuilderUtils.appendValueAndClose(")", new StringBuilder("SuccessResult(image=").append(image).append(", request=").append(request).append(", dataSource=").append(dataSource).append(", memoryCacheKey=").append(memoryCacheKey).append(", diskCacheKey=").append(diskCacheKey).append(", isSampled=").append(isSampled).append(", isPlaceholderCached="), isPlaceholderCached);
    }
}
