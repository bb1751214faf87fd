package de.calteto.android.base.models;

public enum ReviewTriggerType {
  APP_START("appstart"),
  STREAM_START("streamstart");

  /**
   * The lowercase string form, which from(String) does not look at.
   */
  private final String mType;

  ReviewTriggerType(final String type) {
    mType = type;
  }

  /**
   * @return the type string of this entry
   */
  public String getType() {
    return mType;
  }

  /**
   * @param type the name of the enum entry, compared ignoring case
   * @return the corresponding enum entry or the default if no match was found
   */
  public static ReviewTriggerType from(final String type) {
    // Matches against name(), not getType(): "APP_START" and "app_start" match, "appstart" does
    // not. Null or unknown input yields STREAM_START.
    for (ReviewTriggerType eachType : values()) {
      if (eachType.name().equalsIgnoreCase(type)) {
        return eachType;
      }
    }
    return getDefault();
  }

  /**
   * @return STREAM_START
   */
  public static ReviewTriggerType getDefault() {
    return STREAM_START;
  }
}
