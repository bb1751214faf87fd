/*
 * State record holding a timestamp and two flag slots, written to and read from a map keyed 0, 1
 * and 2. Variant 0, from the no-argument constructor, writes the flags as Long values. Variant 1,
 * built from a serialized string, reads them back and writes them as Boolean values.
 */
package unnamed;

import java.util.HashMap;

public final class TimestampedFlags extends StateRecord {
	public Object flagOne;
	public Object flagTwo;
	public final int variant;
	public Long timestamp;

	public TimestampedFlags() {
		super(26);
		this.variant = 0;
	}

	public TimestampedFlags(String serialized) {
		super(26);
		this.variant = 1;
		HashMap savedMap = StateRecord.parse(serialized);
		// If parsing gives null, all three fields stay null.
		if(savedMap != null) {
			this.timestamp = (Long)savedMap.get(Integer.valueOf(0));
			this.flagOne = (Boolean)savedMap.get(Integer.valueOf(1));
			this.flagTwo = (Boolean)savedMap.get(Integer.valueOf(2));
		}

	}

	@Override
	public final HashMap toMap() {
		switch(this.variant) {
			case 0: {
				HashMap stateMap = new HashMap();
				stateMap.put(Integer.valueOf(0), this.timestamp);
				// Variant 0 casts the flag slots to Long, so they must hold Long values or null
				// when toMap runs.
				stateMap.put(Integer.valueOf(1), (Long)this.flagOne);
				stateMap.put(Integer.valueOf(2), (Long)this.flagTwo);
				return stateMap;
			}
			default: {
				HashMap stateMap = new HashMap();
				stateMap.put(Integer.valueOf(0), this.timestamp);
				stateMap.put(Integer.valueOf(1), (Boolean)this.flagOne);
				stateMap.put(Integer.valueOf(2), (Boolean)this.flagTwo);
				return stateMap;
			}
		}
	}

}
