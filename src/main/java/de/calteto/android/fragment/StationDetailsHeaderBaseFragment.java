package de.calteto.android.fragment;

import androidx.fragment.app.Fragment;

import de.calteto.android.api.model.StationDetailsHeaderModel;

/**
 * Base of the pages in the station details header pager. Each page shows part of the header model.
 */
public class StationDetailsHeaderBaseFragment extends Fragment {

    public StationDetailsHeaderModel mStationModel;

    /**
     * Told the colour extracted from the station logo and the text colour that reads on it.
     */
    public interface PalleteColorExractedInterface {
        void colorExtracted(int backgroundColor, int textColor);
    }
}
