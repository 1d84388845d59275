/*
 * Request entity that adds a category id and a user name to BaseRequest and compares by value.
 * equals and hashCode both consult the superclass first and then fold in the two fields. A null
 * field counts as equal only to another null field.
 */
package com.fenlerel.ubreader.launcher.network.entity;

public class CategoryBooksRequest extends BaseRequest {
    private Integer categoryId;
    private String userName;

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        // An exact class match is required, so an instance of a subclass never equals a
        // CategoryBooksRequest, and equality stays symmetric.
        if (CategoryBooksRequest.class != obj.getClass()) {
            return false;
        }
        CategoryBooksRequest other = (CategoryBooksRequest) obj;
        // The null checks come first, so a null field never has equals called on it.
        if (categoryId == null) {
            if (other.categoryId != null) {
                return false;
            }
        } else if (!categoryId.equals(other.categoryId)) {
            return false;
        }
        if (userName == null) {
            if (other.userName != null) {
                return false;
            }
        } else if (!userName.equals(other.userName)) {
            return false;
        }
        return true;
    }

    /**
     * @return the categoryId
     */
    public Integer getCategoryId() {
        return categoryId;
    }

    /**
     * @return the userName
     */
    public String getUserName() {
        return userName;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        // A null field adds 0. For example, with categoryId 5 and a null userName, the result is
        // 31 * (31 * h + 5) + 0, where h is the superclass hash.
        int result = super.hashCode();
        result = prime * result
                + ((categoryId == null) ? 0 : categoryId.hashCode());
        result = prime * result
                + ((userName == null) ? 0 : userName.hashCode());
        return result;
    }

    /**
     * @param categoryId
     *            the categoryId to set
     */
    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * @param userName
     *            the userName to set
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

}
