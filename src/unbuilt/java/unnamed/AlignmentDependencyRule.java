/*
 * Builds and evaluates the dependency-graph node that positions a Barrier widget. addDependencies
 * links the barrier's dimension node with one node from each member widget that passes the
 * visibility test, chosen by orientation, then ties the barrier's own dimension and end nodes to
 * it. update later reduces those member values to a minimum or maximum plus the margin.
 * updateDimension copies the result onto the widget, and reset clears the group and node between
 * passes.
 */
package unnamed;

import java.util.ArrayList;

public final class AlignmentDependencyRule extends DependencyRule {
    public AlignmentDependencyRule(ConstraintWidget constraintWidget) {
        super(constraintWidget);
    }

    /**
     * Two-way link: the node becomes a prerequisite of this rule's dimension, and the dimension is
     * registered among the node's dependents, so the node is notified when it changes.
     */
    public final void addDependency(DependencyNode node) {
        this.dimension.dependencies.add(node);
        node.dependents.add(this.dimension);
    }

    @Override
    public final void addDependencies() {
        ConstraintWidget constraintWidget = this.widget;
        // Non-Barrier widgets get no links at all, so their dimension node stays unresolved and
        // unconnected.
        if (constraintWidget instanceof Barrier) {
            this.dimension.resolved = true;
            Barrier barrier = (Barrier) constraintWidget;
            int orientation = barrier.orientation;
            boolean allowsGone = barrier.allowsGone;
            // Shared loop counter for whichever orientation branch runs; only one branch executes,
            // so it is never reused.
            int index = 0;
            if (orientation == 0) {
                this.dimension.type = 4;
                while (index < barrier.count) {
                    ConstraintWidget constraintWidget2 = barrier.widgets[index];
                    // A member with visibility 8 is skipped unless the barrier's allowsGone flag
                    // is set.
                    if (allowsGone || constraintWidget2.visibility != 8) {
                        DependencyNode node = constraintWidget2.horizontal.dimension;
                        // Unlike addDependency, the direction here is reversed: the member node
                        // lists the barrier as its dependency, and the barrier lists the member as
                        // a dependent, which is the list update reads.
                        node.dependencies.add(this.dimension);
                        this.dimension.dependents.add(node);
                    }
                    index++;
                }
                addDependency(this.widget.horizontal.dimension);
                addDependency(this.widget.horizontal.end);
            } else if (orientation == 1) {
                this.dimension.type = 5;
                while (index < barrier.count) {
                    ConstraintWidget constraintWidget3 = barrier.widgets[index];
                    if (allowsGone || constraintWidget3.visibility != 8) {
                        // Orientation 1 reads each member's horizontal end node, whereas
                        // orientation 0 reads the horizontal dimension node.
                        DependencyNode node2 = constraintWidget3.horizontal.end;
                        node2.dependencies.add(this.dimension);
                        this.dimension.dependents.add(node2);
                    }
                    index++;
                }
                addDependency(this.widget.horizontal.dimension);
                addDependency(this.widget.horizontal.end);
            } else if (orientation == 2) {
                this.dimension.type = 6;
                while (index < barrier.count) {
                    ConstraintWidget constraintWidget4 = barrier.widgets[index];
                    if (allowsGone || constraintWidget4.visibility != 8) {
                        DependencyNode node3 = constraintWidget4.vertical.dimension;
                        node3.dependencies.add(this.dimension);
                        this.dimension.dependents.add(node3);
                    }
                    index++;
                }
                addDependency(this.widget.vertical.dimension);
                addDependency(this.widget.vertical.end);
            } else if (orientation == 3) {
                this.dimension.type = 7;
                while (index < barrier.count) {
                    ConstraintWidget constraintWidget5 = barrier.widgets[index];
                    if (allowsGone || constraintWidget5.visibility != 8) {
                        DependencyNode node4 = constraintWidget5.vertical.end;
                        node4.dependencies.add(this.dimension);
                        this.dimension.dependents.add(node4);
                    }
                    index++;
                }
                addDependency(this.widget.vertical.dimension);
                addDependency(this.widget.vertical.end);
            }
        }
    }

    /**
     * Clearing the group lets the rule be regrouped on the next pass.
     */
    @Override
    public final void reset() {
        this.group = null;
        this.dimension.reset();
    }

    @Override
    public final void update(Dependency dependency) {
        // Casts unconditionally, so update must only run for rules whose widget is a Barrier.
        Barrier barrier = (Barrier) this.widget;
        int orientation = barrier.orientation;
        DependencyNode node = this.dimension;
        int max = 0;
        // -1 marks "no minimum yet". With no dependents, min stays -1 and max stays 0.
        int min = -1;
        for (DependencyNode dependent : (ArrayList<DependencyNode>) node.dependents) {
            int value = dependent.value;
            if (min == -1 || value < min) {
                min = value;
            }
            if (max < value) {
                max = value;
            }
        }
        // Orientations 0 and 2 take the smallest member value and the others take the largest; for
        // values 10, 30, 20 and margin 5, orientation 0 resolves to 15 and orientation 1 to 35.
        if (orientation != 0 && orientation != 2) {
            node.resolve(max + barrier.margin);
            return;
        }
        node.resolve(min + barrier.margin);
    }

    @Override
    public final void updateDimension() {
        ConstraintWidget constraintWidget = this.widget;
        if (constraintWidget instanceof Barrier) {
            int orientation = ((Barrier) constraintWidget).orientation;
            // Orientations 0 and 1 are the horizontal cases, so their result goes to
            // horizontalResolved; any other orientation writes verticalResolved.
            if (orientation == 0 || orientation == 1) {
                this.widget.horizontalResolved = this.dimension.value;
            } else {
                this.widget.verticalResolved = this.dimension.value;
            }
        }
    }

    @Override
    public final boolean isResolvable() {
        // Always false, so callers never treat this rule as resolvable.
        return false;
    }
}
