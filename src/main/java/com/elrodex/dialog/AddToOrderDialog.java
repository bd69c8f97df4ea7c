/*
 * Shows a dialog for adding one product, with a quantity and a frequency, to the next delivery or
 * to a standing order, and for updating it when the local database already holds it. onCreate
 * either reads the cart state from the database at once or first fetches the delivery lists
 * through WebServiceCall. Each response comes back to onResponseReceive, which stores the list
 * locally and runs checkProductInCart again. Frequency picks go through setSeletedFrequency, which
 * relabels the save button. onClick writes the product to the local tables, and callAddUpdateApi
 * then chooses the request from that label. The fields selection, productInCart and
 * isUpdateStandingOrder carry state between these callbacks.
 */
package com.elrodex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.elrodex.MainActivity;
import com.elrodex.QuantityUpdate;
import com.elrodex.R;
import com.elrodex.adapter.FrequencyAdapter;
import com.elrodex.databinding.DialogAddToOrderBinding;
import com.elrodex.fragment.MyDeliveriesFrg;
import com.elrodex.model.CartProduct;
import com.elrodex.utils.ManageDatabase;
import com.elrodex.utils.UserPreference;
import com.elrodex.volley.VolleyStringRequest;
import com.elrodex.volley.WebServiceCall;
import com.elrodex.volley.reqmodel.NextDeliveryReqModel;
import com.elrodex.volley.reqmodel.StandingOrderReqModel;
import com.elrodex.volley.resmodel.NextDeliveryResModel;
import com.elrodex.volley.resmodel.StandingOrderResModel;

import java.util.ArrayList;

public class AddToOrderDialog extends Dialog implements View.OnClickListener, VolleyStringRequest.AfterResponse {

    private DialogAddToOrderBinding mBinding;
    private Context context;
    private CartProduct cartProduct;
    private FrequencyAdapter frequencyAdapter;
    /**
     * Index into items of the chosen frequency; onClick treats 0 as next delivery only and any
     * other index as a standing order as well.
     */
    private int selection;
    private String[] items;
    /**
     * Only checkProductInCart sets this, and while it is 0 setSeletedFrequency leaves the button
     * label alone.
     */
    private int productInCart; // 0 - NO, 1 - OnlyNext, 2 - OnlyStanding, 3 - Both
    private QuantityUpdate quantityUpdate;
    private WebServiceCall webServiceCall;
    /**
     * Set by onClick when a standing order was chosen; onResponseReceive clears it when the
     * add-next-delivery response arrives and sends the add-standing-order request then, so the two
     * adds go out one after the other.
     */
    private boolean isUpdateStandingOrder;
    private UpdateDetails updateDetails;

    /**
     * Setters called later in the dialog act on the object returned by clone(), not on the
     * argument reference.
     */
    public AddToOrderDialog(Context context,CartProduct cartProduct) {
        super(context);
        this.context = context;
        try {
            this.cartProduct = (CartProduct) cartProduct.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_add_to_order, null, false);
        setContentView(mBinding.getRoot());
        quantityUpdate = new QuantityUpdate();
        webServiceCall = new WebServiceCall(this);

        items = context.getResources().getStringArray(R.array.frequency_list);
        frequencyAdapter = new FrequencyAdapter(getContext(), items, this);

        quantityUpdate.setViews(mBinding.getRoot());
        // Starts at 1; checkProductInCart replaces it with the stored quantity when the product is
        // found in the cart table.
        quantityUpdate.setQuantity(1);
        mBinding.addToOrderTvFrequncy.setText(UserPreference.fetchCurrentWeekInfo(context));
        mBinding.addToOrderTvTitle.setText(cartProduct.getProductName());
        // The label starts as add_to_order and changes only after productInCart becomes non-zero.
        mBinding.addToOrderBtnSave.setText(R.string.add_to_order);
        mBinding.addToOrderFrequncyRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.addToOrderFrequncyRv.setAdapter(frequencyAdapter);
        // onResponseReceive sets loadedDeliveryLists to 1 and then 2 as each delivery list loads.
        // Once it is 2, the cart state is read straight from the local database. At 1 only the
        // standing order list is fetched; at zero, the next delivery list is fetched first, and
        // the response handler fills the database before checking the cart.
        if (MyDeliveriesFrg.loadedDeliveryLists == 2) {
            checkProductInCart();
        } else if (MyDeliveriesFrg.loadedDeliveryLists == 1) {
            webServiceCall.standingOrderWsCall(context);
        } else {
            webServiceCall.nextDeliveryWsCall(context);
        }

        mBinding.addToOrderBtnCancel.setOnClickListener(this);
        mBinding.addToOrderBtnSave.setOnClickListener(this);
    }

