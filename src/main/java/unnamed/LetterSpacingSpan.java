/*
 * Text span that sets the same fixed letter spacing on the paint both when text is measured and
 * when it is drawn, so that layout and rendering use matching widths.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class LetterSpacingSpan extends MetricAffectingSpan
{
    public final float spacing;

    public LetterSpacingSpan(float letterSpacing)
    {
        this.spacing = letterSpacing;
    }

    @Override
    public void updateDrawState(TextPaint textPaint)
    {
        textPaint.setLetterSpacing(spacing);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint)
    {
        textPaint.setLetterSpacing(spacing);
    }
}
