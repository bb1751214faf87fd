package de.calteto.player.util;

public class ColorUtils {
  /**
   * Channels are expected in 0..255. Pure green 255 gives about 182, which is not dark.
   */
  public static boolean isDarkColor(int red, int green, int blue) {
    // Weighted luminance of the color compared against a fixed threshold
    return red * 0.2126 + green * 0.7152 + blue * 0.0722 < 122;
  }

}
