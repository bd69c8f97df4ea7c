/*
 * Offers one product as an add-on before checkout, with a quantity stepper, a frequency chooser
 * and a running total. Adding saves the product to the local next-delivery cart, and to the
 * standing-order cart if a repeat frequency was picked. It refreshes the activity's cart, notifies
 * the ProductAds listener and sends add requests. Responses then chain: the add-next-delivery
 * reply triggers a standing-order fetch, and that reply runs checkout on the fragment given at
 * construction. Declining runs that checkout directly.
 */
package com.elrodex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.elrodex.MainActivity;
import com.elrodex.QuantityUpdate;
import com.elrodex.R;
import com.elrodex.databinding.DialogProductAdsBinding;
import com.elrodex.fragment.NextDeliveryFrg;
import com.elrodex.fragment.StandingOrderFrg;
import com.elrodex.model.CartProduct;
import com.elrodex.model.Product;
import com.elrodex.utils.ManageDatabase;
import com.elrodex.volley.VolleyStringRequest;
import com.elrodex.volley.WebServiceCall;
import com.elrodex.volley.reqmodel.NextDeliveryReqModel;
import com.elrodex.volley.reqmodel.StandingOrderReqModel;

import java.util.Currency;
import java.util.Locale;

public class ProductAdsDialog extends Dialog implements QuantityUpdate.QuantityUpdateListener, View.OnClickListener, VolleyStringRequest.AfterResponse {

    /**
     * Each constructor sets exactly one of the two fragments and leaves the other null; checkout
     * calls go to whichever is present.
     */
    private final Product product;
    private final NextDeliveryFrg nextDeliveryFrg;
    private final StandingOrderFrg standingOrderFrg;
    private final ProductAds productAds;
    private QuantityUpdate quantityUpdate;
    /**
     * This is an index into frequncy. It defaults to 0, meaning the first entry; any other value
     * marks a recurring order.
     */
    private int seletedFrequency;
    private String[] frequncy;
    private DialogProductAdsBinding mBinding;
    private WebServiceCall webServiceCall;
    /**
     * The context must be a MainActivity, because adding casts it to call updateCart.
     */
    private final Context context;

    public ProductAdsDialog(Context context, Product product, NextDeliveryFrg nextDeliveryFrg, ProductAds productAds) {
        super(context);
        this.context = context;
        this.product = product;
        this.standingOrderFrg = null;
        this.nextDeliveryFrg = nextDeliveryFrg;
        this.productAds = productAds;
    }

    public ProductAdsDialog(Context context, Product product, StandingOrderFrg standingOrderFrg, ProductAds productAds) {
        super(context);
        this.context = context;
        this.product = product;
        this.nextDeliveryFrg = null;
        this.standingOrderFrg = standingOrderFrg;
        this.productAds = productAds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // inflate layout with data binding
        mBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_product_ads, null, false);
        setContentView(mBinding.getRoot());
        setCancelable(false);

        // One WebServiceCall is reused for every request from this dialog, and all replies come
        // back to this instance.
        webServiceCall = new WebServiceCall(this);
        quantityUpdate = new QuantityUpdate(this);
        frequncy = context.getResources().getStringArray(R.array.frequency_list);
        quantityUpdate.setViews(mBinding.getRoot());
        // Quantity starts at 1, so the initial total equals one unit's sell price.
        quantityUpdate.setQuantity(1);

        // The total is the default locale's currency symbol followed by the price to two decimals.
        // Example: a sell price of 3.5 shows as the symbol plus "3.50".
        String totalPrice = Currency.getInstance(Locale.getDefault()).getSymbol() + String.format(Locale.getDefault(), "%.2f", Double.valueOf(product.getSellPrice()));
        mBinding.dialogAdsTvTotalPrice.setText(totalPrice);
        mBinding.dialogAdsTvFreq.setText(frequncy[0]);
        mBinding.setProduct(product);

