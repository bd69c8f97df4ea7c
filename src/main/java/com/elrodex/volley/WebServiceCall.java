/*
 * Sends the app's web service requests through one shared VolleyStringRequest. Each call method
 * first runs Utility.checkInternetConnectivity. If online, it passes volleyRequest a context, an
 * HTTP method, a URL from WebAPI or from the caller, an optional request model as the body, and an
 * integer request code. If offline, it shows an ErrorAlertDialog with the no_internet message and
 * sends nothing. The helper is built in the constructor from the AfterResponse callback, so an
 * instance is ready to use as soon as it is constructed.
 */
package com.elrodex.volley;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request.Method;
import com.elrodex.R;
import com.elrodex.dialog.ErrorAlertDialog;
import com.elrodex.utils.Utility;
import com.elrodex.volley.reqmodel.ConfirmSkipReqModel;
import com.elrodex.volley.reqmodel.ForgotPassRequest;
import com.elrodex.volley.reqmodel.LoginRequest;
import com.elrodex.volley.reqmodel.NextDeliveryReqModel;
import com.elrodex.volley.reqmodel.NotificationRequest;
import com.elrodex.volley.reqmodel.PaymentInfoRequest;
import com.elrodex.volley.reqmodel.ProductRequest;
import com.elrodex.volley.reqmodel.SaveLoginRequest;
import com.elrodex.volley.reqmodel.StandingOrderReqModel;

public class WebServiceCall {
	/**
	 * Created once from the constructor's AfterResponse and reused by every call method on this
	 * instance.
	 */
	private VolleyStringRequest volleyStringRequest;

	/**
	 * Request codes passed to volleyRequest with each call. Each name matches the method that
	 * sends it.
	 */
	public static final int REQUST_CODE_LOGIN_WS = 11;
	public static final int REQUST_CODE_CUSTOMER_ID_WS = 12;
	public static final int REQUST_CODE_LOGOUT_WS = 13;
	public static final int REQUST_CODE_FORGOT_PASS_WS = 14;
	public static final int REQUST_CODE_HOME_WS = 15;
	public static final int REQUST_CODE_PRODUCT_LIST_WS = 16;
	public static final int REQUST_CODE_SHOP_WS = 17;
	public static final int REQUST_CODE_SHOP_CATEGORY_WS = 18;
	public static final int REQUST_CODE_RECENTLY_PURCHASED_WS = 19;
	public static final int REQUST_CODE_CUSTOMER_INFO_WS = 20;
	public static final int REQUST_CODE_PRODUCT_DETAIL_WS = 21;

	public static final int REQUST_CODE_PRODUCT_REVIEW_WS = 22;

	public static final int REQUST_CODE_SEARCH_WS = 23;

	public static final int REQUST_CODE_PRODUCT_REVIEW_POST_WS = 24;
	
	public static final int REQUST_CODE_NEXT_DELIVERY_WS = 25;
	public static final int REQUST_CODE_ADD_NEXT_DELIVERY_WS = 26;
	
	public static final int REQUST_CODE_CHECKOUT_WS = 27;
	public static final int REQUST_CODE_COUNPON_VERIFY_WS = 28;
	
	public static final int REQUST_CODE_STANDING_ORDER_WS = 29;
	public static final int REQUST_CODE_ADD_STANDING_ORDER_WS = 30;
	public static final int REQUST_CODE_UPDATE_STANDING_ORDER_WS = 31;
	public static final int REQUST_CODE_UPDATE_NEXT_DELIVERY_WS = 32;
	
	public static final int REQUST_CODE_GET_ACCOUNT_INFO_WS = 33;
	public static final int REQUST_CODE_SAVE_ACCOUNT_INFO_WS = 34;
	
	public static final int REQUST_CODE_SAVE_NOTIFICATION_WS = 35;
	
	public static final int REQUST_CODE_SAVE_LOGIN_WS = 32;
	
	public static final int REQUST_CODE_GET_CREDITS_WS = 36;
	
