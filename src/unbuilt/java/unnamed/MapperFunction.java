/*
 * Provides three shared mapping functions, chosen by kind: kind 0 reads the zzb field of a zzoh,
 * and kinds 1 and 2 both return the number of set bits in an Integer.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzoh;

import java.util.function.Function;

public final class MapperFunction implements Function
{
    public static final MapperFunction EXTRACT_VALUE = new MapperFunction(0);
    public static final MapperFunction BIT_COUNT = new MapperFunction(1);
    public static final MapperFunction BIT_COUNT_ALT = new MapperFunction(2);
    public final int kind;

    public MapperFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 0:
                return ((zzoh) o).zzb;
            case 1:
                {
                    // Input must be an Integer for the cast; for example 5, binary 101, maps to 2,
                    // and -1 maps to 32.
                    int bitCount = Integer.bitCount((Integer) o);
                    return new Integer(bitCount);
                }
            default:
                {
                    int bitCount = Integer.bitCount((Integer) o);
                    return new Integer(bitCount);
                }
        }
    }
}
