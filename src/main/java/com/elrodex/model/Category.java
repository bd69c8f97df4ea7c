package com.elrodex.model;

import com.google.gson.annotations.SerializedName;

/**
 * One sub-category entry of a shop category, read from JSON by its serialized names.
 */
public class Category {
    @SerializedName("Id")
    private int id;

    @SerializedName("Name")
    private String name;

    /**
     * Not in the JSON; the screen sets the id of the category it was opened with.
     */
    private int categoryId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
