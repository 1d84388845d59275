/*
 * Describes a book search: the text to look for, and two flags that say whether titles and authors
 * are searched. Instances cannot change after construction and can be serialized. equals and
 * hashCode cover all three fields, so two queries built from the same values compare equal and can
 * stand in for each other as map keys.
 */
package com.zenrebex.reader.domain.common.models;

import java.io.Serializable;

public class SearchQuery implements Serializable {

    /**
     * A fixed serialVersionUID keeps stored queries readable while the fields stay compatible.
     */
    private static final long serialVersionUID = -757653674238124810L;

    private final String searchString;
    private final boolean searchTitle;
    private final boolean searchAuthor;

    public SearchQuery(String searchString, boolean searchTitle, boolean searchAuthor) {
        this.searchString = searchString;
        this.searchTitle = searchTitle;
        this.searchAuthor = searchAuthor;
    }

    public String getSearchString() {
        return searchString;
    }

    public boolean isSearchAuthor() {
        return searchAuthor;
    }

    public boolean isSearchTitle() {
        return searchTitle;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        SearchQuery other = (SearchQuery) obj;
        if (searchAuthor != other.searchAuthor)
            return false;
        // Two null search strings count as equal; a null against any string does not.
        if (searchString == null) {
            if (other.searchString != null)
                return false;
        } else if (!searchString.equals(other.searchString))
            return false;
        return searchTitle == other.searchTitle;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // 1231 and 1237 are the same values Boolean.hashCode gives for true and false. A null
        // search string adds 0 on the next line.
        result = prime * result + (searchAuthor ? 1231 : 1237);
        result = prime * result + ((searchString == null) ? 0 : searchString.hashCode());
        result = prime * result + (searchTitle ? 1231 : 1237);
        return result;
    }
}
