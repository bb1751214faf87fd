/*
 * Layout node that enforces minWidth and minHeight, converted to pixels by roundToPx, on its
 * single child. It raises only a zero incoming minimum and clamps it to the incoming maximum. A
 * NaN value leaves its dimension alone. Intrinsic queries report the larger of the child's value
 * and the rounded minimum. The node takes the child's measured size as its own and places the
 * child through a PlacementBlock.
 */
package unnamed;

public final class MinSizeModifier extends NodeBase implements MeasureNode {
    public float minWidth;
    public float minHeight;

    @Override
    public final MeasureOutcome measure(MeasureContext scope, MeasuredChild measurable, long constraints) {
        int width;
        int height;
        // Only an unconstrained minimum of 0 is raised. If minWidth rounds to 96 px, maxWidth 80
        // gives 80 and maxWidth 200 gives 96. A negative rounding counts as 0, and a non-zero
        // incoming minimum is kept.
        if (!Float.isNaN(this.minWidth) && ConstraintsUtil.minWidth(constraints) == 0) {
            int minWidthPx = scope.roundToPx(this.minWidth);
            width = ConstraintsUtil.maxWidth(constraints);
            if (minWidthPx < 0) {
                minWidthPx = 0;
            }
            if (minWidthPx <= width) {
                width = minWidthPx;
            }
        } else {
            width = ConstraintsUtil.minWidth(constraints);
        }
        // Maximums pass through unchanged, so the child never gets more room than the parent
        // allowed.
        int maxWidth = ConstraintsUtil.maxWidth(constraints);
        if (!Float.isNaN(this.minHeight) && ConstraintsUtil.minHeight(constraints) == 0) {
            int minHeightPx = scope.roundToPx(this.minHeight);
            height = ConstraintsUtil.maxHeight(constraints);
            if (minHeightPx < 0) {
                minHeightPx = 0;
            }
            if (minHeightPx <= height) {
                height = minHeightPx;
            }
        } else {
            height = ConstraintsUtil.minHeight(constraints);
        }

        // The reported size is the child's, which may exceed the raised minimum when the child
        // measures larger.
        MeasuredItem placeable = measurable.measure(ConstraintsFactory.constraints(width, maxWidth, height, ConstraintsUtil.maxHeight(constraints)));
        int placeableWidth = placeable.width;

        int placeableHeight = placeable.height;

        PlacementBlock place = new PlacementBlock(placeable, 8);
        return scope.layout(placeableWidth, placeableHeight, EmptyValues.INSTANCE, place);
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicContext intrinsicContext, MeasuredChild measurable, int height) {
        // NaN contributes 0, so the child's value is returned as is. Otherwise a child value of 30
        // px against a 48 px minimum gives 48.
        int iE = measurable.minIntrinsicWidth(height);
        int iE2 = 0;
        if (!Float.isNaN(this.minWidth)) {
            iE2 = intrinsicContext.roundToPx(this.minWidth);
        }
        return iE < iE2 ? iE2 : iE;
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicContext intrinsicContext, MeasuredChild measurable, int h) {
        int iE = measurable.minIntrinsicHeight(h);
        int iE2 = 0;
        if (!Float.isNaN(this.minHeight)) {
            iE2 = intrinsicContext.roundToPx(this.minHeight);
        }
        return iE < iE2 ? iE2 : iE;
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicContext intrinsicContext, MeasuredChild measurable, int w) {
        // The max intrinsics also use the minimum as a floor, never as a cap.
        int iE = measurable.maxIntrinsicWidth(w);
        int iE2 = 0;
        if (!Float.isNaN(this.minWidth)) {
            iE2 = intrinsicContext.roundToPx(this.minWidth);
        }
        return iE < iE2 ? iE2 : iE;
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicContext intrinsicContext, MeasuredChild measurable, int w) {
        int iE = measurable.maxIntrinsicHeight(w);
        int iE2 = 0;
        if (!Float.isNaN(this.minHeight)) {
            iE2 = intrinsicContext.roundToPx(this.minHeight);
        }
        return iE < iE2 ? iE2 : iE;
    }
}
