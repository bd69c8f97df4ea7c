/*
 * Shows the user's standing orders and pre-orders in one swipeable list with sticky headers, and
 * sends the cart to checkout. On the first view it builds empty lists, an adapter over them and a
 * swipe helper, then asks the server for both lists. The server's answer replaces the list
 * contents and is written to the local database. Later views, dialog callbacks and checkout reload
 * the same two list objects from that database and notify the adapter. All state lives in one
 * shared instance, and the view kept by onCreateView must exist before onActivityCreated runs.
 */
package com.elrodex.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import priviza.swipeopenhelper.SwipeOpenItemTouchHelper;

import com.elrodex.LoginActivity;
import com.elrodex.MainActivity;
import com.elrodex.R;
import com.elrodex.adapter.StandingOrderAdapter;
import com.elrodex.decoration.StickyHeaderDecoration;
import com.elrodex.dialog.AddPreOrderDialog;
import com.elrodex.dialog.AddToOrderDialog;
import com.elrodex.dialog.ErrorAlertDialog;
import com.elrodex.dialog.MsgDialog;
import com.elrodex.dialog.OkDialog;
import com.elrodex.dialog.ProductAdsDialog;
import com.elrodex.model.CartProduct;
import com.elrodex.model.Product;
import com.elrodex.utils.ManageDatabase;
import com.elrodex.utils.UserPreference;
import com.elrodex.volley.VolleyStringRequest;
import com.elrodex.volley.WebServiceCall;
import com.elrodex.volley.resmodel.StandingOrderResModel;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

/**
 * Receives server answers, the confirm click and the refresh callbacks of the add-to-order,
 * product-ads and pre-order dialogs.
 */
