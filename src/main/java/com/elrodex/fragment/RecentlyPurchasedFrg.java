/*
 * Shows the user's recently purchased products in a vertical list, fetched from the server once,
 * when the view is first built. The view, list and adapter are created together and then reused,
 * so a recreated view does not send the request again. A 200 answer with items fills the shared
 * list and refreshes the adapter. An empty answer, any other status or an error hides the list and
 * shows the no-data text.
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
import com.elrodex.model.Product;
import com.elrodex.volley.VolleyStringRequest;
import com.elrodex.volley.WebServiceCall;
import com.elrodex.volley.resmodel.RecentlyPurchaseResModel;

import java.util.ArrayList;

public class RecentlyPurchasedFrg extends BaseFragment implements VolleyStringRequest.AfterResponse {
    /**
     * Inflated once and kept, so later onCreateView calls return the same view without sending
     * another request.
     */
    private View view;
    private ProductListAdapter adptRecenlyPurchase;
    private RecyclerView rvRecentlyPurchased;
    private TextView tvNoData;
    private WebServiceCall webServiceCall;
    /**
     * Backing list given to the adapter; it is filled in place, so the adapter sees new items
     * after notifyDataSetChanged.
     */
    private ArrayList<Product> alRecentilyPurchase;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.frg_recently_purchase, container, false);

            alRecentilyPurchase = new ArrayList<>();
            adptRecenlyPurchase = new ProductListAdapter(getContext(), alRecentilyPurchase, this);
            rvRecentlyPurchased = view.findViewById(R.id.recently_purchased_rv);
            tvNoData = view.findViewById(R.id.recently_purchased_tv_noData);
            webServiceCall = new WebServiceCall(this);

            rvRecentlyPurchased.setLayoutManager(new LinearLayoutManager(getContext()));
            rvRecentlyPurchased.setAdapter(adptRecenlyPurchase);

            webServiceCall.recentlyPurchasedWsCall(getContext());
        }

        // The title bar is set only when this fragment is the visible page; onFragmentVisible sets
        // it again when it becomes visible later.
        if (getUserVisibleHint())
            ((MainActivity) getActivity()).manageTitleBar(MainActivity.SEARCH_BACK, getString(R.string.main_menu_shop));

        return view;
    }

    @Override
    public void onFragmentVisible() {
        if (getUserVisibleHint())
            ((MainActivity) getActivity()).manageTitleBar(MainActivity.SEARCH_BACK, getString(R.string.main_menu_shop));
    }

    /**
     * Swaps the list for the no-data message; nothing in this class switches them back.
     */
    private void noData() {
        tvNoData.setVisibility(View.VISIBLE);
        rvRecentlyPurchased.setVisibility(View.GONE);
    }

    /*
    * Method to handle response for web service requests
    * @param response response in string format
    * @param requestCode code to identify the request
    * @param statusCode status code of response
    * */
    @Override
    public void onResponseReceive(String response, int requestCode, int statusCode) {
        if (statusCode == 200) {

            RecentlyPurchaseResModel mRecentlyPurchaseRes = (RecentlyPurchaseResModel) webServiceCall.getVolleyStringRequest().getModelObject(RecentlyPurchaseResModel.class, RecentlyPurchaseResModel.class.getSimpleName());

            // A null or empty product list counts as no data rather than as an error.
            if (mRecentlyPurchaseRes.getRecentlyPurchase() != null && mRecentlyPurchaseRes.getRecentlyPurchase().size() > 0) {
                alRecentilyPurchase.addAll(mRecentlyPurchaseRes.getRecentlyPurchase());

                // Each product gets the category and sub-category ids that the response carries
                // once at its top level; for example, three products all receive the same pair of
                // ids.
                for (int counter = 0; counter < alRecentilyPurchase.size(); counter++) {
                    alRecentilyPurchase.get(counter).setCategoryId(mRecentlyPurchaseRes.getCategoryId());
                    alRecentilyPurchase.get(counter).setSubCategoryId(mRecentlyPurchaseRes.getSubCategoryId());
                }

                adptRecenlyPurchase.notifyDataSetChanged();
            } else {
                noData();
            }

        } else
            noData();
    }

    /*
    * Method to handle error for web service requests
    * @param errorMsg error in string format got in response
    * @param statusCode status code of response
    * */
    @Override
    public void onErrorReceive(String errorMsg, int statusCode) {
        // Any failed request, whatever its status code, ends with the no-data message rather than
        // a dialog.
        noData();
    }
}
