/*
 * Builds a plain scroll view holding one text view. In onActivityCreated it reads the header model
 * from its arguments and passes the long description to the first header page's setTextHtmlOrHide
 * helper.
 */
package de.calteto.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import de.calteto.android.api.model.StationDetailsHeaderModel;

/**
 * Second header page: the station's long description. The header shows this page only when the
 * long description is not empty.
 */
public class StationDetailsHeaderSubContent2Fragment extends StationDetailsHeaderBaseFragment
{
    public TextView longDescriptionTextView;

    /**
     * The model travels in the arguments bundle under "stationOrPodcast", the key that
     * onActivityCreated reads back, so it survives the fragment being recreated.
     */
    public static StationDetailsHeaderSubContent2Fragment newInstance(StationDetailsHeaderModel stationOrPodcast)
    {
        StationDetailsHeaderSubContent2Fragment f = new StationDetailsHeaderSubContent2Fragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("stationOrPodcast", stationOrPodcast);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ScrollView scrollView = new ScrollView(getContext());
        longDescriptionTextView = new TextView(getContext());
        scrollView.addView(longDescriptionTextView);
        return scrollView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        this.mStationModel = getArguments().getParcelable("stationOrPodcast");
        // This depends on onCreateView having run first, because longDescriptionTextView is
        // created there.
        StationDetailsHeaderSubContent1Fragment.setTextHtmlOrHide(longDescriptionTextView, mStationModel.longDescription);
    }
}
