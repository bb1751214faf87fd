/*
 * Stores a mutable integer location, with Integer.MIN_VALUE marking that none is set.
 */
package unnamed;

public final class SourceLocation {
	public int location;

	public SourceLocation(int location) {
		this.location = location;
	}

	/**
	 * Any value other than Integer.MIN_VALUE counts as a location, including zero and negatives.
	 */
	public final boolean hasLocation() {
		return this.location != Integer.MIN_VALUE;
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(super.toString());
		sb.append("{ location = ");
		sb.append(location);
		sb.append(" }");
		return sb.toString();
	}
}
