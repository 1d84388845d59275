package com.fenlerel.ubreader.launcher.network.entity;

/**
 * Declares no equals or hashCode of its own. bookId and user stay null until set.
 */
public class EditCreditCardRequest extends BaseBookRequest {

    private Integer bookId;
    private String user;


    /**
     * @return the bookId
     */
    public Integer getBookId() {
        return bookId;
    }

    /**
     * @return the user
     */
    public String getUser() {
        return user;
    }

    /**
     * @param bookId
     *            the bookId to set
     */
    public void setBookId(Integer bookId) {
        this.bookId = bookId;
    }

    /**
     * @param user
     *            the user to set
     */
    public void setUser(String user) {
        this.user = user;
    }

}
