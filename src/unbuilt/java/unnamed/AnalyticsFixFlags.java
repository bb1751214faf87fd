/*
 * Registers one boolean flag by its key through the default provider, passing false.
 */
package unnamed;

public final class AnalyticsFixFlags {
   public static final BooleanFlag updateWithAnalyticsFix =
         FlagProvider.defaultProvider.booleanFlag("measurement.collection.service.update_with_analytics_fix", false);
}
