package de.calteto.player.util;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Hides the soft keyboard of the focused view. Does nothing without an activity or focus.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Enables or disables a container together with all views inside it.
     */
    public static void setEnabledContainer(ViewGroup container, boolean enabled) {
        container.setEnabled(enabled);
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof ViewGroup) {
                setEnabledContainer((ViewGroup) child, enabled);
            } else {
                child.setEnabled(enabled);
            }
        }
    }

    /**
     * Shows the text as a link to the url that opens in the browser when tapped.
     */
    public static void setClickableHtmlText(TextView textView, String url, String text) {
        textView.setText(Html.fromHtml("<a href=\"" + url + "\">" + text + "</a>"));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
