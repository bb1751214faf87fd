package de.calteto.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * PlayablePlayerControlView used on cards, always marked as playable when created from XML.
 */
public class CardPlayablePlayerControlView extends PlayablePlayerControlView {

    public static final String TAG = CardPlayablePlayerControlView.class.getSimpleName();

    public CardPlayablePlayerControlView(Context context) {
        super(context);
    }

    /**
     * Only the XML-inflation constructors run init(attrs) and force the card playable; views built
     * with the single-argument constructor keep the parent's defaults.
     */
    public CardPlayablePlayerControlView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
        //also we're playable in any case
        setCardPlayable(true);
    }

    public CardPlayablePlayerControlView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
        //also we're playable in any case
        setCardPlayable(true);
    }
}
