/*
 * Shows the next-delivery cart as a swipeable list with its order total, and handles coupon entry
 * and order confirmation. Data comes either from a next-delivery web call or, once
 * MyDeliveriesFrg.loadedDeliveryLists is non-zero, from the local database. A successful
 * next-delivery response saves the cart locally and then starts a standing-order call, whose
 * success saves the standing and pre-order lists. A verified coupon fetches the cart again, and a
 * successful checkout empties the local cart. Every response arrives in onResponseReceive and is
 * routed by request code.
 */
package com.elrodex.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import priviza.swipeopenhelper.SwipeOpenItemTouchHelper;

import com.elrodex.LoginActivity;
import com.elrodex.MainActivity;
import com.elrodex.R;
import com.elrodex.adapter.NextDeliveryAdapter;
import com.elrodex.databinding.FrgNextDeliveryBinding;
import com.elrodex.dialog.ErrorAlertDialog;
import com.elrodex.dialog.MsgDialog;
import com.elrodex.dialog.OkDialog;
import com.elrodex.dialog.ProductAdsDialog;
import com.elrodex.model.CartProduct;
import com.elrodex.model.Product;
import com.elrodex.utils.ManageDatabase;
import com.elrodex.utils.UserPreference;
import com.elrodex.utils.Utility;
import com.elrodex.volley.VolleyStringRequest;
import com.elrodex.volley.WebServiceCall;
import com.elrodex.volley.resmodel.CouponVerifyResModel;
import com.elrodex.volley.resmodel.NextDeliveryResModel;
import com.elrodex.volley.resmodel.StandingOrderResModel;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

/**
 * Listens for web-call results, clicks, coupon text edits and the keyboard action, and for the
 * product-ads dialog reporting an added product.
 */
public class NextDeliveryFrg extends Fragment implements VolleyStringRequest.AfterResponse, View.OnClickListener, TextWatcher, TextView.OnEditorActionListener, ProductAdsDialog.ProductAds {

    /**
     * Built once in onCreateView and kept, so a recreated view reuses the same root and skips
     * setup; null until then, and onFragmentVisible checks for that.
     */
    private FrgNextDeliveryBinding mBinding;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, never replaced,
     * so the adapter keeps seeing the same instance.
     */
    private ArrayList<CartProduct> alCartProduct;
    private NextDeliveryAdapter adptNextDelivery;

    /**
     * Set to null in onDetach and onDestroyView after pending requests are cancelled; the click
     * and editor handlers recreate it when needed.
     */
    private WebServiceCall webServiceCall;

    /**
     * Created once and kept across view recreation; it is attached to the list only when the
     * binding is first built.
     */
    private SwipeOpenItemTouchHelper helper;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // All setup runs only on the first call; later calls just return the cached root.
        if (mBinding == null) {

            mBinding = DataBindingUtil.inflate(inflater, R.layout.frg_next_delivery, container, false);

            webServiceCall = new WebServiceCall(this);

            alCartProduct = new ArrayList<>();
            adptNextDelivery = new NextDeliveryAdapter(getContext(), alCartProduct, this);


            // Zero means nothing has been fetched yet. Any other value (1 after a next-delivery
            // load, 2 after standing orders too) means the database holds the cart, so it is read
            // from there instead of the server.
            if (MyDeliveriesFrg.loadedDeliveryLists == 0) {
                webServiceCall.nextDeliveryWsCall(getContext());
            } else {
                mBinding.getRoot().setVisibility(View.VISIBLE);
                onFragmentVisible();
            }

            mBinding.nextDeliveryRv.setLayoutManager(new LinearLayoutManager(getContext()));
            // Disables the list's own nested scrolling, so scrolling is left to an enclosing
            // scrolling view.
            mBinding.nextDeliveryRv.setNestedScrollingEnabled(false);
            mBinding.nextDeliveryRv.setAdapter(adptNextDelivery);


            if (helper == null) {
                // swipe directions: start | end
                helper = new SwipeOpenItemTouchHelper(new SwipeOpenItemTouchHelper.SimpleCallback(ItemTouchHelper.START | ItemTouchHelper.END));
                helper.setPreventZeroSizeViewSwipes(true);
                helper.setCloseOnAction(true);
            }
            helper.attachToRecyclerView(mBinding.nextDeliveryRv);


            // Reformats the stored month/day/year string into a full weekday and month-name form.
            mBinding.nextDeliveryTvDate.setText(Utility.parseDate(UserPreference.fetchNextDelveryDate(getContext()), "MM/dd/yyyy", "EEEE, MMMM dd yyyy"));

            mBinding.nextDeliveryEtAddCoupon.addTextChangedListener(this);
            mBinding.nextDeliveryEtAddCoupon.setOnEditorActionListener(this);

            // Before the first edit of the coupon field, the icon keeps whatever clickable state
            // and opacity the layout gives it.
            mBinding.nextDeliveryIvAddCoupon.setOnClickListener(this);
            mBinding.nextDeliveryBtnConfirm.setOnClickListener(this);


        }

