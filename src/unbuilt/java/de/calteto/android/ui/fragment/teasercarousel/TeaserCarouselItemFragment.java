/*
 * Shows one page of the teaser carousel. Headline, text and link label come from the arguments,
 * and the images come from a playable fetched through the header view model. readArguments fills
 * the fields. onViewCreated puts the texts into the bound views, makes the whole page open the
 * podcast detail screen, and starts observing the playable. onPlayableLoaded loads both images on
 * the first successful result and then removes every observer this view added to that LiveData.
 */
package de.calteto.android.ui.fragment.teasercarousel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LiveData;

import butterknife.BindView;

import d.b.a.l_2;

import de.calteto.android.R;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.models.PlayableFull;

import f.i.a.AppUtils;

import h.b.a.g.h.Resource;
import h.b.a.i.InjectableFragment;
import h.b.a.i.AppComponent;
import h.b.a.i.ComponentProvider;
import h.b.a.q.HeaderViewModel;

import java.util.Objects;

public class TeaserCarouselItemFragment extends InjectableFragment {

    public static final String TAG = TeaserCarouselItemFragment.class.getSimpleName();

    @BindView(R.id.carouselItemHeadline)
    public TextView mHeadline;

    @BindView(R.id.carouselItemText)
    public TextView mSubline;

    @BindView(R.id.carouselItemLink)
    public TextView mLink;

    @BindView(R.id.carouselItemImageArea)
    public ImageView mImageView;

    @BindView(R.id.carouselItemImageBackground)
    public ImageView mImageBackground;

    public HeaderViewModel playableViewModel;

    /**
     * Passed both to the detail navigation and to getPlayable, so a missing identifier reaches
     * both as null.
     */
    public PlayableIdentifier playableIdentifier;
    public String headline;
    public String subline;
    public String linkLabel;

    @Override
    public void injectDependencies(ComponentProvider componentProvider) {
        final AppComponent appComponent = (AppComponent) componentProvider;
        playableViewModel = appComponent.headerViewModelProvider.get();
    }

    @Override
    public void readArguments(Bundle bundle) {
        if (bundle != null) {
            subline = bundle.getString("BUNDLE_KEY_TEXT");
            headline = bundle.getString("BUNDLE_KEY_HEADLINE");
            // This key carries the "de.calteto.android." prefix that CarouselPagerAdapter writes.
            // The other keys are unprefixed.
            playableIdentifier = bundle.getParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER");
            linkLabel = bundle.getString("BUNDLE_KEY_LINK_LABEL");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setRetainInstance(true);
        return inflater.inflate(R.layout.fragment_teaser_podcast, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mHeadline.setText(headline);
        mSubline.setText(subline);
        mLink.setText(linkLabel);

        // The whole page is the click target; the identifier goes to AppUtils.playableDetailArgs
        // with the flags false and true.
        view.setOnClickListener(v -> l_2.j_2.E0(v).f(
                R.id.podcastDetailFragment,
                AppUtils.playableDetailArgs(playableIdentifier, false, true),
                AppUtils.defaultNavOptions()));

        final LiveData<Resource<PlayableFull>> data = playableViewModel.getPlayable(playableIdentifier);
        // The LiveData is passed into the callback so that it can stop observing after a success.
        data.observe(getViewLifecycleOwner(), resource -> onPlayableLoaded(data, resource));
    }

    @VisibleForTesting
    public void onPlayableLoaded(LiveData<Resource<PlayableFull>> data, Resource<PlayableFull> resource) {

        r.a.a.a(TAG).k("observe getFullPlayableById -> [%s]", resource.status);

        // Results that are not a success, or that arrive without a context, are ignored and
        // observation goes on; on success, data must be non-null or requireNonNull throws.
        if (getContext() != null && AppUtils.isSuccess(resource)) {
            AppUtils.loadBackgroundImage(getContext(), mImageBackground, Objects.requireNonNull(resource.data).getIconUrl());
            AppUtils.loadImage(getContext(), resource.data.getIconUrl(), mImageView);
            // Removes this view lifecycle's observers from data, so the images load only once per
            // view.
            data.removeObservers(getViewLifecycleOwner());
        }
    }
}
