/*
 * Each parameter is a boxed, nullable field that starts unset and is set on its own, and equality
 * is by value so two requests with the same paging compare equal and can serve as map or set keys.
 */
package com.fenlerel.ubreader.launcher.network.entity;

import java.util.Objects;

/**
 * Parameters that every paged catalogue request carries: the first position, how many books, and
 * the sort order (null for the server's own order).
 */
public class BaseRequest {
    private Integer start;
    private Integer limit;
    private String sortOrder;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain BaseRequest, even when all three values match; only these three fields
        // are compared here.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BaseRequest other = (BaseRequest) obj;
        return Objects.equals(start, other.start) && Objects.equals(limit, other.limit)
                && Objects.equals(sortOrder, other.sortOrder);
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts nulls, so unset fields hash the same way equals treats them.
        return Objects.hash(start, limit, sortOrder);
    }

    public Integer getStart() {
        return start;
    }

    public Integer getLimit() {
        return limit;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setStart(Integer start) {
        this.start = start;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }
}
