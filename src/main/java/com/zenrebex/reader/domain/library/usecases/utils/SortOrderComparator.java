/*
 * Turns a SortOrder into a comparator over library items, which may be collections or books. The
 * static forSortOrder picks one of three private comparators and passes it an ASC or DESC Order.
 * Each comparator puts every collection before every book, whichever direction is chosen, and
 * compares two items of the same type by title, author or import time. The direction is applied by
 * negating the ascending result. None of the comparators hold state beyond their fixed Order, so
 * each instance can be reused across sorts.
 */
package com.zenrebex.reader.domain.library.usecases.utils;

import com.zenrebex.reader.domain.common.interfaces.ILibraryItem;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;

import java.util.Comparator;

public final class SortOrderComparator {
    private SortOrderComparator() {
    }

    /**
     * The default branch covers titleAsc and any constant added later without its own case. A null
     * sortOrder throws NullPointerException at the switch.
     */
    public static Comparator<ILibraryItem> forSortOrder(SortOrder sortOrder) {
        switch (sortOrder) {
            case titleDesc:
                return new TitleComparator(Order.DESC);
            case authorAsc:
                return new AuthorComparator(Order.ASC);
            case authorDesc:
                return new AuthorComparator(Order.DESC);
            case importTimeAsc:
                return new ImportTimeComparator(Order.ASC);
            case importTimeDesc:
                return new ImportTimeComparator(Order.DESC);
            default:
                return new TitleComparator(Order.ASC);
        }
    }

    /**
     * Orders two items of the same type by title, ignoring case by lowering both titles first.
     */
    private static class TitleComparator implements Comparator<ILibraryItem> {
        private final Order order;

        TitleComparator(Order order) {
            this.order = order;
        }

        @Override
        public int compare(ILibraryItem left, ILibraryItem right) {
            if (left.getType() == right.getType()) {
                // For example, "apple" and "Banana" become "apple" and "banana", so the result is
                // negative and "apple" sorts first in ascending order.
                int compareResult = left.getTitle().toLowerCase().compareTo(right.getTitle().toLowerCase());
                // DESC flips the sign, so "Banana" comes before "apple".
                return order == Order.ASC ? compareResult : -1 * compareResult;
            }
            // collections always come before books
            return left.getType() == ILibraryItem.Type.COLLECTION ?
                    -1 :
                    1;
        }
    }

    /**
     * Sort direction. Only the same-type branch of each comparator reads it, so the placement of
     * collections never changes.
     */
    private enum Order {
        ASC, DESC
    }

    /**
     * Sorts books by their authors' display name, ignoring case, and sorts collections among
     * themselves by title.
     */
    private static class AuthorComparator implements Comparator<ILibraryItem> {
        private final Order order;

        AuthorComparator(Order order) {
            this.order = order;
        }

        @Override
        public int compare(ILibraryItem left, ILibraryItem right) {
            // Once the types are known to match, this flag tells the comparator which field to
            // read for both items. That is why it is safe to cast both items to Media365BookInfo
            // when the flag is false.
            final boolean leftCollection = left.getType() == ILibraryItem.Type.COLLECTION;
            if (left.getType() == right.getType()) {
                // collections have no author, so they are ordered by title
                int compareResult = (leftCollection ? left.getTitle().toLowerCase() : ((Media365BookInfo) left).getAuthorsDisplayName().toLowerCase())
                        .compareTo(leftCollection ? right.getTitle().toLowerCase() : ((Media365BookInfo) right).getAuthorsDisplayName().toLowerCase());
                // The same sign flip as in the title comparator gives descending order.
                return order == Order.ASC ? compareResult : -1 * compareResult;
            }
            // When the types differ, collections go first. The result ignores the Order, so a
            // descending sort still lists collections at the top.
            return leftCollection ?
                    -1 :
                    1;
        }
    }

    /**
     * Sorts books by their created time, with collections kept ahead of all books.
     */
    private static class ImportTimeComparator implements Comparator<ILibraryItem> {
        private final Order order;

        ImportTimeComparator(Order order) {
            this.order = order;
        }

        @Override
        public int compare(ILibraryItem left, ILibraryItem right) {
            final boolean leftCollection = left.getType() == ILibraryItem.Type.COLLECTION;
            if (left.getType() == right.getType()) {
                long leftTime = leftCollection ? 1 : ((Media365BookInfo) left).getCreatedTime();
                long rightTime = leftCollection ? 0 : ((Media365BookInfo) right).getCreatedTime();
                // Long.compare returns -1, 0 or 1 rather than subtracting the two times.
                // Subtracting and casting to int could overflow and give the wrong sign.
                int compareResult = Long.compare(leftTime, rightTime);
                return order == Order.ASC ? compareResult : -1 * compareResult;
            }
            // When the types differ, collections come first whatever the direction.
            return leftCollection ?
                    -1 :
                    1;
        }
    }
}
