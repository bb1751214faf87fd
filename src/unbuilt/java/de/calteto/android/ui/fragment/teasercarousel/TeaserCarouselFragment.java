/*
 * Shows a teaser carousel module that pages through podcast teasers by itself. After the view is
 * created the module is hidden, and after moduleDelay milliseconds it starts observing the view
 * model's carousel LiveData. Each emission runs showCarousel, which fills the texts, gives the
 * pager one TeaserCarouselItemFragment per item and shows the module, or hides it when there are
 * no items. Auto-scroll is an AutoScrollRunnable posted on the root view that queues itself again
 * after every pagingIntervalMillis. Pressing the pager cancels it and releasing restarts it, the
 * autoScrolling flag tracks whether it runs, and carouselListener is told each time visibility
 * changes.
 */
package de.calteto.android.ui.fragment.teasercarousel;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import d.b.a.l_2;
import d.l.a.o_2;
import d.l.a.u;

import de.calteto.android.R;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.TeaserCarousel;
import de.calteto.android.domain.models.TeaserCarouselItem;
import de.calteto.android.ui.MainActivity;

import f.i.a.AppUtils;

import h.b.a.i.ComponentProvider;
import h.b.a.i.AppComponent;
import h.b.a.o.PlaybackControls;
import h.b.a.o.n.ModuleFragment;
import h.b.a.o.n.j5.PagerAnimatorListener;
import h.b.a.o.n.j5.PagerAnimatorUpdateListener;
import h.b.a.o.o.ControlsListener;
import h.b.a.n.PreferenceStore;
import h.b.a.q.TeaserCarouselViewModel;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TeaserCarouselFragment extends ModuleFragment implements PlaybackControls {

    public static final String TAG = TeaserCarouselFragment.class.getSimpleName();

    public TeaserCarouselViewModel viewModel;

    @BindView(R.id.carouselHeadline)
    public TextView mHeadline;

    @BindView(R.id.carouselSubline)
    public TextView mSubline;

    @BindView(R.id.carouselButton)
    public TextView mButton;

    @BindView(R.id.carouselViewPager)
    public ViewPager mViewPager;

    @BindView(R.id.carouselTablayout)
    public TabLayout mTabLayout;

    /**
     * Set by startAutoScroll and cleared by stopAutoScroll; the touch listener reads it so a drag
     * cancels only once and a release restarts only once.
     */
    public boolean autoScrolling;
    /**
     * Default interval, replaced by the carousel's own interval when that is non-zero; for
     * example, 6 seconds becomes 6000.
     */
    public long pagingIntervalMillis = 4000;
    /**
     * A single shared instance, so removeCallbacks can find and cancel what postDelayed queued.
     */
    public final Runnable autoScrollRunnable = new AutoScrollRunnable();

    public ControlsListener carouselListener;
    public String screenName;
    public int screenPosition;

    /**
     * Milliseconds to wait after the view is created before observing the carousel; 0 when the
     * argument is absent.
     */
    public int moduleDelay;

    @Override
    public void injectDependencies(ComponentProvider provider) {
        AppComponent appComponent = (AppComponent) provider;
        viewModel = appComponent.teaserCarouselViewModelProvider.get();
    }

    @Override
    public void readArguments(Bundle bundle) {
        if (bundle != null) {
            screenName = bundle.getString("BUNDLE_KEY_SCREEN_NAME");
            screenPosition = bundle.getInt("BUNDLE_KEY_SCREEN_POSITION");
            moduleDelay = bundle.getInt("BUNDLE_KEY_MODULE_DELAY");
        }
    }

    public final void observeCarousel() {
        // Tied to the view lifecycle, so emissions stop when the view is destroyed, and a new view
        // observes again.
        viewModel.repository.getTeaserCarousel().observe(getViewLifecycleOwner(), this::showCarousel);
    }

    /**
     * Creates a new TeaserCarouselItemFragment for each page from the list handed over by
     * showCarousel; the list reference is kept as given, not copied.
     */
    public static final class CarouselPagerAdapter extends u {

        public List<TeaserCarouselItem> items;

        public CarouselPagerAdapter(o_2 fm, List<TeaserCarouselItem> items) {
            super(fm, 1);
            this.items = items;
        }

        // Number of pages
        @Override
        public int c() {
            return items.size();
        }

        // Fragment for the page at the given position
        @Override
        public Fragment j(int position) {

            TeaserCarouselItem teaserCarouselItem = items.get(position);
            TeaserCarouselItemFragment fragment = new TeaserCarouselItemFragment();

            final Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_HEADLINE", teaserCarouselItem.getHeadline());
            bundle.putString("BUNDLE_KEY_TEXT", teaserCarouselItem.getText());
            bundle.putString("BUNDLE_KEY_LINK_LABEL", teaserCarouselItem.getLinkLabel());
            // Every item is typed as a podcast, whatever its content; TeaserCarouselItemFragment
            // reads this same prefixed key.
            bundle.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", new PlayableIdentifier(teaserCarouselItem.getPlayableId(), PlayableType.PODCAST));

            fragment.setArguments(bundle);

            return fragment;
        }

        // No state is saved
        @Override
        public Parcelable g() {
            return null;
        }
    }

    /**
     * Acts only when a view exists; the listener is told even when the view was already hidden.
     */
    public void hideCarousel() {
        if (getView() != null) {
            getView().setVisibility(View.GONE);
            if (carouselListener != null) {
                carouselListener.onVisibilityChanged();
            }
        }
    }

    public void showCarousel(TeaserCarousel teaserCarousel) {
        r.a.a.a(TAG).k("getTeaserCarousel observe -> [%s]", teaserCarousel);
        if (teaserCarousel != null) {
            // A zero interval keeps the current value, so the 4000 ms default or an earlier
            // carousel's interval stays in place.
            final int intervalSeconds = teaserCarousel.getPagingIntervalSeconds();
            if (intervalSeconds != 0) {
                pagingIntervalMillis = TimeUnit.SECONDS.toMillis(intervalSeconds);
            }

            mHeadline.setText(teaserCarousel.getHeadline());
            mSubline.setText(teaserCarousel.getSubline());
            mButton.setText(teaserCarousel.getButtonLabel());
            mButton.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putInt("BUNDLE_KEY_INITIAL_TAB", 1);
                // When attached, navigation goes through MainActivity.selectTabAndNavigate with
                // initial tab 1; only without an activity does it navigate from the clicked view.
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).selectTabAndNavigate(R.id.podcastFragment, bundle);
                } else {
                    l_2.j_2.E0(v).f(R.id.podcastFragment, bundle,
                            AppUtils.defaultNavOptions());
                }
            });

            final List<TeaserCarouselItem> carouselItems = teaserCarousel.getCarouselItems();
            // carouselItems must not be null; an empty list hides the module instead of showing an
            // empty pager.
            if (!carouselItems.isEmpty()) {
                mViewPager.setAdapter(new CarouselPagerAdapter(getChildFragmentManager(), carouselItems));
                mViewPager.setClipToPadding(false);
                // The same padding on both sides with clipping turned off lets neighbouring pages
                // show at the edges; AutoScrollRunnable subtracts this padding when it works out
                // one page step.
                mViewPager.setPadding(getResources().getDimensionPixelSize(R.dimen.teaser_carousel_item_padding), 0, getResources().getDimensionPixelSize(R.dimen.teaser_carousel_item_padding), 0);
                mViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.teaser_carousel_item_margin));

                mViewPager.setOnTouchListener((v, event) -> {
                    // A press or move during auto-scroll cancels the pending step and ends any
                    // fake drag, so the user's drag takes over; a release or outside touch
                    // restarts the timer.
                    if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (autoScrolling) {
                            // this stops the animation
                            stopAutoScroll();
                            // this is to enable manual scrolling
                            endFakeDrag();
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        if (!autoScrolling) {
                            startAutoScroll();
                        }
                    }

                    // Returning false leaves the event to the pager, so normal swiping still
                    // works.
                    return false;
                });

                // The limit equals the item count, so no page is dropped when it scrolls off
                // screen.
                mViewPager.setOffscreenPageLimit(carouselItems.size());
                mTabLayout.n(mViewPager, true, false);
                // disable click actions
                mTabLayout.setClickable(false);

                // Tracking and showing the module need both a view and arguments; without
                // arguments the pager is set up but the module stays hidden.
                if (getView() != null && getArguments() != null) {
                    PreferenceStore.trackScreen(getContext(), screenName, TeaserCarouselFragment.class.getSimpleName() + "_" + getArguments().getString("ACTION_ID"), screenPosition);
                    getView().setVisibility(View.VISIBLE);
                    if (carouselListener != null) {
                        carouselListener.onVisibilityChanged();
                    }
                }

                // Stopping first removes any step queued by an earlier emission, so only one run
                // is pending.
                stopAutoScroll();
                startAutoScroll();

            } else {
                // if no items, stay hidden
                hideCarousel();
            }
        }
    }

    /**
     * Each call queues one more run; callers that may already have a run queued stop first.
     */
    public final void startAutoScroll() {
        if (getView() != null) {
            autoScrolling = true;
            getView().postDelayed(autoScrollRunnable, pagingIntervalMillis);
        }
    }

    public final void stopAutoScroll() {
        if (getView() != null) {
            getView().removeCallbacks(autoScrollRunnable);
            autoScrolling = false;
        }
    }

    /**
     * Does work only when the pager's M field is set; NullPointerException and
     * IndexOutOfBoundsException from h() are swallowed so the touch handling goes on.
     */
    public final void endFakeDrag() {
        if (getView() != null) {
            if (mViewPager.M) {
                try {
                    mViewPager.h();
                } catch (NullPointerException | IndexOutOfBoundsException e) {
                    // nothing to see here
                }
            }
        }
    }

    /**
     * Same checks and swallowed exceptions as endFakeDrag, applied to the given fragment's pager;
     * fragment must not be null.
     */
    public static void endFakeDragOf(TeaserCarouselFragment fragment) {
        if (fragment.getView() != null) {
            ViewPager viewPager = fragment.mViewPager;
            if (viewPager.M) {
                try {
                    viewPager.h();
                } catch (NullPointerException | IndexOutOfBoundsException e) {
                    // nothing to see here
                }
            }
        }
    }

    @Override
    public boolean isCarouselShown() {
        // True only while a view exists and showCarousel has made it VISIBLE; hideCarousel sets it
        // to GONE.
        return getView() != null && getView().getVisibility() == View.VISIBLE;
    }

    @Override
    public void setCarouselListener(ControlsListener carouselListener) {
        this.carouselListener = carouselListener;
    }

    /**
     * Autoscroll the carousel by using a fake drag.
     */
    public class AutoScrollRunnable implements Runnable {

        /**
         * Each run either jumps back to the first page or animates one page forward, then queues
         * the next run; for example, on the last of three pages it jumps to page 0.
         */
        @Override
        public void run() {
            // check for valid state
            if (getView() == null || mViewPager.getAdapter() == null) {
                // Returning here also ends the chain, because startAutoScroll at the end is not
                // reached.
                return;
            }

            if (mViewPager.getCurrentItem() >= mViewPager.getAdapter().c() - 1) {
                mViewPager.setCurrentItem(0);
            } else {
                // One page step is the pager width minus its side padding; for example, 1080 px
                // wide with 60 px on each side gives 960 px for the animator to cover.
                final int delta = mViewPager.getWidth() - mViewPager.getPaddingLeft() - mViewPager.getPaddingRight();
                ValueAnimator animator = ValueAnimator.ofInt(0, delta);
                r.a.a.a(TAG).k("animatePagerTransition by [%dpx]", delta);
                // The animator runs from 0 to delta over 1200 ms with accelerating speed; both
                // listener classes receive this runnable.
                animator.addListener(new PagerAnimatorListener(this));
                animator.setDuration(1200);
                animator.setInterpolator(new AccelerateInterpolator());
                animator.addUpdateListener(new PagerAnimatorUpdateListener(this, animator));
                // Start a fake drag unless the pager is being dragged
                if (!mViewPager.x) {
                    mViewPager.M = true;
                    mViewPager.setScrollState(1);
                    mViewPager.C = 0.0F;
                    mViewPager.E = 0.0F;
                    VelocityTracker tracker = mViewPager.H;
                    if (tracker == null) {
                        mViewPager.H = VelocityTracker.obtain();
                    } else {
                        tracker.clear();
                    }
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // The obtained event is recycled once the tracker has been given it.
                    MotionEvent event = MotionEvent.obtain(uptimeMillis, uptimeMillis, 0, 0.0F, 0.0F, 0);
                    mViewPager.H.addMovement(event);
                    event.recycle();
                    mViewPager.N = uptimeMillis;
                }
                animator.start();
            }
            // Queues the next step even after a jump back to page 0, which keeps the cycle going
            // until stopAutoScroll or onDestroyView removes it.
            startAutoScroll();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Retaining the instance keeps fields such as pagingIntervalMillis and carouselListener
        // when the view is recreated.
        setRetainInstance(true);
        return inflater.inflate(R.layout.fragment_module_teaser_carousel, container, false);
    }

    @Override
    public void onDestroyView() {
        // Runs are posted on this view, so they are removed while it still exists, and
        // autoScrolling is reset so the next view starts fresh.
        if (getView() != null) {
            getView().removeCallbacks(autoScrollRunnable);
            autoScrolling = false;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        r.a.a.a(TAG).k("onViewCreated() with: view = [%s], savedInstanceState = [%s]", view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
        // Stays hidden until showCarousel gets a carousel with items.
        hideCarousel();

        // Runs after moduleDelay; the getView check skips observing if the view was destroyed in
        // the meantime.
        requireView().postDelayed(() -> {
            if (getView() != null) {
                observeCarousel();
            }
        }, moduleDelay);
    }
}
