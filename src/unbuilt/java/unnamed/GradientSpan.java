package unnamed;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * UpdateAppearance marks this span as changing only how text is drawn, not its layout.
 */
public final class GradientSpan extends CharacterStyle implements UpdateAppearance {

    public final GradientBrush spanData;
    public final float alpha;

    /**
     * Compose State holding the gradient size.
     */
    public final MutableValueState colorState = androidx.compose.runtime.d.i(new SizeValue(9205357640488583168L));

    /**
     * Compose State that derives the shader from the size state.
     */
    public final DerivedValue shader = androidx.compose.runtime.d.d(new StateLambda(this, 5));

    /**
     * @param spanData brush used to draw the span.
     * @param alpha alpha value applied to the span.
     */
    public GradientSpan(GradientBrush spanData, float alpha) {
        this.spanData = spanData;
        this.alpha = alpha;
    }

    @Override
    public final void updateDrawState(TextPaint tp) {
        // The alpha is set on the paint before the shader is attached.
        AppUtils.setTextAlpha(tp, alpha);
        // Reading the derived state gives the shader for the current size state, and it is
        // recomputed when that state changes.
        tp.setShader((Shader) this.shader.getValue());
    }
}
