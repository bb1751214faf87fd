/*
 * Routes a view click to one of many actions, chosen by an integer kind fixed at construction,
 * with the single target object cast to the type that kind expects. Each case runs its own steps
 * and returns, so one case handles each click. Several kinds share a shape: the full-list
 * fragments reset and then show their list, the in-app message activities notify an optional
 * display and then finish, and the two prompt dialogs log a tap_button analytics event after a
 * debug line on the shared logging tree. Kinds 2 and 9 pass their work to tasks started through
 * UtilsKt.launch rather than doing it inline.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.urbanairship.iam.adapter.fullscreen.FullscreenActivity;
import com.urbanairship.iam.adapter.html.HtmlActivity;
import com.urbanairship.iam.adapter.modal.ModalActivity;

import de.calteto.android.appbase.ui.fragment.EpisodeBookmarkFullListFragment;
import de.calteto.android.appbase.ui.fragment.EpisodeDownloadsFullListFragment;
import de.calteto.android.appbase.ui.fragment.EpisodeRecentsFullListFragment;
import de.calteto.android.appbase.ui.views.SilentRestoreSwitch;
import de.calteto.android.appbase.ui.views.settings.SettingsItemTextDescriptionSwitch;
import de.calteto.android.appbase.ui.views.sheets.CheckedBottomSheetListItem;
import de.calteto.android.appbase.ui.views.sheets.IconBottomSheetListItem;
import de.calteto.android.base.models.Episode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Click listener shared by many views. The kind chooses the target's type and the action, and the
 * target must be of the type that kind casts to. Any kind without its own case is treated as a
 * ShowAllListFragment.
 */
