package com.elrodex.volley.resmodel;

import com.google.gson.annotations.SerializedName;
import com.elrodex.model.User;

/**
 * Gson response of the shop request. It only carries the customer record; a missing or null
 * "CurrentCustomer" means the session is gone.
 */
public class CustomerInFoRes {

    @SerializedName("CurrentCustomer")
    private User user;

    public User getUser() {
        return user;
    }
}
