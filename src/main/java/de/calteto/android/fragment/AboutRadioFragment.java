package de.calteto.android.fragment;

import de.calteto.android.R;

/**
 * The about screen: the about header of ImprintFragment (app version, prime link) over the legal
 * page, which comes from legal_url formatted with web_baseUrl.
 */
public class AboutRadioFragment extends ImprintFragment {

    public static AboutRadioFragment newInstance() {
        return new AboutRadioFragment();
    }

    @Override
    public String getUrl() {
        return getString(R.string.legal_url, getString(R.string.web_baseUrl));
    }
}
