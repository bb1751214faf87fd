/*
 * Wires the four views of ShortPlayableListFragment by resource id when constructed, and clears
 * them on unbind.
 */
package de.calteto.android.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.calteto.android.R;

public class ShortPlayableListFragment_ViewBinding implements Unbinder
{
  public ShortPlayableListFragment target;

  public ShortPlayableListFragment_ViewBinding( ShortPlayableListFragment target, View source )
  {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout lacking
    // any of these views fails here.
    target.mRecyclerView = Utils.findRequiredViewAsType( source, R.id.recViewShortList, "field 'mRecyclerView'", RecyclerView.class );
    target.mListTitle = Utils.findRequiredViewAsType( source, R.id.shortListTitle, "field 'mListTitle'", TextView.class );
    target.mFooter = Utils.findRequiredViewAsType( source, R.id.showAllFooter, "field 'mFooter'", TextView.class );
    target.mShowAllButton = Utils.findRequiredViewAsType( source, R.id.showAll, "field 'mShowAllButton'", TextView.class );
  }

  @Override
  public void unbind()
  {
    ShortPlayableListFragment target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if ( target == null )
    {
      throw new IllegalStateException( "Bindings already cleared." );
    }
    this.target = null;

    target.mRecyclerView = null;
    target.mListTitle = null;
    target.mFooter = null;
    target.mShowAllButton = null;
  }
}
