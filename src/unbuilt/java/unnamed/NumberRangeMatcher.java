/*
 * Matches a JSON value against an optional numeric range given by two nullable bounds, and
 * serializes those bounds back to JSON. matches checks each present bound in turn, equals compares
 * the bounds by primitive value, and hashCode and toJsonValue use the same two fields.
 */
package unnamed;

import com.urbanairship.json.JsonValue;

import java.util.Objects;

public final class NumberRangeMatcher extends BaseMatcher {
   /**
    * Either bound may be null, which leaves that side of the range open.
    */
   public final Double atLeast;
   public final Double atMost;

   public NumberRangeMatcher(Double atLeast, Double atMost) {
      this.atLeast = atLeast;
      this.atMost = atMost;
   }

   @Override
   public final boolean matches(JsonValue value, boolean precise) {
      Number max = this.atMost;
      Number min = this.atLeast;
      // With no bounds, every value matches, including non-numbers.
      if (min == null && max == null) {
         return true;
      } else if (!value.isNumber()) {
         return false;
      } else {
         if (min != null) {
            double minValue = min.doubleValue();
            // Bounds are inclusive: with atLeast 5, a value of 5 passes and 4.9 fails.
            if (value.getDouble(0.0) < minValue) {
               return false;
            }
         }

         if (max != null) {
            double maxValue = max.doubleValue();
            if (value.getDouble(0.0) > maxValue) {
               return false;
            }
         }

         return true;
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && NumberRangeMatcher.class.equals(other.getClass())) {
         NumberRangeMatcher that = (NumberRangeMatcher)other;
         Double otherMin = that.atLeast;
         boolean same;
         // Compares by doubleValue, so distinct Double objects holding the same value count as
         // equal; the max bounds are checked only if the min bounds agree.
         if (this.atLeast == null) {
            same = otherMin == null;
         } else {
            same = otherMin != null && this.atLeast.doubleValue() == otherMin.doubleValue();
         }

         if (same) {
            Double otherMax = that.atMost;
            if (this.atMost == null) {
               same = otherMax == null;
            } else {
               same = otherMax != null && this.atMost.doubleValue() == otherMax.doubleValue();
            }
         }

         return same;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return Objects.hash(this.atLeast, this.atMost);
   }

   @Override
   public final JsonValue toJsonValue() {
      // Null bounds are passed through as the values for the at_least and at_most keys.
      MutableJsonMap jsonMap = MapUtils.mapOf(new LayoutPair("at_least", this.atLeast), new LayoutPair("at_most", this.atMost));
      return JsonValue.Companion.j(jsonMap);
   }
}
