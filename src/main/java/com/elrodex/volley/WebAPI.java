/*
 * Holds the web service endpoints as string constants. Most are built by appending a path to the
 * private base constant, while the home and shop endpoints use full strings of their own. Several
 * end in a query key, a '?' or a '/' so that a value can be appended to them. WebServiceCall reads
 * these constants when it issues each request.
 */
package com.elrodex.volley;

public class WebAPI {
	
	/**
	 * Ends with a slash, so each path below is appended without a leading one. Being private, it
	 * is combined only inside this class.
	 */
	private static final String WS_BASE_URL = "https://m.homedelivery.dairy-shop.example/";
	
	public static final String WS_LOGIN = WS_BASE_URL + "api/Login/Post";
	public static final String WS_LOGOUT = WS_BASE_URL + "api/Login/GetLoggedOut";
	public static final String WS_GET_CUSTOMER_ID = WS_BASE_URL  + "api/Login/GetCustomerID";
	public static final String WS_FORGOT_PASSWORD = WS_BASE_URL + "api/Login/PostRetrievePassword";
	/**
	 * Does not use WS_BASE_URL, and neither does WS_SHOP, so changing the base leaves these two
	 * unchanged.
	 */
	public static final String WS_HOME = "https://www.dairy-shop.example/api/v1.0/MobileHome.php";
	public static final String WS_PRODUCT_LIST = WS_BASE_URL + "api/Products/PostRetrieveProducts";
	/**
	 * Ends at the q= key. searchWsCall appends the URI-encoded search text directly after it.
	 */
	public static final String WS_SEARCH_PRODUCT = WS_BASE_URL + "api/Products/SearchProducts?q=";
	public static final String WS_SHOP = "https://www.dairy-shop.example/api/v1.0/CategoryImages.php";
	/**
	 * The trailing slash lets shopCategoryWsCall append the category id as the last path segment;
	 * for example, id 7 ends the URL with GetCategory/7.
	 */
	public static final String WS_CATEGORY_LIST = WS_BASE_URL + "api/Category/GetCategory/";
	public static final String WS_RECENT_PUCHASED = WS_BASE_URL + "api/Products/GetRecentlyOrdered";
	
	public static final String WS_CUSTOMER_INFO = WS_BASE_URL + "api/Shop/GetShop";
	public static final String WS_PRODUCT_DETAILS = WS_BASE_URL + "api/Products/PostRetrieveProductDetail";
	public static final String WS_PRODUCT_IMAGES = WS_BASE_URL + "productImages/ProductDetailImages/";
	/**
	 * Equals the base itself, with no path added.
	 */
	public static final String WS_IMAGE_PRODUCT_NUTRITION = WS_BASE_URL ;
	/**
	 * Ends in '?', so query parameters are expected to follow. The review-post URL below is built
	 * the same way.
	 */
	public static final String WS_PRODUCT_REVIEW_URL = "http://api.valdelio.com/data/reviews.json?";
	public static final String WS_PRODUCT_REVIEW_API_KEY = "YOUR_VALDELIO_API_KEY";
	public static final String WS_PRODUCT_REVIEW_POST_URL = "http://stg.api.valdelio.com/data/submitreview.json?";
	public static final String WS_IMAGE_BASE_URL = "http://images.dairy-shop.example/productImages/ProductDetailImages/";
	
	/**
	 * Same path as WS_STANDING_ORDER_ADD. The two add calls in WebServiceCall reach one endpoint
	 * and differ only in their request model and request code.
	 */
	public static final String WS_NEXT_DELIVERY_ADD = WS_BASE_URL + "api/Products/PostAddProduct";
	public static final String WS_NEXT_DELIVERY_UPDATE = WS_BASE_URL + "api/NextDelivery/UpdateProduct";
	public static final String WS_NEXT_DELIVERY = WS_BASE_URL + "api/NextDelivery/GetND";
	
	public static final String WS_STANDING_ORDER_ADD = WS_BASE_URL + "api/Products/PostAddProduct";
	public static final String WS_STANDING_ORDER_UPDATE = WS_BASE_URL + "api/StandingOrder/UpdateProduct";
	public static final String WS_STANDING_ORDER = WS_BASE_URL + "api/StandingOrder/GetSO";
	
	public static final String WS_CHECKOUT = WS_BASE_URL + "api/NextDelivery/Checkout";
	
	/**
	 * Ends at the couponCode= key. couponVerifyWsCall appends the encoded code here even though it
	 * sends a POST.
	 */
	public static final String WS_COUPON_VERIFY = WS_BASE_URL + "api/NextDelivery/ProcessCoupon?couponCode=";
	
	public static final String WS_SAVE_LOGIN = WS_BASE_URL + "api/Account/SaveLogin";
	public static final String WS_ACCOUNT_INFO = WS_BASE_URL + "api/Account/GetAccountInfo";
	public static final String WS_SAVE_PAYMENT_INFO = WS_BASE_URL + "api/Account/SavePaymentInfo";

	public static final String WS_GET_CREDITS = WS_BASE_URL + "api/Account/GetCredits";
	public static final String WS_ORDER_HISTORY = WS_BASE_URL + "api/Account/GetOrderHistory";
	public static final String WS_HISTORY_DETAILS = WS_BASE_URL + "api/Account/GetOrderHistoryDetails";
	
	public static final String WS_GET_SKIP_DATE = WS_BASE_URL + "api/Skip/GetSkip";
	public static final String WS_SKIP_DATE = WS_BASE_URL + "api/Skip/ConfirmSkip";
	
	public static final String WS_SAVE_NOTIFY_PREF = WS_BASE_URL + "api/Account/SaveNotificationPref";
}
