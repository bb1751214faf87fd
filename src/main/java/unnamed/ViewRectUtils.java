/*
 * Maps a descendant view's bounds into the coordinates of an ancestor TextInputLayout.
 * getDescendantRect sets the rect to the view's local size, builds a view-to-ancestor matrix
 * through computeMatrixToAncestor, maps the rect and rounds it back to integers. Each thread
 * caches one Matrix and one RectF and reuses them across calls.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;

import com.google.android.material.textfield.TextInputLayout;

public abstract class ViewRectUtils {
    public static final ThreadLocal matrixCache;
    public static final ThreadLocal rectFCache;

    static {
        matrixCache = new ThreadLocal();
        rectFCache = new ThreadLocal();
    }

    public static void computeMatrixToAncestor(final TextInputLayout ancestor, final View view, final Matrix matrix) {
        final ViewParent parent = view.getParent();
        if (parent instanceof View && parent != ancestor) {
            final View parentView = (View) parent;
            // Recursing first composes the outer transforms before this view's parent scroll,
            // position and own matrix. The walk stops at the ancestor or at the first parent that
            // is not a View.
            computeMatrixToAncestor(ancestor, parentView, matrix);
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }
    }

    public static void getDescendantRect(final TextInputLayout textInputLayout, final View view, final Rect rect) {
        rect.set(0, 0, view.getWidth(), view.getHeight());
        final ThreadLocal matrixCache = ViewRectUtils.matrixCache;
        Matrix matrix;
        if ((matrix = (Matrix) matrixCache.get()) == null) {
            matrix = new Matrix();
            matrixCache.set(matrix);
        }
        else {
            // A reused matrix must start from identity, or transforms from the previous call would
            // compound.
            matrix.reset();
        }
        computeMatrixToAncestor(textInputLayout, view, matrix);
        final ThreadLocal rectFCache = ViewRectUtils.rectFCache;
        RectF rectF;
        if ((rectF = (RectF) rectFCache.get()) == null) {
            rectF = new RectF();
            rectFCache.set(rectF);
        }
        rectF.set(rect);
        matrix.mapRect(rectF);
        // Adding 0.5 and then truncating rounds positive edges to the nearest pixel: 10.6 becomes
        // 11, and 10.4 becomes 10.
        rect.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f), (int) (rectF.right + 0.5f), (int) (rectF.bottom + 0.5f));
    }
}
