/*
 * Composable body whose behaviour is chosen by variant. Variants 0 and 1 draw the same icon button
 * with the held ComposableFunction as its click action. Variant 2, set only by the fragment
 * constructor, draws a text label whose string and click action, closeEditMode or openEditMode on
 * the fragment, follow isEditing. invoke takes the composer and a changed-flags Integer, and
 * returns kpa.a on every path, whether or not anything is drawn.
 */
package unnamed;

public final class EditModeLambda implements ez3 {
    @Override
    public final Object invoke(final Object o1, final Object o2) {
        final kpa unit = kpa.a;
        switch (this.variant) {
            case 1: {
                final ComposableFunction onClick = (ComposableFunction) this.target;
                final y04 composer = (y04) o1;
                final int changed = (Integer) o2;
                // The low bit goes to composer.O, together with whether the low two bits differ
                // from 2: changed = 2 gives false for that test and changed = 3 gives true. When O
                // returns false, R runs in place of drawing.
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    // the icon depends on whether edit mode is active
                    IconActionButton.render(this.isEditing ? 2131231334 : 2131231335, onClick, StringResources.stringOf(2132017379, composer), composer, 0);
                } else {
                    composer.R();
                }
                return unit;
            }
            // Same body as case 1, so variants 0 and 1 behave identically.
            case 0: {
                final ComposableFunction onClick = (ComposableFunction) this.target;
                final y04 composer = (y04) o1;
                final int changed = (Integer) o2;
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    IconActionButton.render(this.isEditing ? 2131231334 : 2131231335, onClick, StringResources.stringOf(2132017379, composer), composer, 0);
                } else {
                    composer.R();
                }
                return unit;
            }
            // Variant 2 from the fragment constructor ends up here, and target is read as the
            // EditModeFragment.
            default: {
                final androidx.fragment.app.n fragment = (EditModeFragment) this.target;
                final y04 composer = (y04) o1;
                final int changed = (Integer) o2;
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    // One string resource is used while editing and another otherwise.
                    final String title = fragment.getString(this.isEditing ? 2132018296 : 2132017417);
                    final j5a style = k5a.a(k5a.d, 2131166499, composer, 0);
                    final long color = DimensionResources.resolve(2131100667, composer);
                    final maf empty = aj1.a;
                    Object remembered;
                    // the click handler is cached until the fragment changes
                    if (this.isEditing) {
                        // Each branch passes W its own key, and p(false) after the if/else follows
                        // either branch.
                        composer.W(1493681803);
                        final boolean fragmentChanged = composer.h(fragment);
                        remembered = composer.L();
                        // A new ActionFunction2 bound to the fragment is built and handed to g0
                        // when h returns true for the fragment or L returns aj1.a; otherwise the
                        // value L returned is used as is.
                        if (fragmentChanged || remembered == empty) {
                            final ActionFunction2 lam = new ActionFunction2(0, fragment, EditModeFragment.class, "closeEditMode", "closeEditMode()V", 0, 4);
                            composer.g0(lam);
                            remembered = lam;
                        }
                    } else {
                        composer.W(1493702604);
                        final boolean fragmentChanged = composer.h(fragment);
                        remembered = composer.L();
                        if (fragmentChanged || remembered == empty) {
                            final ActionFunction2 lam = new ActionFunction2(0, fragment, EditModeFragment.class, "openEditMode", "openEditMode()V", 0, 5);
                            composer.g0(lam);
                            remembered = lam;
                        }
                    }
                    // The stored value is cast to FunctionModifiers here and to ComposableFunction
                    // for withClick, so whatever L returns must implement both types.
                    final FunctionModifiers fnEditModeLam = (FunctionModifiers) remembered;
                    composer.p(false);
                    // Draws the title in the resolved color and style, clickable through the
                    // modifier built above.
                    j4a.b(title,
                            DeviceUtils.withClick(Modifier2.DEFAULT, (ComposableFunction) fnEditModeLam),
                            color, 0L, 0L,
                            null, 0L, 0, false, 0, 0,
                            style, composer, 0, 0, 131064);
                } else {
                    composer.R();
                }
                return unit;
            }
        }
    }

    /**
     * Fixes variant to 2, which selects the text-label branch of invoke.
     */
    public EditModeLambda(final EditModeFragment fragment, final boolean isEditing) {
        this.variant = 2;
        this.target = fragment;
        this.isEditing = isEditing;
    }

    /**
     * variant must be 0 or 1. Any other value sends a ComposableFunction into the fragment cast.
     */
    public EditModeLambda(final boolean isEditing, final ComposableFunction target, final int variant) {
        this.variant = variant;
        this.isEditing = isEditing;
        this.target = target;
    }

    /**
     * variant selects the invoke branch, and target holds a ComposableFunction or an
     * EditModeFragment to match it.
     */
    public final int variant;
    public final Object target;
    public final boolean isEditing;
}
