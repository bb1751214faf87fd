/*
 * This view shows a banner built from a BannerInfo. It builds the content the first time its
 * window becomes visible and tears it down on dismissal. onWindowVisibilityChanged inflates a
 * BannerDismissLayout and styles it from placement, template, colors, radius, text, media and
 * buttons. It then adds the layout, runs the optional animationIn and starts the display timer. A
 * body click (onClick), a button click (k) or a call to a each notify the listener's delegate and
 * then call c. c marks the view dismissed and stops the timer, then either calls d at once or
 * starts the animationOut animator. The flags dismissed and contentShown, with the nullness of
 * dismissLayout, keep content from being built twice and keep the timer from restarting after
 * dismissal.
 */
package com.urbanairship.iam.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.urbanairship.android.layout.assets.AirshipCachedAssets;
import com.urbanairship.iam.content.InAppMessageDisplayContent;

import java.util.List;
import java.util.WeakHashMap;

import unnamed.ActionMaps;
import unnamed.ActionsPayload;
import unnamed.AnalyticsEventFactory;
import unnamed.AnalyticsEventSupplier;
import unnamed.AnimationEndListener;
import unnamed.BackgroundDrawableBuilder;
import unnamed.BannerDisplayDelegate;
import unnamed.BannerDisplayTimer;
import unnamed.BannerInfo;
import unnamed.BannerListener;
import unnamed.BannerListenerAdapter;
import unnamed.BannerPlacement;
import unnamed.ButtonInfo;
import unnamed.ColorHelper;
import unnamed.DelayedViewAction;
import unnamed.DisplayAnalytics;
import unnamed.DisplayTimer;
import unnamed.ImageModuleBase;
import unnamed.InAppActions;
import unnamed.InAppViewUtils;
import unnamed.InsetsCompat;
import unnamed.InsetsListenerAdapter;
import unnamed.MediaInfo;
import unnamed.TextInfo;
import unnamed.ViewClipper;
import unnamed.ViewCompatHelper;
import unnamed.WhenBranches;

public final class b extends FrameLayout implements InAppButtonLayout.ButtonClickListener, View.OnClickListener, BannerDismissLayout.Listener {
    // animator resource played when the banner is dismissed
    public int animationOut;
    // set once the banner is being dismissed
    public boolean dismissed;
    // set once the banner content is shown
    public boolean contentShown;
    /**
     * Null until content is built, and null again after d removes this view.
     * onWindowVisibilityChanged uses that null check, together with dismissed, to decide whether
     * to build.
     */
    public BannerDismissLayout dismissLayout;
    /**
     * May be null. Then clicks and a skip the delegate entirely and only dismiss the view.
     */
    public BannerListener listener;
    // animator resource played when the banner is shown
    public int animationIn;
    public final BannerInfo displayContent;
    public final AirshipCachedAssets assets;
    /**
     * Created with the banner's duration. It is started only after the content has been added and
     * only while not dismissed.
     */
    public final BannerDisplayTimer timer;

    public b(Activity activity, BannerInfo displayContent, AirshipCachedAssets assets) {
        super(activity);
        this.displayContent = displayContent;
        this.assets = assets;
        long duration = displayContent.duration;
        this.timer = new BannerDisplayTimer(this, duration, 0);
    }

    /**
     * Maps the template ordinal to the inner content layout. Only ordinals 0 and 1 are handled.
     * Any other ordinal goes to WhenBranches.noMatch, and 0 is returned only if that call returns.
     */
    private int getContentLayout() {
        int ordinal = this.displayContent.template.ordinal();
        if (ordinal == 0) {
            return 2131558663;
        }
        if (ordinal == 1) {
            return 2131558664;
        }
        WhenBranches.noMatch();
        return 0;
    }

    /**
     * Maps the placement ordinal to the outer dismiss layout, with the same two-case rule as
     * getContentLayout.
     */
    private int getLayout() {
        int ordinal = this.displayContent.placement.ordinal();
        if (ordinal == 0) {
            return 2131558665;
        }
        if (ordinal == 1) {
            return 2131558661;
        }
        WhenBranches.noMatch();
        return 0;
    }

    @Override
    public final void a(View view) {
        BannerListener currentListener = this.listener;
        if (currentListener != null) {
            // The listener is cast to BannerListenerAdapter, so any other BannerListener
            // implementation fails here with a ClassCastException. onClick and k make the same
            // cast.
            BannerDisplayDelegate delegate = ((BannerListenerAdapter) currentListener).delegate;
            DisplayAnalytics analytics = delegate.analytics;
            if (analytics != null) {
                analytics.recordDismissed();
            }
            delegate.completion.complete(delegate.completionValue);
        }
        // This path passes false, so the banner is removed immediately with no out animation,
        // after analytics and completion have run.
        c(false);
    }

