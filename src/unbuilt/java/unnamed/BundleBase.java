/*
 * Static Bundle helpers for deep equality and for copying string entries into a map. The
 * constructor always sets kind to 1, so toString always takes the branch that prints the value of
 * this object as a BundleValueHolder.
 */
package unnamed;

import android.os.Bundle;

import java.lang.reflect.Array;
import java.util.HashMap;

public abstract class BundleBase {
  public final int kind;

  public BundleBase() {
    kind = 1;
  }

  public static boolean bundlesEqual(Bundle obj, Bundle otherObj) {
    if (obj == null || otherObj == null) return obj == null && otherObj == null;
    // Equal sizes, together with every key of obj being present in otherObj, prove that the key
    // sets are identical, so one pass is enough.
    if (obj.size() != otherObj.size()) return false;

    for (String key : obj.keySet()) {
      if (!otherObj.containsKey(key)) return false;

      Object val1 = obj.get(key);
      Object val2 = otherObj.get(key);
      if (val1 == null || val2 == null) {
        if (val1 == null && val2 == null) continue;
        return false;
      }

      if (val1 instanceof Bundle) {
        if (!(val2 instanceof Bundle) || !bundlesEqual((Bundle) val1, (Bundle) val2)) return false;
      } else if (val1.getClass().isArray()) {
        int len1 = Array.getLength(val1);
        if (!val2.getClass().isArray() || len1 != Array.getLength(val2)) return false;
        for (int i = 0; i < len1; ++i) {
          if (!ValueComparator.areEqual(Array.get(val1, i), Array.get(val2, i))) return false;
        }
      } else if (!val1.equals(val2)) {
        return false;
      }
    }
    return true;
  }

  public static HashMap bundleToStringMap(Bundle b) {
    HashMap map = new HashMap();
    if (b != null) {
      for (String k : b.keySet()) {
        // getString gives null for values that are not strings, so those entries and null values
        // are skipped; a null bundle gives an empty map.
        String v = b.getString(k);
        if (v != null) {
          map.put(k, v);
        }
      }
    }
    return map;
  }

  @Override
  public String toString() {
    switch (kind) {
      case 1:
        return ((BundleValueHolder) this).value.toString();
      default:
        return super.toString();
    }
  }
}
