/*
 * Implements each comparison by mapping the sign of a standard compare result onto the LESS,
 * GREATER or EQUAL step. The step reports an order of 0.
 */
package unnamed;

import java.util.Comparator;

public final class ComparisonOrder extends ComparisonStep {

	/**
	 * Only the sign counts: -5 and -1 both give LESS.
	 */
	public static final ComparisonStep fromSign(int result) {
		return result < 0 ? ComparisonStep.LESS : (result > 0 ? ComparisonStep.GREATER : ComparisonStep.EQUAL);
	}

	@Override
	public final int order() {
		return 0;
	}

	@Override
	public final ComparisonStep
	compare(Object a, Object b, Comparator comparator) {
		return fromSign(comparator.compare(a, b));
	}

	@Override
	public final ComparisonStep compareInts(int a, int b) {
		return fromSign(Integer.compare(a, b));
	}

	@Override
	public final ComparisonStep compareBooleanDesc(boolean b1, boolean b2) {
		// The arguments are swapped so that true sorts first: (true, false) gives LESS.
		return fromSign(Boolean.compare(b2, b1));
	}

	@Override
	public final ComparisonStep compareBooleanAsc(boolean b1, boolean b2) {
		return fromSign(Boolean.compare(b1, b2));
	}
}