public class StandingOrderFrg extends Fragment implements VolleyStringRequest.AfterResponse, View.OnClickListener,
        AddToOrderDialog.UpdateDetails, ProductAdsDialog.ProductAds, AddPreOrderDialog.PreOrderUpdateListener {

    private WebServiceCall webServiceCall;
    /**
     * A single static instance is handed out, so its fields, including both lists, survive detach
     * and re-attach. The inflated view does not: onDestroyView releases it.
     */
    private static StandingOrderFrg fragment;
    private RecyclerView rvStandingOrder;
    private StandingOrderAdapter adptStandingOrder;
    private View view;
    private View btnConfirm;
    /**
     * Standing-order rows. It is null until the first onActivityCreated, and null again after
     * onDestroyView while the server list is not loaded; null selects the first-run branch there.
     */
    private ArrayList<CartProduct> alStandingOrder;
    /**
     * Pre-order rows, filled and cleared together with alStandingOrder but never reset to null.
     */
    private ArrayList<CartProduct> alStandingPreOrder;
    private StickyHeaderDecoration decore;

    /**
     * Creates the single instance on the first call and returns that same object afterwards, so
     * every caller shares one fragment and its state.
     */
    public static StandingOrderFrg getInstance() {
        if (fragment == null) {
            fragment = new StandingOrderFrg();
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated here and kept until onDestroyView, which releases it.
        if (view == null) {
            view = inflater.inflate(R.layout.frg_standing_order, container, false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        btnConfirm = view.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        rvStandingOrder = view.findViewById(R.id.standingOrder_rv);
        LinearLayoutManager lm;
        // A non-null list means this instance was set up before. The adapter is rebuilt from the
        // carts saved locally, the earlier observer and swipe helper are reused, and the server is
        // not asked again.
        if (alStandingOrder != null) {
            if (alStandingOrder != null) {
                alStandingOrder.clear();
                alStandingOrder.addAll(new ManageDatabase(getContext()).fetchSOCartProducts());
            }
            if (alStandingPreOrder != null) {
                alStandingPreOrder.clear();
                alStandingPreOrder.addAll(new ManageDatabase(getContext()).fetchPOCartProducts());
            }
            adptStandingOrder = new StandingOrderAdapter(getContext(), alStandingOrder, alStandingPreOrder, this);
            decore = new StickyHeaderDecoration(adptStandingOrder);
            adptStandingOrder.registerAdapterDataObserver(dataObserver);
            lm = new LinearLayoutManager(getContext());
            rvStandingOrder.setLayoutManager(lm);
            rvStandingOrder.addItemDecoration(decore);
            rvStandingOrder.setAdapter(adptStandingOrder);
            view.setVisibility(View.VISIBLE);
            // The separate confirm button is hidden whenever the list has rows and shown only when
            // it is empty.
            if (adptStandingOrder != null && adptStandingOrder.getItemCount() > 0) {
                btnConfirm.setVisibility(View.GONE);
            } else {
                btnConfirm.setVisibility(View.VISIBLE);
            }
            webServiceCall = new WebServiceCall(this);
            // The helper was created on the first run and is only attached to the new RecyclerView
            // here.
            helper.attachToRecyclerView(rvStandingOrder);
            adptStandingOrder.setOnConfirmClickListener(this);
        } else {
            // First run: the lists start empty and are filled later by the server's answer.
            alStandingOrder = new ArrayList<>();
            alStandingPreOrder = new ArrayList<>();
            adptStandingOrder = new StandingOrderAdapter(getContext(), alStandingOrder, alStandingPreOrder, this);
            decore = new StickyHeaderDecoration(adptStandingOrder);
            // Runs on each notifyDataSetChanged. Cached sticky headers and any swiped-open row are
            // dropped because positions may now show different items, and the button's visibility
            // is worked out again.
            dataObserver = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    decore.clearHeaderCache();
                    helper.closeAllOpenPositions();
                    if (adptStandingOrder != null && adptStandingOrder.getItemCount() > 0) {
                        btnConfirm.setVisibility(View.GONE);
                    } else {
                        btnConfirm.setVisibility(View.VISIBLE);
                    }
                }
            };
            adptStandingOrder.registerAdapterDataObserver(dataObserver);
            lm = new LinearLayoutManager(getContext());
            rvStandingOrder.setLayoutManager(lm);
            rvStandingOrder.addItemDecoration(decore);
            rvStandingOrder.setAdapter(adptStandingOrder);
            view.setVisibility(View.VISIBLE);
            webServiceCall = new WebServiceCall(this);
            // Rows can be swiped toward either edge.
            helper = new SwipeOpenItemTouchHelper(new SwipeOpenItemTouchHelper.SimpleCallback(ItemTouchHelper.START | ItemTouchHelper.END));
            helper.setPreventZeroSizeViewSwipes(true);
            helper.setCloseOnAction(true);
            helper.attachToRecyclerView(rvStandingOrder);

            // The request is sent only after the adapter, observer and helper exist. Its answer
            // notifies the adapter, and the observer then uses the helper.
            webServiceCall.standingOrderWsCall(getContext());
            adptStandingOrder.setOnConfirmClickListener(this);
        }
    }

    /**
     * Shared swipe helper, created once on the first run and attached again to each new
     * RecyclerView.
     */
    SwipeOpenItemTouchHelper helper;
    /**
     * Created on the first run and registered again on each adapter built later.
     */
    private RecyclerView.AdapterDataObserver dataObserver;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static instance outlives its activity, so it lets go of the view here; the next
        // onCreateView inflates one for the activity then showing it.
        view = null;
        // A standing-order request still on its way is cancelled, so its answer cannot reach a
        // fragment without a context. Until some answer has arrived (2), the lists are dropped,
        // so the next view takes the first-run branch and asks again.
        if (webServiceCall != null && webServiceCall.getVolleyStringRequest() != null)
            webServiceCall.getVolleyStringRequest().cancelAllRequest(String.valueOf(WebServiceCall.REQUST_CODE_STANDING_ORDER_WS));
        if (MyDeliveriesFrg.loadedDeliveryLists != 2)
            alStandingOrder = null;
    }

    public void onFragmentVisible() {
    }

    @Override
    public void onResponseReceive(String response, int requestCode, int statusCode) {
        // Only HTTP 200 answers are handled; any other status code is ignored here with no
        // message.
        if (statusCode == 200) {
            if (requestCode == WebServiceCall.REQUST_CODE_STANDING_ORDER_WS) {
                StandingOrderResModel mStandingOrderRes = (StandingOrderResModel) webServiceCall.getVolleyStringRequest().getModelObject(
                        StandingOrderResModel.class, StandingOrderResModel.class.getSimpleName());
                // A missing user in the answer ends the session: the login data is cleared and the
                // login screen replaces this activity.
                if (mStandingOrderRes.getUser() != null) {
                    // Marks the lists as loaded, so onDestroyView keeps them and the next view
                    // reloads from the database instead of the server.
                    MyDeliveriesFrg.loadedDeliveryLists = 2;
                    alStandingOrder.clear();
                    alStandingPreOrder.clear();
                    alStandingOrder.addAll(mStandingOrderRes.getStandingOrderList());
                    alStandingPreOrder.addAll(mStandingOrderRes.getPreOrderList());
                    ManageDatabase manageDatabase = new ManageDatabase(getContext());
                    // The local tables are emptied first and then refilled, so they hold exactly
                    // the server's two lists.
                    manageDatabase.deleteAllStandingCartDetails();
                    manageDatabase.saveAllSOCartProducts(alStandingOrder);
                    manageDatabase.saveAllPOCartProducts(alStandingPreOrder);
                    adptStandingOrder.notifyDataSetChanged();
                    decore.clearHeaderCache();
                } else {
                    UserPreference.logout(getContext());
                    MainActivity.isNotFirstTime = false;
                    Intent iLogin = new Intent(getContext(), LoginActivity.class);
                    startActivity(iLogin);
                    getActivity().finish();
                }
            } else if (requestCode == WebServiceCall.REQUST_CODE_CHECKOUT_WS) {
                // After a 200 checkout answer the ND details are deleted, the cart display is
                // updated, and a thank-you message ending with the user's saved email is shown.
                new ManageDatabase(getContext()).deleteAllNDDetails();
                ((MainActivity) getContext()).updateCart(false);
                new MsgDialog(getContext(), getString(R.string.thank_you), getString(R.string.order_update) + UserPreference.fetchEmail(getContext())).show();
            }
        }
    }

    @Override
    public void onErrorReceive(String errorMsg, int statusCode) {
        // Every failed request, whether the standing-order load or checkout, ends in the same
        // server-error dialog.
        new ErrorAlertDialog(getContext(), R.string.server_error).show();
    }

    @Override
    public void onClick(View v) {
        ManageDatabase manageDatabase = new ManageDatabase(getContext());
        // Checkout is allowed only when the database reports that the order qualifies. Otherwise
        // the minimum-total message is shown with the currency symbol of the device's default
        // locale.
        if (manageDatabase.canConfirmOrder()) {
            Product checkoutProduct = UserPreference.fetchCheckoutProduct(getContext());
            // A saved checkout product not yet in the cart is offered in a dialog instead of
            // checking out here; that dialog reports back through onProductAdded.
            if (checkoutProduct != null && !manageDatabase.isProductAdsInCart(checkoutProduct.getId())) {
                new ProductAdsDialog(getContext(), checkoutProduct, this, this).show();
            } else {
                checkout();
            }
        } else {
            String currencySymbol = String.format("%s", Currency.getInstance(Locale.getDefault()).getSymbol());
            new OkDialog(getContext(), getString(R.string.min_total_order_validation, currencySymbol)).show();
        }

    }

    /**
     * Reloads both lists from the database so the screen matches what is sent, then posts the
     * checkout request. webServiceCall is created here if it is still null.
     */
    public void checkout() {
        if (alStandingOrder != null) {
            alStandingOrder.clear();
            alStandingOrder.addAll(new ManageDatabase(getContext()).fetchSOCartProducts());
        }
        if (alStandingPreOrder != null) {
            alStandingPreOrder.clear();
            alStandingPreOrder.addAll(new ManageDatabase(getContext()).fetchPOCartProducts());
        }
        // An exception from the notify is printed and swallowed, so the checkout request is still
        // sent.
        try {
            adptStandingOrder.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (webServiceCall == null) {
            webServiceCall = new WebServiceCall(this);
        }
        webServiceCall.checkoutWsCall(getContext());
    }

    /**
     * Reloads both lists from the database and redraws; a list that is null is left untouched.
     */
    @Override
    public void onUpdateDetails() {
        if (alStandingOrder != null) {
            alStandingOrder.clear();
            alStandingOrder.addAll(new ManageDatabase(getContext()).fetchSOCartProducts());
        }
        if (alStandingPreOrder != null) {
            alStandingPreOrder.clear();
            alStandingPreOrder.addAll(new ManageDatabase(getContext()).fetchPOCartProducts());
        }
        try {
            adptStandingOrder.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same reload, but skips it when the adapter is null and skips each list when the
     * context is null. It then clears the header cache and sets the adapter again so every row and
     * header is rebuilt.
     */
    @Override
    public void onProductAdded() {
        if (adptStandingOrder != null) {
            if (alStandingOrder != null && getContext() != null) {
                alStandingOrder.clear();
                alStandingOrder.addAll(new ManageDatabase(getContext()).fetchSOCartProducts());
            }
            if (alStandingPreOrder != null && getContext() != null) {
                alStandingPreOrder.clear();
                alStandingPreOrder.addAll(new ManageDatabase(getContext()).fetchPOCartProducts());
            }
            try {
                adptStandingOrder.notifyDataSetChanged();
                decore.clearHeaderCache();
                rvStandingOrder.setAdapter(null);
                rvStandingOrder.setAdapter(adptStandingOrder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pre-order changes use the same database reload as onUpdateDetails.
     */
    @Override
    public void onPreOrderUpdate() {
        onUpdateDetails();
    }
}
