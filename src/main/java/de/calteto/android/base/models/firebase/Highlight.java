package de.calteto.android.base.models.firebase;

/**
 * A highlight identified by a system name and a name.
 */
public class Highlight {

  private final String mSystemName;

  private final String mName;

  /**
   * Both values are stored as given; null is not rejected.
   */
  public Highlight(final String systemName, final String name) {
    mSystemName = systemName;
    mName = name;
  }

  /**
   * @return the highlight's name
   */
  public String getName() {
    return mName;
  }

  /**
   * @return the highlight's system name
   * @see #getName()
   */
  public String getSystemName() {
    return mSystemName;
  }
}
