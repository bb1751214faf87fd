/*
 * Describes an integer data key, named after the wrapped key, together with the number of decimal
 * digits its bound needs. The mask argument decides whether the default value of 0 and the extra
 * value are kept or left null, and the digit count is fixed once in the constructor from the
 * digits argument.
 */
package unnamed;

public final class BoundedDigitsKey extends BaseKey {
    public final KeyType key;
    public final String name;
    public final Integer defaultValue;
    public final int id;
    public final int maxValue;
    public final ExtraValue extra;
    public final int digits;

    public BoundedDigitsKey(KeyType integerDataKey, int maxValue, int digits, ExtraValue extra, int mask) {
        ExtraValue extra2 = null;
        String name = integerDataKey.key.getName();
        // bit 0x10 leaves the default value unset, bit 0x20 the extra
        Integer defaultVal = 0;
        if ((mask & 16) != 0) {
            defaultVal = null;
        }
        if ((mask & 32) == 0) {
            extra2 = extra;
        }
        this.key = integerDataKey;
        this.id = maxValue;
        this.maxValue = digits;
        this.name = name;
        this.defaultValue = defaultVal;
        this.extra = extra2;
        // The digit count comes from the digits argument: 7 gives 1, 42 gives 2, 999 gives 3, any
        // negative value gives 1, and 1000 or more fails through Diagnostics.fail before any count
        // is stored.
        int digitNum;
        if (digits < 10) {
            digitNum = 1;
        } else if (digits < 100) {
            digitNum = 2;
        } else {
            if (digits >= 1000) {
                String msg = BundleFactory.surround(digits, "Max value ", " is too large");
                Diagnostics.fail(msg);
                throw null;
            }
            digitNum = 3;
        }
        this.digits = digitNum;
    }

    @Override
    public final KeyType getKey() {
        return this.key;
    }

    @Override
    public final Object getDefaultValue() {
        return this.defaultValue;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final ExtraValue getExtra() {
        return this.extra;
    }
}
