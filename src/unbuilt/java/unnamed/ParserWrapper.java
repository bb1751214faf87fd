package unnamed;

public final class ParserWrapper implements zve {
    public final yue message;

    static {
        // Reads both values so their classes are initialized together with this one
        final nue instance = nue.b;
        final int value = yte.a;
    }

    public ParserWrapper(final yue message) {
        this.message = message;
    }
}
