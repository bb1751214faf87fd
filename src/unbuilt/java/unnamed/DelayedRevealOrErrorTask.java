/*
 * Runnable with two modes that share one target and one long. Mode 0 treats the target as a date
 * picker object and the long as a time, and sets a formatted error on the picker's
 * TextInputLayout. Any other mode treats the target as a View and the long as an animation
 * duration, and runs a circular reveal from the view's center.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.google.android.material.textfield.TextInputLayout;

public final class DelayedRevealOrErrorTask implements Runnable {

    public final int mode;
    public final Object target;
    public final long time;

    public DelayedRevealOrErrorTask(Object target, long time, int mode) {
        this.mode = mode;
        this.target = target;
        this.time = time;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        long time = this.time;
        Object target = this.target;
        switch (mode) {
            case 0:
                com.google.android.material.datepicker.g picker = (com.google.android.material.datepicker.g) target;
                TextInputLayout textInputLayout = picker.a;
                Object[] formatArgs = new Object[1];
                // The time is formatted first and then substituted into the picker's pattern
                // string P as its only argument.
                String dateLabel = DateLabels.format(time);
                String pattern = picker.P;
                // Non-breaking spaces keep the date on one line in the error text
                formatArgs[0] = dateLabel.replace(' ', '\u00a0');
                textInputLayout.setError(String.format(pattern, formatArgs));
                picker.a();
                return;
            default:
                View view = (View) target;
                // createCircularReveal cannot run on a detached view, so a detached view is left
                // untouched at whatever visibility it had.
                if (view.isAttachedToWindow()) {
                    view.setVisibility(View.VISIBLE);
                    // The radius grows from 0 to the longer side; for example, a 200x100 view
                    // reveals from (100, 50) to an end radius of 200.
                    Animator animator = ViewAnimationUtils.createCircularReveal(view, view.getWidth() / 2, view.getHeight() / 2, 0.0F, (float) Math.max(view.getWidth(), view.getHeight()));
                    animator.setDuration(time);
                    animator.start();
                    return;
                }
                return;
        }
    }
}
