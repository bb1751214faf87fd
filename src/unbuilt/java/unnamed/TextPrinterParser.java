/*
 * Prints and parses one date field as localized text, falling back to plain numbers when no text
 * fits. Both parse and format consult the TextProvider first and, on a miss, delegate to a
 * NumberPrinterParser that is created lazily and cached for later calls.
 */
package unnamed;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public final class TextPrinterParser implements PrinterParser {
    /**
     * Volatile so a parser built on one thread is seen by others; racing threads may each build
     * one with identical arguments, and the last write wins.
     */
    public volatile NumberPrinterParser cachedNumberParser;
    public final DateField field;
    public final TextStyle textStyle;
    public final TextProvider textLookup;

    public TextPrinterParser(DateField field, TextStyle textStyle, TextProvider textLookup) {
        this.field = field;
        this.textStyle = textStyle;
        this.textLookup = textLookup;
    }

    @Override // unnamed.PrinterParser
    public final int parse(ParseContext context, CharSequence text, int position) {
        int length = text.length();
        if (position < 0 || position > length) {
            throw new IndexOutOfBoundsException();
        }
        // Lenient parsing passes a null style, while strict parsing passes the configured style.
        TextStyle style = null;
        if (context.strict) {
            style = this.textStyle;
        }
        TextProvider textProvider = this.textLookup;
        DateField dateField = this.field;
        Locale locale = (Locale) context.locale;
        Iterator iterator = textProvider.getTextIterator(dateField, style, locale);
        if (iterator != null) {
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String fieldText = (String) entry.getKey();
                // Entries are tried in iterator order and the first whose text matches at the
                // position wins; the parsed range ends at position plus that text's length.
                if (context.subSequenceEquals(fieldText, 0, text, position, fieldText.length())) {
                    return context.setParsedField(this.field, (Long) entry.getValue(), position, position + fieldText.length());
                }
            }
            if (context.strict) {
                // Strict mode reports failure as the bitwise complement of the start position,
                // which is always negative.
                return ~position;
            }
        }
        // Reached when the provider offers no iterator, or when a lenient parse matched no text,
        // so digits can still be parsed.
        if (this.cachedNumberParser == null) {
            this.cachedNumberParser = new NumberPrinterParser(this.field, 1, 19, 1);
        }
        return this.cachedNumberParser.parse(context, text, position);
    }

    @Override // unnamed.PrinterParser
    public final boolean format(FormatContext context, StringBuilder sb) {
        String text;
        Long value = context.getValue(this.field);
        if (value == null) {
            // No value for the field means nothing is printed and false is returned.
            return false;
        }
        TextProvider textProvider = this.textLookup;
        DateField dateField = this.field;
        TextStyle style = this.textStyle;
        Locale locale = (Locale) context.locale;
        text = textProvider.getText(dateField, value, style, locale);
        // A value with no text form is printed as a number instead.
        if (text == null) {
            if (this.cachedNumberParser == null) {
                this.cachedNumberParser = new NumberPrinterParser(this.field, 1, 19, 1);
            }
            return this.cachedNumberParser.format(context, sb);
        }
        sb.append(text);
        return true;
    }

    @Override
    public final String toString() {
        TextStyle style = this.textStyle;
        TextStyle fullStyle = TextStyle.FULL;
        DateField dateField = this.field;
        // The FULL style is left out of the description, so the output reads Text(field) rather
        // than Text(field,style).
        if (style == fullStyle) {
            return "Text(" + dateField + ")";
        }
        return "Text(" + dateField + "," + style + ")";
    }
}