    /**
     * Records the index and, once productInCart is known, picks the button label. Example: with
     * productInCart 2 (standing order only), index 0 gives add_to_order because the next delivery
     * holds nothing to update, while index 3 gives update_standing_order.
     */
    public void setSeletedFrequency(int selection) {
        this.selection = selection;
        if (productInCart != 0) {
            if (selection == 0) {
                // Next Delivery
                if (productInCart == 1 || productInCart == 3) {
                    mBinding.addToOrderBtnSave.setText(R.string.update_next_delivery);
                } else {
                    mBinding.addToOrderBtnSave.setText(R.string.add_to_order);
                }
            } else {
                // Standing Order
                if (productInCart == 2 || productInCart == 3) {
                    mBinding.addToOrderBtnSave.setText(R.string.update_standing_order);
                } else {
                    mBinding.addToOrderBtnSave.setText(R.string.add_to_order);
                }
            }
        }
    }

    /**
     * Looks the product up in the cart table and the next delivery table, derives productInCart
     * and the frequency index, and moves the adapter's highlight to that index.
     */
    private void checkProductInCart() {
        ManageDatabase manageDatabase = new ManageDatabase(context);
        CartProduct cartFromDb = manageDatabase.isProductInCart(cartProduct.getProductId());
        boolean isProductInNext = manageDatabase.isProductInNext(cartProduct.getProductId());
        int frequencyPos = 0;
        // When the product is not in the cart table, productInCart keeps its value and the adapter
        // is reset to index 0.
        if (cartFromDb != null) {
            // A product in the next delivery with an empty stored frequency falls to the last
            // branch (productInCart 1); a product not in the next delivery is treated as
            // standing-order only, whatever its frequency.
            if (isProductInNext && !TextUtils.isEmpty(cartFromDb.getFrequency())) {
                // in both next delivery and standing order
                productInCart = 3;
                cartProduct.setFrequency(cartFromDb.getFrequency());
                // frequencyPos counts the entries before the first case-insensitive match.
                // Example: with three entries and the stored value matching the second, it ends at
                // 1. With no match it ends at items.length.
                for (String freq : items) {
                    if (freq.equalsIgnoreCase(cartProduct.getFrequency())) break;
                    frequencyPos++;
                }
            } else if (!isProductInNext) {
                // in only standing order
                productInCart = 2;
                cartProduct.setFrequency(cartFromDb.getFrequency());
                for (String freq : items) {
                    if (freq.equalsIgnoreCase(cartProduct.getFrequency())) break;
                    frequencyPos++;
                }
            } else {
                // in only next delivery
                productInCart = 1;
            }
            // For productInCart 1, frequencyPos is still 0, so next delivery is selected and the
            // label becomes update_next_delivery.
            selection = frequencyPos;
            setSeletedFrequency(frequencyPos);
            quantityUpdate.setQuantity(cartFromDb.getProductQuantity());
            cartProduct.setProductQuantity(cartFromDb.getProductQuantity());
        }
        frequencyAdapter.setSelection(frequencyPos);
        frequencyAdapter.notifyDataSetChanged();
    }

