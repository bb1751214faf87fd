/*
 * Parser step that reads a sign at the cursor and records through the setter whether the value is
 * negative.
 */
package unnamed;

public final class SignArgument implements ParserOperation {

	public final FieldSetter setter;
	public final String symbol;

	public SignArgument(FieldSetter setter, String symbol) {
		this.setter = setter;
		this.symbol = symbol;
	}

	@Override
	public final Object parse(ParseContext context, CharSequence sequence, int cursor) {
		sequence.getClass();
		// At the end of the input nothing is consumed and the setter is not called, so a sign may
		// be absent there.
		if(cursor >= sequence.length()) {
			return cursor;
		} else {
			char sign = sequence.charAt(cursor);
			FieldSetter setter = this.setter;
			// A '-' stores true and a '+' stores false, each consuming one character: for "-5" at
			// cursor 0, the result is 1.
			if(sign == '-') {
				setter.invoke(context, Boolean.TRUE);
				return cursor + 1;
			} else if(sign == '+') {
				setter.invoke(context, Boolean.FALSE);
				return cursor + 1;
			} else {
				// Any other character gives a failure at the unchanged cursor, so "5" fails here.
				UnexpectedSign callback = new UnexpectedSign(this, sign);
				return new ParseFailure(cursor, callback);
			}
		}
	}

	@Override
	public final String toString() {
		// The symbol is the text this step shows when printed.
		return this.symbol;
	}


}
