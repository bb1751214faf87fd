/*
 * Shows one podcast teaser in a carousel: it fills the headline, subline and link label from the
 * fragment arguments, makes the whole view open the podcast detail screen, and loads the podcast's
 * images once its full details arrive. inject must supply playableRepository and the view fields
 * must already be bound (as PodcastTeaserFragment_ViewBinding does) before onViewCreated runs. The
 * details LiveData is kept in a field so its observer can detach itself after the first result
 * that carries data.
 */
package de.calteto.android.ui.fragment.teasercarousel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import de.calteto.android.R;
import de.calteto.android.domain.consts.PlayableType;

import app.base.core.data.entities.PodcastDetails;
import app.base.core.data.resource.Resource;
import app.base.core.data.util.ResourceUtils;
import app.base.core.di.Component;
import app.base.core.di.FragmentComponent;
import app.base.core.di.InjectableFragment;
import app.base.core.image.request.ImageRequest;
import app.base.core.image.transform.ImageTransformation;
import app.base.core.loader.ImageLoader;
import app.base.core.repository.PlayableManager;

import s.a.a;

import e.b.a.v;

public class PodcastTeaserFragment extends InjectableFragment {

    /**
     * Log tag used by the details observer.
     */
    public static final String TAG = PodcastTeaserFragment.class.getSimpleName();

    public TextView mHeadline;
    public TextView mSubline;
    public TextView mLink;
    public ImageView mImageView;
    public ImageView mImageBackground;

    /**
     * Read from the arguments and used both for the click navigation and for the details lookup.
     */
    public String playableId;

    public LiveData<Resource<PodcastDetails>> fullPlayable;
    public PlayableManager playableRepository;

    @Override
    public void inject(Component component) {
        // Any component that is not a FragmentComponent makes this cast throw ClassCastException.
        playableRepository = ((FragmentComponent) component).playableManagerProvider.get();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps this fragment instance, and so its fields, across configuration changes instead of
        // recreating it.
        setRetainInstance(true);
        return inflater.inflate(R.layout.fragment_teaser_podcast, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no arguments the view stays blank, has no click action and loads nothing.
        if (getArguments() != null) {
            mHeadline.setText(getArguments().getString("ARGS_HEADLINE"));
            mSubline.setText(getArguments().getString("ARGS_TEXT"));

            playableId = getArguments().getString("ARGS_PLAYABLE_ID");
            mLink.setText(getArguments().getString("ARGS_LINK_LABEL"));
            // The listener reads playableId when clicked, so it opens the podcast detail screen
            // for the id assigned just above.
            view.setOnClickListener((clickedView) ->
                    v.a(clickedView)
                            .a(R.id.podcastDetailFragment, ResourceUtils.createPlayableArgs(playableId, false, true), ResourceUtils.defaultNavOptions())
            );

            fullPlayable = playableRepository.getFullPlayableById(playableId, PlayableType.PODCAST);
            // Bound to the view lifecycle, so updates stop once the view is destroyed.
            fullPlayable.observe(getViewLifecycleOwner(), audio -> {
                a.a(TAG).a("observe getFullPlayableById -> [%s]", audio.status);

                // A fragment no longer attached has no context to load images with, so the update
                // is dropped.
                if (getContext() == null) {
                    return;
                }

                // Loading or error results are only logged; the observer stays attached and waits
                // for a result with data.
                if (ResourceUtils.hasData(audio)) {
                    Context context = getContext();
                    // The background gets a default logo as placeholder and an
                    // ImageTransformation; the foreground image uses ImageLoader directly.
                    String imageUrl = audio.data.imageUrl;
                    ((ImageRequest) ResourceUtils.imageRequests(context).d().a_9(imageUrl)
                            .a(R.drawable.default_station_logo_100)
                            .a(new ImageTransformation(context, 10, 20, true), true)).a(mImageBackground);
                    ImageLoader.loadImage(getContext(), audio.data.imageUrl, mImageView);
                    // Images only need to be loaded once
                    fullPlayable.removeObservers(getViewLifecycleOwner());
                }
            });
        }
    }
}
