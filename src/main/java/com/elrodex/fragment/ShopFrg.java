package com.elrodex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrodex.MainActivity;
import com.elrodex.R;
import com.elrodex.adapter.ShopAdapter;
import com.elrodex.dialog.ErrorAlertDialog;
import com.elrodex.volley.VolleyStringRequest;
import com.elrodex.volley.WebServiceCall;
import com.elrodex.volley.resmodel.ShopResModel;

import java.util.ArrayList;

/**
 * Fragment for the top-level shop list. Its request is sent the first time the fragment becomes
 * visible, not when the view is created.
 */
public class ShopFrg extends BaseFragment implements VolleyStringRequest.AfterResponse {
    private ArrayList<ShopResModel.ShopData.ShopList> alCategory;
    private View view;
    private ShopAdapter adptShop;
    private WebServiceCall webServiceCall;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.frg_shop, container, false);
            RecyclerView rvShop = view.findViewById(R.id.shop_rv);

            alCategory = new ArrayList<>();
            adptShop = new ShopAdapter(getContext(), alCategory, this);

            rvShop.setLayoutManager(new LinearLayoutManager(getContext()));
            rvShop.setAdapter(adptShop);
        }

        if (getUserVisibleHint())
            ((MainActivity) getActivity()).manageTitleBar(MainActivity.SEARCH, getString(R.string.main_menu_shop));

        return view;
    }

    @Override

    public void onFragmentVisible() {
        if (getUserVisibleHint()) {
            // The null check makes the request go out only once, unless it failed. Later visibility
            // changes only update the title bar.
            if (webServiceCall == null) {
                webServiceCall = new WebServiceCall(this);
                webServiceCall.shopWsCall(getContext());
            }

            ((MainActivity) getActivity()).manageTitleBar(MainActivity.SEARCH, getString(R.string.main_menu_shop));
        }
    }

    /*
    * Method to handle response for web service requests
    * @param response response in string format
    * @param requestCode code to identify the request, unique id
    * @param statusCode status code of response
    * */
    @Override
    public void onResponseReceive(String response, int requestCode, int statusCode) {
        ShopResModel mShopRes = (ShopResModel) webServiceCall.getVolleyStringRequest().getModelObject(ShopResModel.class, ShopResModel.class.getSimpleName());

        // Success here comes from the code field inside the response body, not from the HTTP
        // statusCode argument.
        if (mShopRes != null && mShopRes.getCode() == 200) {
            // Entries are appended without clearing. Because the request is sent again only after
            // an error, the list is filled once.
            alCategory.addAll(mShopRes.getShopData().getShopList());
            adptShop.notifyDataSetChanged();
        } else {
            new ErrorAlertDialog(getContext(), R.string.server_error).show();
        }
    }

    /*
    * Method to handle error for web service requests
    * @param errorMsg error in string format got in response
    * @param statusCode status code of response
    * */
    @Override
    public void onErrorReceive(String errorMsg, int statusCode) {
        new ErrorAlertDialog(getContext(), R.string.server_error).show();
        // A failed request is sent again the next time the shop becomes visible.
        webServiceCall = null;
    }
}
