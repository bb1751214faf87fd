/*
 * Clickable, checkable frame that wraps a cell's content view and presents it as a radio or toggle
 * button. The constructor builds the content, a rounded foreground and an accessibility delegate,
 * and launches a state task in the model's scope. Clicks flip the model's toggle state through a
 * compare-and-set loop, and so do releases that land outside any touch target in the content.
 * isChecked reads the model's checked state.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.Arrays;

public final class ToggleButtonView extends FrameLayout implements ViewScopeProvider, Checkable {

    public static final int STABILITY;
    public final CellHolderBase model;
    public final ItemProperties itemProperties;
    public final ToggleButtonType type;
    public final View contentView;
    public final long animationDuration;

    static {
        STABILITY = 0;
    }

    public ToggleButtonView(Context context, CellHolderBase model, CellState state, ItemProperties itemProperties, ToggleButtonType type) {
        super(context);

        this.model = model;
        this.itemProperties = itemProperties;
        this.type = type;

        this.contentView = model.viewFactory.createView(context, state, itemProperties);

        DurationCompanion durationCompanion = Durations.companion;
        // The duration comes from a framework integer resource, read as milliseconds.
        this.animationDuration = DurationConversions.toDuration(getResources().getInteger(17694720), DurationUnitType.MILLISECONDS);

        setClickable(true);
        setFocusable(true);

        CellInfo info = (CellInfo) model.info;
        CornerShape shape = (CornerShape) info.style.shape;
        // Corner radii come from the style's shape. With no shape, or when it yields null, all
        // eight entries get one dimension resolved from the context.
        float[] radii = shape != null ? shape.resolveRadii(new SwitchedLambda(this, 17)) : null;
        if (radii == null) {
            float[] defaultRadii = new float[8];
            Context radiusContext = getContext();
            radiusContext.getClass();
            float cornerRadius = DeviceUtils.resolveDimension(radiusContext, 0);
            Arrays.fill(defaultRadii, 0, 8, cornerRadius);
            radii = defaultRadii;
        }
        Context foregroundContext = getContext();
        foregroundContext.getClass();
        setForeground(DeviceUtils.createForeground(foregroundContext, radii));
        addView(contentView, -1, -1);
        // Value 4 hides the content and its descendants from accessibility, so this frame is
        // announced as the single control.
        contentView.setImportantForAccessibility(4);

        ViewHelpers.setDelegate(this, new ViewDelegate(this, 6));

        CoroutineLauncher.launch(model.scope, null, null, new ToggleStateTask(this, null, 0), 3);

        Drawable drawable = getBackground();
        model.backgroundHandler = new BackgroundHandler(this, drawable, 1);
    }

    @Override
    public final ViewScope getViewScope() {
        return ViewTreeUtils.findViewScope(this);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Ordinals 0 and 1 report RadioButton, and 2 and 3 report ToggleButton. Any other ordinal
        // hits Assertions.fail, and null is returned if that call returns.
        int ordinal = type.ordinal();
        if (ordinal != 0 && ordinal != 1) {
            if (ordinal == 2) {
                return "android.widget.ToggleButton";
            }
            if (ordinal == 3) {
                return "android.widget.ToggleButton";
            }
            Assertions.fail();
            return null;
        }
        return "android.widget.RadioButton";
    }

    public final ItemProperties getItemProperties() {
        return this.itemProperties;
    }

    public final CellHolderBase getModel() {
        return this.model;
    }

    public final ToggleButtonType getType() {
        return this.type;
    }

    @Override // android.widget.Checkable
    public final boolean isChecked() {
        // Unboxing throws if the flow holds null.
        return (Boolean) this.model.checkedState.flow.getValue();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        event.getClass();
        // Action 1 is ACTION_UP. A release with no touch target inside the content starts a task
        // with the event and then performs a click.
        if (event.getAction() == 1) {
            ViewFilter localViewFinder = new ViewFilter(21);
            if (ViewTreeUtils.findTouchTarget(event, this.contentView, localViewFinder) == null) {
                CoroutineTask task = new CoroutineTask(this, event, null, 22);
                CoroutineLauncher.launch(model.scope, null, null, task, 3);
                performClick();
            }
        }
        // Always returns false, so touches keep reaching the children.
        return false;
    }

    @Override
    public final boolean performClick() {
        super.performClick();
        ObservableState mutableState = model.toggleState;
        Object value;
        // Retries until compareAndSet succeeds. If the value changes between the read and the set,
        // the loop rereads it and inverts the new value, so no concurrent change is lost.
        do {
            value = mutableState.getValue();
        } while (!mutableState.compareAndSet(value, !(Boolean) value));
        return true;
    }

    @Override // android.widget.Checkable
    public void setChecked(boolean checked) {
        model.setChecked(checked);
    }

    @Override // android.widget.Checkable
    public final void toggle() {
        ObservableState mutableState = model.toggleState;
        Object value;
        do {
            value = mutableState.getValue();
        } while (!mutableState.compareAndSet(value, !(Boolean) value));
    }
}
