package com.elrodex.volley.resmodel;

import com.google.gson.annotations.SerializedName;
import com.elrodex.model.Category;

import java.util.List;

/**
 * Gson response of the category request: the sub-categories of one shop category. The list stays
 * null when the key is absent from the JSON.
 */
public class ShopCategoryRes {

    @SerializedName("SubCategories")
    private List<Category> categoryList;

    public List<Category> getCategoryList() {
        return categoryList;
    }
}
