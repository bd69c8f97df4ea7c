package com.elrodex.volley.resmodel;

import com.google.gson.annotations.SerializedName;
import com.elrodex.model.Product;

import java.util.List;

/**
 * Gson response of the recently ordered request. The category and sub-category ids are sent once
 * for the whole list; missing ids stay 0 and a missing list stays null.
 */
public class RecentlyPurchaseResModel {

    @SerializedName("Products")
    private List<Product> recentlyPurchase;

    @SerializedName("CategoryId")
    private int categoryId;

    @SerializedName("SubCategoryId")
    private int subCategoryId;

    public List<Product> getRecentlyPurchase() {
        return recentlyPurchase;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getSubCategoryId() {
        return subCategoryId;
    }
}
