/*
 * A single item-click listener that switches on kind to decide what first and second hold. Kind 0
 * treats them as dialog parameters and a dialog controller. It forwards the clicked position to
 * the configured click listener, then dismisses the dialog unless keepOpen is set. Any other kind
 * treats them as a calendar grid and its owner. If the validator accepts the clicked day, that
 * kind selects the day, notifies each selection listener and refreshes the day lists.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialCalendarGridView;

import java.util.Iterator;

public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {
    /**
     * Chooses the branch in onItemClick: 0 is the dialog case, and every other value is the
     * calendar case.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        int kind = this.kind;
        Object first = this.first;
        Object second = this.second;
        switch (kind) {

            case 0: {
                DialogParams params = (DialogParams) first;
                DialogInterface.OnClickListener listener = params.onClickListener;
                DialogController controller = (DialogController) second;
                // The click listener is called before any dismissal.
                listener.onClick(controller.dialog, position);
                if (!params.keepOpen) {
                    controller.dialog.dismiss();
                }
                return;
            }
            default: {
                MaterialCalendarGridView grid = (MaterialCalendarGridView) second;
                com.google.android.material.datepicker.n adapter = grid.b();
                // Clicks outside the inclusive range bounded by these two adapter values are
                // ignored.
                if (position >= adapter.c() && position <= adapter.f()) {
                    com.google.android.material.datepicker.h dayListener = ((com.google.android.material.datepicker.o) first).d;
                    long day = grid.b().getItem(position);
                    com.google.android.material.datepicker.k calendar = dayListener.a;
                    // A day rejected by the date validator leaves the selection and the lists
                    // unchanged.
                    if (calendar.d.getDateValidator().isValid(day)) {
                        calendar.c.select(day);
                        Iterator iterator = calendar.a.iterator();
                        while (iterator.hasNext()) {
                            ((SelectionListener) iterator.next()).onSelectionChanged(calendar.c.getSelection());
                        }
                        calendar.U.getAdapter().notifyDataSetChanged();
                        RecyclerView secondaryList = calendar.T;
                        // The second list may be absent, so it is refreshed only when it is
                        // non-null.
                        if (secondaryList != null) {
                            secondaryList.getAdapter().notifyDataSetChanged();
                        }
                    }
                }
                return;
            }
        }
    }

    public ItemClickDispatcher(int kind, Object object, Object object2) {
        this.kind = kind;
        this.first = object;
        this.second = object2;
    }
}
