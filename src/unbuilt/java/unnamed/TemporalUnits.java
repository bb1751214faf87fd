/*
 * Exposes the week-based-years ISO unit as a shared static constant.
 */
package unnamed;

public abstract class TemporalUnits {
   public static final IsoUnit weekBasedYears = IsoUnit.WEEK_BASED_YEARS;
}
