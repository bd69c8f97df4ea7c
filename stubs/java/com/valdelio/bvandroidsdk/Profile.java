// Stand-in for the reviews SDK's shopper profile data: a small working replacement, written from this app's callers.
package com.valdelio.bvandroidsdk;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Interest and brand weights of a shopper. Only the committed {@code ShopperProfile} names this
 * type (as a field it prints); nothing in the app fills one.
 */
class Profile {

    private final String id;
    private final Map<String, Integer> interests = new LinkedHashMap<>();
    private final Map<String, Integer> brands = new LinkedHashMap<>();

    Profile(String id) {
        this.id = id;
    }

    String getId() {
        return id;
    }

    Map<String, Integer> getInterests() {
        return Collections.unmodifiableMap(interests);
    }

    Map<String, Integer> getBrands() {
        return Collections.unmodifiableMap(brands);
    }

    void putInterest(String name, int weight) {
        interests.put(name, weight);
    }

    void putBrand(String name, int weight) {
        brands.put(name, weight);
    }

    @Override
    public String toString() {
        return "Profile{id=" + id + ", interests=" + interests + ", brands=" + brands + '}';
    }
}