	public static final int REQUST_CODE_GET_ORDER_HISTORY_WS = 37;
	public static final int REQUST_CODE_GET_ORDER_HISTORY_DETAIL_WS = 38;
	public static final int REQUST_CODE_GET_SKIP_DATE = 30;
	public static final int REQUST_CODE_SKIP_DATE = 31;



	/**
	 * The AfterResponse is given to the helper here. Every later call on this object uses that
	 * same helper.
	 */
	public WebServiceCall(VolleyStringRequest.AfterResponse afterResponse) {
		volleyStringRequest = new VolleyStringRequest(afterResponse);
	}

	/**
	 * Exposes the shared helper so callers can reach it directly.
	 */
	public VolleyStringRequest getVolleyStringRequest() {
		return volleyStringRequest;
	}

	/**
	 * The connectivity check and the error dialog always use mContext. The isProgress flag only
	 * affects what volleyRequest receives.
	 */
	public void loginWsCall(Context mContext, String emailAddress, String password,boolean isProgress) {
		if (Utility.checkInternetConnectivity(mContext)) {
			// If isProgress is false, volleyRequest gets null in place of the context. Every other
			// method passes mContext unconditionally.
			volleyStringRequest.volleyRequest(isProgress?mContext:null, Method.POST,
					WebAPI.WS_LOGIN, new LoginRequest(emailAddress, password),
					REQUST_CODE_LOGIN_WS);
		} else {
			// The offline branch builds no request model and queues no request. The user sees only
			// the no_internet dialog. Every method below ends the same way.
			new ErrorAlertDialog(mContext, R.string.no_internet).show();
		}
	}

	public void logoutWsCall(Context mContext) {
		if (Utility.checkInternetConnectivity(mContext)) {
			// A GET with a null body, so the request carries only the URL.
			volleyStringRequest.volleyRequest(mContext, Method.GET,
					WebAPI.WS_LOGOUT, null,
					REQUST_CODE_LOGOUT_WS);
		} else {
			new ErrorAlertDialog(mContext, R.string.no_internet).show();
		}
	}

	public void forgotPassWsCall(Context mContext, String emailAddress) {
		if (Utility.checkInternetConnectivity(mContext)) {
			// The email is wrapped in a ForgotPassRequest and sent as the POST body.
			volleyStringRequest.volleyRequest(mContext, Method.POST,
					WebAPI.WS_FORGOT_PASSWORD,
					new ForgotPassRequest(emailAddress),
					REQUST_CODE_FORGOT_PASS_WS);
		} else {
			new ErrorAlertDialog(mContext, R.string.no_internet).show();
		}
	}

	public void homeWsCall(Context mContext) {
		if (Utility.checkInternetConnectivity(mContext)) {
			volleyStringRequest.volleyRequest(mContext, Method.GET,
					WebAPI.WS_HOME, null, REQUST_CODE_HOME_WS);
		} else {
			new ErrorAlertDialog(mContext, R.string.no_internet).show();
		}
	}

	/**
	 * Uses the same ProductRequest model as productDetailsWsCall, but with an empty string in the
	 * first argument and only the category pair filled in.
	 */
	public void productListWsCall(Context mContext, int categoryType,int subCategory) {
		if (Utility.checkInternetConnectivity(mContext)) {
			volleyStringRequest.volleyRequest(mContext, Method.POST,
					WebAPI.WS_PRODUCT_LIST, new ProductRequest("",categoryType,subCategory),
					REQUST_CODE_PRODUCT_LIST_WS);
		} else {
			new ErrorAlertDialog(mContext, R.string.no_internet).show();
		}
	}

	public void shopWsCall(Context mContext) {
		if (Utility.checkInternetConnectivity(mContext)) {
			volleyStringRequest.volleyRequest(mContext, Method.GET,
					WebAPI.WS_SHOP, null, REQUST_CODE_SHOP_WS);
		} else {
			new ErrorAlertDialog(mContext, R.string.no_internet).show();
		}
	}

