/*
 * Holds one Bundle reference in a final field for passing along.
 */
package unnamed;

import android.os.Bundle;

public final class BundleHolder {
  public final Bundle bundle;

  public BundleHolder(Bundle bundle) {
    this.bundle = bundle;
  }
}
