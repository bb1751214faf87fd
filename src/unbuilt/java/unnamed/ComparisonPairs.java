/*
 * Defines nine shared ComparisonPair constants, built once in the static initializer. Each pair
 * gets the same first argument, 2, and two ComparisonValue instances.
 */
package unnamed;

public abstract class ComparisonPairs {
    /**
     * The fields are final and assigned exactly once in the static block, so they are set before
     * any code outside the class can read them.
     */
    public static final ComparisonPair pairA;
    public static final ComparisonPair pairB;
    public static final ComparisonPair pairC;
    public static final ComparisonPair pairD;
    public static final ComparisonPair pairE;
    public static final ComparisonPair pairF;
    public static final ComparisonPair pairG;
    public static final ComparisonPair pairH;
    public static final ComparisonPair pairI;

    static {
        // pairA breaks the consecutive pattern with values 2 and 19. pairB through pairI take
        // adjacent numbers, from 3 and 4 up to 17 and 18.
        pairA = new ComparisonPair(2, new ComparisonValue(2), new ComparisonValue(19));
        pairB = new ComparisonPair(2, new ComparisonValue(3), new ComparisonValue(4));
        pairC = new ComparisonPair(2, new ComparisonValue(5), new ComparisonValue(6));
        pairD = new ComparisonPair(2, new ComparisonValue(7), new ComparisonValue(8));
        pairE = new ComparisonPair(2, new ComparisonValue(9), new ComparisonValue(10));
        pairF = new ComparisonPair(2, new ComparisonValue(11), new ComparisonValue(12));
        pairG = new ComparisonPair(2, new ComparisonValue(13), new ComparisonValue(14));
        pairH = new ComparisonPair(2, new ComparisonValue(15), new ComparisonValue(16));
        pairI = new ComparisonPair(2, new ComparisonValue(17), new ComparisonValue(18));
    }
}
