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
            computeMatrixToAncestor(ancestor, parentView, matrix);
            matrix.preTranslate((float) (-parentView.getScrollX()), (float) (-parentView.getScrollY()));
        }
        matrix.preTranslate((float) view.getLeft(), (float) view.getTop());
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }
    }

    public static void getDescendantRect(final TextInputLayout textInputLayout, final View view, final Rect rect) {
        rect.set(0, 0, view.getWidth(), view.getHeight());
        final ThreadLocal matrixCache = ViewRectUtils.matrixCache;
        Matrix value;
        if ((value = (Matrix) matrixCache.get()) == null) {
            value = new Matrix();
            matrixCache.set((Object) value);
        }
        else {
            value.reset();
        }
        computeMatrixToAncestor(textInputLayout, view, value);
        final ThreadLocal rectFCache = ViewRectUtils.rectFCache;
        RectF value2;
        if ((value2 = (RectF) rectFCache.get()) == null) {
            value2 = new RectF();
            rectFCache.set((Object) value2);
        }
        value2.set(rect);
        value.mapRect(value2);
        rect.set((int) (value2.left + 0.5f), (int) (value2.top + 0.5f), (int) (value2.right + 0.5f), (int) (value2.bottom + 0.5f));
    }
}
