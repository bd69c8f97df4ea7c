/*
 * Loads and shows the detail of one delivery history entry. The row constructor turns the chosen
 * OrderHistory into a query string kept in the fragment arguments. onActivityCreated appends that
 * query to the detail URL and starts the request through WebServiceCall, with this fragment as the
 * callback. onResponseReceive parses a successful reply, and setOrderDetail binds it and, for a
 * non-null reply, shows one of three panels: invoice products, payments, or credit/debit.
 * onDestroyView cancels a pending detail request.
 */
package com.elrodex.fragment;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrodex.MainActivity;
import com.elrodex.R;
import com.elrodex.adapter.OrderHistoryDetailPaymentAdapter;
import com.elrodex.adapter.OrderHistoryDetailProductAdapter;
import com.elrodex.databinding.FrgHistoryDetailBinding;
import com.elrodex.dialog.ErrorAlertDialog;
import com.elrodex.volley.VolleyStringRequest;
import com.elrodex.volley.WebServiceCall;
import com.elrodex.volley.resmodel.GetOrderHistoryRes;
import com.elrodex.volley.resmodel.orderHistoryDetail.GetOrderHistoryDetailRes;

public class DeliveryHistoryDetailFrg extends BaseFragment implements VolleyStringRequest.AfterResponse {
    // Variable Declaration
    private WebServiceCall webServiceCall;
    private FrgHistoryDetailBinding mBinding;
    private GetOrderHistoryRes.OrderHistory orderHistory;

    /*---------------------------------------------------------------------*/
    /*-------------------Class Constructor Or blank Constructor------------*/

    public DeliveryHistoryDetailFrg() {
    }

    /**
     * Takes the history row whose detail is loaded. Through the no-argument constructor
     * orderHistory stays null, so the row's query is kept in the arguments too, which the system
     * hands back when it recreates this fragment through that constructor.
     */
    @SuppressLint("ValidFragment")
    public DeliveryHistoryDetailFrg(GetOrderHistoryRes.OrderHistory orderHistory) {
        this.orderHistory = orderHistory;
        Bundle arguments = new Bundle();
        // The query has the form ?strDelDate=<date as MM/dd/yyyy>&strType=<short type name>, and
        // onActivityCreated appends it to the detail URL exactly as stored here.
        arguments.putString("query", "?strDelDate=" + orderHistory.getTransactionDate("MM/dd/yyyy") + "&strType=" + orderHistory.getTypeNameShort());
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding created here is used later by onActivityCreated and setOrderDetail, which
        // both run after this method in the fragment lifecycle.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.frg_history_detail, container, false);

        // The title is set only when this fragment is the one shown to the user; onFragmentVisible
        // applies the same title when it becomes visible later.
        if (getUserVisibleHint()) {
            ((MainActivity) getActivity()).manageTitleBar(MainActivity.TITLE_BACK, getString(R.string.title_delivery_history));
        }
        return mBinding.getRoot();
    }

    @Override
    public void onFragmentVisible() {
        if (getUserVisibleHint()) {
            ((MainActivity) getActivity()).manageTitleBar(MainActivity.TITLE_BACK, getString(R.string.title_delivery_history));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // Getting Order History Detail
            String url = "https://m.homedelivery.example/api/Account/GetOrderHistoryDetails/" + getArguments().getString("query");
            webServiceCall = new WebServiceCall(this);
            // The reply comes back through onResponseReceive or onErrorReceive, tagged with
            // REQUST_CODE_GET_ORDER_HISTORY_DETAIL_WS.
            webServiceCall.getOrderHistoryDetailsWsCall(getActivity(), url);
            mBinding.orderList.setNestedScrollingEnabled(false);
            mBinding.paymentList.setNestedScrollingEnabled(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResponseReceive(String response, int requestCode, int statusCode) {
        // Replies for other request codes are ignored. Only HTTP 200 is parsed; any other status
        // shows the generic server error dialog.
        if (requestCode == WebServiceCall.REQUST_CODE_GET_ORDER_HISTORY_DETAIL_WS) {
            if (statusCode == 200) {
                try {
                    // The model is read from the request object held by webServiceCall, not from
                    // the response string passed in. A parse failure is printed and leaves the
                    // screen unchanged.
                    GetOrderHistoryDetailRes orderDetail = (GetOrderHistoryDetailRes) webServiceCall.getVolleyStringRequest().getModelObject(GetOrderHistoryDetailRes.class, GetOrderHistoryDetailRes.class.getSimpleName());
                    setOrderDetail(orderDetail);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new ErrorAlertDialog(getContext(), R.string.server_error).show();
            }
        }
    }

    /**
     * Picks a panel from what the reply holds. Invoice details take precedence over payments, so a
     * reply with both shows only the product list. A null reply leaves the binding and the panels
     * untouched.
     */
    private void setOrderDetail(GetOrderHistoryDetailRes orderDetail) {
        if (orderDetail != null) {
            mBinding.setOrder(orderDetail);

            if (orderDetail.getInvoice() != null && orderDetail.getInvoice().getDetails() != null) {
                mBinding.orderList.setLayoutManager(new LinearLayoutManager(getContext()));
                mBinding.orderList.setAdapter(new OrderHistoryDetailProductAdapter(orderDetail.getInvoice().getDetails()));

                mBinding.llPayment.setVisibility(View.GONE);
                mBinding.llInvoice.setVisibility(View.VISIBLE);
                mBinding.llCreditDebit.setVisibility(View.GONE);
            } else if (orderDetail.getPayments() != null) {
                mBinding.paymentList.setLayoutManager(new LinearLayoutManager(getContext()));
                mBinding.paymentList.setAdapter(new OrderHistoryDetailPaymentAdapter(orderDetail.getPayments()));

                mBinding.llPayment.setVisibility(View.VISIBLE);
                mBinding.llInvoice.setVisibility(View.GONE);
                mBinding.llCreditDebit.setVisibility(View.GONE);
            } else {
                // Neither invoice details nor payments are present, so only the credit/debit panel
                // is shown and neither list gets an adapter.
                mBinding.llPayment.setVisibility(View.GONE);
                mBinding.llInvoice.setVisibility(View.GONE);
                mBinding.llCreditDebit.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onErrorReceive(String errorMsg, int statusCode) {
        // Request failures show the same dialog as a non-200 status.
        new ErrorAlertDialog(getContext(), R.string.server_error).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels requests under the tag built from the detail request code, so no reply arrives
        // for a view that is gone. webServiceCall is still null if onActivityCreated threw before
        // creating it.
        if (webServiceCall != null && webServiceCall.getVolleyStringRequest() != null) {
            webServiceCall.getVolleyStringRequest().cancelAllRequest(String.valueOf(WebServiceCall.REQUST_CODE_GET_ORDER_HISTORY_DETAIL_WS));
        }
    }
}
