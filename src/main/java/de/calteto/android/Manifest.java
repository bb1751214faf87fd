package de.calteto.android;

public final class Manifest {
  public static final class permission {
    /**
     * These names embed the application id de.calteto.android.prime, so a different id gives
     * different permission names.
     */
    public static final String A4S_READ_DATABASE="de.calteto.android.prime.provider.A4S_READ_DATABASE";
    public static final String A4S_SEND="de.calteto.android.prime.permission.A4S_SEND";
    public static final String A4S_WRITE_DATABASE="de.calteto.android.prime.provider.A4S_WRITE_DATABASE";
    public static final String C2D_MESSAGE="de.calteto.android.prime.permission.C2D_MESSAGE";
    public static final String MEDIA_CONTENT_CONTROL="android.permission.MEDIA_CONTENT_CONTROL";
  }
}
