/*
 * Runs one zero-argument action, picked by variant, against a receiver object given at
 * construction. Each case casts the receiver to the type it expects, so a variant paired with the
 * wrong receiver throws ClassCastException. Most cases run a UI command on a fragment, activity,
 * sheet or view model and return Unit.INSTANCE. Cases 1 to 3 return a Boolean thread check, case 0
 * returns a content capture wrapper or null, and case 16 returns the result of performFocus. Case
 * 15 runs one focus invalidation pass over two queued node sets.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;
import android.view.contentcapture.ContentCaptureSession;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import de.calteto.android.appbase.ui.activities.OnboardingActivity;
import de.calteto.android.appbase.ui.fragment.prime.PrimeScreenFragment;
import de.calteto.android.base.consts.MediaIdentifier;
import de.calteto.android.base.consts.PlayableIdentifier;
import de.calteto.android.base.models.Episode;
import de.calteto.android.tracking.trackables.Screen;

import java.util.ArrayList;
import java.util.Arrays;

final public class ActionFunction2 extends FunctionReferenceBase implements ComposableFunction {
    /**
     * Chooses which case of invoke runs and never changes; any value outside 0 to 28, negatives
     * included, falls to the default case.
     */
    public final int variant;

    public ActionFunction2(int arity, Object receiver, Class owner, String name, String signature, int flags, int variant) {
        // The superclass takes flags second and the receiver fourth, unlike this constructor's
        // parameter order, so the arguments are reordered here rather than passed through by
        // position.
        super(arity, flags, owner, receiver, name, signature);
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        // The shared result for every case that performs an action and has nothing to return.
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0: {
                View view = (View) this.receiver;
                int sdkInt = Build.VERSION.SDK_INT;
                // API 30 and higher prepare the view first; API 29 only looks up the session, and
                // below 29 the method returns null.
                if (sdkInt >= 30) {
                    ContentCaptureApi30.prepareView(view);
                }
                if (sdkInt >= 29) {
                    ContentCaptureSession session = ContentCaptureApi29.getContentCaptureSession(view);
                    // A view without a session also yields null, so callers must handle null on
                    // every API level.
                    if (session != null) {
                        return new ContentCaptureSessionWrapper(session, view);
                    }
                }
                return null;
            }
            case 1: {
                ((ThreadChecker) this.receiver).getClass();
                // The getClass call on the receiver only forces a null check; the result depends
                // solely on the current thread's name starting with the given prefix.
                String threadName = Thread.currentThread().getName();
                threadName.getClass();
                return StringUtils.startsWith(threadName, "Firebase Background Thread #", false);
            }
            case 2: {
                ((ThreadChecker) this.receiver).getClass();
                String threadName = Thread.currentThread().getName();
                threadName.getClass();
                return StringUtils.startsWith(threadName, "Firebase Blocking Thread #", false);
            }
            case 3: {
                ((ThreadChecker) this.receiver).getClass();
                // True on any thread other than the one that owns the main looper.
                return !Looper.getMainLooper().isCurrentThread();
            }
            case 4:
                ((EditableListFragment) this.receiver).closeEditMode();
                return unit;
            case 5: {
                EditableListFragment fragment = (EditableListFragment) this.receiver;
                fragment.getClass();
                Logger.tree.debug("openEditMode called");
                // Views and toolbar are updated only when the fragment has a view, but the editing
                // flag and drag support below are switched on either way.
                if (fragment.getView() != null) {
                    fragment.showEditViews(true);
                    fragment.updateToolbar();
                    fragment.getToolbar().setNavigationOnClickListener(new ViewClickListener(fragment, 4));
                }
                fragment.getEditState().editing = true;
                DragTouchCallback touchHelperCallback = fragment.touchHelperCallback;
                // touchHelperCallback must be assigned before edit mode opens; otherwise
                // throwUninitialized reports its name and the throw ends the call.
                if (touchHelperCallback == null) {
                    Objects2.throwUninitialized("touchHelperCallback");
                    throw null;
                }
                touchHelperCallback.dragEnabled = true;
                // Rebinding every row lets the list show the edit state that was just set.
                fragment.getListAdapter().notifyDataSetChanged();
                return unit;
            }
            case 6:
                ((EpisodePlayerFragment) this.receiver).setPlaying(true);
                return unit;
            case 7: {
                EpisodePlayerFragment fragment = (EpisodePlayerFragment) this.receiver;
                fragment.onControlInteraction();
                MediaIdentifier identifier = fragment.getMediaIdentifier();
                // Without a media identifier there is nothing to observe, so only
                // onControlInteraction has an effect.
                if (identifier != null) {
                    ObservableValue observable = fragment.getViewModel().repository.observePlayable(identifier);
                    EpisodeCallback callback = new EpisodeCallback(fragment, 4);
                    // observeForever is not tied to a lifecycle; the observable itself is passed
                    // to SelfRemovingObserver along with the callback.
                    observable.observeForever(new SelfRemovingObserver(observable, callback, 0));
                }
                return unit;
            }
            case 8: {
                EpisodePlayerFragment fragment = (EpisodePlayerFragment) this.receiver;
                Episode episode = fragment.episode;
                // With no episode loaded the tap is ignored entirely, including
                // onControlInteraction.
                if (episode != null) {
                    fragment.onControlInteraction();
                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                    childFragmentManager.getClass();
                    LifecycleHandle lifecycle = fragment.getLifecycle();
                    CoroutineDispatcherRef dispatcher = DispatcherDefaults.defaultDispatcher;
                    // Launches an EpisodeDialogTask on a scope built from the main dispatcher,
                    // giving it the fragment's lifecycle, its child fragment manager and the
                    // episode.
                    CoroutineLauncher.launch(ScopeFactory.create(MainDispatcherHolder.dispatcher), null, null,
                            new EpisodeDialogTask(lifecycle, childFragmentManager, null, episode, 1), 3);
                }
                return unit;
            }
            case 9:
                ((DismissibleFragment) this.receiver).dismissScreen();
                return unit;
            case 10:
                ((DismissibleSheet) this.receiver).closeSheet();
                return unit;
            // Variants 11 through 14 all call reload on the receiver and behave identically.
            case 11:
                ((ReloadableFragment) this.receiver).reload();
                return unit;
            case 12:
                ((ReloadableFragment) this.receiver).reload();
                return unit;
            case 13:
                ((ReloadableFragment) this.receiver).reload();
                return unit;
            case 14:
                ((ReloadableFragment) this.receiver).reload();
                return unit;
            case 15: {
                // targetNodes and eventNodes hold the nodes queued for this pass; both sets and
                // the scheduled flag are reset at the end of every path through this case.
                FocusInvalidationManager manager = (FocusInvalidationManager) this.receiver;
                NodeSet targetNodes = manager.focusTargetNodes;
                NodeSet eventNodes = manager.focusEventNodes;
                FocusOwnerState focusOwner = manager.focusOwner;
                FocusTarget activeTarget = focusOwner.getActiveFocusTarget();
                // With no active focus target, only the queued event nodes are visited.
                if (activeTarget == null) {
                    Object[] elements = eventNodes.elements;
                    long[] metadata = eventNodes.metadata;
                    // Each metadata word packs the control bytes of eight slots; lastGroup is the
                    // last word scanned, and an array shorter than two words makes it negative so
                    // the scan is skipped.
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long word = metadata[group];
                            // skip groups without any occupied slot
                            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                // Yields 8 for every group before lastGroup and 7 for lastGroup
                                // itself, since ~0 has its sign bit set; with metadata of length
                                // 3, lastGroup is 1, so group 0 scans 8 slots and group 1 scans 7.
                                int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    // A low control byte below 128 marks an occupied slot, whose
                                    // element sits at group times 8 plus slot, so group 1 slot 2
                                    // reads elements[10].
                                    if ((word & 0xffL) < 128L) {
                                        ((FocusEventNode) elements[(group << 3) + slot]).refreshFocusEvent();
                                        throw null;
                                    }
                                    // Moves the next slot's control byte into the low eight bits.
                                    word >>= 8;
                                }
                                // Only the final group scans fewer than 8 slots, so this ends the
                                // scan after it.
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                } else if (activeTarget.attached) {
                    // An attached active target that is itself queued is invalidated before its
                    // ancestors are visited; an unattached target skips straight to the reset
                    // check below.
                    if (targetNodes.contains(activeTarget)) {
                        activeTarget.invalidateFocus();
                    }
                    activeTarget.getFocusState();
                    if (!activeTarget.node.attached) {
                        ErrorUtils.throwIllegalState("visitAncestors called on an unattached node");
                    }
                    ModifierNodeBase current = activeTarget.node;
                    // The walk climbs layout nodes starting from the target's own, following
                    // parent links within each node chain.
                    LayoutTreeNode layoutNode = NodeUtils.requireLayoutNode(activeTarget);
                    int targetCount = 0;
                    while (layoutNode != null) {
                        // A chain is walked node by node only when its head's aggregateKindSet
                        // shares a bit with 0x1400.
                        if ((((ModifierNodeBase) layoutNode.nodes.head).aggregateKindSet & 0x1400) != 0) {
                            for (; current != null; current = current.parent) {
                                int kindSet = current.kindSet;
                                if ((kindSet & 0x1400) != 0) {
                                    if ((kindSet & 0x400) != 0) {
                                        // targetCount counts the nodes carrying bit 0x400,
                                        // starting with the active target's own node.
                                        targetCount++;
                                    }
                                    // Only nodes that are FocusEventNode instances and are also
                                    // queued in eventNodes are acted on.
                                    if (current instanceof FocusEventNode && eventNodes.contains(current)) {
                                        if (targetCount <= 1) {
                                            ((FocusEventNode) current).refreshFocusEvent();
                                            throw null;
                                        }
                                        ((FocusEventNode) current).refreshFocusEvent();
                                        throw null;
                                    }
                                }
                            }
                        }
                        // Moving to the parent layout node restarts the walk at the tail of its
                        // chain; a missing parent or chain leaves current null.
                        layoutNode = layoutNode.getParentNode();
                        if (layoutNode != null) {
                            NodeChain nodes = layoutNode.nodes;
                            if (nodes != null) {
                                current = (TailNode) nodes.tail;
                                continue;
                            }
                        }
                        current = null;
                    }
                    // After the ancestor walk, the same slot scan as in the no-target branch runs
                    // over the queued event nodes.
                    Object[] elements = eventNodes.elements;
                    long[] metadata = eventNodes.metadata;
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long word = metadata[group];
                            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    if ((word & 0xffL) < 128L) {
                                        ((FocusEventNode) elements[(group << 3) + slot]).refreshFocusEvent();
                                        throw null;
                                    }
                                    word >>= 8;
                                }
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                }
                // Focus is reset when no target is active or the root target reports Inactive, and
                // this check also runs on the unattached-target path.
                if (focusOwner.getActiveFocusTarget() == null
                        || ((FocusTarget) focusOwner.rootTarget).getFocusState() == FocusStateKind.Inactive) {
                    focusOwner.resetFocus();
                }
                targetNodes.clear();
                eventNodes.clear();
                manager.scheduled = false;
                return unit;
            }
            case 16:
                // Returns whatever performFocus yields for the root focus target, not Unit.
                return ((FocusController) this.receiver).rootFocusTarget.performFocus(7);
            case 17: {
                EpisodePlayerFragment fragment = (EpisodePlayerFragment) this.receiver;
                fragment.onControlInteraction();
                // Without an attached activity there is no media controller to reach, so only
                // onControlInteraction runs.
                if (fragment.getActivity() != null) {
                    FragmentActivity activity = fragment.requireActivity();
                    activity.getClass();
                    MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(activity);
                    // A missing controller or missing transport controls turns the tap into a
                    // logged warning instead of a rewind.
                    if (mediaController != null && mediaController.getTransportControls() != null) {
                        mediaController.getTransportControls().rewind();
                    } else {
                        Logger.tree.warn("Trying to rewind for activity [%s] but controller was not ready: [%s]",
                                activity, mediaController);
                    }
                }
                return unit;
            }
            case 18: {
                EpisodePlayerFragment fragment = (EpisodePlayerFragment) this.receiver;
                fragment.onControlInteraction();
                if (fragment.getActivity() != null) {
                    FragmentActivity activity = fragment.requireActivity();
                    activity.getClass();
                    MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(activity);
                    // As with rewind, a missing controller or missing transport controls turns the
                    // tap into a logged warning.
                    if (mediaController != null && mediaController.getTransportControls() != null) {
                        mediaController.getTransportControls().fastForward();
                    } else {
                        Logger.tree.warn(
                                "Trying to fast forward for activity [%s] but controller was not ready: [%s]",
                                activity, mediaController);
                    }
                }
                return unit;
            }
            case 19: {
                // The log arguments hold the media type and the playable id, and either may be
                // null.
                Object[] args = new Object[2];
                PlayerBarFragment fragment = (PlayerBarFragment) this.receiver;
                fragment.onPlayerInteraction();
                MediaType mediaType = fragment.getMediaType();
                args[0] = mediaType;
                String playableId = fragment.getPlayableId();
                args[1] = playableId;
                Logger.tree.debug("openDetailScreen with type = [%s], playableId = [%s]", args);
                // Navigation happens only when both a playable id and a navigator exist.
                if (playableId != null) {
                    ScreenNavigator navigator = fragment.navigator;
                    if (navigator != null) {
                        MediaType episodeType = MediaType.EPISODE;
                        // EPISODE goes to one destination id; every other media type, null
                        // included, goes to the other.
                        int destination = mediaType == episodeType ? 2131362509 : 2131362519;
                        PlayableIdentifier identifier = new PlayableIdentifier(playableId,
                                mediaType == episodeType ? PlayableType.PODCAST : PlayableType.STATION);
                        Bundle bundle = new Bundle();
                        // The detail screen opens with ads allowed and with autostart and
                        // auto-favorite both off.
                        bundle.putBoolean("BUNDLE_KEY_IS_AD_ALLOWED", true);
                        bundle.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", identifier);
                        bundle.putBoolean("BUNDLE_KEY_AUTOSTART", false);
                        bundle.putBoolean("BUNDLE_KEY_AUTO_FAVORITE", false);
                        navigator.navigate(destination, bundle);
                    }
                }
                return unit;
            }
            case 20:
                ((PlayerBarFragment) this.receiver).onSecondaryAction();
                return unit;
            case 21: {
                PlayerHost playerHost = ((PlayerBarFragment) this.receiver).playerHost;
                // The host is cast to MainPlayerHost, so any other PlayerHost implementation
                // throws ClassCastException here.
                if (playerHost != null) {
                    ((MainPlayerHost) playerHost).closePlayer();
                }
                return unit;
            }
            case 22:
                ((BaseDialogFragment) this.receiver).dismissDialog();
                return unit;
            case 23:
                ((ConfirmAction) this.receiver).confirm();
                return unit;
            case 24:
                ((CancelAction) this.receiver).cancel();
                // Variants 26 and 27 both emit the same UiState, built from false and
                // UiStep.CLOSED.
                return unit;
            case 25:
                ((OnboardingActivity) this.receiver).finish();
                return unit;
            case 26:
                ((FlowViewModel) this.receiver).uiState.emit(new UiState(false, UiStep.CLOSED));
                return unit;
            case 27:
                ((FlowViewModel) this.receiver).uiState.emit(new UiState(false, UiStep.CLOSED));
                return unit;
            case 28: {
                PrimeScreenFragment fragment = (PrimeScreenFragment) this.receiver;
                PrimeEventListener listener = fragment.primeEventListener;
                // primeEventListener must be set before this tap; otherwise throwUninitialized
                // reports its name.
                if (listener == null) {
                    Objects2.throwUninitialized("primeEventListener");
                    throw null;
                }
                ((PrimeEventHandler) listener).onLoginClicked();
                // getContext returns null for a detached fragment, and the value is passed to
                // ButtonTracker unchanged.
                Context context = fragment.getContext();
                Object[] args = new Object[2];
                args[0] = "trackButtonPressed";
                Object[] buttons = new Object[1];
                TrackedButton button = TrackedButton.ACCOUNT_LOGIN;
                buttons[0] = button;
                LogTree tree = Logger.tree;
                (args[1] = Arrays.toString(buttons)).getClass();
                tree.debug("[%s] called with: %s", args);
                ArrayList handlers = ButtonTracker.registeredHandlers;
                Bundle bundle = new Bundle();
                // Sent as a tap_button event whose button_name comes from
                // ButtonTracker.getButtonName.
                bundle.putString("button_name", ButtonTracker.getButtonName(button));
                ButtonTracker.logEvent(context, "tap_button", bundle);
                return unit;
            }
            default: {
                // Handles the prime screen's close or skip action, and any variant outside 0 to
                // 28.
                PrimeScreenFragment fragment = (PrimeScreenFragment) this.receiver;
                Context context = fragment.getContext();
                TrackedButton button;
                // On the onboarding prime screen the tap is tracked as a skip; on any other screen
                // it is tracked as a layer close.
                if (fragment.screen == Screen.ONBOARDING_PRIME) {
                    button = TrackedButton.ONBOARDING_PRIME_SKIP;
                } else {
                    button = TrackedButton.PRIME_LAYER_CLOSE;
                }
                Object[] args = new Object[2];
                args[0] = "trackButtonPressed";
                Object[] buttons = {button};
                LogTree tree = Logger.tree;
                (args[1] = Arrays.toString(buttons)).getClass();
                tree.debug("[%s] called with: %s", args);
                ArrayList handlers = ButtonTracker.registeredHandlers;
                Bundle bundle = new Bundle();
                bundle.putString("button_name", ButtonTracker.getButtonName(button));
                ButtonTracker.logEvent(context, "tap_button", bundle);
                Activity activity = fragment.getActivity();
                // The activity is finished after tracking, and only while the fragment is still
                // attached to one.
                if (activity != null) {
                    activity.finish();
                }
                return unit;
            }
        }
    }
}
