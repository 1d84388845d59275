/*
 * Publication states a book can be in, held as Media365BookInfo's mBookStatus.
 */
package com.fenlerel.ubreader.common.domain.models;

public enum BookStatus {
    DRAFT, PENDING_APPROVAL, REJECTED, PUBLISHED, UNPUBLISHED, DELETED;
}
