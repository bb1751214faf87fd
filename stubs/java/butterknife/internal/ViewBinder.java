package butterknife.internal;

import butterknife.Unbinder;

/**
 * Stand-in for ButterKnife 8.0–8.2's ViewBinder (Maven puts one version of butterknife on the class
 * path, and the build needs 8.8.1, which has no ViewBinder): the interface the
 * old version's generated {@code Target$$ViewBinder} classes implement.
 */
public interface ViewBinder<T> {
  Unbinder bind(Finder finder, T target, Object source);
}
