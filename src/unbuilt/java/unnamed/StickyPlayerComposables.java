/*
 * Builds the sticky mini-player UI through a composer. StickyPlayerContent emits a box with a
 * vertical gradient, padding, rounded clip and upward swipe gesture. The box holds a placement
 * view and a column containing a row with the cover, titles and player controls, plus a progress
 * bar for podcasts. StickyPlayerFragmentContent reads state, progress, slider settings and
 * playback position from a StickyPlayerFragment and forwards them with its four content callbacks.
 * Both functions compute a dirty mask, skip their body when nothing changed, and register a
 * restarter that calls them again with the same arguments.
 */
package unnamed;

import android.net.Uri;

import de.calteto.android.appbase.ui.fragment.StickyPlayerFragment;

import java.util.Arrays;

public abstract class StickyPlayerComposables {
    /**
     * The gradient runs from the default color at 0.0 to the highlight color at 0.4; a copy of
     * stops is handed to the gradient rather than the shared array.
     */
    public static final LayoutPair[] stops = {new LayoutPair(Float.valueOf(0.0f), new ColorValue(ColorValue.DEFAULT_VALUE)), new LayoutPair(Float.valueOf(0.4f), new ColorValue(ColorValue.HIGHLIGHT_VALUE))};
    public static final float cornerRadius = 6.0f;

