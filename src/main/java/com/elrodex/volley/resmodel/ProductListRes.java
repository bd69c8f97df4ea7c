package com.elrodex.volley.resmodel;

import com.google.gson.annotations.SerializedName;
import com.elrodex.model.Product;

import java.util.List;

/**
 * Gson response of the product list and search requests. The list stays null when the key is
 * absent from the JSON.
 */
public class ProductListRes {

    @SerializedName("Products")
    private List<Product> productList;

    public List<Product> getProductList() {
        return productList;
    }
}
