/*
 * Clickable teaser text that opens PrimeTeaserActivity and reports the click for the screen given
 * by location. Outside layout previews, init sizes the view to fill its parent, gets the tracker
 * injected from the hosting activity's component, sets the normal typeface and background, and
 * builds styled text. location comes from an XML attribute, from setLocation, or stays 0; the
 * optional dispatcher is called after each click is tracked.
 */
package de.calteto.android.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import de.calteto.android.R;
import de.calteto.android.activity.PrimeTeaserActivity;
import de.calteto.android.di.android.InjectingActivity;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.util.DeveloperUtils;
import de.calteto.player.util.FontManager;

import javax.inject.Inject;

import timber.log.Timber;

public class PrimeTextViewDINNormal extends AppCompatTextView {
    public interface OnClickDispatcher {
        void clicked();
    }

    public static final String TAG = PrimeTextViewDINNormal.class.getSimpleName();

    @Inject
    public Tracker tracker;

    /**
     * Read only when the teaser is clicked, so a later setLocation call changes how following
     * clicks are tracked; it starts at 0.
     */
    public int location;

    public PrimeTextViewDINNormal.OnClickDispatcher mOnClickDispatcher;

    public PrimeTextViewDINNormal(Context con,
                                  PrimeTextViewDINNormal.OnClickDispatcher onClickDispacher) {
        super(con);

        if (!isInEditMode()) {
            init(con);
        }

        // The dispatcher is set after init, which works because the click listener reads the field
        // only when a click happens.
        mOnClickDispatcher = onClickDispacher;
    }

    public PrimeTextViewDINNormal(Context con, AttributeSet attr) {
        super(con, attr);
        if (!isInEditMode()) {
            init(con);
        }

        // The attribute is read even in layout previews; without it location is 0. The TypedArray
        // is recycled in finally so it is released even if reading fails.
        TypedArray a = con.getTheme().obtainStyledAttributes(
                attr,
                R.styleable.PrimeTextViewDINNormal,
                0, 0);
        try {
            // the screen the teaser is shown on
            location = a.getInteger(
                    R.styleable.PrimeTextViewDINNormal_location,
                    0);
        } finally {
            a.recycle();
        }
    }

    private void init(final Context con) {
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

        setLayoutParams(lp);

        ((InjectingActivity) con).getComponent().inject(this);
        // The context was just cast to InjectingActivity to inject tracker, so outside previews
        // this view can only be built with such an activity as its context.
        setTypeface(FontManager.getInstance().getFont(FontManager.NORMAL));
        Resources res = con.getResources();
        setBackgroundColor(res.getColor(R.color.prime_teaser_list_item_background));

        String primeText = res.getString(R.string.prime_teaser_text);
        SpannableString ss = new SpannableString(primeText);
        ForegroundColorSpan fcs = new ForegroundColorSpan(res.getColor(R.color.prime_color));
        // The text must contain PRIME and radio.; indexOf returns -1 for a missing word and
        // setSpan then throws. The color span covers the five letters of PRIME: if it starts at
        // index 4, it spans 4 to 9.
        int startingIndexPrime = primeText.indexOf("PRIME");
        ss.setSpan(fcs, startingIndexPrime, startingIndexPrime + 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Underlining runs from the start of radio. to the end of the text.
        ss.setSpan(new UnderlineSpan(), primeText.indexOf("radio."), primeText.length(), 0);
        setText(ss);
        setGravity(Gravity.CENTER);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context con = v.getContext();

                // The activity is launched first, then the click is tracked and finally the
                // dispatcher is notified.
                PrimeTeaserActivity.launch(con);

                // 0: station detail, 1: list item, 2: preroll screen, 3: home screen
                switch (location) {
                    case 0: {
                        tracker.trackPrimeTeaserClickStationDetail();
                        break;
                    }
                    case 1: {
                        tracker.trackPrimeTeaserClickListItem();
                        break;
                    }
                    case 2: {
                        tracker.trackPrimeTeaserClickPrerollScreen();
                        break;
                    }
                    case 3: {
                        tracker.trackPrimeTeaserClickHomeScreen();
                        break;
                    }
                    // Values outside 0 to 3 still launch the activity but record no tracking
                    // event.
                    default: {
                        break;
                    }
                }

                if (mOnClickDispatcher != null) {
                    mOnClickDispatcher.clicked();
                }
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        // Logs each visibility change with a readable name for the value before applying it.
        Timber.tag(TAG).d("setVisibility() called with: visibility => [" + DeveloperUtils.getVisibilityString(visibility) + "]");

        super.setVisibility(visibility);
    }

    public void setLocation(int location) {
        this.location = location;
    }

}
