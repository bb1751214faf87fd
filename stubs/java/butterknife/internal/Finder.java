package butterknife.internal;

import android.view.View;

/**
 * Stand-in for ButterKnife 8.0–8.2's Finder (Maven puts one version of butterknife on the class path,
 * and the build needs 8.8.1, which has no Finder): finds the views that the
 * old generated {@code Target$$ViewBinder} classes bind. The stand-in {@link butterknife.ButterKnife}
 * hands every binder a View as its source, so one finder serves activities, dialogs and views.
 */
public enum Finder {
  VIEW;

  public View findRequiredView(Object source, int id, String who) {
    View view = ((View) source).findViewById(id);
    if (view == null) {
      String name = ((View) source).getResources().getResourceEntryName(id);
      throw new IllegalStateException("Required view '" + name + "' with ID " + id + " for " + who
          + " was not found.");
    }
    return view;
  }

  @SuppressWarnings("unchecked") // the binder's assignment checks the type
  public <T> T castView(View view, int id, String who) {
    return (T) view;
  }
}
