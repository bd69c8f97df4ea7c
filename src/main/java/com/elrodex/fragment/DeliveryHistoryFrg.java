/*
 * Fetches the customer's delivery history when the activity is created and lists it in a
 * RecyclerView. onActivityCreated starts the request with this fragment as the callback.
 * onResponseReceive parses a 200 reply and hands it to setOrderHistory, and onDestroyView cancels
 * the request if the view goes away first.
 */
package com.elrodex.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrodex.MainActivity;
import com.elrodex.R;
import com.elrodex.adapter.OrderHistoryListAdapter;
import com.elrodex.databinding.FrgDeliveryHistoryBinding;
import com.elrodex.dialog.ErrorAlertDialog;
import com.elrodex.volley.VolleyStringRequest;
import com.elrodex.volley.WebServiceCall;
import com.elrodex.volley.resmodel.GetOrderHistoryRes;

public class DeliveryHistoryFrg extends BaseFragment implements VolleyStringRequest.AfterResponse {
    // Variable Declaration
    private WebServiceCall webServiceCall;
    private FrgDeliveryHistoryBinding mBinding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.frg_delivery_history, container, false);
        // The title is applied only when this page is the visible one; onFragmentVisible covers
        // the case where it becomes visible later.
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
        webServiceCall = new WebServiceCall(this);
        // The reply comes back through onResponseReceive or onErrorReceive, tagged with
        // REQUST_CODE_GET_ORDER_HISTORY_WS.
        webServiceCall.getOrderHistoryWsCall(getActivity());
    }

    @Override
    public void onResponseReceive(String response, int requestCode, int statusCode) {
        if (requestCode == WebServiceCall.REQUST_CODE_GET_ORDER_HISTORY_WS) {
            if (statusCode == 200) {
                // Stays null when parsing throws, and setOrderHistory treats null as nothing to
                // show.
                GetOrderHistoryRes orderHistoryRes = null;

                try {
                    orderHistoryRes = (GetOrderHistoryRes) webServiceCall.getVolleyStringRequest().getModelObject(GetOrderHistoryRes.class, GetOrderHistoryRes.class.getSimpleName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setOrderHistory(orderHistoryRes);
            } else {
                new ErrorAlertDialog(getContext(), R.string.server_error).show();
            }
        }
    }

    /**
     * With no reply or no history list, the RecyclerView gets no adapter, so the screen stays
     * empty and no error dialog appears. The adapter receives this fragment along with the rows.
     */
    private void setOrderHistory(GetOrderHistoryRes orderHistoryRes) {
        if (orderHistoryRes != null && orderHistoryRes.getOrderHistory() != null) {
            mBinding.orderList.setLayoutManager(new LinearLayoutManager(getContext()));
            mBinding.orderList.setAdapter(new OrderHistoryListAdapter(orderHistoryRes.getOrderHistory(), this));
        }
    }

    @Override
    public void onErrorReceive(String errorMsg, int statusCode) {
        new ErrorAlertDialog(getContext(), R.string.server_error).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels by the tag formed from the history request code, so no reply reaches this
        // fragment after its view is destroyed.
        if (webServiceCall != null && webServiceCall.getVolleyStringRequest() != null) {
            webServiceCall.getVolleyStringRequest().cancelAllRequest(String.valueOf(WebServiceCall.REQUST_CODE_GET_ORDER_HISTORY_WS));
        }
    }
}
