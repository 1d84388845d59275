package com.fenlerel.ubreader.launcher.network.entity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Plain data holder with a field, getter and setter per value. Every field is a reference type, so
 * any of them stays null until its setter runs.
 */
public class BookSummary {

    /**
     * The getter returns this same list instance, so changes made through it show up here.
     */
    private List<Author> authors;

    private String currencyCode;

    /**
     * digitalExcerpt, isAgencyBook and requiresCreditcard are boxed Booleans. Unboxing one that
     * was never set throws NullPointerException.
     */
    private Boolean digitalExcerpt;

    /**
     * id is an Integer, so compare ids with equals. Using == compares boxes and only matches
     * reliably for cached values from -128 to 127.
     */
    private Integer id;

    private Boolean isAgencyBook;

    /**
     * Compare prices with compareTo, because BigDecimal.equals also checks scale. For example, 1.0
     * and 1.00 are not equal.
     */
    private BigDecimal oldPrice;

    /**
     * Date is mutable and the getter returns the stored instance, so a caller that changes it
     * changes this object too.
     */
    private Date onSaleDate;

    private String picture;

    /**
     * BigDecimal holds no currency. currencyCode is the only currency field in this class.
     */
    private BigDecimal price;

    private Date publishedDate;

    private Integer publishingStatus;

    private Boolean requiresCreditcard;

    private String series;

    private String subString;

    private String thumbnailPicture;

    private String title;

    /**
     * @return the authors
     */
    public List<Author> getAuthors() {
        return authors;
    }

    /**
     * @return the currencyCode
     */
    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * @return the digitalExcerpt
     */
    public Boolean getDigitalExcerpt() {
        return digitalExcerpt;
    }

    /**
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @return the isAgencyBook
     */
    public Boolean getIsAgencyBook() {
        return isAgencyBook;
    }

    /**
     * @return the oldPrice
     */
    public BigDecimal getOldPrice() {
        return oldPrice;
    }

    /**
     * @return the onSaleDate
     */
    public Date getOnSaleDate() {
        return onSaleDate;
    }

    /**
     * @return the picture
     */
    public String getPicture() {
        return picture;
    }

    /**
     * @return the price
     */
    public BigDecimal getPrice() {
        return price;
    }

    public Date getPublishedDate() {
        return publishedDate;
    }

    /**
     * @return the publishingStatus
     */
    public Integer getPublishingStatus() {
        return publishingStatus;
    }

    public Boolean getRequiresCreditcard() {
        return requiresCreditcard;
    }

    /**
     * @return the series
     */
    public String getSeries() {
        return series;
    }

    /**
     * @return the subString
     */
    public String getSubString() {
        return subString;
    }

    /**
     * @return the thumbnailPicture
     */
    public String getThumbnailPicture() {
        return thumbnailPicture;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param authors
     *            the authors to set
     */
    public void setAuthors(List<Author> authors) {
        this.authors = authors;
    }

    /**
     * @param currencyCode
     *            the currencyCode to set
     */
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * @param digitalExcerpt
     *            the digitalExcerpt to set
     */
    public void setDigitalExcerpt(Boolean digitalExcerpt) {
        this.digitalExcerpt = digitalExcerpt;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @param isAgencyBook
     *            the isAgencyBook to set
     */
    public void setIsAgencyBook(Boolean isAgencyBook) {
        this.isAgencyBook = isAgencyBook;
    }

    /**
     * @param oldPrice
     *            the oldPrice to set
     */
    public void setOldPrice(BigDecimal oldPrice) {
        this.oldPrice = oldPrice;
    }

    /**
     * @param onSaleDate
     *            the onSaleDate to set
     */
    public void setOnSaleDate(Date onSaleDate) {
        this.onSaleDate = onSaleDate;
    }

    /**
     * @param picture
     *            the picture to set
     */
    public void setPicture(String picture) {
        this.picture = picture;
    }

    /**
     * @param price
     *            the price to set
     */
    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    /**
     * @param publishedDate
     *            the publishedDate to set
     */
    public void setPublishedDate(Date publishedDate) {
        this.publishedDate = publishedDate;
    }

    /**
     * @param publishingStatus
     *            the publishingStatus to set
     */
    public void setPublishingStatus(Integer publishingStatus) {
        this.publishingStatus = publishingStatus;
    }

    /**
     * @param requiresCreditcard
     *            the requiresCreditcard to set
     */
    public void setRequiresCreditcard(Boolean requiresCreditcard) {
        this.requiresCreditcard = requiresCreditcard;
    }

    /**
     * @param series
     *            the series to set
     */
    public void setSeries(String series) {
        this.series = series;
    }

    /**
     * @param subString
     *            the subString to set
     */
    public void setSubString(String subString) {
        this.subString = subString;
    }

    /**
     * @param thumbnailPicture
     *            the thumbnailPicture to set
     */
    public void setThumbnailPicture(String thumbnailPicture) {
        this.thumbnailPicture = thumbnailPicture;
    }

    /**
     * @param title
     *            the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

}