        mBinding.dialogAdsTvFreq.setOnClickListener(this);
        mBinding.dialogAdsTvAddToOrder.setOnClickListener(this);
        mBinding.dialogAdsTvNoThanks.setOnClickListener(this);
    }

    /**
     * This takes the chosen index, shows that frequency's text, and keeps the index for the next
     * add. The index must lie within frequncy.
     */
    void setSeletedFrequency(int seletedFrequency) {
        this.seletedFrequency = seletedFrequency;
        mBinding.dialogAdsTvFreq.setText(frequncy[seletedFrequency]);
    }

    @Override
    public void onQuantityUpdate(int position, int quantity) {
        // Quantities of 0 or below leave the last total on screen. Example: a sell price of 2.25
        // and a quantity of 3 show "6.75".
        if (quantity > 0) {
            String totalPrice = Currency.getInstance(Locale.getDefault()).getSymbol() + String.format(Locale.getDefault(), "%.2f", Double.valueOf(product.getSellPrice() * quantity));
            mBinding.dialogAdsTvTotalPrice.setText(totalPrice);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_ads_tv_freq:
                // The current index is passed in so the chooser can mark it, and this dialog
                // receives the new choice.
                new FrequencyDialog(context, this, seletedFrequency).show();
                break;
            case R.id.dialog_ads_tv_addToOrder:
                CartProduct cartProduct = new CartProduct();
                cartProduct.setProductId(product.getId());
                cartProduct.setProductName(product.getName());
                cartProduct.setProductImg(product.getImageUrl());
                cartProduct.setProductQuantity(quantityUpdate.getQuantity());
                // The frequency is stored as its display text, not as its index.
                cartProduct.setFrequency(frequncy[seletedFrequency]);
                cartProduct.setFirstTime(product.isFirstTime());
                cartProduct.setFlashSale(product.isFlashSale());
                cartProduct.setProductPrice(product.getPrice());
                cartProduct.setProductPromoPrice(product.getPromoPrice());

                ManageDatabase manageDatabase = new ManageDatabase(context);
                // Every add goes to the next-delivery cart; only a non-zero frequency also writes
                // the standing-order cart and sends the add-standing-order request.
                manageDatabase.saveNDCartProducts(cartProduct);
                if (seletedFrequency != 0) {
                    manageDatabase.saveSOCartProducts(cartProduct);
                    webServiceCall.addStandingOrderWsCall(context, new StandingOrderReqModel(cartProduct.getProductId(), String.valueOf(cartProduct.getProductQuantity()), cartProduct.getFrequency()));
                }
                ((MainActivity) context).updateCart(true);
                // The listener is told right after the local save, before any server reply
                // arrives.
                productAds.onProductAdded();
                webServiceCall.addNextDeliveryWsCall(context, new NextDeliveryReqModel(cartProduct.getProductId(), String.valueOf(cartProduct.getProductQuantity())));
                // The dialog is dismissed right after sending, but responses still arrive here and
                // chain: code 26 starts the standing-order request, and code 29 leads to checkout.
                dismiss();
                break;
            case R.id.dialog_ads_tv_noThanks:
                // Declining sends no requests and goes straight to checkout on whichever fragment
                // was supplied.
                if (nextDeliveryFrg != null) {
                    nextDeliveryFrg.checkout();
                }
                if (standingOrderFrg != null) {
                    standingOrderFrg.checkout();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onResponseReceive(String response, int requestCode, int statusCode) {
        // The status code is not checked: any reply to the add-next-delivery request starts the
        // standing-order fetch, and that fetch's reply triggers checkout. Replies with any other
        // request code do nothing here.
        if (requestCode == WebServiceCall.REQUST_CODE_ADD_NEXT_DELIVERY_WS) {
            webServiceCall.standingOrderWsCall(context);
        } else if (requestCode == WebServiceCall.REQUST_CODE_STANDING_ORDER_WS) {
            if (nextDeliveryFrg != null) {
                nextDeliveryFrg.checkout();
            }
            if (standingOrderFrg != null) {
                standingOrderFrg.checkout();
            }
        }
    }

    /**
     * A failed add stops the chain before checkout, so the user is told.
     */
    @Override
    public void onErrorReceive(String errorMsg, int statusCode) {
        // Every failure, from any request, shows the same server-error alert; errorMsg and
        // statusCode only arrive as parameters and are not shown.
        new ErrorAlertDialog(context, R.string.server_error).show();
    }

    /**
     * Implemented by the caller to learn that a product was added from this dialog.
     */
    public interface ProductAds {
        void onProductAdded();
    }
}
