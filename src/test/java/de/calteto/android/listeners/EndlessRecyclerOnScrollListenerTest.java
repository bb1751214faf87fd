/*
 * Checks when EndlessRecyclerOnScrollListener asks for the next page. The layout manager is
 * overridden so that the item count and the first visible position come from the fields total and
 * first, which the test changes between onScrolled calls. onLoadMore records each page it is asked
 * for. Every call passes the same scroll deltas, so only those two fields drive the decisions.
 */
package de.calteto.android.listeners;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EndlessRecyclerOnScrollListenerTest {

    /**
     * These fields are read by the overridden layout manager each time the listener scrolls.
     */
    private int total;
    private int first;

    @Test
    public void theNextPageIsAskedOnceWhenTheListNearsItsEndAndAgainOnlyAfterItGrew() {
        LinearLayoutManager layout = new LinearLayoutManager(RuntimeEnvironment.getApplication()) {
            @Override
            public int getItemCount() {
                return total;
            }

            @Override
            public int findFirstVisibleItemPosition() {
                return first;
            }
        };
        List<Integer> pages = new ArrayList<>();
        EndlessRecyclerOnScrollListener<Object> listener = new EndlessRecyclerOnScrollListener<Object>(layout) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                pages.add(page);
            }
        };
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());

        total = 20;
        listener.onScrolled(list, 0, 10);   // first page shown, far from its end
        first = 15;
        listener.onScrolled(list, 0, 10);   // 5 items from the end: page 2
        first = 16;
        listener.onScrolled(list, 0, 10);   // page 2 not there yet: nothing more
        total = 40;
        first = 35;
        listener.onScrolled(list, 0, 10);   // page 2 arrived, end near again: page 3

        // There are exactly two requests, because the scroll at position 16 asked for nothing
        // while the count was still 20.
        assertEquals(Arrays.asList(2, 3), pages);
    }
}
