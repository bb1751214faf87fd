package de.calteto.android.util.validator;

import android.content.Context;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import de.calteto.player.util.validator.Validator;

public final class ValidationUtils {

    private ValidationUtils() {
    }

    /**
     * Shows the validator's message as the field's error when the input fails, and clears the
     * error when it passes.
     *
     * @return whether the input passed
     */
    public static boolean validateField(EditText field, Validator validator) {
        boolean valid = validator.isValid();
        field.setError(valid ? null : validator.getErrorMessage());
        return valid;
    }

    /**
     * Shakes the view sideways when the input fails.
     *
     * @return whether the input passed
     */
    public static boolean validateFieldShake(View view, Context context, Validator validator) {
        boolean valid = validator.isValid();
        if (!valid) {
            float distance = 10 * context.getResources().getDisplayMetrics().density;
            TranslateAnimation shake = new TranslateAnimation(0, distance, 0, 0);
            shake.setDuration(500);
            shake.setInterpolator(new CycleInterpolator(4));
            view.startAnimation(shake);
        }
        return valid;
    }
}
