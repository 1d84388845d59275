package com.fenlerel.ubreader.sqlite.entity;

import java.io.Serializable;

/**
 * Base of the older store's stored entities: the row id they are kept under. Two entities are
 * equal when they are of the same class and have the same id.
 */
public abstract class AbstractEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other != null && getClass() == other.getClass()
                && id == ((AbstractEntity) other).id);
    }

    @Override
    public int hashCode() {
        return 31 + id;
    }
}
