/*
 * Element view that hands content creation to a delegate element view and keeps the view it
 * returns. Construction null-checks its arguments, starts one state collector in modelScope and,
 * in on-demand load mode, reports an action straight away with the current state payload.
 * Attaching a view makes it focusable and visible to accessibility, sets an accessibility
 * delegate, and starts a second collector in viewScope.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class LazyViewHolder extends AbstractElementView {
    public static final int DEFAULT_KIND;
    public final AbstractElementView delegate;
    public final ElementBehavior lifecycle;
    public final ElementViewModel viewModel;
    public View view;

    static {
        DEFAULT_KIND = 0;
    }

    public LazyViewHolder(ElementSpec spec, AbstractElementView delegate, ElementBehavior behavior, ElementViewModel model, ElementEnvironment environment, ViewScope viewScope) {
        super(spec, environment, viewScope);
        // Each getClass call throws NullPointerException for a null argument before any field is
        // assigned.
        spec.getClass();
        delegate.getClass();
        behavior.getClass();
        model.getClass();
        StateStore state = model.store;
        this.delegate = delegate;
        this.lifecycle = behavior;
        this.viewModel = model;
        StateCollectorCoroutine listener = new StateCollectorCoroutine(this, null, 0);
        CoroutineLauncher.launch(modelScope, null, null, listener, 3);
        // Only the on-demand mode reports at construction, passing the element identifier, the
        // current payload and a callback bound to the same state store.
        if (behavior.getLoadMode() == LoadMode.ON_DEMAND) {
            reportAction(spec.properties.getIdentifier(), behavior, ((ElementState) state.state.getValue()).payload, new IndexedCallback(state, 27), spec);
        }
    }

    @Override
    public final View onCreateContentView(Context context, RenderContext renderContext, ViewEnvironment viewEnvironment) {
        View contentView = delegate.createView(context, renderContext, viewEnvironment);
        this.view = contentView;
        return contentView;
    }

    @Override
    public final void onViewAttached(View view) {
        view.getClass();
        view.setFocusable(true);
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        AccessibilityHelper.setDelegate(view, new ViewCallback(4));
        StateCollectorCoroutine listener = new StateCollectorCoroutine(this, null, 1);
        // This collector is tied to viewScope rather than modelScope, so it follows the view's
        // lifetime.
        CoroutineLauncher.launch(viewScope, null, null, listener, 3);
    }
}
