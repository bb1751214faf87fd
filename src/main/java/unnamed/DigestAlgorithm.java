/*
 * Wraps an algorithm name string, with shared constants for SHA256, SHA384 and SHA512; toString
 * returns the stored name unchanged.
 */
package unnamed;

public final class DigestAlgorithm {

    public final String algorithmName;

    public static final DigestAlgorithm SHA256 = new DigestAlgorithm("SHA256");
    public static final DigestAlgorithm SHA384 = new DigestAlgorithm("SHA384");
    public static final DigestAlgorithm SHA512 = new DigestAlgorithm("SHA512");

    public DigestAlgorithm(String algorithmName) {
        this.algorithmName = algorithmName;
    }

    @Override
    public final String toString() {
        return algorithmName;
    }
}
