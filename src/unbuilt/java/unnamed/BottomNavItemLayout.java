/*
 * Lays out bottom-navigation items in one row, sized by onMeasure and placed by onLayout.
 * onMeasure takes one of two paths. When icon gravity is not 0, each visible child is sized
 * between a fraction-based minimum and an equal share of the width. Otherwise the label visibility
 * mode decides between two schemes: a wider selected item with narrower others, or equal shares.
 * Those widths go into itemWidths and are applied exactly to the children. onLayout then places
 * the measured children edge to edge from the start side, mirrored in right-to-left layouts, so it
 * relies on the widths set by the preceding measure pass.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

public final class BottomNavItemLayout extends NavigationMenuLayout {
   /**
    * Holds one width per child in index order, with 0 for gone children, so the final measure loop
    * can look widths up by child index. It is cleared on every measure but filled only on the
    * label-mode path.
    */
   public final ArrayList itemWidths = new ArrayList<>();
   public boolean itemHorizontalTranslationEnabled;
   public final int itemPadding;
   public final int maxItemWidth;
   public final int maxSelectedItemWidth;
   public final int minSelectedItemWidth;

   public BottomNavItemLayout(Context context) {
      super(context);
      // -2 is WRAP_CONTENT and 17 is Gravity.CENTER, so the row takes its content's size and is
      // centred in a FrameLayout parent.
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
      params.gravity = 17;
      this.setLayoutParams(params);
      Resources resources = this.getResources();
      // The four dimensions are read once here and are final, so a configuration change needs a
      // new instance to pick up new values.
      this.maxItemWidth = resources.getDimensionPixelSize(2131165371);
      this.itemPadding = resources.getDimensionPixelSize(2131165372);
      this.maxSelectedItemWidth = resources.getDimensionPixelSize(2131165365);
      this.minSelectedItemWidth = resources.getDimensionPixelSize(2131165366);
   }

   @Override
   public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
      int childCount = this.getChildCount();
      int width = right - left;
      int height = bottom - top;
      int offset = 0;

      for(int i = 0; i < childCount; ++i) {
         View child = this.getChildAt(i);
         // 8 is View.GONE. Gone children get no slot and do not advance the offset, while
         // INVISIBLE ones still take their width.
         if (child.getVisibility() != 8) {
            // 1 is LAYOUT_DIRECTION_RTL. The offset is then measured from the right edge: with
            // width 300, a first child 100 wide lands at 200..300.
            if (this.getLayoutDirection() == 1) {
               int end = width - offset;
               child.layout(end - child.getMeasuredWidth(), 0, end, height);
            } else {
               child.layout(offset, 0, child.getMeasuredWidth() + offset, height);
            }

            offset += child.getMeasuredWidth();
         }
      }

   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int width = MeasureSpec.getSize(widthMeasureSpec);
      int visibleCount = this.getCurrentVisibleContentItemCount();
      int childCount = this.getChildCount();
      this.itemWidths.clear();
      // Children may be at most as tall as the parent allows, but never forced to that height.
      int heightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
      int totalWidth;
      int maxHeight;
      if (this.getItemIconGravity() != 0) {
         int itemCount = visibleCount;
         // Treating zero visible items as one avoids dividing by zero in the share calculations
         // below.
         if (visibleCount == 0) {
            itemCount = 1;
         }

         // The fraction grows by a tenth per item and is capped at 0.9 from six items on. For
         // width 400 and 2 items, min(0.5, 0.9) * 400 / 2 = 100, while the maximum share is 200.
         int minWidth = Math.round(Math.min((float)(itemCount + 3) / 10.0F, 0.9F) * (float)width / (float)itemCount);
         int maxWidth = Math.round((float)width / (float)itemCount);
         maxHeight = 0;
         totalWidth = 0;

         for(int i = 0; i < childCount; ++i) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != 8) {
               child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), heightSpec);
               if (child.getMeasuredWidth() < minWidth) {
                  // A child that wraps narrower than the minimum is measured a second time,
                  // exactly at the minimum. Wider children keep their AT_MOST result.
                  child.measure(MeasureSpec.makeMeasureSpec(minWidth, MeasureSpec.EXACTLY), heightSpec);
               }

               totalWidth = child.getMeasuredWidth() + totalWidth;
               maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            }
         }
      } else {
         int labelVisibilityMode = this.getLabelVisibilityMode();
         boolean shifting;
         // Mode -1 makes the choice depend on count, shifting only with more than three visible
         // items. Any other mode shifts only when it is 0.
         if (labelVisibilityMode == -1) {
            shifting = visibleCount > 3;
         } else {
            shifting = labelVisibilityMode == 0;
         }

         if (shifting && this.itemHorizontalTranslationEnabled) {
            // getSelectedItemPosition must be a valid child index here, or getChildAt returns null
            // and the visibility check fails.
            View selected = this.getChildAt(this.getSelectedItemPosition());
            int selectedWidth = this.minSelectedItemWidth;
            if (selected.getVisibility() != 8) {
               selected.measure(MeasureSpec.makeMeasureSpec(this.maxSelectedItemWidth, MeasureSpec.AT_MOST), heightSpec);
               selectedWidth = Math.max(selectedWidth, selected.getMeasuredWidth());
            }

            int otherCount = visibleCount - (selected.getVisibility() != 8 ? 1 : 0);
            // Reserves at least itemPadding for each other item, then caps the selected width at
            // maxSelectedItemWidth. Example: width 400, 3 other items, padding 10, measured 120,
            // cap 168: min(370, min(120, 168)) = 120.
            int selectedItemWidth = Math.min(width - this.itemPadding * otherCount, Math.min(selectedWidth, this.maxSelectedItemWidth));
            int remaining = width - selectedItemWidth;
            // Continuing the example with a maxItemWidth of 96, the remaining 280 splits as
            // min(280 / 3, 96) = 93 per other item. That leaves extra = 280 - 279 = 1 pixel for
            // the first visible item.
            int otherItemWidth = Math.min(remaining / (otherCount != 0 ? otherCount : 1), this.maxItemWidth);
            int extra = remaining - otherCount * otherItemWidth;

            for(int i = 0; i < childCount; ++i) {
               int itemWidth;
               if (this.getChildAt(i).getVisibility() != 8) {
                  if (i == this.getSelectedItemPosition()) {
                     itemWidth = selectedItemWidth;
                  } else {
                     itemWidth = otherItemWidth;
                  }

                  // Spread leftover pixels over the first items
                  if (extra > 0) {
                     ++itemWidth;
                     --extra;
                  }
               } else {
                  itemWidth = 0;
               }

               this.itemWidths.add(itemWidth);
            }
         } else {
            // Equal shares, also capped by maxSelectedItemWidth. With width 401, 4 visible items
            // and a larger cap, base is 100 and extra is 1, so the first visible child gets 101.
            // When the cap bites, each visible child gains at most one pixel and the rest stays
            // unused.
            int baseWidth = Math.min(width / (visibleCount != 0 ? visibleCount : 1), this.maxSelectedItemWidth);
            int extra = width - visibleCount * baseWidth;

            for(int i = 0; i < childCount; ++i) {
               View child = this.getChildAt(i);
               int itemWidth;
               if (child.getVisibility() != 8) {
                  if (extra > 0) {
                     itemWidth = baseWidth + 1;
                     --extra;
                  } else {
                     itemWidth = baseWidth;
                  }
               } else {
                  itemWidth = 0;
               }

               this.itemWidths.add(itemWidth);
            }
         }

         maxHeight = 0;
         totalWidth = 0;

         for(int i = 0; i < childCount; ++i) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != 8) {
               // Each width is applied with EXACTLY, so children cannot deviate from the computed
               // slot.
               child.measure(MeasureSpec.makeMeasureSpec((Integer)this.itemWidths.get(i), MeasureSpec.EXACTLY), heightSpec);
               // Stores the result in the layout params so the width persists beyond this pass.
               child.getLayoutParams().width = child.getMeasuredWidth();
               totalWidth = child.getMeasuredWidth() + totalWidth;
               maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            }
         }
      }

      // The row is exactly as wide as its children together, not the full available width, which
      // lets the parent's centre gravity centre it.
      this.setMeasuredDimension(totalWidth, Math.max(maxHeight, this.getSuggestedMinimumHeight()));
   }

   /**
    * Only stores the flag and does not request a new layout, so the change shows on the next
    * measure pass.
    */
   public void setItemHorizontalTranslationEnabled(boolean enabled) {
      this.itemHorizontalTranslationEnabled = enabled;
   }
}
