/*
 * Binds the short list fragment's four views from an inflated layout into its public fields and
 * clears them again on unbind. The fragment field serves as the bound flag, so unbind must run
 * only once, after construction.
 */
package de.calteto.android.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import de.calteto.android.R;

import e.c.c_2;

public class PlayableShortListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are active; unbind sets it to null and uses that to catch a
   * repeated call.
   */
  public PlayableShortListFragment fragment;

  /**
   * Binds the four module views by id into the fragment's fields.
   */
  public PlayableShortListFragment_ViewBinding(PlayableShortListFragment fragment, View view) {
    this.fragment = fragment;

    fragment.mRecyclerView = c_2.d(view, R.id.recViewShortList, "field 'mRecyclerView'", RecyclerView.class);
    fragment.mListTitle = c_2.d(view, R.id.shortListTitle, "field 'mListTitle'", TextView.class);
    fragment.mFooter = c_2.d(view, R.id.showAllFooter, "field 'mFooter'", TextView.class);
    fragment.mShowAllButton = c_2.d(view, R.id.showAll, "field 'mShowAllButton'", TextView.class);
  }

  /**
   * A second call throws.
   */
  @Override
  public void unbind() {
    PlayableShortListFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared here so that any later unbind fails the check above.
    this.fragment = null;

    // Nulling the fields leaves the fragment holding no views from the unbound layout.
    fragment.mRecyclerView = null;
    fragment.mListTitle = null;
    fragment.mFooter = null;
    fragment.mShowAllButton = null;
  }
}
