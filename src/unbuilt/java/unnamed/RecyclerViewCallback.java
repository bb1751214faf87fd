/*
 * Layout manager that reports it cannot scroll, yet still smooth-scrolls to a given position on
 * request through a SnapScroller.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public final class RecyclerViewCallback extends ScrollLayoutManager {

    @Override
    public final boolean canScroll() {
        return false;
    }

    @Override
    public final void smoothScrollTo(RecyclerView recyclerView, int position) {
        // A null context fails here with NullPointerException; each call builds a new scroller
        // aimed at the given position and hands it to beginScroll.
        ScrollerBase linearSmoothScroller = new SnapScroller(Objects.requireNonNull(recyclerView.getContext()), 1);
        linearSmoothScroller.targetPosition = position;
        this.beginScroll(linearSmoothScroller);
    }

    public RecyclerViewCallback(ComposableFunction onGesture) {
        super(onGesture);
    }
}