        return mBinding.getRoot();
    }

    /**
     * On the first attach mBinding is still null, so the refresh does nothing; on a later attach
     * with the kept binding, it reloads the cart from the database.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onFragmentVisible();
    }

    /**
     * Refreshes the date, list and total from local storage. The total is recomputed as sell price
     * times quantity, e.g. 2.50 × 3 + 1.25 × 2 = 10.00, shown with the default locale's currency
     * symbol and two decimals.
     */
    public void onFragmentVisible() {
        if (mBinding != null && getContext() != null) {

            mBinding.nextDeliveryTvDate.setText(Utility.parseDate(UserPreference.fetchNextDelveryDate(getContext()), "MM/dd/yyyy", "EEEE, MMMM dd yyyy"));


            if (alCartProduct != null) {

                // Clearing before addAll keeps rows from being doubled when this runs more than
                // once.
                alCartProduct.clear();

                ManageDatabase manageDatabase = new ManageDatabase(getContext());
                ArrayList<CartProduct> alNDCartProducts = manageDatabase.fetchNDCartProducts();

                alCartProduct.addAll(alNDCartProducts);
                adptNextDelivery.notifyDataSetChanged();

                double totalCart = 0;
                for (CartProduct cartProduct : alCartProduct) {
                    totalCart = totalCart + (cartProduct.getProductSellPrice() * cartProduct.getProductQuantity());
                }
                String orderTotalStr = Currency.getInstance(Locale.getDefault()).getSymbol() + "" + String.format(Locale.getDefault(), "%.2f", totalCart);
                mBinding.nextDeliveryTvOrderTotal.setText(orderTotalStr);


            }


        }
    }

    /**
     * Recomputes the total from the items in memory without reading the database; a negative sum,
     * e.g. from negative-priced items, is shown as 0.00.
     */
    public void updateOrderTotal() {
        double orderTotal = 0;
        for (CartProduct cartProduct : alCartProduct) {
            orderTotal = orderTotal + (cartProduct.getProductSellPrice() * cartProduct.getProductQuantity());
        }

        if (orderTotal < 0) {
            orderTotal = 0;
        }

        String orderTotalStr = Currency.getInstance(Locale.getDefault()).getSymbol() + "" + String.format(Locale.getDefault(), "%.2f", orderTotal);
        mBinding.nextDeliveryTvOrderTotal.setText(orderTotalStr);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Keeps the coupon icon usable only while the field has text: clickable at full opacity,
     * otherwise unclickable at half opacity. Whitespace alone counts as text here, but the click
     * handler trims it and sends nothing.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            mBinding.nextDeliveryIvAddCoupon.setClickable(true);
            mBinding.nextDeliveryIvAddCoupon.setAlpha(1f);
        } else {
            mBinding.nextDeliveryIvAddCoupon.setClickable(false);
            mBinding.nextDeliveryIvAddCoupon.setAlpha(0.5f);
        }
    }

    @Override
    public void onClick(View v) {

        // Ensures a caller exists after onDetach or onDestroyView has dropped it.
        if (webServiceCall == null)
            webServiceCall = new WebServiceCall(this);

        switch (v.getId()) {

            case R.id.next_delivery_iv_addCoupon: {
                String coupon = mBinding.nextDeliveryEtAddCoupon.getText().toString().trim();
                if (webServiceCall == null)
                    webServiceCall = new WebServiceCall(this);
                // A trimmed empty coupon sends no request and shows nothing.
                if (!TextUtils.isEmpty(coupon))
                    webServiceCall.couponVerifyWsCall(getContext(), coupon);
            }
            break;

            case R.id.next_delivery_btn_confirm: {
                ManageDatabase manageDatabase = new ManageDatabase(getContext());
                // If the stored cart cannot be confirmed, a dialog shows the minimum-total message
                // with the currency symbol, and no request is sent.
                if (manageDatabase.canConfirmOrder()) {
                    Product checkoutProduct = UserPreference.fetchCheckoutProduct(getContext());
                    // The checkout product is the one saved from the last next-delivery response.
                    // If it is not in the cart yet, the product-ads dialog is shown instead of
                    // checking out; an added product triggers onProductAdded, which reloads the
                    // cart.
                    if (checkoutProduct != null && manageDatabase.isProductAdsInCart(checkoutProduct.getId()) == false)
                        new ProductAdsDialog(getContext(), checkoutProduct, this, this).show();
                    else {
                        checkout();
                    }
                } else
                    new OkDialog(getContext(), getString(R.string.min_total_order_validation, Currency.getInstance(Locale.getDefault()).getSymbol())).show();
            }
            break;
        }
    }


    /**
     * Reloads the list and total from the database before sending the checkout request, so the
     * screen matches what is being confirmed.
     */
    public void checkout() {
        onFragmentVisible();
        webServiceCall.checkoutWsCall(getContext());
    }


    @Override
    public void onResponseReceive(String response, int requestCode, int statusCode) {

        // A failed checkout keeps the local cart and only shows the server error.
        if (requestCode == WebServiceCall.REQUST_CODE_CHECKOUT_WS) {
            if (statusCode == 200) {
                // The server has moved the cart into the order, so the local copy is emptied too.
                new ManageDatabase(getContext()).deleteAllNDDetails();
                onFragmentVisible();
                ((MainActivity) getContext()).updateCart(false);
                // The thank-you text ends with the user's stored email address.
                new MsgDialog(getContext(), getString(R.string.thank_you), getString(R.string.order_update) + UserPreference.fetchEmail(getContext())).show();
            } else
                new ErrorAlertDialog(getContext(), R.string.server_error).show();

        } else if (requestCode == WebServiceCall.REQUST_CODE_COUNPON_VERIFY_WS) {
            if (statusCode == 200) {
                try {

                    CouponVerifyResModel couponVerifyResModel = (CouponVerifyResModel) webServiceCall.getVolleyStringRequest().getModelObject(CouponVerifyResModel.class, CouponVerifyResModel.class.getSimpleName());

                    // The outcome is decided from the message text. Any message containing
                    // "Invalid", or any non-empty message other than the success text, is shown as
                    // an error; a null message counts as empty. An answer that does not parse gets
                    // the server error.
                    if (couponVerifyResModel == null)
                        new ErrorAlertDialog(getContext(), R.string.server_error).show();
                    else if (couponVerifyResModel.getMessage() != null && couponVerifyResModel.getMessage().contains("Invalid"))
                        new ErrorAlertDialog(getContext(), couponVerifyResModel.getMessage()).show();
                    else if (!TextUtils.isEmpty(couponVerifyResModel.getMessage()) && !couponVerifyResModel.getMessage().contains("The coupon was added to your cart"))
                        new ErrorAlertDialog(getContext(), couponVerifyResModel.getMessage()).show();
                    else {
                        // on Success get cart details again

                        if (webServiceCall == null)
                            webServiceCall = new WebServiceCall(this);

                        // The refetch goes through the next-delivery branch below, which saves the
                        // new cart and chains the standing-order call.
                        if (getContext() != null)
                            webServiceCall.nextDeliveryWsCall(getContext());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else
                new ErrorAlertDialog(getContext(), R.string.server_error).show();

        } else if (requestCode == WebServiceCall.REQUST_CODE_STANDING_ORDER_WS) {
            // No error dialog is shown when this call fails; the lists already saved stay as they
            // are.
            StandingOrderResModel mStandingOrderRes = (StandingOrderResModel) webServiceCall.getVolleyStringRequest().getModelObject(StandingOrderResModel.class, StandingOrderResModel.class.getSimpleName());

            if (statusCode == 200) {
                if (mStandingOrderRes.getUser() != null) {

                    // Marks both the next-delivery and standing-order data as stored locally, so a
                    // new view reads from the database.
                    MyDeliveriesFrg.loadedDeliveryLists = 2;
                    ManageDatabase manageDatabase = new ManageDatabase(getContext());

                    manageDatabase.saveAllSOCartProducts((ArrayList) mStandingOrderRes.getStandingOrderList());
                    manageDatabase.saveAllPOCartProducts((ArrayList) mStandingOrderRes.getPreOrderList());
                } else {

                    // A response without a user ends the session: preferences are cleared, the
                    // first-time flag is reset, the login screen opens and this activity finishes.
                    UserPreference.logout(getContext());
                    MainActivity.isNotFirstTime = false;
                    Intent iLogin = new Intent(getContext(), LoginActivity.class);
                    startActivity(iLogin);
                    getActivity().finish();
                }
            }
        } else {
            // Any request code not matched above is handled as a next-delivery response.
            NextDeliveryResModel nextDeliveryResModel = (NextDeliveryResModel) webServiceCall.getVolleyStringRequest().getModelObject(NextDeliveryResModel.class, NextDeliveryResModel.class.getSimpleName());

            // A missing user logs out regardless of the status code; with a user, a non-200 status
            // shows the server error and changes nothing.
            if (nextDeliveryResModel.getUser() != null) {
                if (statusCode == 200) {
                    // Set only for a successful response with a user, so after a failed one the
                    // next fetch is not skipped.
                    MyDeliveriesFrg.loadedDeliveryLists = 1;

                    // The saved checkout product is kept when the response has none, so a previous
                    // one stays in effect.
                    if (nextDeliveryResModel.getChceckoutProduct() != null)
                        UserPreference.saveCheckoutProduct(getContext(), nextDeliveryResModel.getChceckoutProduct());

                    alCartProduct.clear();
                    alCartProduct.addAll(nextDeliveryResModel.getNextDeliveryList());

                    mBinding.getRoot().setVisibility(View.VISIBLE);

                    ManageDatabase manageDatabase = new ManageDatabase(getContext());
                    // Replaces the stored next-delivery cart so later reads from onFragmentVisible
                    // match this response.
                    manageDatabase.saveAllNDCartProducts(alCartProduct);

                    // This total comes from the server rather than from the items; the next
                    // onFragmentVisible recomputes it from the prices and quantities.
                    String orderTotalStr = Currency.getInstance(Locale.getDefault()).getSymbol() + "" + String.format(Locale.getDefault(), "%.2f", nextDeliveryResModel.getOrderTotal());
                    mBinding.nextDeliveryTvOrderTotal.setText(orderTotalStr);
                    adptNextDelivery.notifyDataSetChanged();

                    // Standing orders are fetched only after a successful cart load, so the two
                    // lists are stored in that order.
                    webServiceCall.standingOrderWsCall(getContext());
                } else
                    new ErrorAlertDialog(getContext(), R.string.server_error).show();
            } else {
                UserPreference.logout(getContext());
                MainActivity.isNotFirstTime = false;
                Intent iLogin = new Intent(getContext(), LoginActivity.class);
                startActivity(iLogin);
                getActivity().finish();
            }
        }
    }

    /**
     * Every transport error shows the same server-error dialog, whatever the request or status
     * code.
     */
    @Override
    public void onErrorReceive(String errorMsg, int statusCode) {
        new ErrorAlertDialog(getContext(), R.string.server_error).show();
    }

    @Override
    public void onDetach() {
        super.onDetach();


        if (getActivity() != null)
            ((MainActivity) getActivity()).hideKeyboard();

        // Requests tagged 25 to 29 are cancelled and the caller is dropped. onClick and
        // onEditorAction create a new one when needed.
        if (webServiceCall != null && webServiceCall.getVolleyStringRequest() != null) {
            webServiceCall.getVolleyStringRequest().cancelAllRequest(String.valueOf(WebServiceCall.REQUST_CODE_CHECKOUT_WS));
            webServiceCall.getVolleyStringRequest().cancelAllRequest(String.valueOf(WebServiceCall.REQUST_CODE_COUNPON_VERIFY_WS));

            webServiceCall.getVolleyStringRequest().cancelAllRequest(String.valueOf(WebServiceCall.REQUST_CODE_NEXT_DELIVERY_WS));
            webServiceCall.getVolleyStringRequest().cancelAllRequest(String.valueOf(WebServiceCall.REQUST_CODE_ADD_NEXT_DELIVERY_WS));
            webServiceCall.getVolleyStringRequest().cancelAllRequest(String.valueOf(WebServiceCall.REQUST_CODE_STANDING_ORDER_WS));

            webServiceCall = null;
        }


    }

    /**
     * Does the same cancellation as onDetach. Whichever runs first cancels and nulls the caller,
     * so the other finds it null and skips.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null)
            ((MainActivity) getActivity()).hideKeyboard();

        if (webServiceCall != null && webServiceCall.getVolleyStringRequest() != null) {
            webServiceCall.getVolleyStringRequest().cancelAllRequest(String.valueOf(WebServiceCall.REQUST_CODE_CHECKOUT_WS));
            webServiceCall.getVolleyStringRequest().cancelAllRequest(String.valueOf(WebServiceCall.REQUST_CODE_COUNPON_VERIFY_WS));

            webServiceCall.getVolleyStringRequest().cancelAllRequest(String.valueOf(WebServiceCall.REQUST_CODE_NEXT_DELIVERY_WS));
            webServiceCall.getVolleyStringRequest().cancelAllRequest(String.valueOf(WebServiceCall.REQUST_CODE_ADD_NEXT_DELIVERY_WS));
            webServiceCall.getVolleyStringRequest().cancelAllRequest(String.valueOf(WebServiceCall.REQUST_CODE_STANDING_ORDER_WS));

            webServiceCall = null;
        }
    }

    /**
     * Sends the coupon on any editor action when the trimmed text is non-empty. Returning false
     * leaves the action unconsumed, so the field's default handling still runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String coupon = mBinding.nextDeliveryEtAddCoupon.getText().toString().trim();
        if (!TextUtils.isEmpty(coupon)) {
            if (webServiceCall == null)
                webServiceCall = new WebServiceCall(this);
            webServiceCall.couponVerifyWsCall(getContext(), coupon);
        }
        return false;
    }

    /**
     * Called once the dialog has added the checkout product; reloading from the database shows it
     * in the list and total.
     */
    @Override
    public void onProductAdded() {
        onFragmentVisible();
    }

}
