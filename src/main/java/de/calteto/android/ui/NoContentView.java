/*
 * Placeholder panel for empty screens: each constructor inflates the no-content layout into this
 * view, and the child views are then bound to the annotated fields. bindContent fills both text
 * lines and the button label, stores the intent, tracker and tracking event, and makes the panel
 * visible; a button click then starts that intent and reports the event. bindContent must
 * therefore run before the button can be pressed, and setGone hides the panel again.
 */
package de.calteto.android.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.calteto.android.R;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.Tracker;

public class NoContentView extends LinearLayout {
    @BindView(R.id.tvNoContentText1)
    public TextView tvText1;
    @BindView(R.id.tvNoContentText2)
    public TextView tvText2;
    @BindView(R.id.btnNoContentAction)
    public Button btAction;

    public Intent mActionIntent;
    public ButtonEvent mButtonTrackingEvent;
    public Tracker mTracker;

    @OnClick(R.id.btnNoContentAction)
    public void doAction() {
        // Uses the intent and tracker stored by bindContent; the activity is started before the
        // click is tracked.
        getContext().startActivity(mActionIntent);
        mTracker.trackButton(mButtonTrackingEvent);
    }

    public NoContentView(Context con) {
        super(con);
        init();
        // Binding follows init because the bound views exist only after the layout has been
        // inflated into this view.
        ButterKnife.bind(this);
        if (!isInEditMode()) {

        }
    }

    public NoContentView(Context con, AttributeSet attr) {
        super(con, attr);
        init();
        if (!isInEditMode()) {

        }
    }

    public NoContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void onFinishInflate() {
        // The framework calls this only when the view itself is inflated from XML. The fields are
        // bound here, or in the one-argument constructor for views created in code.
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    private void init() {
        inflate(getContext(), R.layout.layout_no_content, this);
    }

    public void bindContent(Tracker tracker, String text1, String text2, String actionText, ButtonEvent buttonEvent, Intent actionIntent) {
        tvText1.setText(text1);
        tvText2.setText(text2);
        btAction.setText(actionText);
        mActionIntent = actionIntent;
        setVisibility(VISIBLE);
        mButtonTrackingEvent = buttonEvent;
        mTracker = tracker;
    }

    public void setGone() {
        setVisibility(GONE);
    }
}
