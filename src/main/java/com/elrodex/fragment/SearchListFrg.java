/*
 * Runs a product search by text and lists the matching products. The first search uses the
 * "search_str" argument when the view is first built. searchAgain sends a new search through the
 * same WebServiceCall, creating it again if a lifecycle callback cleared it. Each successful
 * answer replaces the list contents, so only the latest results show. Pending search requests are
 * cancelled by their request code when the view is destroyed or the fragment detached, and the
 * call object is then dropped.
 */
package com.elrodex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrodex.MainActivity;
import com.elrodex.R;
import com.elrodex.adapter.ProductListAdapter;
import com.elrodex.dialog.ErrorAlertDialog;
import com.elrodex.model.Product;
import com.elrodex.volley.VolleyStringRequest;
import com.elrodex.volley.WebServiceCall;
import com.elrodex.volley.resmodel.ProductListRes;

import java.util.ArrayList;

public class SearchListFrg extends BaseFragment implements VolleyStringRequest.AfterResponse {
    private View view;
    private RecyclerView rvProductList;
    private ProductListAdapter adptProductList;
    private WebServiceCall webServiceCall;
    private ArrayList<Product> alProductList;
    private TextView tvNoData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.frg_product_list, container, false);

            tvNoData = view.findViewById(R.id.item_list_tv_noData);
            rvProductList = view.findViewById(R.id.item_list_rv);

            alProductList = new ArrayList<>();
            adptProductList = new ProductListAdapter(getContext(), alProductList, this);
            webServiceCall = new WebServiceCall(this);

            // The arguments must hold a "search_str" entry before the view is created.
            String searchStr = getArguments().getString("search_str");
            webServiceCall.searchWsCall(getContext(), searchStr);

            rvProductList.setLayoutManager(new LinearLayoutManager(getContext()));
            rvProductList.setAdapter(adptProductList);
        }

        if (getUserVisibleHint())
            ((MainActivity) getActivity()).manageTitleBar(MainActivity.SEARCH_BACK, getString(R.string.main_menu_home));

        ((MainActivity) getActivity()).manageTitleBar(MainActivity.SEARCH_BACK, getString(R.string.main_menu_home));

        return view;
    }

    /**
     * Can be called after onDestroyView or onDetach, which set webServiceCall to null, so it is
     * rebuilt before the request is sent.
     */
    public void searchAgain(String search) {
        if (webServiceCall == null)
            webServiceCall = new WebServiceCall(this);

        webServiceCall.searchWsCall(getContext(), search);
    }

    @Override
    public void onFragmentVisible() {
        if (getUserVisibleHint())
            ((MainActivity) getActivity()).manageTitleBar(MainActivity.SEARCH_BACK, getString(R.string.main_menu_home));
    }

    /**
     * Hides the list and shows the no-data message; a later search with results reverses this.
     */
    private void noData() {
        tvNoData.setVisibility(View.VISIBLE);
        rvProductList.setVisibility(View.GONE);
    }

    /*
    * Method to handle response for web service requests
    * @param response response in string format
    * @param requestCode unique id to identify the request
    * @param statusCode status code of response
    * */
    @Override
    public void onResponseReceive(String response, int requestCode, int statusCode) {

        // The parsed model comes from the request held by webServiceCall, so this handler reads
        // whatever that request parsed.
        ProductListRes productListRes = (ProductListRes) webServiceCall.getVolleyStringRequest().getModelObject(ProductListRes.class, ProductListRes.class.getSimpleName());

        // A null model counts as a server error even with status 200, while a parsed answer with
        // no products shows the no-data message instead.
        if (statusCode == 200 && productListRes != null) {
            if (productListRes.getProductList() != null && productListRes.getProductList().size() > 0) {
                // Cleared first so that results from a previous search do not remain.
                alProductList.clear();
                alProductList.addAll(productListRes.getProductList());
                adptProductList.notifyDataSetChanged();

                // Needed because an earlier empty search may have left the list hidden and the
                // message shown.
                tvNoData.setVisibility(View.GONE);
                rvProductList.setVisibility(View.VISIBLE);
            } else
                noData();
        } else
            new ErrorAlertDialog(getContext(), R.string.server_error).show();
    }

    /*
    * Method to handle error for web service requests
    * @param errorMsg error in string format got in response
    * @param statusCode status code of response
    * */
    @Override
    public void onErrorReceive(String errorMsg, int statusCode) {
        new ErrorAlertDialog(getContext(), R.string.server_error).show();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (webServiceCall != null && webServiceCall.getVolleyStringRequest() != null) {
            // The cancel tag is the search request code turned into a string; clearing the field
            // makes searchAgain build a fresh WebServiceCall.
            webServiceCall.getVolleyStringRequest().cancelAllRequest(String.valueOf(WebServiceCall.REQUST_CODE_SEARCH_WS));
            webServiceCall = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (webServiceCall != null && webServiceCall.getVolleyStringRequest() != null) {
            webServiceCall.getVolleyStringRequest().cancelAllRequest(String.valueOf(WebServiceCall.REQUST_CODE_SEARCH_WS));
            webServiceCall = null;
        }
    }
}
