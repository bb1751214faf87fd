package unnamed;

/**
 * Gives access to the generated serializer.
 */
public final class MediaSerializerHolder {

    /**
     * Every call returns the same shared instance; no new serializer is built.
     */
    public final DataSerializer serializer() {
        return MediaSerializer.INSTANCE;
    }
}
