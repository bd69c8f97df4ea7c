/*
 * Runs a password-change dialog: it shows the stored email, takes a new password and its
 * confirmation, and sends all three to the server. Text watchers on both password fields update
 * each field's border and enable Save only while both fields hold text. Save, or an editor action
 * on the confirm field, calls validation(), which fills newPass and confirmPass. Only after that
 * does it start saveLoginWsCall, so validation must always run before the request. The request
 * reports back to this same object, which shows either an OkDialog with the server's text or an
 * error alert.
 */
package com.elrodex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.elrodex.R;
import com.elrodex.databinding.DialogLoginInfoBinding;
import com.elrodex.utils.UserPreference;
import com.elrodex.utils.Utility;
import com.elrodex.volley.VolleyStringRequest;
import com.elrodex.volley.WebServiceCall;

import java.util.regex.Pattern;

/**
 * The dialog is its own click, text, editor and web-response listener, so every callback below
 * shares the fields of one instance.
 */
public class LoginInfoDialog extends Dialog implements View.OnClickListener, TextWatcher, VolleyStringRequest.AfterResponse, TextView.OnEditorActionListener {

    private DialogLoginInfoBinding dialogLoginInfoBinding;
    /**
     * newPass and confirmPass are written only by validation(); confirmPass is read from its field
     * only after newPass passes every check.
     */
    private String newPass;
    private String confirmPass;
    private final Context context;
    /**
     * A new WebServiceCall is made for each send, and onResponseReceive reads its result from the
     * most recent one.
     */
    private WebServiceCall webServiceCall;

