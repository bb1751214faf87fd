package butterknife.internal;

import butterknife.Unbinder;

/**
 * Stand-in for ButterKnife 8.0–8.4's ViewBinder (those versions are not served): the interface the
 * old version's generated {@code Target$$ViewBinder} classes implement.
 */
public interface ViewBinder<T> {
  Unbinder bind(Finder finder, T target, Object source);
}
