/*
 * Fetches the customer's credits from the server once the activity is created and lists them in a
 * data-bound RecyclerView. The title bar gets a back title both when the view is built and when
 * onFragmentVisible is called, each time only if the fragment's user-visible hint is set. A
 * pending credits request is cancelled when the view is destroyed.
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
import com.elrodex.adapter.CreditListAdapter;
import com.elrodex.databinding.FrgViewCreditsBinding;
import com.elrodex.dialog.ErrorAlertDialog;
import com.elrodex.volley.VolleyStringRequest;
import com.elrodex.volley.WebServiceCall;
import com.elrodex.volley.resmodel.GetCreditsRes;

public class ViewCreditsFrg extends BaseFragment implements VolleyStringRequest.AfterResponse {
    private WebServiceCall webServiceCall;
    private FrgViewCreditsBinding mBinding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.frg_view_credits, container, false);
        // The title is set only when this fragment is the one the user sees, so a hidden page does
        // not overwrite the title bar; onFragmentVisible covers becoming visible later.
        if (getUserVisibleHint()) {
            ((MainActivity) getActivity()).manageTitleBar(MainActivity.TITLE_BACK, getString(R.string.title_view_credits));
        }
        return mBinding.getRoot();
    }

    @Override
    public void onFragmentVisible() {
        if (getUserVisibleHint()) {
            ((MainActivity) getActivity()).manageTitleBar(MainActivity.TITLE_BACK, getString(R.string.title_view_credits));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        webServiceCall = new WebServiceCall(this);
        webServiceCall.getCreditsWsCall(getActivity());
    }

    @Override
    public void onResponseReceive(String response, int requestCode, int statusCode) {
        // Answers to any other request code are ignored.
        if (requestCode == WebServiceCall.REQUST_CODE_GET_CREDITS_WS) {
            if (statusCode == 200) {
                GetCreditsRes creditsInfo = null;
                // A parse failure is printed and leaves creditsInfo null, so no list is shown and
                // no dialog appears.
                try {
                    creditsInfo = (GetCreditsRes) webServiceCall.getVolleyStringRequest().getModelObject(GetCreditsRes.class, GetCreditsRes.class.getSimpleName());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                setCreditInfo(creditsInfo);

            } else {
                new ErrorAlertDialog(getContext(), R.string.server_error).show();
            }
        }
    }

    /**
     * With no info or a null credit list the RecyclerView keeps no adapter and stays empty.
     */
    private void setCreditInfo(GetCreditsRes creditsInfo) {
        if (creditsInfo != null && creditsInfo.getCustomerCredits() != null) {
            mBinding.creditList.setLayoutManager(new LinearLayoutManager(getContext()));
            mBinding.creditList.setAdapter(new CreditListAdapter(creditsInfo.getCustomerCredits()));
        }
    }

    @Override
    public void onErrorReceive(String errorMsg, int statusCode) {
        new ErrorAlertDialog(getContext(), R.string.server_error).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the requests tagged with the credits request code.
        if (webServiceCall != null && webServiceCall.getVolleyStringRequest() != null)
            webServiceCall.getVolleyStringRequest().cancelAllRequest(String.valueOf(WebServiceCall.REQUST_CODE_GET_CREDITS_WS));
    }
}
