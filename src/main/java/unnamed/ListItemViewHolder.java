/*
 * Caches the five child views of a list row, looked up once from the given view so callers can set
 * text and icons without repeated searches.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ListItemViewHolder {
   public final TextView text1View;
   public final TextView text2View;
   public final ImageView icon1View;
   public final ImageView icon2View;
   public final ImageView extraIconView;

   public ListItemViewHolder(View view) {
      this.text1View = view.findViewById(android.R.id.text1);
      this.text2View = view.findViewById(android.R.id.text2);
      this.icon1View = view.findViewById(android.R.id.icon1);
      this.icon2View = view.findViewById(android.R.id.icon2);
      // This view uses an app-defined numeric id rather than a framework one.
      this.extraIconView = view.findViewById(2131362103);
   }
}
