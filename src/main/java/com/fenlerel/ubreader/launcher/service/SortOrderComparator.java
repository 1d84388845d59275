/*
 * Builds comparators for the library's sort choices. create maps each SortOrder to one of three
 * comparators, each holding an Order flag. All three put CategoryInfoEntity folders before books,
 * and compare keys only when both sides are of the same kind. Descending order is produced by
 * negating the ascending result, so the folder-first rule, which skips that step, holds in both
 * directions.
 */
package com.fenlerel.ubreader.launcher.service;

import com.fenlerel.ubreader.sqlite.entity.BookDescriptorEntity;
import com.fenlerel.ubreader.sqlite.entity.BookInfoEntity;
import com.fenlerel.ubreader.sqlite.entity.CategoryInfoEntity;

import java.util.Comparator;

public final class SortOrderComparator {
    /**
     * A private constructor allows no instances; only the static factory is used.
     */
    private SortOrderComparator() {
    }

    public static Comparator<IBookInfo> create(SortOrder sortOrder) {
        // A null sortOrder throws NullPointerException at this switch.
        switch (sortOrder) {
            case titleAsc:
                return new TitleComparator(Order.ASC);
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
            // The six cases cover every current constant, so this is reached only by a constant
            // added later, which then sorts by title ascending.
            default:
                return new TitleComparator(Order.ASC);
        }
    }

    private static class TitleComparator implements Comparator<IBookInfo> {
        private final Order order;

        TitleComparator(Order order) {
            this.order = order;
        }

        @Override
        public int compare(IBookInfo left, IBookInfo right) {
            // folders always first
            final boolean leftIsFolder = left instanceof CategoryInfoEntity;
            final boolean rightIsFolder = right instanceof CategoryInfoEntity;

            // Keys are compared only for a pair of folders or a pair of BookInfoEntity books. In
            // the else branch, a folder paired with a book gives -1 and a book paired with a
            // folder gives 1.
            if ((leftIsFolder && rightIsFolder)
                    || (left instanceof BookInfoEntity && right instanceof BookInfoEntity)) {
                String leftTitle = left.getTitle();
                String rightTitle = right.getTitle();

                // toLowerCase with no arguments uses the default locale, so case folding follows
                // the device locale.
                if (leftTitle != null) {
                    leftTitle = leftTitle.toLowerCase();
                }
                if (rightTitle != null) {
                    rightTitle = rightTitle.toLowerCase();
                }

                int comparisonResult;

                // A null title sorts after every non-null title in ascending order. Because
                // negation comes afterwards, nulls come first in descending order.
                if (leftTitle == null) {
                    if (rightTitle == null) {
                        comparisonResult = 0;
                    } else {
                        comparisonResult = 1;
                    }
                } else {
                    if (rightTitle == null) {
                        comparisonResult = -1;
                    } else {
                        // The comparison runs on UTF-16 code units of the lowercased titles:
                        // "apple" sorts before "banana", and "é" sorts after "z".
                        comparisonResult = leftTitle.compareTo(rightTitle);
                    }
                }

                // Only key comparisons pass through this step; the else branch returns before it.
                if (order != Order.ASC) {
                    // interchange between asc & desc
                    comparisonResult *= -1;
                }

                return comparisonResult;
            } else {
                if (leftIsFolder) {
                    return -1;
                } else {
                    return 1;
                }
            }
        }
    }

    /**
     * Orders folders by their title and books by their descriptor's author names, with the same
     * folder-first rule and null handling as TitleComparator.
     */
    private static class AuthorComparator implements Comparator<IBookInfo> {
        private final Order order;

        AuthorComparator(Order order) {
            this.order = order;
        }

        @Override
        public int compare(IBookInfo left, IBookInfo right) {
            // folders always first
            final boolean leftIsFolder = left instanceof CategoryInfoEntity;
            final boolean rightIsFolder = right instanceof CategoryInfoEntity;

            if ((leftIsFolder && rightIsFolder)
                    || (left instanceof BookInfoEntity && right instanceof BookInfoEntity)) {
                String leftAuthorTitle = null;
                if (leftIsFolder) {
                    leftAuthorTitle = left.getTitle().toLowerCase();
                } else {
                    // The branch condition ensures that a left side which is not a folder is a
                    // BookInfoEntity. A missing descriptor or missing author names leaves the key
                    // null.
                    BookInfoEntity leftBookInfo = (BookInfoEntity) left;
                    BookDescriptorEntity leftDescriptor = leftBookInfo
                            .getDescriptor();
                    if (leftDescriptor != null) {
                        String leftAuthor = leftDescriptor.getAuthorNames();
                        if (leftAuthor != null) {
                            leftAuthorTitle = leftAuthor.toLowerCase();
                        }
                    }
                }
                String rightAuthorTitle = null;
                if (rightIsFolder) {
                    rightAuthorTitle = right.getTitle().toLowerCase();
                } else {
                    BookInfoEntity rightBookInfo = (BookInfoEntity) right;
                    BookDescriptorEntity rightDescriptor = rightBookInfo
                            .getDescriptor();
                    if (rightDescriptor != null) {
                        String rightAuthor = rightDescriptor.getAuthorNames();
                        if (rightAuthor != null) {
                            rightAuthorTitle = rightAuthor.toLowerCase();
                        }
                    }
                }
                int comparisonResult;

                // A book without authors sorts after all others in ascending order and before them
                // in descending order.
                if (leftAuthorTitle == null) {
                    if (rightAuthorTitle == null) {
                        comparisonResult = 0;
                    } else {
                        comparisonResult = 1;
                    }
                } else {
                    if (rightAuthorTitle == null) {
                        comparisonResult = -1;
                    } else {
                        comparisonResult = leftAuthorTitle
                                .compareTo(rightAuthorTitle);
                    }
                }
                if (order != Order.ASC) {
                    // interchange between asc & desc
                    comparisonResult *= -1;
                }

                return comparisonResult;
            } else {
                if (leftIsFolder) {
                    return -1;
                } else {
                    return 1;
                }
            }
        }
    }

    /**
     * Orders both folders and books by import time, again placing folders first.
     */
    private static class ImportTimeComparator implements Comparator<IBookInfo> {
        private final Order order;

        ImportTimeComparator(Order order) {
            this.order = order;
        }

        @Override
        public int compare(IBookInfo left, IBookInfo right) {
            // folders always first
            boolean leftIsFolder = left instanceof CategoryInfoEntity;
            boolean rightIsFolder = right instanceof CategoryInfoEntity;
            if ((leftIsFolder && rightIsFolder)
                    || (left instanceof BookInfoEntity && right instanceof BookInfoEntity)) {
                long leftImportTime = left.getImportTime();
                long rightImportTime = right.getImportTime();

                int comparisonResult;

                // The values are compared directly instead of subtracting the longs and casting to
                // int, which could overflow and flip the sign. For example, times of 1000 and 2000
                // give -1 ascending and 1 descending.
                if (leftImportTime == rightImportTime) {
                    comparisonResult = 0;
                } else if (leftImportTime < rightImportTime) {
                    comparisonResult = -1;
                } else {
                    comparisonResult = 1;
                }

                if (order != Order.ASC) {
                    // interchange between asc & desc
                    comparisonResult *= -1;
                }

                return comparisonResult;
            } else {
                if (leftIsFolder) {
                    return -1;
                } else {
                    return 1;
                }
            }
        }
    }

    /**
     * Only ASC keeps the computed result; any other value negates it.
     */
    private enum Order {
        ASC, DESC
    }
}
