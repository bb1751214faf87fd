/*
 * Shows the logo, location, content description and bit rate of one station or podcast in the
 * details header, and reports a color taken from the logo to a listener. newInstance stores the
 * StationDetailsHeaderModel in the arguments. onCreateView inflates and binds the views, then
 * onActivityCreated reads the model back and fills them; this order matters because
 * populateGeneralDetailsView needs both. Glide loads the logo into glideTraget, which reuses a
 * color cached per station id or derives one with Palette, then passes it with a matching black or
 * white text color to the static listener.
 */
package de.calteto.android.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import de.calteto.android.R;
import de.calteto.android.api.model.StationDetailsHeaderModel;
import de.calteto.android.util.PaletteUtils;
import de.calteto.player.cache.PaletteColorsCache;
import de.calteto.player.util.ColorUtils;

public class StationDetailsHeaderSubContent1Fragment extends StationDetailsHeaderBaseFragment
{
    public final static String TAG = StationDetailsHeaderSubContent1Fragment.class.getSimpleName();
    public final static String FRAGMENT_TAG = TAG;

    @BindView(R.id.imageView_stationAvatar)
    public ImageView stationAvatarImageView;

    public ImageView getStationAvatarImageView()
    {
        return stationAvatarImageView;
    }

    @BindView(R.id.textView_stationLocation)
    public TextView stationLocationTextView;

    @BindView(R.id.textView_contentDescription)
    public TextView stationContentDescriptionTextView;

    @BindView(R.id.textView_contentBitrate)
    public TextView stationBitRateTextView;

    /**
     * Static, so every instance of this fragment shares one listener; onDetach of any instance
     * clears it, and updateColors then drops colors without reporting them.
     */
    public static PalleteColorExractedInterface mPalleteColorExractedInterface;

    public static StationDetailsHeaderSubContent1Fragment newInstance(StationDetailsHeaderModel stationOrPodcast)
    {
        StationDetailsHeaderSubContent1Fragment f = new StationDetailsHeaderSubContent1Fragment();
        Bundle bundle = new Bundle();
        // This key must match the one read in onActivityCreated.
        bundle.putParcelable("stationOrPodcast", stationOrPodcast);
        f.setArguments(bundle);
        return f;
    }

    public static void setPalleteColorExractedInterface(PalleteColorExractedInterface palleteColorListener)
    {
        mPalleteColorExractedInterface = palleteColorListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_station_details_header_sub1, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Must be set before populateGeneralDetailsView starts the logo load, because glideTraget
        // reads mStationModel.id when the bitmap arrives.
        this.mStationModel = getArguments().getParcelable("stationOrPodcast");
        populateGeneralDetailsView();
    }

    @Override public void onDetach()
    {
        mPalleteColorExractedInterface = null;
        super.onDetach();
    }

    /**
     * Receives the decoded logo bitmap, or the failure, from the load started in
     * populateGeneralDetailsView.
     */
    public final SimpleTarget glideTraget = new SimpleTarget<Bitmap>(150, 150)
    {
        @Override
        public void onResourceReady
                (Bitmap bitmap, Transition<? super Bitmap> transition)
        {
            if (bitmap != null)
            {
                PaletteColorsCache paletteColorsCache = PaletteColorsCache.getInstance();
                // The code treats -1 as no cached color for this station id, so a cached value
                // skips palette generation entirely.
                int extractedRGB = paletteColorsCache.get(mStationModel.id);
                if (extractedRGB != -1)
                {
                    updateColors(extractedRGB);
                }
                else
                {
                    // Palette runs asynchronously with at most four colors, and the result is
                    // cached under the station id, so later loads of the same station take the
                    // cached branch. If PaletteUtils finds no swatch, nothing is cached and no
                    // color is reported.
                    Palette.from(bitmap)
                            .maximumColorCount(4)
                            .generate(new Palette.PaletteAsyncListener()
                            {

                                public void onGenerated(Palette palette)
                                {
                                    Palette.Swatch swatch = PaletteUtils.getBestSwatch(palette);
                                    if (swatch != null)
                                    {
                                        int extractedRGB = swatch.getRgb();
                                        paletteColorsCache.put(mStationModel.id, extractedRGB);
                                        updateColors(extractedRGB);
                                    }
                                }
                            });
                }
                // The bitmap is shown at once, before the asynchronous palette result arrives.
                stationAvatarImageView.setImageBitmap(bitmap);
            }
            else
            {
                // A null bitmap falls back to the bundled default logo, as a failed load does
                // below.
                stationAvatarImageView.setImageResource(R.drawable.default_station_logo_100);
            }
        }

        @Override public void onLoadFailed(@Nullable Drawable errorDrawable)
        {
            super.onLoadFailed(errorDrawable);
            stationAvatarImageView.setImageResource(R.drawable.default_station_logo_100);

        }
    };


    /**
     * Sends the background color together with its derived text color; nothing happens while no
     * listener is registered.
     */
    public void updateColors(int extractedRGB)
    {
        if (mPalleteColorExractedInterface != null)
        {
            mPalleteColorExractedInterface.colorExtracted(extractedRGB, determineTextColor(extractedRGB));
        }
    }

    /**
     * Returns white when ColorUtils.isDarkColor reports the red, green and blue channels of the
     * background as dark, and black otherwise, so text contrasts with that background.
     */
    public int determineTextColor(int backgroundColor)
    {
        return ColorUtils.isDarkColor(Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor)) ? Color.WHITE : Color.BLACK;
    }

    @Override public void onResume()
    {
        super.onResume();
    }

    private void populateGeneralDetailsView()
    {
        // The error drawable and the width override of 100 apply only to this logo request.
        RequestOptions myOptions = new RequestOptions()
                .error(R.drawable.default_station_logo_100)
                .override(100, 0);

        Glide.with(getContext())
                .asBitmap()
                .load(mStationModel.imageUrlLogo)
                .apply(myOptions)
                .into(glideTraget);

        // Empty or null values hide their view with GONE, so no blank row takes up space.
        setTextOrHide(stationLocationTextView, mStationModel.location);
        setTextOrHide(stationContentDescriptionTextView, mStationModel.contentDescription);

        setTextHtmlOrHide(stationBitRateTextView, mStationModel.bitRate);
        ((Activity) getContext()).setTitle(this.mStationModel.name);
    }

    /**
     * TextUtils.isEmpty covers both null and empty strings. VISIBLE is set again in the other
     * branch because the view may have been hidden earlier.
     */
    public static void setTextOrHide(TextView textView, String content)
    {
        if (!TextUtils.isEmpty(content))
        {
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        }
        else
        {
            textView.setVisibility(View.GONE);
        }
    }

    public static void setTextHtmlOrHide(TextView textView, String content)
    {
        if (!TextUtils.isEmpty(content))
        {
            textView.setVisibility(View.VISIBLE);
            textView.setBackgroundColor(Color.TRANSPARENT);
            // Wraps the content in an HTML body before Html.fromHtml parses it, so markup inside
            // the bit-rate string is rendered as styled text rather than shown literally.
            textView.setText(Html.fromHtml(String.format("<html><body style=\"text-align:justify; font-size: 6sp; \"> %s </body></Html>", content)));
        }
        else
        {
            textView.setVisibility(View.GONE);
        }
    }
}
