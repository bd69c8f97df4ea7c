/*
 * Lets the user edit payment details in one of two child forms, a credit card form and a checking
 * account form, switched by two tab labels. onCreateView builds both forms and shows the credit
 * card one. onActivityCreated, which must come after it, creates the WebServiceCall and fills both
 * forms from accountInfo. selectedFragemntPosition, shared by onClick and isValid, says which form
 * is in the container. Saving validates that form, takes its PaymentInfoRequest and sends it, and
 * an accepted reply is written back into accountInfo.
 */
package com.elrodex.fragment;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrodex.MainActivity;
import com.elrodex.R;
import com.elrodex.databinding.FrgPaymentInfoBinding;
import com.elrodex.dialog.ErrorAlertDialog;
import com.elrodex.dialog.MsgDialog;
import com.elrodex.utils.Utility;
import com.elrodex.volley.VolleyStringRequest;
import com.elrodex.volley.WebServiceCall;
import com.elrodex.volley.reqmodel.PaymentInfoRequest;
import com.elrodex.volley.resmodel.GetAccountInfoRes;

import java.net.HttpURLConnection;

public class PaymentInfoFrg extends BaseFragment implements View.OnClickListener,
													VolleyStringRequest.AfterResponse {

    /**
     * Null when the system recreated the fragment through the empty constructor. Then the forms
     * are not filled from it, and the call in updateAccountInfo fails and is ignored.
     */
    private GetAccountInfoRes accountInfo;

    private WebServiceCall webServiceCall;
    /**
     * Index 0 holds the credit card form and index 1 the checking account form;
     * selectedFragemntPosition indexes into this array.
     */
    private Fragment[] frgPaymentInfo;
    /**
     * Request taken from the chosen form at save time, kept so an accepted reply can copy it into
     * accountInfo.
     */
    private PaymentInfoRequest paymentInfo;
    private FrgPaymentInfoBinding frgPaymentInfoBinding;
    /**
     * 0 for credit card, 1 for checking account.
     */
    private int selectedFragemntPosition = 0;

    public PaymentInfoFrg() {

    }

    @SuppressLint("ValidFragment")
    public PaymentInfoFrg(GetAccountInfoRes accountInfo) {
        this.accountInfo = accountInfo;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        frgPaymentInfoBinding = DataBindingUtil.inflate(inflater, R.layout.frg_payment_info, container, false);
        // Sets the title bar if the user can already see this fragment.
        onFragmentVisible();

        // The child forms are created anew with each view, so entered values do not carry over to
        // a new view, and the selection goes back to the credit card form shown below.
        selectedFragemntPosition = 0;
        frgPaymentInfo = new Fragment[2];
        frgPaymentInfo[0] = new CreditCardFrg();
        frgPaymentInfo[1] = new CheckinAccountFrg();
        // A bold face marks the selected tab. It starts on credit card, matching the form shown
        // below.
        frgPaymentInfoBinding.paymentInfoTvCreditCard.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"century-gothic-bold.ttf"));
        frgPaymentInfoBinding.paymentInfoTvCheckingAccount.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"century-gothic.ttf"));

        // Shows the credit card form in the container. The commit runs later rather than at once,
        // so the form's view may not exist yet when this returns.
        FragmentTransaction frgTransaction = getChildFragmentManager().beginTransaction();
        frgTransaction.replace(R.id.payment_info_fl_container,frgPaymentInfo[0]);
        frgTransaction.commit();

        frgPaymentInfoBinding.paymentInfoBtnSaveChanges.setOnClickListener(this);
        frgPaymentInfoBinding.paymentInfoTvCreditCard.setOnClickListener(this);
        frgPaymentInfoBinding.paymentInfoTvCheckingAccount.setOnClickListener(this);
        return frgPaymentInfoBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This fragment is the receiver of the save replies.
        webServiceCall = new WebServiceCall(this);

        if(accountInfo != null) {
            // Both forms are filled, so either tab shows stored data when picked.
            setPaymentInfo(accountInfo);
        }
    }

    @Override
    public void onFragmentVisible() {
        if (getUserVisibleHint()) {
            ((MainActivity) getActivity()).manageTitleBar(MainActivity.TITLE_BACK,getString(R.string.title_payment_info));
        }
    }

    @Override
    public void onClick(View view) {
        // The two tab cases restyle the labels and then fall out of the switch to swap the form
        // below; the save case returns early and never swaps. For example, tapping the checking
        // label sets position 1 and puts frgPaymentInfo[1] in the container.
        switch (view.getId()) {
            case R.id.payment_info_tv_creditCard:
                selectedFragemntPosition = 0;
                frgPaymentInfoBinding.paymentInfoTvType.setText(getString(R.string.credit_card_info));
                frgPaymentInfoBinding.paymentInfoTvCreditCard.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"century-gothic-bold.ttf"));
                frgPaymentInfoBinding.paymentInfoTvCheckingAccount.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"century-gothic.ttf"));

                // The picked tab gets the selected colour and a tick at its right end, and the
                // other tab loses both.
                frgPaymentInfoBinding.paymentInfoTvCreditCard.setTextColor(Utility.colorRes(getContext(),R.color.tab_selected));
                frgPaymentInfoBinding.paymentInfoTvCreditCard.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_tick_outline_color_16dp,0);
                frgPaymentInfoBinding.paymentInfoTvCheckingAccount.setTextColor(Utility.colorRes(getContext(),R.color.tab_unselected));
                frgPaymentInfoBinding.paymentInfoTvCheckingAccount.setCompoundDrawablesWithIntrinsicBounds(0,0, 0,0);
                break;
            case R.id.payment_info_tv_checkingAccount:
                selectedFragemntPosition = 1;
                frgPaymentInfoBinding.paymentInfoTvType.setText(getString(R.string.checking_account_info));
                frgPaymentInfoBinding.paymentInfoTvCheckingAccount.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"century-gothic-bold.ttf"));
                frgPaymentInfoBinding.paymentInfoTvCreditCard.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"century-gothic.ttf"));

                frgPaymentInfoBinding.paymentInfoTvCheckingAccount.setTextColor(Utility.colorRes(getContext(),R.color.tab_selected));
                frgPaymentInfoBinding.paymentInfoTvCheckingAccount.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_tick_outline_color_16dp,0);
                frgPaymentInfoBinding.paymentInfoTvCreditCard.setTextColor(Utility.colorRes(getContext(),R.color.tab_unselected));
                frgPaymentInfoBinding.paymentInfoTvCreditCard.setCompoundDrawablesWithIntrinsicBounds(0,0, 0,0);
                break;
            case R.id.payment_info_btn_saveChanges:
                // Saving sends only the data of the form now shown; the other form's entries are
                // ignored.
                if (isValid()) {
                    if(selectedFragemntPosition == 0) {
                        paymentInfo = ((CreditCardFrg)frgPaymentInfo[0]).getPaymentInfo();
                    } else if (selectedFragemntPosition == 1){
                        paymentInfo = ((CheckinAccountFrg)frgPaymentInfo[1]).getPaymentInfo();
                    } else {
                        return;
                    }
                    webServiceCall.savePaymentInfoWsCall(getActivity(),paymentInfo);
                }
                return;
        }

        if (selectedFragemntPosition != -1) {
            FragmentTransaction frgTransaction = getChildFragmentManager().beginTransaction();
            frgTransaction.replace(R.id.payment_info_fl_container,frgPaymentInfo[selectedFragemntPosition]);
            frgTransaction.commit();
        }
    }

    private boolean isValid() {
        // Asks the shown form whether its required fields are filled; a failure in either form
        // gives the same dialog.
        if (selectedFragemntPosition == 0 && !((CreditCardFrg)frgPaymentInfo[0]).isValid()) {
            new ErrorAlertDialog(getContext(),R.string.fill_required_fields).show();
            return false;
        } else if (selectedFragemntPosition == 1 && !((CheckinAccountFrg)frgPaymentInfo[1]).isValid()) {
            new ErrorAlertDialog(getContext(),R.string.fill_required_fields).show();
            return false;
        }
        return true;
    }

    @Override
    public void onResponseReceive(String response, int requestCode, int statusCode) {
        // Replies with any other status get no dialog here.
        if(statusCode == HttpURLConnection.HTTP_OK) {
            // 34 is the request code of the save-payment-info call
            if (requestCode == WebServiceCall.REQUST_CODE_SAVE_ACCOUNT_INFO_WS) {
                String mResponse = (String) webServiceCall.getVolleyStringRequest().getModelObject(String.class, String.class.getSimpleName());
                if (mResponse != null) {
                    // Reply text containing "invalid" or "not" is taken as a refusal: it is shown,
                    // but accountInfo is left as it was.
                    if(mResponse.contains("invalid") || mResponse.contains("not")) {
                        new MsgDialog(getContext(),getString(R.string.account_info), mResponse).show();
                    } else {
                        // Here accountInfo is updated only when the server accepted the save.
                        updateAccountInfo();
                        new MsgDialog(getContext(),getString(R.string.account_info), mResponse).show();
                    }
                }
            } else {
                // A 200 reply for another request code counts as a server error.
                new ErrorAlertDialog(getContext(), R.string.server_error).show();
            }
        }
    }

    /**
     * Any exception is swallowed, for instance the NullPointerException when accountInfo is null,
     * so a failed update leaves no trace.
     */
    private void updateAccountInfo() {
        try {
            accountInfo.updateAccountInfo(paymentInfo);
        } catch (Exception e) {}
    }

    /**
     * Both forms receive the same account object. This needs frgPaymentInfo to have been built in
     * onCreateView.
     */
    private void setPaymentInfo(GetAccountInfoRes accountInfo) {
        ((CreditCardFrg) frgPaymentInfo[0]).setPaymentInfo(accountInfo);
        ((CheckinAccountFrg) frgPaymentInfo[1]).setPaymentInfo(accountInfo);
    }


    @Override
    public void onErrorReceive(String errorMsg, int statusCode) {
        // Every transport error, whatever its status, shows the same server error dialog.
        new ErrorAlertDialog(getContext(), R.string.server_error).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // getContext is null once the fragment is detached, so the keyboard is hidden only while
        // it is still attached to MainActivity.
        if (getContext() != null) {
            ((MainActivity) getActivity()).hideKeyboard();
        }

        // Cancels pending save calls, tagged with the save request code as a string.
        if (webServiceCall != null && webServiceCall.getVolleyStringRequest() != null) {
            webServiceCall.getVolleyStringRequest().cancelAllRequest(String.valueOf(WebServiceCall.REQUST_CODE_SAVE_ACCOUNT_INFO_WS));
        }
    }
}
