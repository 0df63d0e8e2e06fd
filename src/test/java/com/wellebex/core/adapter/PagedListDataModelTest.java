/*
 * Checks PagedListDataModel's paging with two items per page and a total of three. It covers the
 * requests the handler receives, when hasMore turns false, and the state left by a failure
 * followed by an empty refresh result.
 */
package com.wellebex.core.adapter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PagedListDataModelTest {

    @Test
    public void hasMoreUntilTheTotalIsLoadedAndNextPageAsksForTheFollowingPage() {
        final List<String> asked = new ArrayList<>();
        PagedListDataModel<Integer> model = new PagedListDataModel<>(2);
        // Each request is recorded as numPerPage/pageOff/isRefresh. The expected list shows pages
        // start at 1 and that only two requests go out.
        model.setPageListDataHandler((numPerPage, pageOff, isRefresh) -> asked.add(numPerPage + "/" + pageOff + "/" + isRefresh));
        model.queryFirstPage();
        model.addRequestResult(Arrays.asList(1, 2), 3, true);
        assertTrue(model.hasMore());
        model.queryNextPage();
        model.queryNextPage(); // ignored while the page is loading
        model.addRequestResult(Collections.singletonList(3), 3, false);
        // 2 + 1 = 3 items reaches the total of 3, so hasMore turns false.
        assertFalse(model.hasMore());
        model.queryNextPage(); // ignored: nothing more
        assertEquals(Arrays.asList("2/1/true", "2/2/false"), asked);
        assertEquals(3, model.getListPageInfo().getDataList().size());
        model.loadFail();
        // A null list with total 0 and flag true replaces the three items and leaves the model
        // empty.
        model.addRequestResult(null, 0, true);
        assertTrue(model.isEmpty());
        assertFalse(model.hasMore());
    }
}
