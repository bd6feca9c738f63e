/*
 * Checks that a CommonAdapter created with no rows takes a 10-row page through setData and then a
 * 25-row page through addData. All 35 rows must stay in order, and the caller's list must be left
 * as it was.
 */
package com.fennorix.android.adapter;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseListAdapterTest {

    private static List<String> page(String prefix, int size) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            rows.add(prefix + i);
        }
        return rows;
    }

    /** As the order lists do: an adapter made without rows, setData with page 1, addData with page 2. */
    @Test
    public void anAppendedPageOfMoreThanTwentyRowsKeepsAllItsRows() {
        // The empty braces create an anonymous subclass. The null rows argument matches an adapter
        // made before any data has arrived.
        CommonAdapter<String> adapter = new CommonAdapter<String>(RuntimeEnvironment.getApplication(), null, 0) {
        };
        adapter.setData(page("a", 10));
        List<String> second = page("b", 25);

        adapter.addData(second);

        // 10 + 25 = 35. Position 10 is the first row of the second page, and position 34 is its
        // last.
        assertEquals(35, adapter.getCount());
        assertEquals("b0", adapter.getItem(10));
        assertEquals("b24", adapter.getItem(34));
        // addData must not shrink or grow the list it was given.
        assertEquals(25, second.size());
    }
}
