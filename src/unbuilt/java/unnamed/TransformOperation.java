/*
 * Puts a value under a stored key in a data object. Mode 0 writes into a copy of the source and
 * returns that copy, while any other mode writes into the source itself and returns it.
 */
package unnamed;

public final class TransformOperation implements ObjectTransform {

	public final DataObject source;
	public final String key;
	public final int mode;

	public TransformOperation(DataObject source, String key, int mode) {
		this.mode = mode;
		this.source = source;
		this.key = key;
	}

	@Override
	public final DataObject transform(DataValue value) {
		int mode = this.mode;
		String key = this.key;
		DataObject source = this.source;
		switch(mode) {
			case 0: {
				// Each mode 0 call makes its own copy of the source before writing.
				source = source.copy();
				source.put(key, value);
				return source;
			}
			default: {
				// Other modes change the shared source, so the writes from repeated calls build up
				// on one object.
				source.put(this.key, value);
				return source;
			}
		}
	}
}
