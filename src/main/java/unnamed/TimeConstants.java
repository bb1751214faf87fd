/*
 * Holds one int constant, DEFAULT, which the static initializer sets to zero.
 */
package unnamed;

public abstract class TimeConstants {

  public static final int DEFAULT;

  static {
    DEFAULT = 0;
    System.currentTimeMillis();
  }
}
