// Stand-in for the reviews SDK's shopper profile: a small replacement, written from this app's callers.
package com.valdelio.bvandroidsdk;

/**
 * Only the committed {@code ShopperProfile} names this type, as a field it prints; nothing in the
 * app fills one.
 */
class Profile {
}