    @Override
    public final void b(View view, int state) {
        DisplayTimer timer = this.timer;
        // State 0 resumes the timer only once content has been shown. State 1 pauses it. Any other
        // value leaves the timer untouched.
        if (state == 0) {
            if (this.contentShown) {
                timer.start();
            }
        } else if (state == 1) {
            timer.stop();
        }
    }

    public final void c(boolean animate) {
        // dismissed is set first so a later visibility change never inflates content and the timer
        // is not started again.
        this.dismissed = true;
        this.timer.stop();
        // Falls back to immediate removal in three cases: no animation was asked for, no content
        // exists yet, or no out animator is set. For example, c(true) before the window is ever
        // visible has a null dismissLayout, so it goes straight to d.
        if (!animate || this.dismissLayout == null || this.animationOut == 0) {
            d();
            return;
        }
        // Any running view animation is cleared before the out animator takes over the dismiss
        // layout.
        clearAnimation();
        Animator animator = AnimatorInflater.loadAnimator(getContext(), this.animationOut);
        animator.setTarget(this.dismissLayout);
        animator.addListener(new AnimationEndListener(this, 3));
        animator.start();
    }

    public final void d() {
        announceForAccessibility(getContext().getString(2132018183));
        // With no ViewGroup parent nothing is removed and dismissLayout is kept. The
        // accessibility announcement still runs.
        ViewParent parent = getParent();
        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (viewGroup == null) {
            return;
        }
        viewGroup.removeView(this);
        this.dismissLayout = null;
    }

    public final DisplayTimer getTimer$urbanairship_automation() {
        return this.timer;
    }

    @Override
    public final void k(View view, ButtonInfo buttonInfo) {
        BannerListener currentListener = this.listener;
        if (currentListener != null) {
            BannerDisplayDelegate delegate = ((BannerListenerAdapter) currentListener).delegate;
            ActionsPayload actions = buttonInfo.actions;
            if (actions != null) {
                InAppActions.run(delegate.actionRunner, ActionMaps.toActionValues(actions.map), 6);
            }
            DisplayAnalytics analytics = delegate.analytics;
            if (analytics != null) {
                analytics.record(new AnalyticsEventFactory(12, analytics, buttonInfo));
            }
            delegate.completion.complete(delegate.completionValue);
        }
        c(true);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        WeakHashMap viewAnimators = ViewCompatHelper.viewAnimators;
        // Asks for window insets to be dispatched again once this view is attached, so the insets
        // listener added while building the content can receive them.
        requestApplyInsets();
    }

