/*
 * Base for transforms that apply a matrix to a path; each instance holds its own Matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public abstract class PathTransform {
  public final Matrix matrix = new Matrix();

  public abstract void applyToPath(Matrix matrix, Path path);
}
