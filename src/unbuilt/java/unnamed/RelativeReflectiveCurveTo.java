/*
 * Immutable value of two pairs of float offsets, with value-based equality, hashing and a readable
 * toString.
 */
package unnamed;

public final class RelativeReflectiveCurveTo extends PathSegment {
   public final float dx1;
   public final float dx2;
   public final float dy1;
   public final float dy2;

   /**
    * Arguments come in x, y pair order, even though the fields are declared x, x, y, y.
    */
   public RelativeReflectiveCurveTo(float dx1, float dy1, float dx2, float dy2) {
      super(2);
      this.dx1 = dx1;
      this.dy1 = dy1;
      this.dx2 = dx2;
      this.dy2 = dy2;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof RelativeReflectiveCurveTo)) {
         return false;
      } else {
         RelativeReflectiveCurveTo that = (RelativeReflectiveCurveTo)other;
         // Float.compare makes NaN equal to NaN and treats 0.0 and -0.0 as different, unlike ==.
         if (Float.compare(this.dx1, that.dx1) != 0) {
            return false;
         } else if (Float.compare(this.dy1, that.dy1) != 0) {
            return false;
         } else if (Float.compare(this.dx2, that.dx2) != 0) {
            return false;
         } else {
            return Float.compare(this.dy2, that.dy2) == 0;
         }
      }
   }

   @Override
   public int hashCode() {
      // Folds the four hashes with multiplier 31 in the same order equals checks them;
      // Float.hashCode agrees with Float.compare, so equal segments hash equally.
      return ((Float.hashCode(this.dx1) * 31 + Float.hashCode(this.dy1)) * 31 + Float.hashCode(this.dx2)) * 31 + Float.hashCode(this.dy2);
   }

   @Override
   public String toString() {
      // For offsets 1, 2, 3, 4 this yields RelativeReflectiveCurveTo(dx1=1.0, dy1=2.0, dx2=3.0,
      // dy2=4.0).
      StringBuilder builder = new StringBuilder();
      builder.append("RelativeReflectiveCurveTo(dx1=");
      builder.append(this.dx1);
      builder.append(", dy1=");
      builder.append(this.dy1);
      builder.append(", dx2=");
      builder.append(this.dx2);
      builder.append(", dy2=");
      builder.append(this.dy2);
      builder.append(')');
      return builder.toString();
   }
}