	public void shopCategoryWsCall(Context mContext, int categoryId) {
		if (Utility.checkInternetConnectivity(mContext)) {
			// The int is concatenated as decimal text onto the slash-terminated base; for example,
			// 7 appends 7 and -3 appends -3.
			volleyStringRequest.volleyRequest(mContext, Method.GET, WebAPI.WS_CATEGORY_LIST + categoryId,
					null, REQUST_CODE_SHOP_CATEGORY_WS);
		} else {
			new ErrorAlertDialog(mContext, R.string.no_internet).show();
		}
	}

	public void recentlyPurchasedWsCall(Context mContext) {
		if (Utility.checkInternetConnectivity(mContext)) {
			volleyStringRequest.volleyRequest(mContext, Method.GET,
					WebAPI.WS_RECENT_PUCHASED, null,
					REQUST_CODE_RECENTLY_PURCHASED_WS);
		} else {
			new ErrorAlertDialog(mContext, R.string.no_internet).show();
		}
	}

	public void customerInfoWsCall(Context mContext) {
		if (Utility.checkInternetConnectivity(mContext)) {
			volleyStringRequest.volleyRequest(mContext, Method.GET,
					WebAPI.WS_CUSTOMER_INFO,
					null, REQUST_CODE_CUSTOMER_INFO_WS);
		} else {
			new ErrorAlertDialog(mContext, R.string.no_internet).show();
		}
	}

	public void productDetailsWsCall(Context mContext, String productId,
			int categoryId,int subCategoryId) {
		if (Utility.checkInternetConnectivity(mContext)) {
			volleyStringRequest.volleyRequest(mContext, Method.POST,
					WebAPI.WS_PRODUCT_DETAILS,
					new ProductRequest(productId,categoryId,subCategoryId),
					REQUST_CODE_PRODUCT_DETAIL_WS);
		} else {
			new ErrorAlertDialog(mContext, R.string.no_internet).show();
		}
	}

	/**
	 * The caller supplies the full URL, which is used verbatim. It is not encoded or checked here.
	 */
	public void productReviewsWsCall(Context mContext, String Url) {
		if (Utility.checkInternetConnectivity(mContext)) {
			volleyStringRequest.volleyRequest(mContext, Method.GET,
					Url, null,
					REQUST_CODE_PRODUCT_REVIEW_WS);
		} else {
			new ErrorAlertDialog(mContext, R.string.no_internet).show();
		}
	}

	public void searchWsCall(Context mContext,String searchStr) {
		if (Utility.checkInternetConnectivity(mContext)) {
			// Uri.encode escapes the query text before it is appended; for example, "semi skimmed"
			// becomes semi%20skimmed, so spaces and reserved characters cannot split the query.
			volleyStringRequest.volleyRequest(mContext, Method.GET,
					WebAPI.WS_SEARCH_PRODUCT + Uri.encode(searchStr), null,
					REQUST_CODE_SEARCH_WS);
		} else {
			new ErrorAlertDialog(mContext, R.string.no_internet).show();
		}
	}

	public void nextDeliveryWsCall(Context mContext) {
		if (Utility.checkInternetConnectivity(mContext)) {
			volleyStringRequest.volleyRequest(mContext, Method.GET,
					WebAPI.WS_NEXT_DELIVERY, null,
					REQUST_CODE_NEXT_DELIVERY_WS);
		} else {
			new ErrorAlertDialog(mContext, R.string.no_internet).show();
		}
	}

	/**
	 * Posts the caller's model to the add endpoint, which is shared with addStandingOrderWsCall,
	 * and tags the request with REQUST_CODE_ADD_NEXT_DELIVERY_WS.
	 */
	public void addNextDeliveryWsCall(Context mContext,NextDeliveryReqModel requestModel) {
		if (Utility.checkInternetConnectivity(mContext)) {
			volleyStringRequest.volleyRequest(mContext, Method.POST,
					WebAPI.WS_NEXT_DELIVERY_ADD, requestModel,
					REQUST_CODE_ADD_NEXT_DELIVERY_WS);
		} else {
			new ErrorAlertDialog(mContext, R.string.no_internet).show();
		}
	}

