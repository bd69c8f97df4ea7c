package com.elrodex.volley.reqmodel;

/**
 * Body for adding a product to, or changing its quantity in, the next delivery. Gson writes the
 * field names as the JSON keys. A quantity of "0" removes the product.
 */
public class NextDeliveryReqModel {
    private String Id;
    private String Quantity;

    public NextDeliveryReqModel(String id, String quantity) {
        Id = id;
        Quantity = quantity;
    }
}
