package com.fenlerel.ubreader.launcher.network.entity;

/**
 * An author of a {@link BookSummary}, as the catalogue lists it.
 */
public class Author {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
