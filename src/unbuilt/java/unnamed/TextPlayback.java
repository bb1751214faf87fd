/*
 * Serves two roles chosen by the constructor, reusing the same fields in both. The text
 * constructor turns TextLayoutParams, a line limit, an overflow code and packed constraints into
 * an Android Layout through buildLayout. It may lay out again for letter-spaced ellipsis or excess
 * height, then sizes the brush and gradient spans and computes inline placeholder bounds; draw and
 * the drawWith methods paint that layout. The player constructor keeps a cast session holder and a
 * RemotePlayer, and the playback methods branch on maxLines between them. Each method casts fields
 * for one role, so it works only on objects built by the matching constructor.
 */
package unnamed;

import android.graphics.Canvas;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.google.android.gms.cast.framework.CastSession;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class TextPlayback {
    /**
     * In the text role, packed constraints whose width becomes the layout width; in the player
     * role, the media duration read at construction.
     */
    public final long minConstraints;
    public final Object playerState;
    public final Object layout;
    /**
     * Placeholder bounds list or NoPlaceholders.EMPTY after text construction; release sets it to
     * null.
     */
    public Object lines;
    /**
     * Line limit for text layout; in the player role it selects local or remote behaviour in every
     * playback method.
     */
    public int maxLines;
    public final Object context;

    /**
     * Steps run in a fixed order: optional end marker span, first layout, optional re-layouts,
     * brush sizing, gradient sizing, then placeholder bounds. Later steps read this.layout, which
     * the earlier ones set.
     */
    public TextPlayback(TextLayoutParams textLayoutParams, int maxLines, int overflow, long constraints) {
        this.context = textLayoutParams;
        this.maxLines = maxLines;
        this.minConstraints = constraints;
        // Nonzero minimums only produce a warning; construction continues with them.
        if (PackedConstraints.minWidth(constraints) != 0 || PackedConstraints.minHeight(constraints) != 0) {
            WarningLog.warn("Setting Constraints.minWidth and Constraints.minHeight is not supported, these should be the default zero values instead.");
        }
        if (maxLines < 1) {
            WarningLog.warn("maxLines should be greater than 0");
        }
        TextStyleSpec textStyle = textLayoutParams.styles;
        CharSequence charSequence = textLayoutParams.text;
        // The EmptySpan is added only for end truncation with a font family other than generic
        // family 0 and DEFAULT_FAMILY, and an alignment other than 0, 4 or 5. The nonempty-text
        // check keeps length() - 1 at zero or more.
        if (overflow == 2 && (!FontFamilyUtil.areEqual(textStyle.characterStyle.fontFamily, FontFamilyBuilder.ofGeneric(0)) && !FontFamilyUtil.areEqual(textStyle.characterStyle.fontFamily, FontFamilyUtil.DEFAULT_FAMILY))) {
            int textAlignValue = textStyle.paragraphStyle.textAlign;
            if (textAlignValue != 0 && textAlignValue != 5 && textAlignValue != 4 && charSequence.length() != 0) {
                // An existing Spannable is marked in place; other text is first copied into a
                // SpannableString.
                Spannable spannable = charSequence instanceof Spannable ? (Spannable) charSequence : null;
                if (spannable == null) {
                    spannable = new SpannableString(charSequence);
                }
                // mark the end of the text once
                if (!SpanUtils.containsSpan(spannable, EmptySpan.class)) {
                    spannable.setSpan(new EmptySpan(), spannable.length() - 1, spannable.length() - 1, 33);
                }
                charSequence = spannable;
            }
        }
        this.playerState = charSequence;
        ParagraphSpec paragraphStyle = textStyle.paragraphStyle;
        CharacterSpec characterStyle = textStyle.characterStyle;
        int textAlign = paragraphStyle.textAlign;
        // Maps textAlign codes to the layout alignment: 1 to 3, 2 to 4, 3 to 2, 6 to 1, and 5 or
        // any other value to 0. Code 4 instead turns on justification on the next line.
        int alignment = textAlign == 1 ? 3 : textAlign == 2 ? 4 : textAlign == 3 ? 2 : textAlign == 5 ? 0 : textAlign == 6 ? 1 : 0;
        int justificationMode = textAlign == 4 ? 1 : 0;
        // Hyphenation flag 2 yields 2 up to SDK S_V2 and 4 on later versions; any other flag
        // yields 0.
        int hyphenationFrequency = paragraphStyle.hyphenationFlags == 2 ? Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 ? 2 : 4 : 0;
        int lineBreakFlags = paragraphStyle.lineBreakFlags;
        // lineBreakFlags packs three byte-wide codes: strategy in bits 0-7, style in 8-15, word
        // style in 16-23. For example 0x010203 gives strategy code 3 to 2, style code 2 to 1 and
        // word style code 1 to 0; unknown codes map to 0.
        int strategyFlag = lineBreakFlags & 255;
        int lineBreakStrategy = strategyFlag == 1 ? 0 : strategyFlag == 2 ? 1 : strategyFlag == 3 ? 2 : 0;
        int styleFlag = (lineBreakFlags >> 8) & 255;
        int lineBreakStyle = styleFlag == 1 ? 0 : styleFlag == 2 ? 1 : styleFlag == 3 ? 2 : styleFlag == 4 ? 3 : 0;
        int wordStyleFlag = (lineBreakFlags >> 16) & 255;
        int lineBreakWordStyle = wordStyleFlag == 1 ? 0 : wordStyleFlag == 2 ? 1 : 0;
        // Overflow codes 2, 4 and 5 pick end, start and middle truncation; any other code leaves
        // truncateAt null.
        TextUtils.TruncateAt truncateAt = overflow == 2 ? TextUtils.TruncateAt.END : overflow == 5 ? TextUtils.TruncateAt.MIDDLE : overflow == 4 ? TextUtils.TruncateAt.START : null;
        LayoutResult layoutResult = buildLayout(alignment, justificationMode, truncateAt, this.maxLines, hyphenationFrequency, lineBreakStrategy, lineBreakStyle, lineBreakWordStyle, (CharSequence) this.playerState);
        Layout layout = layoutResult.layout;
        // older platforms ellipsize letter-spaced text wrongly, so replace the ellipsized part with an ellipsis mark and lay out again
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM && textLayoutParams.drawState.getLetterSpacing() != 0.0f && (overflow == 4 || overflow == 5)
                && layout.getEllipsisCount(0) > 0) {
            int ellipsisStart = layout.getEllipsisStart(0);
            int ellipsisEnd = layout.getEllipsisCount(0) + ellipsisStart;
            CharSequence concat = TextUtils.concat(((CharSequence) this.playerState).subSequence(0, ellipsisStart), "\u2026", ((CharSequence) this.playerState).subSequence(ellipsisEnd, ((CharSequence) this.playerState).length()));
            layoutResult = buildLayout(alignment, justificationMode, truncateAt, this.maxLines, hyphenationFrequency, lineBreakStrategy, lineBreakStyle, lineBreakWordStyle, concat);
        }
        int lineCount = layoutResult.lines;
        // With end truncation and more than one allowed line, a layout taller than the bound from
        // PackedConstraints.maxWidth is rebuilt with fewer lines.
        if (overflow == 2 && layoutResult.getHeight() > PackedConstraints.maxWidth(constraints) && this.maxLines > 1) {
            int maxWidth = PackedConstraints.maxWidth(constraints);
            int lineIndex = 0;
            while (true) {
                if (lineIndex < lineCount) {
                    if (layoutResult.getLineHeight(lineIndex) > maxWidth) {
                        break;
                    }
                    lineIndex++;
                } else {
                    lineIndex = lineCount;
                    break;
                }
            }
            this.layout = lineIndex >= 0 && lineIndex != this.maxLines
                    ? buildLayout(alignment, justificationMode, truncateAt, lineIndex < 1 ? 1 : lineIndex, hyphenationFrequency, lineBreakStrategy, lineBreakStyle, lineBreakWordStyle, (CharSequence) this.playerState)
                    : layoutResult;
        } else {
            this.layout = layoutResult;
        }
        // size packed as width in the high 32 bits and height in the low 32 bits
        textLayoutParams.drawState.setBrush(characterStyle.paint.getBrush(), (((long) Float.floatToRawIntBits(getMinWidth())) << 32) | (((long) Float.floatToRawIntBits(getLineHeight())) & 4294967295L), characterStyle.paint.getAlpha());
        Layout finalLayout = ((LayoutResult) this.layout).layout;
        GradientSpan[] gradientSpans;
        // GradientSpans are fetched only when nextSpanTransition from -1 stops before the text
        // end, meaning at least one such span exists. Each one gets the layout's width and height
        // as its SizeValue.
        if (finalLayout.getText() instanceof Spanned) {
            Spanned spanned = (Spanned) finalLayout.getText();
            gradientSpans = spanned.nextSpanTransition(-1, spanned.length(), GradientSpan.class) != spanned.length()
                    ? ((Spanned) finalLayout.getText()).getSpans(0, finalLayout.getText().length(), GradientSpan.class) : null;
        } else {
            gradientSpans = null;
        }
        if (gradientSpans != null) {
            for (GradientSpan gradientSpan : gradientSpans) {
                gradientSpan.colorState.setValue(new SizeValue((((long) Float.floatToRawIntBits(getMinWidth())) << 32) | (((long) Float.floatToRawIntBits(getLineHeight())) & 4294967295L)));
            }
        }
        // Placeholder offsets come from the original text in this.playerState, while line lookups
        // use the final layout. The list keeps one entry per InlinePlaceholderSpan, in getSpans
        // order.
        CharSequence text = (CharSequence) this.playerState;
        Object placeholders;
        if (!(text instanceof Spanned)) {
            placeholders = NoPlaceholders.EMPTY;
        } else {
            Spanned spannedText = (Spanned) text;
            InlinePlaceholderSpan[] spans = spannedText.getSpans(0, text.length(), InlinePlaceholderSpan.class);
            ArrayList<BoundsRect> placeholderList = new ArrayList<>(spans.length);
            for (InlinePlaceholderSpan placeholderSpan : spans) {
                int spanStart = spannedText.getSpanStart(placeholderSpan);
                int spanEnd = spannedText.getSpanEnd(placeholderSpan);
                int lineForOffset = ((LayoutResult) this.layout).layout.getLineForOffset(spanStart);
                // a placeholder past the last line, inside the ellipsis or past the line end gets no bounds
                boolean hidden = lineForOffset >= this.maxLines;
                if (((LayoutResult) this.layout).layout.getEllipsisCount(lineForOffset) > 0) {
                    int lineStart = ((LayoutResult) this.layout).layout.getLineStart(lineForOffset);
                    if (spanEnd > ((LayoutResult) this.layout).layout.getEllipsisStart(lineForOffset) + lineStart) {
                        hidden = true;
                    }
                }
                if (spanEnd > ((LayoutResult) this.layout).layout.getLineEnd(lineForOffset)) {
                    hidden = true;
                }
                if (!hidden) {
                    // Paragraph direction 1 is left to right. The four direction combinations
                    // choose which horizontal position anchors the box and whether the box extends
                    // right or left by the placeholder width.
                    boolean leftToRight = ((LayoutResult) this.layout).layout.getParagraphDirection(lineForOffset) == 1;
                    boolean isRtlCharAt = ((LayoutResult) this.layout).layout.isRtlCharAt(spanStart);
                    float left;
                    float right;
                    if (!leftToRight || isRtlCharAt) {
                        if (leftToRight && isRtlCharAt) {
                            right = ((LayoutResult) this.layout).getHorizontalPosition(spanStart, false);
                            left = right - placeholderSpan.getWidth();
                        } else if (!isRtlCharAt) {
                            left = ((LayoutResult) this.layout).getHorizontalPosition(spanStart, false);
                            right = placeholderSpan.getWidth() + left;
                        } else {
                            right = ((LayoutResult) this.layout).getHorizontalPositionOpposite(spanStart, false);
                            left = right - placeholderSpan.getWidth();
                        }
                    } else {
                        left = ((LayoutResult) this.layout).getHorizontalPositionOpposite(spanStart, false);
                        right = placeholderSpan.getWidth() + left;
                    }
                    // The box ends at the line top and rises by the placeholder height; line top
                    // 40 and height 10 give top 30 and bottom 40.
                    float lineTop = ((LayoutResult) this.layout).getLineTop(lineForOffset) - placeholderSpan.getHeight();
                    float bottom = placeholderSpan.getHeight() + lineTop;
                    placeholderList.add(new BoundsRect(left, lineTop, right, bottom));
                } else {
                    placeholderList.add(null);
                }
            }
            placeholders = placeholderList;
        }
        this.lines = placeholders;
    }

    /**
     * Builds one LayoutResult for the given text at the width from getMinWidth. It combines the
     * passed line-breaking options with the draw state, ellipsis mode and direction from the
     * stored TextLayoutParams. The geometry flag is false when spanStyles or its geometry is null.
     */
    public LayoutResult buildLayout(int alignment, int justificationMode, TextUtils.TruncateAt truncateAt, int maxLines, int hyphenationFrequency, int lineBreakStrategy, int lineBreakStyle, int lineBreakWordStyle, CharSequence charSequence) {
        float minWidth = getMinWidth();
        TextLayoutParams textLayoutParams = (TextLayoutParams) this.context;
        DrawState drawState = textLayoutParams.drawState;
        int ellipsisMode = textLayoutParams.ellipsisMode;
        TextDirectionSpec textDirection = textLayoutParams.direction;
        TextStyleSpec textStyle = textLayoutParams.styles;
        TextDefaultsHolder textDefaultsHolder = TextDefaults.instance;
        SpanStyles spanStyles = textStyle.spanStyles;
        return new LayoutResult(charSequence, minWidth, drawState, alignment, truncateAt, ellipsisMode, (spanStyles == null || spanStyles.geometry == null) ? false : spanStyles.geometry.enabled, maxLines, lineBreakStrategy, lineBreakStyle, lineBreakWordStyle, hyphenationFrequency, justificationMode, textDirection);
    }

    /**
     * Height of the current layout; usable only in the text role, since it casts this.layout to
     * LayoutResult.
     */
    public float getLineHeight() {
        return ((LayoutResult) this.layout).getHeight();
    }

    /**
     * Local mode reports the local player's speed; remote mode always reports 1.0.
     */
    public float getPlaybackSpeed() {
        if (this.maxLines == 1) {
            return ((LocalPlayer) ((CastSessionHolder) this.layout).player).getPlaybackParameters().speed;
        }
        return 1.0f;
    }

    /**
     * Local mode checks the application thread and returns getPositionMs for the player's current
     * state; remote mode asks the RemotePlayer.
     */
    public long getDuration() {
        if (this.maxLines == 1) {
            LocalPlayer localPlayer = (LocalPlayer) ((CastSessionHolder) this.layout).player;
            localPlayer.verifyApplicationThread();
            return localPlayer.getPositionMs(localPlayer.playbackState);
        }
        return ((RemotePlayer) this.playerState).getDuration();
    }

    /**
     * Width unpacked from minConstraints, used both as the layout width and as the clip width.
     */
    public float getMinWidth() {
        return PackedConstraints.width(this.minConstraints);
    }

    /**
     * Local mode counts as playing when the state is 2 or 3 and playWhenReady is set. Remote mode
     * needs a session, a remote media client that reports playing, and playbackActive; it logs the
     * result.
     */
    public boolean isPlaying() {
        int mode = this.maxLines;
        boolean playing = false;
        if (mode == 1) {
            LocalPlayer localPlayer = (LocalPlayer) ((CastSessionHolder) this.layout).player;
            int playbackState = localPlayer.getPlaybackState();
            return (playbackState == 3 || playbackState == 2) && localPlayer.getPlayWhenReady();
        }
        RemotePlayer remotePlayer = (RemotePlayer) this.playerState;
        CastSession castSession = remotePlayer.session;
        if (castSession != null && castSession.getRemoteMediaClient() != null && remotePlayer.session.getRemoteMediaClient().isPlaying() && remotePlayer.playbackActive) {
            playing = true;
        }
        Object[] args = {Boolean.valueOf(playing)};
        LogHolder.logger.debug("Exiting isPlaying() with: [%s]", args);
        return playing;
    }

    /**
     * Clipping to the layout's width and height is wrapped in save and restore. Drawing is skipped
     * when getClipBounds reports an empty clip, and any vertical offset is applied and then
     * undone.
     */
    public void draw(DrawTarget drawTarget) {
        Canvas canvas = DrawScopeUtils.toCanvas(drawTarget);
        LayoutResult layoutResult = (LayoutResult) this.layout;
        if (layoutResult.clip) {
            canvas.save();
            canvas.clipRect(0.0f, 0.0f, getMinWidth(), getLineHeight());
        }
        int verticalOffset = layoutResult.verticalOffset;
        if (canvas.getClipBounds(layoutResult.clipBounds)) {
            if (verticalOffset != 0) {
                canvas.translate(0.0f, (float) verticalOffset);
            }
            // reuse one canvas wrapper per thread
            ThreadLocal threadLocal = ScratchHolder.cache;
            CanvasDelegate canvasDelegate = (CanvasDelegate) threadLocal.get();
            if (canvasDelegate == null) {
                canvasDelegate = new CanvasDelegate();
                threadLocal.set(canvasDelegate);
            }
            // The delegate's canvas is cleared in finally, so the per-thread wrapper keeps no
            // canvas after drawing, even if draw throws.
            canvasDelegate.canvas = canvas;
            try {
                layoutResult.layout.draw(canvasDelegate);
            } finally {
                canvasDelegate.canvas = null;
            }
            if (verticalOffset != 0) {
                canvas.translate(0.0f, -1.0f * ((float) verticalOffset));
            }
        }
        if (layoutResult.clip) {
            canvas.restore();
        }
    }

    /**
     * Overrides size, shadow, indent and draw style and switches the draw state to mode 3 for one
     * draw. Afterwards only the previous mode is put back; the other overridden values stay set.
     */
    public void drawWithParams(DrawTarget drawTarget, long size, ShadowSpec shadow, TextIndentSpec textIndentSpec, DrawStyleSpec drawStyle) {
        DrawState drawState = ((TextLayoutParams) this.context).drawState;
        int mode = drawState.mode;
        drawState.setSize(size);
        drawState.setShadow(shadow);
        drawState.setTextIndent(textIndentSpec);
        drawState.setDrawStyle(drawStyle);
        drawState.setMode(3);
        draw(drawTarget);
        drawState.setMode(mode);
    }

    /**
     * Works like drawWithParams, but sizes the brush to the layout's width and height with the
     * given alpha.
     */
    public void drawWithBrush(DrawTarget drawTarget, BrushSpec brush, float alpha, ShadowSpec shadow, TextIndentSpec textIndentSpec, DrawStyleSpec drawStyle) {
        DrawState drawState = ((TextLayoutParams) this.context).drawState;
        int mode = drawState.mode;
        drawState.setBrush(brush, (((long) Float.floatToRawIntBits(getMinWidth())) << 32) | (((long) Float.floatToRawIntBits(getLineHeight())) & 4294967295L), alpha);
        drawState.setShadow(shadow);
        drawState.setTextIndent(textIndentSpec);
        drawState.setDrawStyle(drawStyle);
        drawState.setMode(3);
        draw(drawTarget);
        drawState.setMode(mode);
    }

    /**
     * Mode 1 seeks through the cast session holder; any other mode seeks through the RemotePlayer.
     */
    public void seekTo(long targetPosition) {
        LogHolder.logger.debug("seekTo called with: targetPosition = [%d]", Long.valueOf(targetPosition));
        if (this.maxLines == 1) {
            ((CastSessionHolder) this.layout).seekTo(targetPosition);
        } else {
            ((RemotePlayer) this.playerState).seekTo(targetPosition);
        }
    }

    /**
     * Only local mode acts. The player message and the PlayWhenReadyChange event go out only when
     * the value actually changes.
     */
    public void setPlayWhenReady(boolean enabled) {
        if (this.maxLines == 1) {
            LocalPlayer localPlayer = (LocalPlayer) ((CastSessionHolder) this.layout).player;
            localPlayer.verifyApplicationThread();
            if (localPlayer.playWhenReady != enabled) {
                localPlayer.playWhenReady = enabled;
                localPlayer.sendMessage(1, 9, enabled);
                localPlayer.listeners.queueEvent(23, new PlayWhenReadyChange(enabled, 0));
            }
        }
    }

    /**
     * Ignored outside local mode, for non-positive speed or pitch, or when the parameters already
     * match. Otherwise the pending-operation count rises before the message is sent and playback
     * info is updated with the new parameters.
     */
    public void setPlaybackSpeed(float speed) {
        if (this.maxLines == 1) {
            LocalPlayer localPlayer = (LocalPlayer) ((CastSessionHolder) this.layout).player;
            float pitch = localPlayer.getPlaybackParameters().pitch;
            if (speed > 0.0f && pitch > 0.0f) {
                SpeedParams playbackParameters = new SpeedParams(speed, pitch);
                localPlayer.verifyApplicationThread();
                if (!localPlayer.playbackState.playbackParameters.equals(playbackParameters)) {
                    PlayerState newPlaybackParameters = localPlayer.playbackState.withPlaybackParameters(playbackParameters);
                    localPlayer.pendingOperationCount++;
                    localPlayer.internalPlayer.messageSender.createMessage(4, playbackParameters).send();
                    localPlayer.updatePlaybackInfo(newPlaybackParameters, 0, false, 5, -9223372036854775807L, -1, false);
                }
            }
        }
    }

    /**
     * Drops the placeholder list, then stops whichever playback side the mode selects.
     */
    public void release() {
        this.lines = null;
        if (this.maxLines == 1) {
            ((CastSessionHolder) this.layout).stop();
        } else {
            ((RemotePlayer) this.playerState).stop();
        }
    }

    /**
     * Player role: context holds the settings, layout the cast session holder, and playerState a
     * RemotePlayer that receives this object through a CastStateOwner.
     */
    public TextPlayback(WeakReference weakReference, AppSettings appSettings, CastSessionHolder castSessionHolder) {
        this.context = appSettings;
        this.layout = castSessionHolder;
        // 1 plays locally, 2 plays on a connected cast session
        this.maxLines = 1;
        RemotePlayer remotePlayer = new RemotePlayer(weakReference, new CastStateOwner(this, 1));
        if (remotePlayer.isSessionConnected()) {
            this.maxLines = 2;
        }
        this.playerState = remotePlayer;
        // Takes the duration from the local player in mode 1 and from the remote media info's
        // stream duration in mode 2. It falls back to 0 with a warning when the session, client or
        // media info is missing.
        long duration;
        if (this.maxLines == 1) {
            duration = ((LocalPlayer) castSessionHolder.player).getDuration();
        } else {
            CastSession castSession = ((RemotePlayer) this.playerState).session;
            if (castSession == null || castSession.getRemoteMediaClient() == null || ((RemotePlayer) this.playerState).session.getRemoteMediaClient().getMediaInfo() == null) {
                Object[] args = new Object[0];
                LogHolder.logger.warn("No Session or RemoteClient found, remote media cannot determine duration", args);
                duration = 0L;
            } else {
                duration = ((RemotePlayer) this.playerState).session.getRemoteMediaClient().getMediaInfo().getStreamDuration();
            }
        }
        this.minConstraints = duration;
    }

}
