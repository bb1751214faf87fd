/*
 * Runnable posted against a RecyclerView that does one of two jobs, chosen by kind. Kind 0 may
 * trigger a layout pass. Any other kind starts the pending item animations of a
 * DefaultItemAnimator: removals first, then moves and changes, then additions. Finally it clears
 * Y0.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class RecyclerViewTask implements Runnable {
    public final int kind;
    public final RecyclerView recyclerView;

    public RecyclerViewTask(RecyclerView recyclerView, int kind) {
        this.kind = kind;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        RecyclerView recyclerView = this.recyclerView;
        switch (kind) {
            case 0: {
                // Does nothing when i0 is clear or a layout is already requested, so a pending
                // layout is not requested twice.
                if (recyclerView.i0) {
                    if (!recyclerView.isLayoutRequested()) {
                        if (!recyclerView.g0) {
                            recyclerView.requestLayout();
                        } else if (recyclerView.l0) {
                            recyclerView.k0 = true;
                        } else {
                            recyclerView.o();
                        }
                    }
                }
                return;
            }
            default: {
                BaseItemAnimator itemAnimator = recyclerView.A0;
                if (itemAnimator != null) {
                    // The cast requires the animator to be a DefaultItemAnimator; any other
                    // subclass throws ClassCastException here.
                    DefaultItemAnimator animator = (DefaultItemAnimator) itemAnimator;
                    long removeDuration = animator.removeDuration;
                    ArrayList removals = animator.pendingRemovals;
                    // Emptiness is captured before any list is cleared, so every later decision
                    // reflects what was pending when the task started.
                    boolean removalsEmpty = removals.isEmpty();
                    ArrayList moves = animator.pendingMoves;
                    boolean movesEmpty = moves.isEmpty();
                    ArrayList changes = animator.pendingChanges;
                    boolean changesEmpty = changes.isEmpty();
                    ArrayList additions = animator.pendingAdditions;
                    boolean additionsEmpty = additions.isEmpty();
                    if (!removalsEmpty || !movesEmpty || !additionsEmpty || !changesEmpty) {
                        // Removals start right away; moves and changes wait for them, additions wait for all.
                        for (androidx.recyclerview.widget.i holder : (ArrayList<androidx.recyclerview.widget.i>) removals) {
                            View view = holder.a;
                            ViewPropertyAnimator animate = view.animate();
                            animator.removeAnimations.add(holder);
                            animate.setDuration(removeDuration).alpha(0.0F).setListener(new RemoveAnimatorListener(animator, holder, animate, view)).start();
                        }
                        removals.clear();
                        if (!movesEmpty) {
                            // Pending moves are copied and the shared list is cleared. The
                            // runnable works on this batch, and new moves can queue for a later
                            // pass.
                            ArrayList toMoveCopy = new ArrayList<>();
                            toMoveCopy.addAll(moves);
                            animator.movesList.add(toMoveCopy);
                            moves.clear();
                            AnimateAddRunnable moveRunnable = new AnimateAddRunnable(animator, false, 3, toMoveCopy);
                            // Moves wait removeDuration only when removals started in this pass.
                            // The delay is posted on the view of the first moved item.
                            if (!removalsEmpty) {
                                View view = ((ChangeInfoHolder) toMoveCopy.get(0)).holder.a;
                                WeakHashMap viewMap = ViewHelpers.viewMap;
                                view.postOnAnimationDelayed(moveRunnable, removeDuration);
                            } else {
                                moveRunnable.run();
                            }
                        }
                        if (!changesEmpty) {
                            ArrayList toChangeCopy = new ArrayList<>();
                            toChangeCopy.addAll(changes);
                            animator.changesList.add(toChangeCopy);
                            changes.clear();
                            AnimateRemoveRunnable changeRunnable = new AnimateRemoveRunnable(animator, false, 4, toChangeCopy);
                            // Changes follow the same rule: they are delayed behind removals,
                            // otherwise they run at once.
                            if (!removalsEmpty) {
                                View view = ((ChangeInfoHolder2) toChangeCopy.get(0)).holder.a;
                                WeakHashMap viewMap = ViewHelpers.viewMap;
                                view.postOnAnimationDelayed(changeRunnable, removeDuration);
                            } else {
                                changeRunnable.run();
                            }
                        }
                        if (!additionsEmpty) {
                            ArrayList toAddCopy = new ArrayList<>();
                            toAddCopy.addAll(additions);
                            animator.additionsList.add(toAddCopy);
                            additions.clear();
                            AnimateChangeRunnable addRunnable = new AnimateChangeRunnable(animator, false, 4, toAddCopy);
                            // Additions run immediately only when nothing else was pending.
                            // Otherwise they wait for the removals plus the longer of the move and
                            // change durations.
                            if (removalsEmpty && movesEmpty && changesEmpty) {
                                addRunnable.run();
                            } else {
                                // For example, removeDuration 120 and moveDuration 250 with no
                                // pending changes give 120 + max(250, 0) = 370 ms before additions
                                // start.
                                long removeDelay = removalsEmpty ? 0L : removeDuration;
                                long addDelay = Math.max(!movesEmpty ? animator.moveDuration : 0L, !changesEmpty ? animator.changeDuration : 0L) + removeDelay;
                                View view = ((androidx.recyclerview.widget.i) toAddCopy.get(0)).a;
                                WeakHashMap viewMap = ViewHelpers.viewMap;
                                view.postOnAnimationDelayed(addRunnable, addDelay);
                            }
                        }
                    }
                }
                // Y0 is cleared on this path even when no animator is set.
                recyclerView.Y0 = false;
                return;
            }
        }
    }
}
