package me.pelverex.jeller.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Values at whole-number indexes, split into pages of a fixed size: index 47 with a page size of
 * 45 is place 2 on page 1.
 */
public class PagedMap<V> {

    private final int pageSize;
    private final Map<Integer, V> contents;

    public PagedMap(final int pageSize) {
        this.pageSize = pageSize;
        this.contents = new HashMap<>();
    }

    public void put(final int index, final V value) {
        this.contents.put(index, value);
    }

    /**
     * The page's values, keyed by their place in the page.
     */
    public Map<Integer, V> getPage(final int page) {
        final Map<Integer, V> values = new HashMap<>();

        this.contents.forEach((index, value) -> {
            if (Math.floorDiv(index, this.pageSize) == page) {
                values.put(Math.floorMod(index, this.pageSize), value);
            }
        });

        return values;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    /**
     * Enough pages to reach the highest index, and at least one.
     */
    public int getTotalPages() {
        return this.contents.keySet().stream().mapToInt(index -> Math.floorDiv(index, this.pageSize) + 1).max().orElse(1);
    }

}