    @Override
    public final void onClick(View view) {
        BannerListener currentListener = this.listener;
        if (currentListener != null) {
            BannerDisplayDelegate delegate = ((BannerListenerAdapter) currentListener).delegate;
            InAppMessageDisplayContent.BannerContent bannerContent = delegate.displayContent;
            ActionsPayload actions = bannerContent.getBanner().actions;
            if (actions != null && !actions.map.isEmpty()) {
                InAppActions.run(delegate.actionRunner, ActionMaps.toActionValues(bannerContent.getBanner().actions.map), 6);
                DisplayAnalytics analytics = delegate.analytics;
                if (analytics != null) {
                    analytics.record(new AnalyticsEventSupplier(analytics, 1));
                }
            }
            delegate.completion.complete(delegate.completionValue);
        }
        c(true);
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        // Content is built once, only while the window is visible and only if dismissal has
        // not started.
        if (this.dismissLayout == null && visibility == View.VISIBLE && !this.dismissed) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated without attaching, so nothing appears until addView below, after all
            // styling is done.
            BannerDismissLayout bannerDismissLayout = (BannerDismissLayout) inflater.inflate(getLayout(), this, false);
            BannerInfo info = this.displayContent;
            BannerPlacement placement = info.placement;
            List buttons = info.buttons;
            MediaInfo media = info.media;
            TextInfo body = info.body;
            TextInfo heading = info.heading;
            float borderRadius = info.borderRadius;
            int dismissButtonColor = info.dismissButtonColor.color;
            bannerDismissLayout.setPlacement(placement);
            bannerDismissLayout.setListener(this);
            ViewStub viewStub = (ViewStub) bannerDismissLayout.findViewById(2131361935);
            // The stub's layout resource must be set before inflate, which replaces the stub with
            // the template's content.
            viewStub.setLayoutResource(getContentLayout());
            viewStub.inflate();
            LinearLayout linearLayout = (LinearLayout) bannerDismissLayout.findViewById(2131361934);
            // The pressed color is the dismiss color with its alpha scaled to 20% and rounded. For
            // example, alpha 255 gives 51, and alpha 127 gives 25.4, which rounds to 25.
            int pressedColor = ColorHelper.setAlpha(dismissButtonColor, ImageModuleBase.roundToInt(Color.alpha(dismissButtonColor) * 0.2f));
            Context context = getContext();
            BackgroundDrawableBuilder builder = new BackgroundDrawableBuilder(context);
            builder.backgroundColor = info.backgroundColor.color;
            builder.pressedColor = pressedColor;
            // Placement ordinal 0 selects flag 12 and ordinal 1 selects flag 3. Any other ordinal
            // returns before the view is added, so no content is shown and the timer is not
            // started.
            int ordinal = placement.ordinal();
            int clipFlag = 3;
            int borderRadiusFlag;
            if (ordinal == 0) {
                borderRadiusFlag = 12;
            } else if (ordinal == 1) {
                borderRadiusFlag = 3;
            } else {
                WhenBranches.noMatch();
                return;
            }
            builder.borderRadiusFlag = borderRadiusFlag;
            builder.borderRadius = borderRadius;
            Drawable background = builder.build();
            WeakHashMap viewAnimators = ViewCompatHelper.viewAnimators;
            linearLayout.setBackground(background);
            // Clipping happens only for a positive radius. clipFlag keeps its initial 3 for
            // ordinal 1 and becomes 12 for ordinal 0, matching the flag chosen for the background.
            if (borderRadius > 0.0f) {
                int clipOrdinal = placement.ordinal();
                if (clipOrdinal == 0) {
                    clipFlag = 12;
                } else if (clipOrdinal != 1) {
                    WhenBranches.noMatch();
                    return;
                }
                ViewClipper.clipToRadius(linearLayout, borderRadius, clipFlag);
            }
            linearLayout.postDelayed(new DelayedViewAction(linearLayout, 12), 300L);
            ActionsPayload actions = info.actions;
            // The body becomes clickable only when the banner has actions, so onClick is reachable
            // only through the body in that case.
            if (actions != null && !actions.map.isEmpty()) {
                linearLayout.setClickable(true);
                linearLayout.setOnClickListener(this);
            }
            TextView headingView = (TextView) bannerDismissLayout.findViewById(2131362231);
            // Heading, body and media each follow the same rule: fill the view when the value is
            // present, otherwise hide it with GONE so it takes no space.
            if (heading != null) {
                InAppViewUtils.applyTextInfo(headingView, heading, 1);
            } else {
                headingView.setVisibility(View.GONE);
            }
            TextView bodyView = (TextView) bannerDismissLayout.findViewById(2131361946);
            if (body != null) {
                InAppViewUtils.applyTextInfo(bodyView, body, 1);
            } else {
                bodyView.setVisibility(View.GONE);
            }
            MediaView mediaView = (MediaView) bannerDismissLayout.findViewById(2131362373);
            if (media != null) {
                InAppViewUtils.loadMediaInfo(mediaView, media, this.assets);
            } else {
                mediaView.setVisibility(View.GONE);
            }
            InAppButtonLayout inAppButtonLayout = (InAppButtonLayout) bannerDismissLayout.findViewById(2131361977);
            // A null or empty button list hides the whole button row. Otherwise the buttons are
            // laid out and this view is registered to receive their clicks.
            if (buttons == null || buttons.isEmpty()) {
                inAppButtonLayout.setVisibility(View.GONE);
            } else {
                inAppButtonLayout.a(info.buttonLayout, buttons);
                inAppButtonLayout.setButtonClickListener(this);
            }
            View dismissIcon = bannerDismissLayout.findViewById(2131361936);
            // mutate keeps the tint on this drawable only, instead of changing a state shared with
            // other views that use the same resource.
            Drawable dismissIconBackground = dismissIcon.getBackground().mutate();
            dismissIconBackground.setTint(dismissButtonColor);
            dismissIcon.setBackground(dismissIconBackground);
            InsetsCompat.setOnApplyWindowInsetsListener(this, new InsetsListenerAdapter(this, 9));
            announceForAccessibility(getContext().getString(2132018184));
            addView(bannerDismissLayout);
            // An animationIn of 0 means no entry animation, and the content simply appears.
            if (this.animationIn != 0) {
                Animator animator = AnimatorInflater.loadAnimator(getContext(), this.animationIn);
                animator.setTarget(bannerDismissLayout);
                animator.start();
            }
            // dismissLayout and contentShown are set after the view is added. contentShown lets b()
            // restart the timer, and the dismissed check keeps a dismissal made during setup from
            // being undone.
            this.dismissLayout = bannerDismissLayout;
            this.contentShown = true;
            if (!this.dismissed) {
                this.timer.start();
            }
        }
    }

    /**
     * Whatever is set here must be a BannerListenerAdapter, because a, k and onClick cast it to
     * reach the delegate.
     */
    public final void setListener(BannerListener listener) {
        this.listener = listener;
    }
}
