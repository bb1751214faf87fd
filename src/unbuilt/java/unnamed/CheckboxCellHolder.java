/*
 * Cell holder for a checkbox. It creates a ToggleButtonView of checkbox kind and gives it the
 * holder's view id. On bind it starts two CheckboxCellTask coroutines in the holder's view scope,
 * and on unbind it launches a CellUpdateTask. The cell model and data source are kept beside the
 * state held by the base class.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class CheckboxCellHolder extends CellHolderBase {
    public final DataSource dataSource;
    public final CellModel model;

    public CheckboxCellHolder(CheckboxInfo info, AbstractElementView abstractElementView, CellModel cellModel, DataSource source, LayoutContext layoutContext, EventDispatcher eventDispatcher) {
        super(info, abstractElementView, source, layoutContext, eventDispatcher);
        // These getClass calls are null checks: a null argument throws NullPointerException before
        // any field is assigned.
        info.getClass();
        abstractElementView.getClass();
        cellModel.getClass();
        source.getClass();
        this.model = cellModel;
        this.dataSource = source;
    }

    @Override
    public final View createView(Context context, CellTheme theme, CellEnvironment environment) {
        View checkboxCellView = new ToggleButtonView(context, this, theme, environment, ToggleKind.CHECKBOX);
        checkboxCellView.setId(this.viewId);
        return checkboxCellView;
    }

    @Override
    public final void bindView(View view) {
        ToggleButtonView checkboxCellView = (ToggleButtonView) view;
        checkboxCellView.getClass();
        super.bindView(checkboxCellView);
        AppScope appScope = this.viewScope;
        // Runs after super.bindView. Task variants 0 and 1 are launched separately, so each runs
        // as its own coroutine in viewScope.
        CheckboxCellTask task = new CheckboxCellTask(this, null, 0);
        CoroutineLauncher.launch(appScope, null, null, task, 3);
        CoroutineLauncher.launch(appScope, null, null, new CheckboxCellTask(this, null, 1), 3);
    }

    @Override
    public final void unbindView(View view) {
        ToggleButtonView checkboxCellView = (ToggleButtonView) view;
        checkboxCellView.getClass();
        // Unbinding launches task variant 3 through launchForType and does not call
        // super.unbindView.
        launchForType(new CellUpdateTask(this, null, 3));
    }
}