public final class ViewClickDispatcher implements View.OnClickListener {
    /**
     * Set once in the constructor and final, so a given listener always takes the same branch.
     * Values 0 to 28 have their own cases, and any other value, negative ones included, goes to
     * the default.
     */
    public final int kind;
    /**
     * Held as Object so one listener class can serve every kind. A target whose runtime type
     * differs from the cast in its case throws ClassCastException on the first click, not when the
     * listener is built.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                DismissController controller = (DismissController) target;
                // A click on a controller whose behavior is not dismissible does nothing at all.
                if (controller.behavior.dismissible) {
                    controller.dismiss();
                }
                return;
            }
            case 1: {
                ClearTextDelegate delegate = (ClearTextDelegate) target;
                EditText editText = delegate.editText;
                // A delegate with no attached field ignores the click, and refreshIconState is
                // skipped as well.
                if (editText != null) {
                    Editable text = editText.getText();
                    // Focus moves to the field only when the clicked view held it, so a click
                    // cannot pull focus from elsewhere. The icon state is refreshed after the
                    // clear so it reflects the empty text.
                    if (view.hasFocus()) {
                        delegate.editText.requestFocus();
                    }
                    if (text != null) {
                        text.clear();
                    }
                    delegate.refreshIconState();
                }
                return;
            }
            case 2: {
                EpisodeFragment fragment = (EpisodeFragment) target;
                // The episode is read before setLoading, so the dialog task gets the episode the
                // fragment held when it was clicked.
                Episode episode = fragment.episode;
                // Loading is turned off before the dialog task is launched.
                fragment.setLoading(false);
                ScreenLifecycle lifecycle = fragment.getLifecycle();
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                TaskDispatcher dispatcher = TaskDispatchers.DEFAULT;
                // The task gets the fragment's lifecycle, its child fragment manager, the episode
                // and two true flags. The two nulls and the trailing 3 are passed to launch as
                // they are.
                UtilsKt.launch(ScopeFactory.create(MainTaskDispatcher.INSTANCE), null, null,
                        new EpisodeDialogTask(lifecycle, childFragmentManager, null, episode, true, true), 3);
                return;
            }
            case 3: {
                ((HeaderView) target).onActionClick();
                return;
            }
            case 4: {
                ((DetailFragment) target).onPrimaryAction();
                return;
            }
            case 5: {
                ((SwitchRow) target).getSwitch().toggle();
                return;
            }
            case 6: {
                ((ItemViewHandler) target).onItemClick(view);
                return;
            }
            case 7: {
                FullListFragment fragment = (FullListFragment) target;
                // Kinds 8, 10 and 11 make these same two calls in the same order, each on its own
                // fragment type, which is why they need separate cases.
                fragment.resetList();
                fragment.showFullList();
                return;
            }
            case 8: {
                EpisodeBookmarkFullListFragment fragment = (EpisodeBookmarkFullListFragment) target;
                fragment.resetList();
                fragment.showFullList();
                return;
            }
            case 9: {
                PlaylistItemFragment fragment = (PlaylistItemFragment) target;
                PlaylistViewModel viewModel = fragment.getViewModel();
                // The episode goes to the update task wrapped by ListUtils.singleton. The same
                // episode is then removed from the selection's items as soon as launch returns, so
                // the removal does not depend on the task having finished.
                List episodes = ListUtils.singleton(fragment.getEpisode());
                UtilsKt.launch(ViewModelScopes.of(viewModel), null, null,
                        new PlaylistUpdateTask(viewModel, episodes, null, 0), 3);
                ((SelectionState) fragment.selection.getValue()).items.remove(fragment.getEpisode());
                return;
            }
            case 10: {
                EpisodeDownloadsFullListFragment fragment = (EpisodeDownloadsFullListFragment) target;
                fragment.resetList();
                fragment.showFullList();
                return;
            }
            case 11: {
                EpisodeRecentsFullListFragment fragment = (EpisodeRecentsFullListFragment) target;
                fragment.resetList();
                fragment.showFullList();
                return;
            }
            case 12: {
                TargetPromptDialog dialog = (TargetPromptDialog) target;
                PromptListener listener = dialog.listener;
                // Navigation happens only when a listener is set, but tracking and dismissal below
                // do not depend on it.
                if (listener != null) {
                    PromptTarget promptTarget = dialog.target;
                    if (promptTarget == null) {
                        // An unset target throws here, so nothing below runs without one.
                        PropertyChecks.throwUninitialized("target");
                        // Reached only if throwUninitialized returns, so this path never goes on
                        // without a target.
                        throw null;
                    }
                    ((AppActivity) listener).navigateTo(promptTarget, true);
                }
                Context context = dialog.requireContext();
                // The target is read and checked again because this path also runs when no
                // listener is set, and then the first check never happened.
                PromptTarget promptTarget = dialog.target;
                if (promptTarget == null) {
                    PropertyChecks.throwUninitialized("target");
                    throw null;
                }
                // For example, ordinal 7 fails the tests for 5 and 6, passes the test for 7, and
                // maps to GO_TO_DOWNLOADS_POP_UP. Ordinal 4 fails all four tests and reaches
                // ErrorUtils.fail.
                int ordinal = promptTarget.ordinal();
                TrackingButton button;
                // Only ordinals 5 to 8 have a tracking button. Any other target fails through
                // ErrorUtils and returns before the event is logged and before the dialog is
                // dismissed, although navigation may already have happened.
                if (ordinal != 5) {
                    if (ordinal != 6) {
                        if (ordinal != 7) {
                            if (ordinal != 8) {
                                ErrorUtils.fail(promptTarget, "] does not have a valid tracking button association yet", "Target [");
                                return;
                            }
                            button = TrackingButton.GO_TO_BOOKMARKS_POP_UP;
                        } else {
                            button = TrackingButton.GO_TO_DOWNLOADS_POP_UP;
                        }
                    } else {
                        button = TrackingButton.GO_TO_FAVORITE_PODCASTS_POP_UP;
                    }
                } else {
                    button = TrackingButton.GO_TO_FAVORITE_STATIONS_POP_UP;
                }
                // The debug line fills its first %s with the method label and its second with the
                // text that Arrays.toString makes from the one-element button array.
                Object[] args = new Object[2];
                args[0] = "trackButtonPressed";
                Object[] buttons = {button};
                LogTree tree = Logging.tree;
                args[1] = Arrays.toString(buttons);
                tree.debug("[%s] called with: %s", args);
                ArrayList handlers = Analytics.handlers;
                Bundle bundle = new Bundle();
                // Each tap is logged as a "tap_button" event whose "button_name" comes from the
                // button.
                bundle.putString("button_name", Analytics.buttonName(button));
                Analytics.logEvent(context, "tap_button", bundle);
                // The dialog is dismissed last, so it is dismissed only when a tracking button was
                // found.
                dialog.dismiss();
                return;
            }
            case 13: {
                FullscreenActivity activity = (FullscreenActivity) target;
                int state = FullscreenActivity.U;
                MessageDisplay display = activity.Q;
                // The display may be null. When present it is told about the dismissal before the
                // activity finishes.
                if (display != null) {
                    display.notifyDismissed();
                }
                activity.finish();
                return;
            }
            case 14: {
                HtmlActivity activity = (HtmlActivity) target;
                int state = HtmlActivity.Y;
                // Same notify-then-finish order as kind 13, using HtmlActivity's own display
                // field.
                MessageDisplay display = activity.Q;
                if (display != null) {
                    display.notifyDismissed();
                }
                activity.finish();
                return;
            }
            case 15: {
                PromoDialog dialog = (PromoDialog) target;
                // Nothing happens unless the dialog's context is an AppHost. The dialog is
                // dismissed first, then the tap is logged, and the deeplink runs last against the
                // activity.
                if (dialog.getContext() instanceof AppHost) {
                    Context context = dialog.getContext();
                    AppActivity activity = (AppActivity) context;
                    dialog.dismiss();
                    // The context is read again after dismiss and is used for the analytics call.
                    // The deeplink uses the activity that was cast before the dismissal.
                    Context dialogContext = dialog.getContext();
                    Object[] args = new Object[2];
                    args[0] = "trackButtonPressed";
                    Object[] buttons = new Object[1];
                    TrackingButton button = dialog.getPromo().getTracking().button;
                    buttons[0] = button;
                    LogTree tree = Logging.tree;
                    args[1] = Arrays.toString(buttons);
                    tree.debug("[%s] called with: %s", args);
                    ArrayList handlers = Analytics.handlers;
                    Bundle bundle = new Bundle();
                    bundle.putString("button_name", Analytics.buttonName(button));
                    Analytics.logEvent(dialogContext, "tap_button", bundle);
                    // The deeplink comes from the same promo whose tracking supplied the button,
                    // and it runs only after the event has been logged.
                    dialog.getPromo().executeDeeplinkAction(activity);
                }
                return;
            }
            case 16: {
                OptionsSheetFragment fragment = (OptionsSheetFragment) target;
                PropertyRef[] properties = OptionsSheetFragment.PROPERTIES;
                fragment.onDoneClicked();
                return;
            }
            case 17: {
                ((IconBottomSheetListItem) target).getClickAction().invoke();
                return;
            }
            case 18: {
                CheckedBottomSheetListItem item = (CheckedBottomSheetListItem) target;
                // The item's stored check value is passed as it is. This listener does not flip
                // it.
                item.getCheckAction().invoke(item.getCheckValue());
                return;
            }
            case 19: {
                // The target is cast to SwitchContainer, and its switchView field is cast again to
                // SilentRestoreSwitch. Either cast can throw. The state is flipped by reading it
                // and setting the inverse.
                SilentRestoreSwitch restoreSwitch = (SilentRestoreSwitch) ((SwitchContainer) target).switchView;
                restoreSwitch.setChecked(!restoreSwitch.isChecked());
                return;
            }
            case 20: {
                ((ClickRunner) target).run();
                return;
            }
            case 21: {
                CastMenuHandler handler = (CastMenuHandler) target;
                Logging.tree.debug("castMenuOption clicked");
                AppActivity activity = handler.activity;
                // A connected cast session opens the fullscreen player. Otherwise the cast prompt
                // is shown, tagged with the CHROMECAST button.
                if (activity.castController.isConnected()) {
                    // The fullscreen player opens without the CHROMECAST tag, which is used only
                    // on the prompt path.
                    Navigator.open(activity, Screen.PLAYER_FULLSCREEN);
                } else {
                    CastPrompts.show(activity, TrackingButton.CHROMECAST);
                }
                return;
            }
            case 22: {
                ((InfoDialog) target).dismiss();
                return;
            }
            case 23: {
                ModalActivity activity = (ModalActivity) target;
                int state = ModalActivity.U;
                // Same pattern as kinds 13 and 14. A missing display only skips the notification,
                // and the activity still finishes.
                MessageDisplay display = activity.Q;
                if (display != null) {
                    display.notifyDismissed();
                }
                activity.finish();
                return;
            }
            case 24: {
                // Fully qualified because the plain name ModalActivity already means the in-app
                // message activity used by kind 23.
                com.urbanairship.android.layout.ui.ModalActivity activity = (com.urbanairship.android.layout.ui.ModalActivity) target;
                com.urbanairship.android.layout.ui.ModalActivity.w(activity);
                // finishAfterTransition lets any exit transition run before the activity closes,
                // unlike the plain finish used by the other message activities.
                activity.finishAfterTransition();
                return;
            }
            case 25: {
                ((AppActivity) target).startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                return;
            }
            case 26: {
                PasswordToggleDelegate delegate = (PasswordToggleDelegate) target;
                EditText textField = delegate.textField;
                if (textField != null) {
                    // The selection end is read before the transformation method is switched and
                    // put back afterwards. A negative value is not restored.
                    int selectionEnd = textField.getSelectionEnd();
                    EditText current = delegate.textField;
                    // The text counts as masked only when a PasswordTransformationMethod is set.
                    // Any other method, or none, is switched to masked.
                    boolean masked = current != null && current.getTransformationMethod() instanceof PasswordTransformationMethod;
                    EditText field = delegate.textField;
                    if (masked) {
                        // A null transformation shows the text as typed, so this branch reveals a
                        // masked field.
                        field.setTransformationMethod(null);
                    } else {
                        field.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        delegate.textField.setSelection(selectionEnd);
                    }
                    // The icon is refreshed after the switch so it shows the new masked state.
                    delegate.refreshIconState();
                }
                return;
            }
            case 27: {
                SettingsItemTextDescriptionSwitch item = (SettingsItemTextDescriptionSwitch) target;
                // The new state is the inverse of the switch view's current state. It goes through
                // the item's setChecked rather than to the switch directly.
                item.setChecked(!item.switchView.isChecked());
                return;
            }
            case 28: {
                ((FilterPanel) target).toggleButton.toggle();
                return;
            }
            default: {
                Object[] args = new Object[1];
                // The cast comes before any logging, so a target of the wrong type throws before
                // the debug line is written.
                ShowAllListFragment fragment = (ShowAllListFragment) target;
                LogTree tree = Logging.tree;
                // The runtime class's simple name is logged, so a subclass shows its own name.
                args[0] = fragment.getClass().getSimpleName();
                tree.debug("showAll called on [%s]", args);
                // Loading is turned off before expandAll.
                fragment.setLoading(false);
                fragment.expandAll();
                return;
            }
        }
    }

    /**
     * Arguments come as target then kind, the reverse of ItemClickDispatcher's constructor.
     */
    public ViewClickDispatcher(Object target, int kind) {
        // The fields are only stored and nothing is checked, so a kind that does not match its
        // target shows up only on the first click.
        this.kind = kind;
        this.target = target;
    }
}