	/**
	 * Takes the same model type as the add call but targets the next-delivery update path.
	 */
	public void updateNextDeliveryWsCall(Context mContext,NextDeliveryReqModel requestModel) {
		if (Utility.checkInternetConnectivity(mContext)) {
			volleyStringRequest.volleyRequest(mContext, Method.POST,
					WebAPI.WS_NEXT_DELIVERY_UPDATE, requestModel,
					REQUST_CODE_UPDATE_NEXT_DELIVERY_WS);
		} else {
			new ErrorAlertDialog(mContext, R.string.no_internet).show();
		}
	}
	
	/**
	 * A POST with a null body, so only the URL is sent.
	 */
	public void checkoutWsCall(Context mContext) {
		if (Utility.checkInternetConnectivity(mContext)) {
			volleyStringRequest.volleyRequest(mContext, Method.POST,
					WebAPI.WS_CHECKOUT, null,
					REQUST_CODE_CHECKOUT_WS);
		} else {
			new ErrorAlertDialog(mContext, R.string.no_internet).show();
		}
	}
	
	public void couponVerifyWsCall(Context mContext,String couponCode) {
		if (Utility.checkInternetConnectivity(mContext)) {
			// The coupon travels in the query string, not a body. Encoding keeps characters such
			// as spaces intact; for example, "SAVE 10" becomes SAVE%2010.
			volleyStringRequest.volleyRequest(mContext, Method.POST,
					WebAPI.WS_COUPON_VERIFY + Uri.encode(couponCode), null,
					REQUST_CODE_COUNPON_VERIFY_WS);
		} else {
			new ErrorAlertDialog(mContext, R.string.no_internet).show();
		}
	}
	
	public void standingOrderWsCall(Context mContext) {
		if (Utility.checkInternetConnectivity(mContext)) {
			volleyStringRequest.volleyRequest(mContext, Method.GET,
					WebAPI.WS_STANDING_ORDER, null,
					REQUST_CODE_STANDING_ORDER_WS);
		} else {
			new ErrorAlertDialog(mContext, R.string.no_internet).show();
		}
	}
	
	/**
	 * Posts to the same add endpoint as addNextDeliveryWsCall. Only the model type and the request
	 * code differ.
	 */
	public void addStandingOrderWsCall(Context mContext,StandingOrderReqModel requestModel) {
		if (Utility.checkInternetConnectivity(mContext)) {
			volleyStringRequest.volleyRequest(mContext, Method.POST,
					WebAPI.WS_STANDING_ORDER_ADD, requestModel,
					REQUST_CODE_ADD_STANDING_ORDER_WS);
		} else {
			new ErrorAlertDialog(mContext, R.string.no_internet).show();
		}
	}
	
	/**
	 * The caller's model is posted to the standing-order update path.
	 */
	public void updateStandingOrderWsCall(Context mContext,StandingOrderReqModel requestModel) {
		if (Utility.checkInternetConnectivity(mContext)) {
			volleyStringRequest.volleyRequest(mContext, Method.POST,
					WebAPI.WS_STANDING_ORDER_UPDATE, requestModel,
					REQUST_CODE_UPDATE_STANDING_ORDER_WS);
		} else {
			new ErrorAlertDialog(mContext, R.string.no_internet).show();
		}
	}
	
	
	/**
	 * Fetches skip dates by GET with no body.
	 */
	public void getSkipDatesWsCall(Context mContext) {
		if (Utility.checkInternetConnectivity(mContext)) {
			volleyStringRequest.volleyRequest(mContext, Method.GET,
					WebAPI.WS_GET_SKIP_DATE, null,
					REQUST_CODE_GET_SKIP_DATE);
		} else {
			new ErrorAlertDialog(mContext, R.string.no_internet).show();
		}
	}
	
