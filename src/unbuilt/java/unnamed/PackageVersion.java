/*
 * Validates a package name and wraps it, with two version ints, in a PackageIdentity, choosing the
 * API 28 subclass on Android P and later. equals and hashCode defer to that delegate.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

public final class PackageVersion {
  public PackageIdentity delegate;
  public PackageVersion(String packageName, int version, int vAppCode) {
    // Null and empty names are both rejected, each with its own message, before any delegate is
    // built.
    if (packageName == null) {
      ErrorReporter.reportNull("package shouldn't be null");
      throw null;
    }
    if (TextUtils.isEmpty(packageName)) {
      CoroutineErrors.reportInvalid("packageName should be nonempty");
      throw null;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      PackageIdentityApi28 versionImpl = new PackageIdentityApi28(packageName, version, vAppCode);
      PackageIdentityHelper.create(version, vAppCode, packageName);
      this.delegate = versionImpl;
    } else {
      this.delegate = new PackageIdentity(packageName, version, vAppCode);
    }
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof PackageVersion)) {
      return false;
    }
    PackageVersion other = (PackageVersion) obj;
    return delegate.equals(other.delegate);
  }

  @Override
  public final int hashCode() {
    return this.delegate.hashCode();
  }

  /**
   * Leaves delegate null; the field is public, so it can be assigned afterward.
   */
  public PackageVersion() {}
}
