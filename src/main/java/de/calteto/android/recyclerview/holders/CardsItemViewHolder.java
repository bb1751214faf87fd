/*
 * Shows three tag cards side by side for a CardsItem. bindView writes the localized names of the
 * item's first three translated tags onto the cards, paints them white and attaches one click
 * listener to all three. On a click the listener finds the chosen tag from the clicked card's id
 * and maps the item's tag type to a station section type. It then opens
 * StationsListWithTabsActivity with facets built from that tag's English system name and localized
 * name.
 */
package de.calteto.android.recyclerview.holders;

import android.graphics.Color;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.activity.StationsListWithTabsActivity;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.items.CardsItem;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.util.FacetUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.android.viewmodel.type.TranslatedTagSectionType;
import de.calteto.player.api.model.TranslatedTag;

import java.util.List;

import timber.log.Timber;

public class CardsItemViewHolder  extends BaseViewHolder
{
	    public static final String TAG = CardsItemViewHolder.class.getSimpleName();

	    public View      itemView;
	    public TextView  leftCardTextView;
	    public TextView  middleCardTextView;
	    public TextView  rightCardTextView;
	    public CardView  leftCard;
	    public CardView  middleCard;
	    public CardView  rightCard;

	    public CardsItem              item;
	    public Tracker mTracker;

	    public CardsItemViewHolder(final View itemView, Tracker tracker)
	    {
	        super(itemView);

	        mTracker = tracker;
	        this.itemView = itemView;

	        leftCardTextView =  (TextView)itemView.findViewById(R.id.textView_leftCard);
	        middleCardTextView =  (TextView)itemView.findViewById(R.id.textView_middleCard);
	        rightCardTextView =  (TextView)itemView.findViewById(R.id.textView_rightCard);

	        leftCard = (CardView)itemView.findViewById(R.id.leftCard);
	        middleCard = (CardView)itemView.findViewById(R.id.middleCard);
	        rightCard = (CardView)itemView.findViewById(R.id.rightCard);

	    }

	    @Override
	    public void disconnect()
	    {
	    }

	    @Override
	    public void bindView(Item item, int position)
	    {

	        // Kept in a field so setTexts and the click listener read the tags of the item bound
	        // most recently, even on a recycled holder.
	        this.item = (CardsItem) item;

	        setTexts(leftCardTextView, middleCardTextView, rightCardTextView);

	        // A new listener per bind; one instance serves all three cards because it tells them
	        // apart by view id.
	        TranslatedTagListener cardListener = new TranslatedTagListener();
	        leftCard.setOnClickListener(cardListener);
	        middleCard.setOnClickListener(cardListener);
	        rightCard.setOnClickListener(cardListener);

	        // Set on every bind so the cards end up white whatever the holder showed before.
	        leftCard.setCardBackgroundColor(Color.WHITE);
	        middleCard.setCardBackgroundColor(Color.WHITE);
	        rightCard.setCardBackgroundColor(Color.WHITE);
	    }

	    /**
	     * The parameters shadow the card fields of the same names but are text views. Tags 0, 1
	     * and 2 go left, middle and right; the item must hold at least three tags, or get throws
	     * IndexOutOfBoundsException.
	     */
	    public void setTexts(TextView leftCard, TextView middleCard, TextView rightCard)
	    {
	        leftCard.setText(item.getTranslatedTags().get(0).getLocalized());
	        middleCard.setText(item.getTranslatedTags().get(1).getLocalized());
	        rightCard.setText(item.getTranslatedTags().get(2).getLocalized());
	    }

	    private class TranslatedTagListener implements View.OnClickListener
	    {
	        @Override
	        public void onClick(final View v)
	        {
	            String localized;
	            String systemEnglish;

	            final List<TranslatedTag> translatedTags = item.getTranslatedTags();

	            // Card ids map to tag indices in the same left 0, middle 1, right 2 order as
	            // setTexts, so the clicked card opens the tag it shows. Any other view id throws.
	            switch (v.getId()) {
	                case R.id.leftCard: {
	                    systemEnglish = translatedTags.get(0).getSystemEnglish();
	                    localized = translatedTags.get(0).getLocalized();
	                    break;
	                }
	                case R.id.middleCard: {
	                    systemEnglish = translatedTags.get(1).getSystemEnglish();
	                    localized = translatedTags.get(1).getLocalized();
	                    break;
	                }
	                case R.id.rightCard: {
	                    systemEnglish = translatedTags.get(2).getSystemEnglish();
	                    localized = translatedTags.get(2).getLocalized();
	                    break;
	                }
	                default: {
	                    throw new IllegalStateException("Wrong card item id");
	                }
	            }
	            Timber.tag(TAG).d("Card Item clicked: " + systemEnglish);

	            // The English system name and the localized name of one tag build the facets for
	            // the opened list; a click on the middle card, for example, uses tag 1 for both.
	            StationsListWithTabsActivity.show(getContext(), getStationSectionType(item.getTagType()),
	                    FacetUtils.buildFacetsForStationsByTag(systemEnglish, localized));

	        }

	        private StationSectionType getStationSectionType(TranslatedTagSectionType tagType)
	        {
	            // Each of the five tag section types maps to its station section; any other value
	            // throws, and a null tagType makes the switch itself throw NullPointerException.
	            switch (tagType) {
	                case GENRES:
	                    return StationSectionType.GENRE_STATIONS;

	                case TOPICS:
	                    return StationSectionType.TOPIC_STATIONS;

	                case COUNTRIES:
	                    return StationSectionType.COUNTRY_STATIONS;

	                case LANGUAGES:
	                    return StationSectionType.LANGUAGE_STATIONS;

	                case CITIES:
	                    return StationSectionType.CITY_STATIONS;

	                default:
	                    throw new IllegalStateException("The TranslatedTagSection type is invalid: " + tagType);
	            }
	        }

	    }


	}