    /**
     * changed packs three bits per parameter. Bits 1-2 hold the stickyPlayerState slot: 2 means
     * unchanged and 4 means changed. Later parameters sit in successive slots.
     */
    public static final void StickyPlayerContent(StickyPlayerState stickyPlayerState, float progress, SliderSettings sliderColors, PlaybackPosition playbackPosition, ComposableFunction leadingContent, ComposableFunction trailingContent, ComposableFunction sliderContent, ComposableFunction controlsContent, UiComposer composer, int changed) {
        composer.startRestartGroup(913148367);
        int dirty;
        // A slot is compared only when the caller left its two change bits at 0. The slot's next
        // bit (8 here, 0x200 and 0x1000 for the later object parameters) selects changedInstance
        // over changed. The result sets 4 (changed) or 2 (unchanged) shifted into that slot.
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? composer.changed(stickyPlayerState) : composer.changedInstance(stickyPlayerState)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            // Progress uses changedFloat, so it has no instance bit.
            dirty |= composer.changedFloat(progress) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= ((changed & 0x200) == 0 ? composer.changed(sliderColors) : composer.changedInstance(sliderColors)) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= ((changed & 0x1000) == 0 ? composer.changed(playbackPosition) : composer.changedInstance(playbackPosition)) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            // The four content callbacks are always compared with changedInstance.
            dirty |= composer.changedInstance(leadingContent) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.changedInstance(trailingContent) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composer.changedInstance(sliderContent) ? 1048576 : 524288;
        }
        if ((0xc00000 & changed) == 0) {
            dirty |= composer.changedInstance(controlsContent) ? 8388608 : 4194304;
        }
        // The second argument is false only when masking with 0x492493 leaves 0x492492, which
        // means all eight unchanged bits are set and bit 0 is clear. For example, a changed
        // progress puts 0x20 in place of 0x10 and makes the argument true.
        if (composer.shouldExecute(dirty & 1, (0x492493 & dirty) != 4793490)) {
            Modifier2 empty = Modifiers.EMPTY;
            Modifier2 fullWidth = SizeModifiers.fillMaxWidth(empty, 1.0f);
            // The modifier is built in order: full width, the gradient background, padding of 8,
            // 14, 8 and 10, then a clip to corners of radius 6.
            Modifier2 background = ClipModifiers.clip(PaddingModifiers.padding(BackgroundModifiers.background(fullWidth, Gradients.verticalGradient(Arrays.copyOf(stops, stops.length))), 8.0f, 14.0f, 8.0f, 10.0f),
                    CornerShapes.rounded(cornerRadius));
            // Shifting right by 6 lines parameter slots up with the callee's positions. Here
            // leadingContent's slot 0xe000 becomes 0x380, the third parameter of swipeable. The
            // 0x30 fills the slot of the constant direction.
            int shifted = dirty >> 6;
            Modifier2 swipeModifier = ComposeHelpers.swipeable(background, SwipeDirection.UP, leadingContent, composer, shifted & 0x380 | 0x30);
            LayoutPolicy boxPolicy = BoxPolicies.boxPolicy(Alignments.BOX_ALIGNMENT, false);
            int compoundKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap localMap = composer.currentLocalMap();
            Modifier2 boxModifier = ModifierMaterializer.materialize(composer, swipeModifier);
            NodeFactory factory = NodeUpdates.CONSTRUCTOR;
            // Each layout node follows one sequence: read the compound key hash and local map,
            // materialize the modifier, then start a reusable node. The node is created while
            // inserting and reused otherwise. Policy, locals, key hash and modifier are then
            // applied through the NodeUpdates setters. The column and row below repeat this
            // sequence.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeUpdate setPolicy = NodeUpdates.SET_POLICY;
            Helpers.update(setPolicy, composer, boxPolicy);
            NodeUpdate setLocalMap = NodeUpdates.SET_LOCAL_MAP;
            Helpers.update(setLocalMap, composer, localMap);
            Integer compoundKeyHashValue = compoundKeyHash;
            NodeUpdate setKeyHash = NodeUpdates.SET_KEY_HASH;
            Helpers.update(setKeyHash, composer, compoundKeyHashValue);
            KeyHashUpdate keyHashBlock = NodeUpdates.KEY_HASH_BLOCK;
            Helpers.updateKeyHash(composer, keyHashBlock);
            NodeUpdate setModifier = NodeUpdates.SET_MODIFIER;
            Helpers.update(setModifier, composer, boxModifier);
            Modifier2 placementModifier = LayoutModifiers.create(empty);
            // Emitted first inside the box, ahead of the column, using the state's placementData.
            PlacementViews.show(stickyPlayerState.placementData, Placement.STICKY_PLAYER, placementModifier, composer, 48);
            HorizontalAlignment columnAlignment = Alignments.COLUMN_ALIGNMENT;
            ColumnPolicy columnPolicy = ColumnPolicies.columnPolicy(Arrangements.COLUMN_ARRANGEMENT, columnAlignment, composer, 6);
            int compoundKeyHash2 = Long.hashCode(composer.compoundKeyHash);
            LocalMap localMap2 = composer.currentLocalMap();
            Modifier2 columnModifier = ModifierMaterializer.materialize(composer, empty);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Helpers.update(setPolicy, composer, columnPolicy);
            Helpers.update(setLocalMap, composer, localMap2);
            Helpers.update(setKeyHash, composer, compoundKeyHash2);
            Helpers.updateKeyHash(composer, keyHashBlock);
            Helpers.update(setModifier, composer, columnModifier);
            VerticalAlignment rowAlignment = Alignments.ROW_ALIGNMENT;
            // This dimension pads all four sides of the row and later serves as horizontal padding
            // for the titles and the progress bar.
            float paddingMedium = UiHelper.dimension(2131166533, composer);
            PaddingModifier rowPadding = new PaddingModifier(paddingMedium, paddingMedium, paddingMedium, paddingMedium);
            empty.then(rowPadding);
            RowPolicy rowPolicy = RowPolicies.rowPolicy(Arrangements.ROW_ARRANGEMENT, rowAlignment, composer, 48);
            int compoundKeyHash3 = Long.hashCode(composer.compoundKeyHash);
            LocalMap localMap3 = composer.currentLocalMap();
            Modifier2 rowModifier = ModifierMaterializer.materialize(composer, rowPadding);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Helpers.update(setPolicy, composer, rowPolicy);
            Helpers.update(setLocalMap, composer, localMap3);
            Helpers.update(setKeyHash, composer, compoundKeyHash3);
            Helpers.updateKeyHash(composer, keyHashBlock);
            Helpers.update(setModifier, composer, rowModifier);
            Uri coverUri = stickyPlayerState.coverUri;
            PlayableType playableType = stickyPlayerState.playableType;
            // The cover is sized from a dimension resource, and trailingContent is applied to its
            // modifier through UiHelper.applyModifier; the titles apply the same callback to their
            // own modifier.
            CoverImages.cover(coverUri, UiHelper.applyModifier(SizeModifiers.size(empty, UiHelper.dimension(2131166532, composer)), trailingContent), playableType, ImageSize.SMALL, composer, 3072, 0);
            String subtitle = stickyPlayerState.subtitle;
            // A null subtitle or title falls back to an empty string, so titles never receives
            // null.
            String subtitleText = subtitle == null ? "" : subtitle;
            String title = stickyPlayerState.title;
            TitleTexts.titles(title == null ? "" : title, subtitleText, TextStyles.resolve(TextStyles.DEFAULT, 2131166500, composer, 6),
                    TextStyleValue.copy(TextStyles.current(composer), ComposeHelpers.colorResource(2131100675, composer), 0L, null, null, 0L, null, 0L, null, null, 16777214), 4.0f, columnAlignment,
                    stickyPlayerState.details, UiHelper.applyModifier(PaddingModifiers.paddingSymmetricDefault(new WeightModifier(true, 1.0f), UiHelper.dimension(2131166533, composer), 0.0f, 2), trailingContent), composer, 221184);
            // In the forwarded mask, 0x36 fills the slots of the constant size and 8.0f.
            // sliderColors (0x380) and playbackPosition (0x1c00) keep their positions because they
            // are also the third and fourth arguments of controls. sliderContent and
            // controlsContent move six bits down, from 0x380000 and 0x1c00000 to 0xe000 and
            // 0x70000.
            PlayerControls.controls(ControlSize.MEDIUM, 8.0f, sliderColors, playbackPosition, sliderContent, controlsContent, null, composer,
                    0x36 | dirty & 0x380 | dirty & 0x1c00 | shifted & 0xe000 | shifted & 0x70000);
            // Closes the row node; the two end(true) calls further down close the column and then
            // the box, matching the three startReusableNode calls in reverse.
            composer.end(true);
            // Each branch opens a replace group with its own key, so the podcast progress bar and
            // the empty alternative stay distinct groups when the playable type changes.
            if (stickyPlayerState.playableType == PlayableType.PODCAST) {
                composer.startReplaceGroup(415846959);
                ProgressStyle progressStyle = new ProgressStyle(4);
                // Shifting right by 3 moves progress's slot from 0x30 to 0x6, inside the 0xe mask of
                // progress's first parameter.
                ProgressBars.progress(progress, PaddingModifiers.paddingSymmetric(empty, UiHelper.dimension(2131166533, composer), 0.0f), progressStyle, null, null, composer, dirty >> 3 & 0xe, 24);
                composer.end(false);
            } else {
                composer.startReplaceGroup(416352879);
                composer.end(false);
            }
            composer.end(true);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        // A non-null restart scope receives a restarter holding every argument and the original
        // changed value, which lets the composer call this function again on its own.
        RestartScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new StickyPlayerContentRestarter(stickyPlayerState, progress, sliderColors, playbackPosition, leadingContent, trailingContent, sliderContent, controlsContent, changed);
        }
    }

    public static final void StickyPlayerFragmentContent(StickyPlayerFragment stickyPlayerFragment, ComposableFunction leadingContent, ComposableFunction trailingContent, ComposableFunction sliderContent, ComposableFunction controlsContent, UiComposer composer, int changed) {
        composer.startRestartGroup(1169608234);
        // Every parameter is compared regardless of changed, and the results are OR'd onto it.
        // 9362 is 0x2492, the unchanged bits of all five slots together with bit 0 clear.
        int dirty = changed | (composer.changed(stickyPlayerFragment) ? 4 : 2) | (composer.changedInstance(leadingContent) ? 32 : 16) | (composer.changedInstance(trailingContent) ? 256 : 128) | (composer.changedInstance(sliderContent) ? 2048 : 1024)
                | (composer.changedInstance(controlsContent) ? 16384 : 8192);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            StateValue mutableStateState = androidx.compose.runtime.d.b(stickyPlayerFragment.currentDescription().stickyState, composer);
            StateValue mutableStateState2 = androidx.compose.runtime.d.a(FlowConverters.toFlow(stickyPlayerFragment.currentDescription().progress), 0.0f, null, composer, 2);
            StateValue mutableStateState3 = androidx.compose.runtime.d.b(stickyPlayerFragment.episodeState, composer);
            StickyPlayerState value = (StickyPlayerState) mutableStateState.getValue();
            Float progress = (Float) mutableStateState2.getValue();
            // A null progress is passed on as 0.
            float f = progress != null ? progress.floatValue() : 0.0f;
            SliderSettings sliderSettings = (SliderSettings) mutableStateState3.getValue();
            PlaybackPositionState position = ((PlayerActions) stickyPlayerFragment.actions.getValue()).position;
            // Shifting left by 9 moves each slot to its position in StickyPlayerContent: 0x70 to
            // 0xe000, 0x380 to 0x70000, 0x1c00 to 0x380000 and 0xe000 to 0x1c00000. The constant 8
            // sets the first slot's instance bit with its change bits at 0, so the callee compares
            // the state with changedInstance. The progress, slider and position slots stay 0, so
            // they are compared there.
            int shifted = dirty << 9;
            StickyPlayerContent(value, f, sliderSettings, position, leadingContent, trailingContent, sliderContent, controlsContent, composer,
                    0xe000 & shifted | 8 | 0x70000 & shifted | 0x380000 & shifted | shifted & 0x1c00000);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restarter keeps the original changed value, not dirty, so a restart recomputes
            // every comparison.
            endRestartGroup.updateBlock = new FragmentContentRestarter(stickyPlayerFragment, leadingContent, trailingContent, sliderContent, controlsContent, changed);
        }
    }
}
