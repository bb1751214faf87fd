/*
 * Holds one flag, created by zrb.c.b with default false.
 */
package unnamed;

public final class MeasurementFlags {
    public static final pbf disableFirebaseInstanceId =
            zrb.c.b("measurement.integration.disable_firebase_instance_id", false);
}
