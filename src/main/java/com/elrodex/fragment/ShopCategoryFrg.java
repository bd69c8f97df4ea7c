/*
 * Shows one shop category. Its title and image come from the fragment arguments, and its entries
 * are loaded from the server once, when the view is first built. The answer's category list is
 * appended to the adapter's list, and each entry is given this fragment's category id. Errors and
 * unparsed answers show a server error dialog. Requests tagged with the shop category request code
 * are cancelled when the view is destroyed or the fragment detached.
 */
package com.elrodex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrodex.MainActivity;
import com.elrodex.R;
import com.elrodex.adapter.ShopCategoryAdapter;
import com.elrodex.dialog.ErrorAlertDialog;
import com.elrodex.model.Category;
import com.elrodex.views.CustomPicasso;
import com.elrodex.volley.VolleyStringRequest;
import com.elrodex.volley.WebServiceCall;
import com.elrodex.volley.resmodel.ShopCategoryRes;

import java.util.ArrayList;

public class ShopCategoryFrg extends BaseFragment implements VolleyStringRequest.AfterResponse {
    private View view;
    private ShopCategoryAdapter adptShopItem;
    private WebServiceCall webServiceCall;
    private ArrayList<Category> alCategory;
    /**
     * Kept from the arguments so that each loaded entry can be tagged with it in
     * onResponseReceive.
     */
    private int categoryId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.frg_shop_item, container, false);
            RecyclerView rvShopItem = view.findViewById(R.id.shop_item_rv);
            TextView tvTitle = view.findViewById(R.id.row_shop_tv_name);
            ImageView ivCategoryImg = view.findViewById(R.id.row_shop_iv_productImg);

            alCategory = new ArrayList<>();
            adptShopItem = new ShopCategoryAdapter(getContext(), alCategory, this);
            Bundle extra = getArguments();
            // Bundle.getInt returns 0 when "category_id" is absent, so 0 would then be both
            // requested and stamped on the entries.
            categoryId = extra.getInt("category_id");
            String imageUrl = extra.getString("category_image_url");
            String title = extra.getString("category_name");

            webServiceCall = new WebServiceCall(this);

            // The image is loaded from the URL argument by the shared CustomPicasso instance, and
            // the category request is sent right after.
            CustomPicasso.getInstance(getContext()).load(imageUrl).into(ivCategoryImg);
            webServiceCall.shopCategoryWsCall(getContext(), categoryId);

            tvTitle.setText(title);
            rvShopItem.setNestedScrollingEnabled(false);
            rvShopItem.setLayoutManager(new LinearLayoutManager(getContext()));
            rvShopItem.setAdapter(adptShopItem);
        }

        if (getUserVisibleHint())
            ((MainActivity) getActivity()).manageTitleBar(MainActivity.SEARCH_BACK, getString(R.string.main_menu_shop));

        return view;
    }

    @Override
    public void onFragmentVisible() {
        if (getUserVisibleHint())
            ((MainActivity) getActivity()).manageTitleBar(MainActivity.SEARCH_BACK, getString(R.string.main_menu_shop));
    }

    /*
    * Method to handle response for web service requests
    * @param response response in string format
    * @param requestCode unique id to identify the request
    * @param statusCode status code of response
    * */
    @Override
    public void onResponseReceive(String response, int requestCode, int statusCode) {
        ShopCategoryRes shopCategoryRes = (ShopCategoryRes) webServiceCall.getVolleyStringRequest().getModelObject(ShopCategoryRes.class, ShopCategoryRes.class.getSimpleName());

        if (statusCode == 200 && shopCategoryRes != null) {
            // Entries are appended without clearing; the request is sent only on the first view
            // creation, so the list is filled once per fragment instance.
            alCategory.addAll(shopCategoryRes.getCategoryList());

            // Every entry receives the same categoryId taken from the arguments; for example, five
            // returned entries all get the id this fragment was opened with.
            for (int counter = 0; counter < alCategory.size(); counter++)
                alCategory.get(counter).setCategoryId(categoryId);

            adptShopItem.notifyDataSetChanged();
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

        // Requests are cancelled by the request code turned into a string; unlike in
        // SearchListFrg, webServiceCall is not cleared afterwards.
        if (webServiceCall != null && webServiceCall.getVolleyStringRequest() != null)
            webServiceCall.getVolleyStringRequest().cancelAllRequest(String.valueOf(WebServiceCall.REQUST_CODE_SHOP_CATEGORY_WS));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Same cancellation as in onDetach, so whichever callback runs first stops the pending
        // request.
        if (webServiceCall != null && webServiceCall.getVolleyStringRequest() != null)
            webServiceCall.getVolleyStringRequest().cancelAllRequest(String.valueOf(WebServiceCall.REQUST_CODE_SHOP_CATEGORY_WS));
    }
}