	/**
	 * The caller's ConfirmSkipReqModel is posted as the body.
	 */
	public void confirmSkipDatesWsCall(Context mContext,ConfirmSkipReqModel mConfirmSkipReq) {
		if (Utility.checkInternetConnectivity(mContext)) {
			volleyStringRequest.volleyRequest(mContext, Method.POST,
					WebAPI.WS_SKIP_DATE,mConfirmSkipReq ,
					REQUST_CODE_SKIP_DATE);
		} else {
			new ErrorAlertDialog(mContext, R.string.no_internet).show();
		}
	}
	
	
	/**
	 * The three strings are wrapped in a SaveLoginRequest and sent as given. This method does not
	 * compare Password with ConfirmPassword.
	 */
	public void saveLoginWsCall(Context mContext,String Email,String Password,String ConfirmPassword) {
		if (Utility.checkInternetConnectivity(mContext)) {
			volleyStringRequest.volleyRequest(mContext, Method.POST,
					WebAPI.WS_SAVE_LOGIN, new SaveLoginRequest(Email,Password,ConfirmPassword),
					REQUST_CODE_SAVE_LOGIN_WS);
		} else {
			new ErrorAlertDialog(mContext, R.string.no_internet).show();
		}
	}
	
	public void getAccountInfoWsCall(Context mContext) {
		if (Utility.checkInternetConnectivity(mContext)) {
			volleyStringRequest.volleyRequest(mContext, Method.GET,
					WebAPI.WS_ACCOUNT_INFO, null,
					REQUST_CODE_GET_ACCOUNT_INFO_WS);
		} else {
			new ErrorAlertDialog(mContext, R.string.no_internet).show();
		}
	}
	
	/**
	 * The reply is tagged with REQUST_CODE_SAVE_ACCOUNT_INFO_WS, not a code named for payment.
	 */
	public void savePaymentInfoWsCall(Context mContext,PaymentInfoRequest paymentInfo) {
		if (Utility.checkInternetConnectivity(mContext)) {
			volleyStringRequest.volleyRequest(mContext, Method.POST,
					WebAPI.WS_SAVE_PAYMENT_INFO, paymentInfo,
					REQUST_CODE_SAVE_ACCOUNT_INFO_WS);
		} else {
			new ErrorAlertDialog(mContext, R.string.no_internet).show();
		}
	}
	
	/**
	 * The caller's NotificationRequest is posted as the body.
	 */
	public void saveNotificationWsCall(Context mContext,NotificationRequest notification) {
		if (Utility.checkInternetConnectivity(mContext)) {
			volleyStringRequest.volleyRequest(mContext, Method.POST,
					WebAPI.WS_SAVE_NOTIFY_PREF, notification,
					REQUST_CODE_SAVE_NOTIFICATION_WS);
		} else {
			new ErrorAlertDialog(mContext, R.string.no_internet).show();
		}
	}
	
	/**
	 * A GET with no body and its own request code.
	 */
	public void getCreditsWsCall(Context mContext) {
		if (Utility.checkInternetConnectivity(mContext)) {
			volleyStringRequest.volleyRequest(mContext, Method.GET,
					WebAPI.WS_GET_CREDITS, null,
					REQUST_CODE_GET_CREDITS_WS);
		} else {
			new ErrorAlertDialog(mContext, R.string.no_internet).show();
		}
	}
	
	
	public void getOrderHistoryWsCall(Context mContext) {
		if (Utility.checkInternetConnectivity(mContext)) {
			volleyStringRequest.volleyRequest(mContext, Method.GET,
					WebAPI.WS_ORDER_HISTORY, null,
					REQUST_CODE_GET_ORDER_HISTORY_WS);
		} else {
			new ErrorAlertDialog(mContext, R.string.no_internet).show();
		}
	}
	
	
	/**
	 * The caller supplies the full URL, and it is used unchanged, as in productReviewsWsCall.
	 */
	public void getOrderHistoryDetailsWsCall(Context mContext,String url) {
		if (Utility.checkInternetConnectivity(mContext)) {
			volleyStringRequest.volleyRequest(mContext, Method.GET,
					url, null,
					REQUST_CODE_GET_ORDER_HISTORY_DETAIL_WS);
		} else {
			new ErrorAlertDialog(mContext, R.string.no_internet).show();
		}
	}
}
