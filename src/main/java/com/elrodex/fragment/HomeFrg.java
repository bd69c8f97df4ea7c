/*
 * Shows the home screen: a list of home items plus the customer's next delivery date and week
 * info. The first inflation requests customer info, and its reply starts the home list request. If
 * that reply has status 200 and a user, it fills the delivery texts and saves the user to
 * preferences; otherwise it logs out and opens the login screen. The home reply appends its items
 * to alHome, which backs the adapter. onFragmentVisible first shows the values saved in
 * preferences, and both cancel methods drop both requests and null webServiceCall.
 */
package com.elrodex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrodex.LoginActivity;
import com.elrodex.MainActivity;
import com.elrodex.R;
import com.elrodex.adapter.HomeAdapter;
import com.elrodex.dialog.ErrorAlertDialog;
import com.elrodex.utils.UserPreference;
import com.elrodex.utils.Utility;
import com.elrodex.volley.VolleyStringRequest;
import com.elrodex.volley.WebServiceCall;
import com.elrodex.volley.resmodel.CustomerInFoRes;
import com.elrodex.volley.resmodel.HomeResModel;

import java.util.ArrayList;

public class HomeFrg extends BaseFragment implements VolleyStringRequest.AfterResponse {
    private View view;
    private WebServiceCall webServiceCall;
    private TextView tvNextDeliveryDate, tvNextDeliveryWeek;
    private HomeAdapter adptHome;
    /**
     * Backing list shared with adptHome. It is only appended to, and whether it is empty decides
     * if a recreated view requests the data again.
     */
    private ArrayList<HomeResModel.HomeData.MobileHome> alHome;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views, adapter and the customer info call are set up only on the first inflation; later
        // calls return the cached view without a new request, unless the home list is still empty
        // because onDestroyView cancelled the requests before they answered.
        if (view == null) {
            view = inflater.inflate(R.layout.frg_home, container, false);

            RecyclerView rvHomeImg = view.findViewById(R.id.home_rv_img);
            tvNextDeliveryDate = view.findViewById(R.id.home_tv_nextDeliveryDate);
            tvNextDeliveryDate = view.findViewById(R.id.home_tv_nextDeliveryDate);
            tvNextDeliveryWeek = view.findViewById(R.id.home_tv_nextDeliveryWeek);

            alHome = new ArrayList<>();
            adptHome = new HomeAdapter(getContext(), alHome, this);
            webServiceCall = new WebServiceCall(this);

            //Set layout manager and adapter to RecyclerView for showing Home data
            rvHomeImg.setLayoutManager(new LinearLayoutManager(getContext()));
            rvHomeImg.setAdapter(adptHome);

            //Call Customer info web service
            webServiceCall.customerInfoWsCall(getContext());
        } else if (alHome.isEmpty()) {
            // A new WebServiceCall is needed here because onDestroyView and onDetach set the field
            // to null.
            webServiceCall = new WebServiceCall(this);
            webServiceCall.customerInfoWsCall(getContext());
        }
        onFragmentVisible();
        if (getUserVisibleHint()) {
            ((MainActivity) getActivity()).manageTitleBar(MainActivity.SEARCH, getString(R.string.main_menu_home));
        }
        return view;
    }

    @Override
    public void onFragmentVisible() {
        try {
            //Manage title bar and show saved next delivery info
            if (getUserVisibleHint()) {
                ((MainActivity) getActivity()).manageTitleBar(MainActivity.SEARCH, getString(R.string.main_menu_home));

                // The saved date is reformatted from MM/dd/yyyy to weekday, month name, day and
                // year. An empty saved value hides the text, and a successful customer info reply
                // makes it visible again.
                if (!TextUtils.isEmpty(UserPreference.fetchNextDelveryDate(getContext())))
                    tvNextDeliveryDate.setText(Utility.parseDate(UserPreference.fetchNextDelveryDate(getContext()), "MM/dd/yyyy", "EEEE, MMMM dd yyyy"));
                else
                    tvNextDeliveryDate.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(UserPreference.fetchCurrentWeekInfo(getContext())))
                    tvNextDeliveryWeek.setText(UserPreference.fetchCurrentWeekInfo(getContext()));
                else {
                    tvNextDeliveryWeek.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResponseReceive(String response, int requestCode, int statusCode) {
        if (requestCode == WebServiceCall.REQUST_CODE_HOME_WS) {
            // The home reply is judged by the code inside the parsed model, not by the HTTP
            // status. A null model, a code other than 200, or missing home data shows the server
            // error dialog.
            HomeResModel mHomeResponse = (HomeResModel) webServiceCall.getVolleyStringRequest().getModelObject(HomeResModel.class, HomeResModel.class.getSimpleName());
            if (mHomeResponse != null && mHomeResponse.getCode() == 200 && mHomeResponse.getHomeData() != null) {
                // Items are appended, not replaced, and the adapter is told to redraw the whole
                // list.
                alHome.addAll(mHomeResponse.getHomeData().getHomeList());
                adptHome.notifyDataSetChanged();
            } else {
                new ErrorAlertDialog(getContext(), R.string.server_error).show();
            }
        } else {
            // Any reply that is not the home reply is handled as the customer info reply. It
            // starts the home request before its own model is read, so the home list is requested
            // whatever the customer info result.
            webServiceCall.homeWsCall(getContext());
            CustomerInFoRes customerInFoRes = (CustomerInFoRes) webServiceCall.getVolleyStringRequest().getModelObject(CustomerInFoRes.class, CustomerInFoRes.class.getSimpleName());
            // Success needs HTTP 200 and a user in the model. The date uses the same long format
            // as the saved one, and empty week info hides its text.
            if (statusCode == 200 && customerInFoRes != null && customerInFoRes.getUser() != null) {
                tvNextDeliveryDate.setVisibility(View.VISIBLE);
                tvNextDeliveryWeek.setVisibility(View.VISIBLE);
                tvNextDeliveryDate.setText(Utility.parseDate(customerInFoRes.getUser().getNextDeliveryDate(), "MM/dd/yyyy", "EEEE, MMMM dd yyyy"));

                if (!TextUtils.isEmpty(customerInFoRes.getUser().getCurentWeekInfo()))
                    tvNextDeliveryWeek.setText(customerInFoRes.getUser().getCurentWeekInfo());
                else {
                    tvNextDeliveryWeek.setVisibility(View.GONE);
                }

                //Save user details to session
                UserPreference.saveUserDetails(getContext(), customerInFoRes.getUser());
            } else {
                //Remove user details redirect to Login activity
                UserPreference.logout(getContext());
                // Resetting this shared flag makes the next MoreFrg creation set the home search
                // title, as it does the first time.
                MainActivity.isNotFirstTime = false;
                Intent iLogin = new Intent(getContext(), LoginActivity.class);
                startActivity(iLogin);
                getActivity().finish();
            }
        }
    }

    @Override
    public void onErrorReceive(String errorMsg, int statusCode) {
        new ErrorAlertDialog(getContext(), R.string.server_error).show();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both request tags are cancelled and the field is nulled; onCreateView then creates a new
        // WebServiceCall if the list was never filled.
        if (webServiceCall != null && webServiceCall.getVolleyStringRequest() != null) {
            webServiceCall.getVolleyStringRequest().cancelAllRequest(String.valueOf(WebServiceCall.REQUST_CODE_HOME_WS));
            webServiceCall.getVolleyStringRequest().cancelAllRequest(String.valueOf(WebServiceCall.REQUST_CODE_CUSTOMER_INFO_WS));
            webServiceCall = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Same cancellation as onDetach, run when the view is destroyed while the cached view
        // itself is kept for reuse.
        if (webServiceCall != null && webServiceCall.getVolleyStringRequest() != null) {
            webServiceCall.getVolleyStringRequest().cancelAllRequest(String.valueOf(WebServiceCall.REQUST_CODE_HOME_WS));
            webServiceCall.getVolleyStringRequest().cancelAllRequest(String.valueOf(WebServiceCall.REQUST_CODE_CUSTOMER_INFO_WS));
            webServiceCall = null;
        }
    }
}