    public LoginInfoDialog(Context context) {
        super(context, R.style.Theme_Dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //for hide title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // inflate layout with data binding
        dialogLoginInfoBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_login_info, null, false);
        setContentView(dialogLoginInfoBinding.getRoot());

        // show the keyboard for the new password field after a short delay
        dialogLoginInfoBinding.loginInfoEtNewPass.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager keyboard = (InputMethodManager)
                        context.getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(dialogLoginInfoBinding.loginInfoEtNewPass, 0);
            }
        }, 200);

        //add click listener
        dialogLoginInfoBinding.loginInfoTvCancel.setOnClickListener(this);
        dialogLoginInfoBinding.loginInfoTvSave.setOnClickListener(this);
        // Both password fields share this one watcher, so afterTextChanged has to work out which
        // field changed.
        dialogLoginInfoBinding.loginInfoEtNewPass.addTextChangedListener(this);
        dialogLoginInfoBinding.loginInfoEtConfirmPass.addTextChangedListener(this);
        // Only the confirm field submits from the keyboard.
        dialogLoginInfoBinding.loginInfoEtConfirmPass.setOnEditorActionListener(this);
        // The email is prefilled from stored preferences and is sent with the request exactly as
        // the field then reads.
        dialogLoginInfoBinding.loginInfoEtEmail.setText(UserPreference.fetchEmail(getContext()));
    }

    /**
     * Checks run in order and stop at the first failure, which shows one alert and returns false.
     * Example: "abc12!" has length 6, contains a digit and a letter, and '!' matches [^a-z0-9], so
     * it passes; "abc123" fails the third test. An uppercase letter also satisfies [^a-z0-9], so
     * "Abc123" passes.
     */
    private boolean validation() {
        newPass = dialogLoginInfoBinding.loginInfoEtNewPass.getText().toString();
        if (TextUtils.isEmpty(newPass)) {
            new ErrorAlertDialog(getContext(), R.string.field_valid).show();
        } else if (newPass.length() < 6 || newPass.length() > 12) {
            new ErrorAlertDialog(getContext(), R.string.password_validation).show();
        } else if (!(Pattern.compile(".*[0-9].*").matcher(newPass).find() &&
                Pattern.compile(".*[A-Za-z].*").matcher(newPass).find() &&
                Pattern.compile(".*[^a-z0-9].*").matcher(newPass).find())) {
            new ErrorAlertDialog(getContext(), R.string.password_validation).show();
        } else {
            confirmPass = dialogLoginInfoBinding.loginInfoEtConfirmPass.getText().toString();
            if (TextUtils.isEmpty(confirmPass)) {
                new ErrorAlertDialog(getContext(), R.string.field_valid).show();
            } else if (confirmPass.length() < 6 || confirmPass.length() > 12) {
                // This length check uses the same 6 to 12 inclusive range as the new password.
                new ErrorAlertDialog(getContext(), R.string.password_validation).show();
            } else if (!newPass.equals(confirmPass)) {
                // The comparison is exact and case-sensitive.
                new ErrorAlertDialog(getContext(), R.string.password_not_match_validation).show();
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_info_tv_cancel:
                dismiss();
                break;
            case R.id.login_info_tv_save:
                if (validation()) {
                    // The dialog is dismissed before the request starts, but the response
                    // callbacks still come back to this instance and open their dialogs through
                    // getContext().
                    dismiss();
                    webServiceCall = new WebServiceCall(this);
                    webServiceCall.saveLoginWsCall(getContext(), dialogLoginInfoBinding.loginInfoEtEmail.getText().toString(),newPass , confirmPass);
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Index 0 is the new-password field and index 1 is the confirm field; any editable that is
        // not field 0's is treated as field 1.
        EditText[] editTexts = new EditText[]{dialogLoginInfoBinding.loginInfoEtNewPass, dialogLoginInfoBinding.loginInfoEtConfirmPass};
        int position;
        if (editable == editTexts[0].getEditableText()) {
            position = 0;
        } else {
            position = 1;
        }
        // A field that becomes empty gets a red border, and a field with text gets the neutral
        // colour.
        if (editable.length() > 0) {
            editTexts[position].setBackgroundDrawable(Utility.roundRectShape(Utility.colorRes(getContext(), R.color.tab_unselected)));
        } else {
            editTexts[position].setBackgroundDrawable(Utility.roundRectShape(Color.RED));
        }

        // Save is only a UI gate here. Example: typing "a" into the new-password field while the
        // confirm field is empty keeps Save disabled. Full rule checks still happen in
        // validation().
        if (TextUtils.isEmpty(editTexts[0].getText().toString()) || TextUtils.isEmpty(editTexts[1].getText().toString())) {
            dialogLoginInfoBinding.loginInfoTvSave.setTextColor(getContext().getResources().getColor(R.color.colorPrimaryDark));
            dialogLoginInfoBinding.loginInfoTvSave.setEnabled(false);
        } else {
            dialogLoginInfoBinding.loginInfoTvSave.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            dialogLoginInfoBinding.loginInfoTvSave.setEnabled(true);
        }
    }

    @Override
    public void onResponseReceive(String response, int requestCode, int statusCode) {
        // Success requires both the save-login request code and HTTP 200; any other reply shows
        // the generic server error.
        if (requestCode == WebServiceCall.REQUST_CODE_SAVE_LOGIN_WS && statusCode == 200) {
            // The server's reply, parsed as a String, becomes the message of the OK dialog.
            final String modelObject = (String) webServiceCall.getVolleyStringRequest().getModelObject(String.class, String.class.getSimpleName());
            new OkDialog(getContext(), modelObject, new OkDialog.OkButtonClick() {
                @Override
                public void onOkButtonClick() {
                    dismiss();
                }
            }).show();
        } else {
            new ErrorAlertDialog(getContext(),R.string.server_error).show();

        }
    }

    @Override
    public void onErrorReceive(String errorMsg, int statusCode) {
        Utility.log("TAG","onErrorReceive="+ statusCode);

        // A 403 is reported as a wrong username or password; every other status shows the server
        // error.
        if (statusCode == 403) {
            new ErrorAlertDialog(getContext(), R.string.wrong_username_pass).show();
        } else {
            new ErrorAlertDialog(getContext(), R.string.server_error).show();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // This fires for any action id and does not dismiss the dialog, unlike Save. Returning
        // false leaves the default handling of the action in place.
        if (validation()) {
            webServiceCall = new WebServiceCall(this);
            webServiceCall.saveLoginWsCall(getContext(), dialogLoginInfoBinding.loginInfoEtEmail.getText().toString(),newPass , confirmPass);
        }
        return false;
    }
}
