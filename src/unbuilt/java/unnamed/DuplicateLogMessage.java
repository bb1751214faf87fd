/*
 * Builds one of two log messages on demand: a duplicate-add message naming the item when mode is
 * 0, or, for any other mode, a page-change message built from the item's pageIndex.
 */
package unnamed;

public final class DuplicateLogMessage implements ComposableFunction {
    public final int mode;
    public final PagerItem item;

    public DuplicateLogMessage(PagerItem item, int mode) {
        this.mode = mode;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        if (this.mode != 0) {
            return FloatHasher.concatAround("ThomasPager pageChangeListener: new page ", this.item.pageIndex, ", running side effects");
        }
        return "Trying to add a duplicate " + this.item;
    }
}
