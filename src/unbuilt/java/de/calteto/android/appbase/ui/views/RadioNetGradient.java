/*
 * Draws a tinted gradient backdrop from two blurred images over a colored background, with one
 * image pair for phones and another for tablets. The constructor inflates the layout and binds its
 * five children. It then records whether the device is a tablet, picks a GradientStyle, and runs
 * updateUi and then applyColors. updateUi turns the current style into background color, geometry,
 * drawables and visibility, while applyColors only tints the images of the detected device type.
 * setStyle reruns updateUi but does not call applyColors.
 */
package de.calteto.android.appbase.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.calteto.android.appbase.R;
import de.calteto.android.base.models.StrikingColors;

import unnamed.AttributeParser;
import unnamed.DeviceUtils;
import unnamed.ErrorReporter;
import unnamed.GradientStyle;
import unnamed.IntFactory;
import unnamed.RadioNetGradientBinding;
import unnamed.Styleable;
import unnamed.ViewFinder;
import unnamed.ViewUtils;

public final class RadioNetGradient extends ConstraintLayout {

    public final RadioNetGradientBinding binding;

    public RadioNetGradient(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.radio_net_gradient_layout, this);

        // bind the child views; a missing one is reported with its resource name
        int id = 2131361923;
        // id is updated just before each lookup, so when a lookup returns null the error names the
        // resource of exactly that view, for example the secondary gradient's ID when only that
        // one is absent.
        ConstraintLayout gradientBackground = (ConstraintLayout) ViewFinder.findChildViewById(this, 2131361923);
        if (gradientBackground != null) {
            id = 2131362610;
            ImageView secondaryGradient = (ImageView) ViewFinder.findChildViewById(this, 2131362610);
            if (secondaryGradient != null) {
                id = 2131362611;
                ImageView primaryGradient = (ImageView) ViewFinder.findChildViewById(this, 2131362611);
                if (primaryGradient != null) {
                    id = 2131362911;
                    ImageView tabletSecondaryGradient = (ImageView) ViewFinder.findChildViewById(this, 2131362911);
                    if (tabletSecondaryGradient != null) {
                        id = 2131362912;
                        ImageView tabletPrimaryGradient = (ImageView) ViewFinder.findChildViewById(this, 2131362912);
                        if (tabletPrimaryGradient != null) {
                            // binding, isTablet and style must all be set before updateUi and
                            // applyColors run, because both read them; the final binding is
                            // assigned only on this path.
                            binding = new RadioNetGradientBinding(this, gradientBackground, secondaryGradient,
                                    primaryGradient, tabletSecondaryGradient, tabletPrimaryGradient);

                            isTablet = DeviceUtils.isTablet();
                            // Without XML attributes the view falls back to
                            // DETAIL_PLAYER_BACKGROUND; otherwise the style is read from the
                            // radioNetGradient styleable.
                            GradientStyle defaultStyle = attrs == null ?
                                    GradientStyle.DETAIL_PLAYER_BACKGROUND :
                                    (GradientStyle) AttributeParser.parse(context, attrs, Styleable.radioNetGradient, new IntFactory(17));

                            style = defaultStyle;
                            updateUi();

                            final StrikingColors defaultColors = new StrikingColors(null, null);

                            // apply the default colors to the view
                            applyColors(defaultColors);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when one of the child lookups returned null.
        ErrorReporter.fail("Missing required view with ID: ".concat(getResources().getResourceName(id)));
        throw null;
    }

    /**
     * Set in the constructor before its first use and replaced through setStyle.
     */
    @NonNull
    public GradientStyle style;
    /**
     * Fixed at construction, so a view never switches between the phone and tablet image pairs.
     */
    public final boolean isTablet;

    /**
     * On tablets the shared tablet drawable is loaded into each image before tinting, because
     * updateUi gives tablet images no resource; on phones only the tint changes. A null second
     * color skips the secondary image, which keeps its previous tint.
     */
    public void applyColors(@NonNull StrikingColors colors) {
        if (isTablet) {
            final ImageView primary = binding.tabletPrimaryGradient;
            final int primaryColor = colors.getFirst();
            primary.setImageResource(R.drawable.ic_tablet_player_gradient);
            primary.setColorFilter(primaryColor);

            final Integer secondaryColor = colors.getSecond();

            if (secondaryColor != null) {
                final ImageView secondary = binding.tabletSecondaryGradient;
                secondary.setImageResource(R.drawable.ic_tablet_player_gradient);
                secondary.setColorFilter(secondaryColor);
            }
        } else {
            final ImageView primary = binding.primaryGradient;
            final int primaryColor = colors.getFirst();
            primary.setColorFilter(primaryColor);

            final Integer secondaryColor = colors.getSecond();

            if (secondaryColor != null) {
                final ImageView secondary = binding.secondaryGradient;
                secondary.setColorFilter(secondaryColor);
            }
        }
    }

    public final RadioNetGradientBinding getBinding() {
        return binding;
    }

    public final GradientStyle getStyle() {
        return style;
    }

    public final void setStyle(@NonNull GradientStyle style) {
        this.style = style;
        updateUi();
    }

    /**
     * Sizes and offsets are given in dp, converted with the system display density and truncated
     * to whole pixels: width 200 at density 2.75 becomes 550 px, and translationX 10.5 gives
     * 28.875, stored as 28. The blur value is doubled into the radius on both axes, so 12 gives a
     * 24 px blur with clamped edges.
     */
    public static void styleImage(ImageView imageView, float width, float height, float translationX, float translationY, float alpha,float rotation, float blur)
    {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = (int) ((width * Resources.getSystem().getDisplayMetrics().density));
        params.height = (int) ((height * Resources.getSystem().getDisplayMetrics().density));
        imageView.setLayoutParams(params);
        imageView.setTranslationX((int) ((translationX * Resources.getSystem().getDisplayMetrics().density)));
        imageView.setTranslationY((int) ((translationY * Resources.getSystem().getDisplayMetrics().density)));
        imageView.setAlpha(alpha);
        imageView.setRotation(rotation);
        final RenderEffect blurred = RenderEffect.createBlurEffect(blur * 2, blur * 2, Shader.TileMode.CLAMP);
        imageView.setRenderEffect(blurred);
    }

    public void updateUi() {
        final RadioNetGradientBinding binding = this.binding;

        // The background color comes from the style's color resource and applies to both device
        // types.
        binding.gradientBackground.setBackgroundColor(getContext().getColor(style.backgroundRes));

        final boolean hasSecondary = style.hasSecondary;

        if (isTablet) {
            // Both tablet images share the style's size and blur; the primary is never rotated,
            // while the secondary gets its own offset, alpha and rotation.
            styleImage(binding.tabletPrimaryGradient, style.width,  style.height,  style.translationX,  style.translationY,  style.alpha, 0,  style.blur);
            styleImage(binding.tabletSecondaryGradient, style.width,  style.height,  style.secondaryTranslationX,  style.secondaryTranslationY,  style.secondaryAlpha, style.secondaryRotation,  style.blur);
            ViewUtils.setVisible(binding.tabletPrimaryGradient, true);
            ViewUtils.setVisible(binding.primaryGradient, false);
        } else {
            // Phone images keep their layout geometry and only receive the style's drawables; a
            // null secondary resource leaves the secondary image's drawable unchanged.
            ViewUtils.setVisible(binding.tabletPrimaryGradient, false);
            ViewUtils.setVisible(binding.primaryGradient, true);
            binding.primaryGradient.setImageResource(style.primaryImageRes);

            final Integer secondaryImageRes = style.secondaryImageRes;

            if (secondaryImageRes != null) {
                binding.secondaryGradient.setImageResource(secondaryImageRes);
            }
        }

        // A secondary image is shown only for the current device type and only when the style has
        // one; otherwise both secondary images are set to GONE.
        if (hasSecondary) {
            if (isTablet) {

                ViewUtils.setVisible(binding.tabletSecondaryGradient, true);
                ViewUtils.setVisible(binding.secondaryGradient, false);
            } else {
                ViewUtils.setVisible(binding.tabletSecondaryGradient, false);
                ViewUtils.setVisible(binding.secondaryGradient, true);
            }
        } else {
            ViewUtils.setVisibility(binding.tabletSecondaryGradient, View.GONE);
            ViewUtils.setVisibility(binding.secondaryGradient, View.GONE);
        }

    }
}
