/*
 * Holds one user mark on a book (a bookmark, note or highlight) with its start and end positions,
 * a numeric location, the creation date, the text snippet, the note text and the owning user. The
 * fields are set and read only through plain setters and getters, and the mark type can be set
 * either from the enum or from a constant's name. Equality first requires the superclass check to
 * pass, then compares book, createdDate, endPosition, locationAsDouble, startPosition, type and
 * user. Name, chapter, note and textSnippet are left out of both equals and hashCode.
 */
package com.fenlerel.ubreader.sqlite.entity;

import java.util.Date;

public class UsermarkEntity extends AbstractEntity {

    /**
     * Each constant carries a display text; valueOf in setType matches the constant name, not this
     * text.
     */
    public enum UserMarkType {
        BOOKMARK("Bookmark"), ANNOTATION("Note"), HIGHLIGHY("Highlight");

        private UserMarkType(String text) {
            this.text = text;
        }

        private final String text;

        public String getText() {
            return text;
        }

    }

    private static final long serialVersionUID = 1L;

    private int book;

    private String chapter;

    private Date createdDate;

    private String endPosition;

    private double locationAsDouble;

    private String name;

    private String note;

    private String startPosition;

    private String textSnippet;

    private UserMarkType type;

    private String user;

    public void setBook(int book) {
        this.book = book;
    }

    /**
     * Writes the same field as setType(String), taking the enum directly so no lookup can fail.
     */
    public void setMarkType(UserMarkType type) {
        this.type = type;
    }

    public void setCreatedDate(Date date) {
        this.createdDate = date;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // The superclass comparison must succeed before this class's own fields are checked.
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        UsermarkEntity other = (UsermarkEntity) obj;
        if (book != other.book)
            return false;
        if (createdDate == null) {
            if (other.createdDate != null)
                return false;
        } else if (!createdDate.equals(other.createdDate))
            return false;
        if (endPosition == null) {
            if (other.endPosition != null)
                return false;
        } else if (!endPosition.equals(other.endPosition))
            return false;
        // Compares bit patterns rather than using ==, so NaN equals NaN and 0.0 differs from -0.0,
        // matching how hashCode hashes this field.
        if (Double.doubleToLongBits(locationAsDouble) != Double
                .doubleToLongBits(other.locationAsDouble))
            return false;
        if (startPosition == null) {
            if (other.startPosition != null)
                return false;
        } else if (!startPosition.equals(other.startPosition))
            return false;
        // Enum constants are singletons, so identity comparison is enough.
        if (type != other.type)
            return false;
        if (user == null) {
            if (other.user != null)
                return false;
        } else if (!user.equals(other.user))
            return false;
        return true;
    }

    public void setLocationAsDouble(double locationAsDouble) {
        this.locationAsDouble = locationAsDouble;
    }

    public int getBook() {
        return book;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getStartPosition() {
        return startPosition;
    }

    public UserMarkType getType() {
        return type;
    }

    public String getUser() {
        return user;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    @Override
    public int hashCode() {
        // Mixes exactly the fields equals compares, so two equal marks always get the same hash.
        final int prime = 31;
        int result = 1;
        result = prime * result + book;
        result = prime * result + ((createdDate == null) ? 0 : createdDate.hashCode());
        result = prime * result + ((endPosition == null) ? 0 : endPosition.hashCode());
        long temp;
        temp = Double.doubleToLongBits(locationAsDouble);
        // Folds the 64-bit pattern into an int by XOR-ing the high half onto the low half.
        result = prime * result + (int) (temp ^ (temp >>> 32));
        result = prime * result + ((startPosition == null) ? 0 : startPosition.hashCode());
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        result = prime * result + ((user == null) ? 0 : user.hashCode());
        return result;
    }

    public void setEndPosition(String endPosition) {
        this.endPosition = endPosition;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setStartPosition(String startPosition) {
        this.startPosition = startPosition;
    }

    public void setTextSnippet(String textSnippet) {
        this.textSnippet = textSnippet;
    }

    public String getChapter() {
        return chapter;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public String getEndPosition() {
        return endPosition;
    }

    public String getTextSnippet() {
        return textSnippet;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Looks the type up by constant name, so "BOOKMARK" works but "Bookmark" (its display text)
     * throws IllegalArgumentException, and null throws NullPointerException.
     */
    public void setType(String type) {
        this.type = UserMarkType.valueOf(type);
    }

    public void setUser(String user) {
        this.user = user;
    }

    public double getLocationAsDouble() {
        return locationAsDouble;
    }
}