    /**
     * The label set by setSeletedFrequency decides the request. A plain add always starts with the
     * next delivery, and any standing-order add is chained from onResponseReceive.
     */
    private void callAddUpdateApi() {
        String btnText = mBinding.addToOrderBtnSave.getText().toString();
        if (btnText.equals(context.getString(R.string.update_next_delivery))) {
            webServiceCall.updateNextDeliveryWsCall(context, new NextDeliveryReqModel(cartProduct.getProductId(), String.valueOf(cartProduct.getProductQuantity())));
        } else if (btnText.equals(context.getString(R.string.update_standing_order))) {
            webServiceCall.updateStandingOrderWsCall(context, new StandingOrderReqModel(cartProduct.getProductId(), String.valueOf(cartProduct.getProductQuantity()), cartProduct.getFrequency()));
        } else {
            webServiceCall.addNextDeliveryWsCall(context, new NextDeliveryReqModel(cartProduct.getProductId(), String.valueOf(cartProduct.getProductQuantity())));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_to_order_btn_cancel:
                dismiss();
                break;
            case R.id.add_to_order_btn_save:
                // Reads the quantity currently shown in the QuantityUpdate views.
                cartProduct.setProductQuantity(quantityUpdate.getQuantity());
                // A stored frequency that matches no list entry leaves the selection past the
                // list's end; it is kept until the user picks an entry.
                if (frequencyAdapter.getSelection() < items.length) {
                    cartProduct.setFrequency(items[frequencyAdapter.getSelection()]);
                }
                ManageDatabase manageDatabase = new ManageDatabase(context);
                // Index 0 writes only the next delivery table; any other index writes both tables
                // and arms the standing-order chaining.
                if (selection == 0) {
                    // save to DB for next delivery
                    manageDatabase.saveNDCartProducts(cartProduct);
                    isUpdateStandingOrder = false;
                } else {
                    // save to DB for next delivery and standing order
                    manageDatabase.saveNDCartProducts(cartProduct);
                    manageDatabase.saveSOCartProducts(cartProduct);
                    isUpdateStandingOrder = true;
                }
                ((MainActivity) context).updateCart(true);
                // The local writes above happen before the request, and onErrorReceive only shows
                // a message, so a failed request leaves them in place.
                callAddUpdateApi();
                // The listener runs after the request is sent and before the dialog is dismissed.
                if (updateDetails != null) {
                    updateDetails.onUpdateDetails();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onResponseReceive(String result, int requestCode, int statusCode) {
        if (requestCode == WebServiceCall.REQUST_CODE_NEXT_DELIVERY_WS) {
            // next delivery list loaded
            MyDeliveriesFrg.loadedDeliveryLists = 1;
            // The standing order request is sent before this response is parsed, so the two lists
            // load one after the other.
            webServiceCall.standingOrderWsCall(context);

            NextDeliveryResModel nextDelRes = (NextDeliveryResModel) webServiceCall.getVolleyStringRequest().getModelObject(NextDeliveryResModel.class, NextDeliveryResModel.class.getSimpleName());
            // The list is stored only on status 200 with a non-null list, but the flag advances to
            // 1 in any case.
            if (statusCode == 200 && nextDelRes != null && nextDelRes.getNextDeliveryList() != null) {
                ManageDatabase manageDatabase = new ManageDatabase(getContext());
                manageDatabase.saveAllNDCartProducts((ArrayList) nextDelRes.getNextDeliveryList());
            }

        } else if (requestCode == WebServiceCall.REQUST_CODE_STANDING_ORDER_WS) {
            // standing order list loaded
            MyDeliveriesFrg.loadedDeliveryLists = 2;

            StandingOrderResModel mStandingOrderRes = (StandingOrderResModel) webServiceCall.getVolleyStringRequest().getModelObject(StandingOrderResModel.class, StandingOrderResModel.class.getSimpleName());
            // Both lists are saved whenever the model parses on status 200; the flag becomes 2
            // even if it does not.
            if (statusCode == 200 && mStandingOrderRes != null) {
                ManageDatabase manageDatabase = new ManageDatabase(getContext());
                manageDatabase.saveAllSOCartProducts((ArrayList) mStandingOrderRes.getStandingOrderList());
                // The flag now says both lists are stored, so the pre-orders are stored too.
                manageDatabase.saveAllPOCartProducts((ArrayList) mStandingOrderRes.getPreOrderList());
            }
        }

        // after the next delivery request, also add the standing order if one was chosen
        if (requestCode == WebServiceCall.REQUST_CODE_ADD_NEXT_DELIVERY_WS && isUpdateStandingOrder) {
            isUpdateStandingOrder = false;
            webServiceCall.addStandingOrderWsCall(context, new StandingOrderReqModel(cartProduct.getProductId(), String.valueOf(cartProduct.getProductQuantity()), cartProduct.getFrequency()));
        }

        // Runs after every response, including add and update responses, so the labels and
        // selection follow the database.
        checkProductInCart();
    }

    /**
     * A failed request leaves loadedDeliveryLists and the local tables unchanged, and is shown.
     */
    @Override
    public void onErrorReceive(String result, int statusCode) {
        new ErrorAlertDialog(context, R.string.server_error).show();
    }

    public void setOnUpdateDetailsListener(UpdateDetails updateDetails) {
        this.updateDetails = updateDetails;
    }

    public interface UpdateDetails {
        void onUpdateDetails();
    }
}
