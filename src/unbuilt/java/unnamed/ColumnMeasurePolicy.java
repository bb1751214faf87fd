/*
 * Measures and places children in a vertical stack. measure passes the incoming constraints to
 * LinearMeasure, along with the arrangement spacing rounded to pixels and a fresh PlacedChild
 * array. placeChildren lets verticalArrangement compute main-axis positions. layoutChildren wraps
 * the placed children and positions in a ColumnPlacement. The four intrinsic methods estimate
 * sizes from each child's own intrinsics and layout weight without measuring any child.
 */
package unnamed;

import java.util.List;

public final class ColumnMeasurePolicy
    implements LayoutPolicy,
               LinearLayoutPolicy {
    /**
     * Supplies the gap between children through spacing() and the positions in placeChildren, and
     * is part of equality.
     */
    public final SpacedArrangement verticalArrangement;
    /**
     * equals compares the whole alignment, while hashCode uses only its bias.
     */
    public final HorizontalAlign horizontalAlignment;

    public ColumnMeasurePolicy(SpacedArrangement verticalArrangement, HorizontalAlign horizontalAlignment) {
        this.verticalArrangement = verticalArrangement;
        this.horizontalAlignment = horizontalAlignment;
    }

    @Override
    public final void placeChildren(int totalSize, MeasureContext scope, int[] sizes, int[] positions) {
        // The arrangement fills positions from sizes, and this policy adds no offset of its own.
        this.verticalArrangement.arrange(totalSize, scope, sizes, positions);
    }

    /**
     * Returns the widest minimum intrinsic width among children, given available height.
     * Unweighted children first take their max intrinsic height, capped by what is left after
     * spacing. Weighted children then share the leftover in proportion to their weight. Example:
     * with available 200, spacing 10 and three children, used starts at 20. An unweighted child of
     * height 50 raises used to 70. Weights 1 and 3 give weightUnit round(130/4)=33, so those
     * children are asked for widths at heights 33 and 99.
     */
    @Override
    public final int minIntrinsicHeight(IntrinsicContext scope, List list, int available) {
        int spacing = scope.roundToPx(this.verticalArrangement.spacing());
        boolean empty = list.isEmpty();
        int index = 0;
        if (empty) {
            // An empty list returns early, so (size - 1) * spacing below is never negative.
            return 0;
        }
        // Spacing counts only between children, and it is capped so it never exceeds available.
        int used = Math.min((list.size() - 1) * spacing, available);
        int size = list.size();
        int result = 0;
        float totalWeight = 0.0f;
        for (int i = 0; i < size; ++i) {
            MeasurableChild child = (MeasurableChild) list.get(i);
            float weight = LayoutWeights.weight(LayoutWeights.parentData(child));
            if (weight == 0.0f) {
                // An unbounded available stays Integer.MAX_VALUE instead of having used subtracted
                // from it.
                int remaining = available == Integer.MAX_VALUE ? Integer.MAX_VALUE : available - used;
                int childSize = Math.min(child.maxIntrinsicHeight(Integer.MAX_VALUE), remaining);
                used += childSize;
                result = Math.max(result, child.minIntrinsicWidth(childSize));
            } else if (weight > 0.0f) {
                totalWeight += weight;
            }
        }
        // Gives the leftover height per unit of weight. It is floored at zero when fixed children
        // overran available, and it stays Integer.MAX_VALUE when unbounded, so the second pass
        // passes that through without multiplying it.
        int weightUnit = totalWeight == 0.0f ? 0 : (available == Integer.MAX_VALUE ? Integer.MAX_VALUE : Math.round(Math.max(available - used, 0) / totalWeight));
        int count = list.size();
        while (index < count) {
            MeasurableChild child = (MeasurableChild) list.get(index);
            float weight = LayoutWeights.weight(LayoutWeights.parentData(child));
            if (weight > 0.0f) {
                result = Math.max(result, child.minIntrinsicWidth(weightUnit != Integer.MAX_VALUE ? Math.round(weightUnit * weight) : Integer.MAX_VALUE));
            }
            ++index;
        }
        return result;
    }

    /**
     * Both branches receive the same four bounds, with 0 beside crossAxisMax and the main-axis
     * range unchanged. prioritized only chooses createClamped over ConstraintsFactory.create.
     */
    @Override
    public final long childConstraints(int mainAxisMin, int mainAxisMax, int crossAxisMax, boolean prioritized) {
        if (!prioritized) {
            return ConstraintsFactory.create(0, crossAxisMax, mainAxisMin, mainAxisMax);
        }
        return UtilsKt.createClamped(0, crossAxisMax, mainAxisMin, mainAxisMax);
    }

    /**
     * Passes min height and min width, then max height and max width. It also passes the rounded
     * spacing, a new array sized to the list, and the range from 0 to list.size().
     */
    @Override
    public final MeasureOutcome measure(MeasureContext scope, List list, long constraints) {
        return LinearMeasure.measure(this, ConstraintValues.minHeight(constraints), ConstraintValues.minWidth(constraints), ConstraintValues.maxHeight(constraints), ConstraintValues.maxWidth(constraints), scope.roundToPx(this.verticalArrangement.spacing()), scope, list, new PlacedChild[list.size()], 0, list.size(), null, 0);
    }

    /**
     * Uses the same two-pass split as minIntrinsicHeight, but reports the widest maximum intrinsic
     * width of any child at its share of height.
     */
    @Override
    public final int maxIntrinsicHeight(IntrinsicContext scope, List list, int available) {
        int spacing = scope.roundToPx(this.verticalArrangement.spacing());
        boolean empty = list.isEmpty();
        int index = 0;
        if (empty) {
            return 0;
        }
        int used = Math.min((list.size() - 1) * spacing, available);
        int size = list.size();
        int result = 0;
        float totalWeight = 0.0f;
        for (int i = 0; i < size; ++i) {
            MeasurableChild child = (MeasurableChild) list.get(i);
            float weight = LayoutWeights.weight(LayoutWeights.parentData(child));
            if (weight == 0.0f) {
                int remaining = available == Integer.MAX_VALUE ? Integer.MAX_VALUE : available - used;
                int childSize = Math.min(child.maxIntrinsicHeight(Integer.MAX_VALUE), remaining);
                used += childSize;
                result = Math.max(result, child.maxIntrinsicWidth(childSize));
            } else if (weight > 0.0f) {
                totalWeight += weight;
            }
        }
        int weightUnit = totalWeight == 0.0f ? 0 : (available == Integer.MAX_VALUE ? Integer.MAX_VALUE : Math.round(Math.max(available - used, 0) / totalWeight));
        int count = list.size();
        while (index < count) {
            MeasurableChild child = (MeasurableChild) list.get(index);
            float weight = LayoutWeights.weight(LayoutWeights.parentData(child));
            if (weight > 0.0f) {
                result = Math.max(result, child.maxIntrinsicWidth(weightUnit != Integer.MAX_VALUE ? Math.round(weightUnit * weight) : Integer.MAX_VALUE));
            }
            ++index;
        }
        return result;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof ColumnMeasurePolicy) {
            ColumnMeasurePolicy other = (ColumnMeasurePolicy) object;
            return this.verticalArrangement.equals(other.verticalArrangement) && this.horizontalAlignment.equals(other.horizontalAlignment);
        }
        return false;
    }

    /**
     * Reports width as crossAxisSize and height as mainAxisSize, with an empty map.
     * ColumnPlacement receives the children, this policy, crossAxisSize, the scope and positions.
     */
    @Override
    public final MeasureOutcome layoutChildren(PlacedChild[] children, MeasureContext scope, int[] positions, int mainAxisSize, int crossAxisSize, int[] crossAxisSizes, int from, int to, int extra) {
        return scope.layout(crossAxisSize, mainAxisSize, EmptyCollections.MAP, new ColumnPlacement(children, this, crossAxisSize, scope, positions));
    }

    /**
     * Sums a column height. Unweighted children add their max intrinsic height. Weighted children
     * are all scaled to the largest height-per-weight, so each gets a proportional share. Spacing
     * between children is then added. Example: spacing 8, a fixed child of 40, and weighted
     * children of weight 1, height 30 and weight 2, height 80. Their per-weight heights are 30 and
     * 40, so the total is 40*3+40=160, plus 2*8, which gives 176.
     */
    @Override
    public final int minIntrinsicWidth(IntrinsicContext scope, List list, int available) {
        int spacing = scope.roundToPx(this.verticalArrangement.spacing());
        boolean empty = list.isEmpty();
        int index = 0;
        if (empty) {
            return 0;
        }
        int size = list.size();
        int maxWeightedSize = 0;
        int fixedSize = 0;
        float totalWeight = 0.0f;
        while (index < size) {
            MeasurableChild child = (MeasurableChild) list.get(index);
            float weight = LayoutWeights.weight(LayoutWeights.parentData(child));
            int childSize = child.maxIntrinsicHeight(available);
            if (weight == 0.0f) {
                fixedSize += childSize;
            } else if (weight > 0.0f) {
                totalWeight += weight;
                maxWeightedSize = Math.max(maxWeightedSize, Math.round(childSize / weight));
            }
            ++index;
        }
        int contentSize = Math.round(maxWeightedSize * totalWeight) + fixedSize;
        return (list.size() - 1) * spacing + contentSize;
    }

    @Override
    public final int placeableWidth(PlacedChild child) {
        return child.width;
    }

    @Override
    public final int hashCode() {
        // Combines the arrangement hash times 31 with the hash of the alignment's bias.
        int result = this.verticalArrangement.hashCode() * 31;
        return Float.hashCode(this.horizontalAlignment.bias) + result;
    }

    /**
     * Computes the same sum as minIntrinsicWidth, but from each child's min intrinsic height.
     */
    @Override
    public final int maxIntrinsicWidth(IntrinsicContext scope, List list, int available) {
        int spacing = scope.roundToPx(this.verticalArrangement.spacing());
        boolean empty = list.isEmpty();
        int index = 0;
        if (empty) {
            return 0;
        }
        int size = list.size();
        int maxWeightedSize = 0;
        int fixedSize = 0;
        float totalWeight = 0.0f;
        while (index < size) {
            MeasurableChild child = (MeasurableChild) list.get(index);
            float weight = LayoutWeights.weight(LayoutWeights.parentData(child));
            int childSize = child.minIntrinsicHeight(available);
            if (weight == 0.0f) {
                fixedSize += childSize;
            } else if (weight > 0.0f) {
                totalWeight += weight;
                maxWeightedSize = Math.max(maxWeightedSize, Math.round(childSize / weight));
            }
            ++index;
        }
        int contentSize = Math.round(maxWeightedSize * totalWeight) + fixedSize;
        return (list.size() - 1) * spacing + contentSize;
    }

    @Override
    public final int placeableHeight(PlacedChild child) {
        return child.height;
    }

    @Override
    public final String toString() {
        return "ColumnMeasurePolicy(verticalArrangement=" + this.verticalArrangement + ", horizontalAlignment=" + this.horizontalAlignment + ')';
    }
}
