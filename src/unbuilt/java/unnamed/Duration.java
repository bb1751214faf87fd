/*
 * Serializable value holding a span in milliseconds, with derived microsecond and whole-second
 * fields. Equality, hashing and text form depend only on millis. The four-argument constructor
 * rebuilds an instance from decoded fields, using a bit mask that marks which of them were
 * present.
 */
package unnamed;

@SerializableType
public final class Duration {

    public static final DurationCompanion Companion = new DurationCompanion();

    public final long micros;
	public final long millis;
	public final long seconds;

	public Duration(long millis) {
		this.millis = millis;
		this.micros = millis * 1000L;
		// Seconds truncate toward zero: 1999 ms gives 1 s, and -1500 ms gives -1 s.
		this.seconds = millis / 1000L;
	}

	@Override
	public final boolean equals(Object other) {
		if(this == other) {
			return true;
		} else if(!(other instanceof Duration)) {
			return false;
		} else {
			Duration otherTimestamp = (Duration)other;
			return this.millis == otherTimestamp.millis;
		}
	}

	@Override
	public final int hashCode() {
		return Long.hashCode(this.millis);
	}

	@Override
	public final String toString() {
		return "Time(ms=" + this.millis + ")";
	}

	public Duration(int seen, long millis, long micros, long seconds) {
		// Bit 0 of seen marks millis as present; without it the missing-field error is raised, and
		// the throw null after it ends this path if that helper returns.
		if(1 != (seen & 1)) {
			CommonUtils.throwMissingFields(seen, 1, DurationSerializer.INSTANCE.getDescriptor());
			throw null;
		} else {
			this.millis = millis;
			// Bits 1 and 2 mark micros and seconds; a missing one is recomputed from millis, so
			// seen 1 with millis 3000 gives micros 3000000 and seconds 3.
			if((seen & 2) == 0) {
				this.micros = millis * 1000L;
			} else {
				this.micros = micros;
			}

			if((seen & 4) == 0) {
				this.seconds = millis / 1000L;
			} else {
				this.seconds = seconds;
			}

		}
	}

}
