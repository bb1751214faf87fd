/*
 * Connects the short downloads fragment to its layout. The constructor looks up three views,
 * stores them in the fragment's fields and wires the show-all view to open the full downloads
 * screen. unbind reverses this and may run only once.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import d.b.a.l_2;

import de.calteto.android.R;

import common.ui.utils.AppUtils;

import app.base.core.prefs.PreferenceCategory;
import app.base.core.prefs.PreferenceStore;

import r.a.a;

public class EpisodesDownloadsShortFragment_ViewBinding implements Unbinder {
  public EpisodesDownloadsShortFragment target;

  public View viewShowAll;

  public EpisodesDownloadsShortFragment_ViewBinding(final EpisodesDownloadsShortFragment target,
      View source) {
    this.target = target;

    // Each findRequired call throws IllegalStateException when its id is missing from source, so a
    // layout lacking any of these views fails here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recViewShortList, "field 'mRecyclerView'", RecyclerView.class);
    target.mListTitle = Utils.findRequiredViewAsType(source, R.id.shortListTitle, "field 'mListTitle'", TextView.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.showAllFooter, "field 'mFooter'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.showAll, "field 'mShowAllButton' and method 'showAllClick'");
    // The cast only checks that the show-all view is a TextView; its result is discarded and the
    // plain View is kept for unbinding.
    Utils.castView(view, R.id.showAll, "field 'mShowAllButton'", TextView.class);
    viewShowAll = view;
    // The debouncing listener drops clicks that follow too quickly after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        a.a(EpisodesDownloadsShortFragment.TAG).a("showAllClick() called");
        // A click arriving after the fragment lost its view does nothing.
        if (target.getView() != null) {
          PreferenceStore.logShowAll(target.getContext(), PreferenceCategory.FULL_LIST.key,
              EpisodesDownloadsShortFragment.class.getSimpleName());
          NavController controller = l_2.j_2.E0(target.getView());
          String title = target.getString(R.string.your_downloads);
          Bundle bundle = new Bundle();
          bundle.putString("BUNDLE_KEY_TITLE", title);
          // The target screen gets the downloads title, a null playable identifier and scroll
          // position 0, so it opens at the top.
          bundle.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", null);
          bundle.putInt("BUNDLE_KEY_LIST_SCROLL_POSITION", 0);
          controller.navigate(R.id.episodesDownloadsFragment, bundle, AppUtils.getDefaultNavOptions());
        }
      }
    });
    // Only checked for presence; nothing is stored.
    Utils.findRequiredView(source, R.id.short_list_container, "field 'mShortListContainer'");
  }

  @Override
  public void unbind() {
    EpisodesDownloadsShortFragment target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mRecyclerView = null;
    target.mListTitle = null;
    target.mFooter = null;

    // Removing the listener drops the click handler's reference to the fragment.
    viewShowAll.setOnClickListener(null);
    viewShowAll = null;
  }
}
