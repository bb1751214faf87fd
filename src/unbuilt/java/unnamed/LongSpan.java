/*
 * Models an inclusive span of longs with a step of one, exposing its bounds as boxed Comparable
 * values and walking them through LongRangeIterator. The constructor only adjusts the end when
 * start is below it, equality and hashing treat every empty span alike, and toString prints the
 * bounds joined by two dots.
 */
package unnamed;

import java.util.Iterator;

/**
 * Inclusive range of longs whose step is always 1.
 */
public final class LongSpan implements BoundedRange, Iterable, ProgressionMarker {
   public final long start;
   public final long endInclusive;
   public final long step;

   public LongSpan(long start, long end) {
      this.start = start;
      if (start < end) {
         // Align the last element to the step
         long endMod = end % 1L;
         long endRem = endMod < 0L ? endMod + 1L : endMod;
         long startMod = start % 1L;
         // Any long modulo 1 is 0, so diff is always 0 and end keeps its value; start 3, end 10
         // gives 3..10.
         long diff = (endRem - (startMod < 0L ? startMod + 1L : startMod)) % 1L;
         end -= diff < 0L ? diff + 1L : diff;
      }

      // When start is not below end the end is kept as given, so start 5, end 2 yields an empty
      // span.
      this.endInclusive = end;
      this.step = 1L;
   }

   @Override
   public final Comparable getStart() {
      // The long is autoboxed to a Long to satisfy the Comparable return type.
      return this.start;
   }

   @Override
   public final Comparable getEndInclusive() {
      return this.endInclusive;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof LongSpan) {
         // Two empty spans are equal whatever their bounds.
         if (!this.isEmpty() || !((LongSpan)other).isEmpty()) {
            LongSpan that = (LongSpan)other;
            if (this.start != that.start || this.endInclusive != that.endInclusive) {
               return false;
            }
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Every empty span hashes to -1, which keeps hashing consistent with equals.
      if (this.isEmpty()) {
         return -1;
      } else {
         int hash = Long.hashCode(this.start) * 31;
         // Mixes the start hash, scaled by 31, with the end hash, so 1..2 and 2..1 differ.
         return Long.hashCode(this.endInclusive) + hash;
      }
   }

   @Override
   public final boolean isEmpty() {
      // A span like 4..4 is not empty; it holds the single value 4.
      return this.start > this.endInclusive;
   }

   @Override
   public final Iterator iterator() {
      return new LongRangeIterator(this.start, this.endInclusive, this.step);
   }

   @Override
   public final String toString() {
      return this.start + ".." + this.endInclusive;
   }
}
