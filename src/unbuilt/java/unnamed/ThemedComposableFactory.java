/*
 * Four-argument composable lambda that draws a button showing label and calling onClick, styled by
 * one of five ButtonVariant values. Mode 0 draws a filled button and any other mode an outlined
 * one. Both branches take the same steps: record which arguments changed, skip the body when
 * nothing changed, otherwise pick colors by variant inside a keyed group, then pass shape, stroke,
 * an interaction modifier and a label block to the button function.
 */
package unnamed;

public final class ThemedComposableFactory implements QuadFunction {
    /**
     * 0 selects the filled branch; any other value selects the outlined branch.
     */
    public final int mode;
    public final ComposableFunction onClick;
    public final String label;

    public ThemedComposableFactory(int mode, ComposableFunction onClick, String label) {
        this.mode = mode;
        this.onClick = onClick;
        this.label = label;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (mode) {
            case 0:
                ButtonVariant variant = (ButtonVariant) obj;
                InteractionState state = (InteractionState) obj2;
                UiComposer composer = (UiComposer) obj3;
                // For each argument field the caller left at 0, the composer compares the value
                // with its stored one: for the variant, 4 marks changed and 2 unchanged; for the
                // state, 32 and 16 do the same.
                int changed = (int) obj4;
                // Calling getClass() throws NullPointerException early if variant or state is
                // null.
                variant.getClass();
                state.getClass();
                if ((changed & 6) == 0) {
                    changed |= composer.changedInt(variant.ordinal()) ? 4 : 2;
                }
                if ((changed & 48) == 0) {
                    changed |= composer.changedObject(state) ? 32 : 16;
                }
                // (changed & 147) equals 146 (2+16+128) only when variant and state both read
                // unchanged and bit 128 is set. Only then may the body be skipped. Bit 0 is passed
                // in separately.
                if (composer.shouldRun(changed & 1, (changed & 147) != 146)) {
                    ShapeSpec shape = ButtonStyles.shape;
                    ColorSet colors;
                    // Colors depend only on variant.ordinal(), and each case wraps its color
                    // lookups in its own startGroup and endGroup pair with a distinct key.
                    // Ordinals 0 to 4 are handled; any other value reaches
                    // BranchChecks.unreachable() and returns null.
                    switch (variant.ordinal()) {
                        case 0:
                            composer.startGroup(1356208665);
                            colors = ColorSets.colors(DimensionResources.color(2131100676, composer), ColorConstants.DEFAULT_COLOR, 0L, composer, 60);
                            composer.endGroup(false);
                            break;
                        case 1:
                            composer.startGroup(1356442870);
                            long l = DimensionResources.color(2131100679, composer);
                            colors = ColorSets.colors(DimensionResources.color(2131100676, composer), l, 0L, composer, 60);
                            composer.endGroup(false);
                            break;
                        case 2:
                            composer.startGroup(-1618803368);
                            colors = ColorSets.colors(0L, DimensionResources.color(2131100679, composer), 0L, composer, 61);
                            composer.endGroup(false);
                            break;
                        case 3:
                            composer.startGroup(-1618797545);
                            colors = ColorSets.colors(0L, DimensionResources.color(2131100677, composer), 0L, composer, 61);
                            composer.endGroup(false);
                            break;
                        case 4:
                            composer.startGroup(-1618791765);
                            colors = ColorSets.colors(DimensionResources.color(2131100676, composer), DimensionResources.color(2131100679, composer), 0L, composer, 60);
                            composer.endGroup(false);
                            break;
                        // The group is closed before the unreachable call, so start and end calls
                        // stay balanced on this path too.
                        default:
                            composer.startGroup(-1618820983);
                            composer.endGroup(false);
                            BranchChecks.unreachable();
                            return null;
                    }
                    StrokeSpec stroke = ButtonStyles.strokeFor(variant, composer);
                    // The modifier is built from the same InteractionState that is later passed to
                    // the button.
                    ModifierChain modifier = Coroutines.withInteraction(ModifierRoot.INSTANCE, state);
                    // The label block is made through FeatureFlags.composableLambda with a fixed
                    // key; ButtonLabel gets 0 here and 1 in the outlined branch.
                    ComposableBlock content = FeatureFlags.composableLambda(-339688321, new ButtonLabel(this.label, 0, (byte) 0), composer);
                    // Shifting left by 24 and masking with 1879048192 (0x70000000) keeps only bits
                    // 4 to 6 of changed, the state bits, now at bits 28 to 30; for example, 32
                    // becomes 0x20000000. The variant bits shift to bits 25 to 27 and are masked
                    // away.
                    ButtonComposables.filledButton(this.onClick, content, modifier, false, shape, colors, null, stroke, state, composer, (changed << 24) & 1879048192 | 196656);
                } else {
                    // skipGroup is called in place of the whole body when the skip test fails.
                    composer.skipGroup();
                }
                // Both branches return UnitValue.INSTANCE after drawing or skipping; only the
                // unreachable variant path returns null.
                return UnitValue.INSTANCE;
            default:
                ButtonVariant variant2 = (ButtonVariant) obj;
                InteractionState state2 = (InteractionState) obj2;
                UiComposer composer2 = (UiComposer) obj3;
                int changed2 = (int) obj4;
                variant2.getClass();
                state2.getClass();
                if ((changed2 & 6) == 0) {
                    changed2 |= composer2.changedInt(variant2.ordinal()) ? 4 : 2;
                }
                if ((changed2 & 48) == 0) {
                    changed2 |= composer2.changedObject(state2) ? 32 : 16;
                }
                if (composer2.shouldRun(changed2 & 1, (changed2 & 147) != 146)) {
                    ShapeSpec shape2 = ButtonStyles.shape;
                    ColorSet colors2;
                    // Cases 0, 2, 3 and 4 take colors from OutlineColorSets and case 1 from
                    // ColorSets, each with three color arguments and a distinct group key.
                    switch (variant2.ordinal()) {
                        case 0:
                            composer2.startGroup(1009934109);
                            float outlineWidth = OutlineColorSets.defaultWidth;
                            long defaultColor = ColorConstants.DEFAULT_COLOR;
                            // Case 0 passes ColorConstants.DEFAULT_COLOR as both the second and
                            // the third color.
                            colors2 = OutlineColorSets.colors(DimensionResources.color(2131100676, composer2), defaultColor, defaultColor, composer2, 248);
                            composer2.endGroup(false);
                            break;
                        case 1:
                            composer2.startGroup(1010223835);
                            long l = DimensionResources.color(2131100679, composer2);
                            colors2 = ColorSets.colors(DimensionResources.color(2131100676, composer2), l, DimensionResources.color(2131100679, composer2), composer2, 56);
                            composer2.endGroup(false);
                            break;
                        case 2:
                            composer2.startGroup(1556619541);
                            float outlineWidth2 = OutlineColorSets.defaultWidth;
                            colors2 = OutlineColorSets.colors(0L, DimensionResources.color(2131100679, composer2), DimensionResources.color(2131100679, composer2), composer2, 249);
                            composer2.endGroup(false);
                            break;
                        case 3:
                            composer2.startGroup(1556628054);
                            float outlineWidth3 = OutlineColorSets.defaultWidth;
                            colors2 = OutlineColorSets.colors(0L, DimensionResources.color(2131100677, composer2), DimensionResources.color(2131100677, composer2), composer2, 249);
                            composer2.endGroup(false);
                            break;
                        case 4:
                            composer2.startGroup(1556636585);
                            float outlineWidth4 = OutlineColorSets.defaultWidth;
                            colors2 = OutlineColorSets.colors(DimensionResources.color(2131100676, composer2), DimensionResources.color(2131100679, composer2), DimensionResources.color(2131100679, composer2), composer2, 248);
                            composer2.endGroup(false);
                            break;
                        default:
                            composer2.startGroup(1556597974);
                            composer2.endGroup(false);
                            BranchChecks.unreachable();
                            return null;
                    }
                    StrokeSpec stroke2 = ButtonStyles.strokeFor(variant2, composer2);
                    ModifierChain modifier2 = Coroutines.withInteraction(ModifierRoot.INSTANCE, state2);
                    ComposableBlock content2 = FeatureFlags.composableLambda(-1567182775, new ButtonLabel(this.label, 1, (byte) 0), composer2);
                    // (changed2 >> 3) & 14 moves the state bits from bits 4 to 6 down to bits 1
                    // to 3 of the second mask. For example, 32 becomes 4.
                    ButtonComposables.outlinedButton(this.onClick, content2, modifier2, false, ComposableSlots.EMPTY, shape2, colors2, null, stroke2, state2, composer2, 1597488, (changed2 >> 3) & 14);
                } else {
                    composer2.skipGroup();
                }
                return UnitValue.INSTANCE;
        }
    }
}
