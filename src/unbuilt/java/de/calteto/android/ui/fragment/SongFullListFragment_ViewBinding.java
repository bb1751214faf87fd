/*
 * Binds the recycler view and the empty view into SongFullListFragment's fields after the toolbar
 * parent binding has bound its views, and clears them again on unbind.
 */
package de.calteto.android.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import de.calteto.android.R;

public class SongFullListFragment_ViewBinding extends ToolbarFragment_ViewBinding {
   public SongFullListFragment target;

   public SongFullListFragment_ViewBinding(SongFullListFragment target, View source) {
      super(target, source);
      this.target = target;
      // The typed lookup fails if recViewFullList is missing or is not a RecyclerView.
      target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recViewFullList, "field 'mRecyclerView'", RecyclerView.class);
      target.mEmptyScreen = Utils.findRequiredView(source, R.id.emptyView, "field 'mEmptyScreen'");
   }

   @Override
   public void unbind() {
      SongFullListFragment target = this.target;
      // A second unbind throws, since the first one cleared target.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         // The fragment's view fields are nulled so that it holds no views after unbinding.
         target.mRecyclerView = null;
         target.mEmptyScreen = null;
         super.unbind();
      }
   }
}
