/*
 * Holds one wish-list entry: a book id, a cover image URL, an on-sale date, a title and the owning
 * user. It has only getters and setters and adds no equality rules of its own.
 */
package com.fenlerel.ubreader.sqlite.entity;

import java.util.Date;

public class WishListEntity extends AbstractEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so an entry can exist with no book id set (null).
     */
    private Integer bookId;

    private String coverImgUrl;

    private Date onSaleDate;

    private String title;

    private String user;

    public Integer getBookId() {
        return bookId;
    }

    public Date getOnSaleDate() {
        return onSaleDate;
    }

    public String getTitle() {
        return title;
    }

    public String getUser() {
        return user;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public void setBookId(Integer bookId) {
        this.bookId = bookId;
    }

    public void setOnSaleDate(Date onSaleDate) {
        this.onSaleDate = onSaleDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser(String user) {
        this.user = user;
    }

}
