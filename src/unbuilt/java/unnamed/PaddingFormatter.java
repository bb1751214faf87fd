/*
 * Parsing skips leading pad characters within the field width and then delegates; printing
 * delegates first and then left-pads the delegate's output. A non-negative parse result is the new
 * position, and a negative one is the bitwise complement of the failing position.
 */
package unnamed;

/**
 * Formats and parses from an underlying formatter, padding the result.
 *
 */
public final class PaddingFormatter implements TextFormatter {
    public final TextFormatter delegate;
    public final int width;
    public final char padChar;

    public PaddingFormatter(TextFormatter delegate, int width, char padChar) {
        this.delegate = delegate;
        this.width = width;
        this.padChar = padChar;
    }

    /**
     * Example with width 3 and padChar '0' on "007x" at position 0: end is 3, the loop skips to
     * index 2, and the delegate parses "007" from index 2; a result of 3 is returned as is. In
     * strict mode, any result other than end is turned into a failure.
     */
    @Override
    public int parse(ParseContext context, CharSequence text, int position) {
        boolean strict = context.strict;
        boolean caseSensitive = context.caseSensitive;
        if(position > text.length()) {
            throw new IndexOutOfBoundsException();
        }
        if(position == text.length()) {
            return ~position;
        }
        int end = position + this.width;
        // When the field would run past the text, strict mode fails at once, while lenient mode
        // shrinks the field to what remains.
        if(end > text.length()) {
            if(strict) {
                return ~position;
            }
            end = text.length();
        }
        int index = position;
        while(index < end && (caseSensitive ? text.charAt(index) == this.padChar : context.charsMatch(text.charAt(index), this.padChar))) {
            ++index;
        }
        // The delegate sees the text cut at end, so it cannot read past the padded field.
        int result = this.delegate.parse(context, text.subSequence(0, end), index);
        if(result == end || !strict) {
            return result;
        }
        return ~(position + index);
    }

    /**
     * Inserts padChar at the start of the delegate's output until the output fills width; for
     * example, width 4, padChar '0' and output "7" give "0007". Output longer than width is
     * reported to ErrorReporter and print returns false, leaving the unpadded output in the
     * builder.
     */
    @Override
    public boolean print(PrintContext printContext, StringBuilder builder) {
        boolean printedPadded;
        int start = builder.length();
        boolean printed = this.delegate.print(printContext, builder);
        if(printed) {
            int printedLength = builder.length() - start;
            if(printedLength <= this.width) {
                for(int i = 0; i < this.width - printedLength; ++i) {
                    builder.insert(start, this.padChar);
                }
                return true;
            }
            ErrorReporter.report(FloatHasher.concatInts(printedLength, this.width, "Cannot print as output of ", " characters exceeds pad width of "));
            printedPadded = false;
        }
        else {
            printedPadded = false;
        }
        return printedPadded;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Pad(");
        stringBuilder.append(this.delegate);
        stringBuilder.append(",");
        stringBuilder.append(this.width);
        char c = this.padChar;
        // 0x20 is a space; the pad character is shown only when it differs from space, as in
        // Pad(x,4,'0').
        return stringBuilder.append(c == 0x20 ? ")" : ",\'" + c + "\')").toString();
    }
}
