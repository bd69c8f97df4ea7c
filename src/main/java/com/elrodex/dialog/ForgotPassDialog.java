/*
 * Collects an email address and sends a forgot-password request through WebServiceCall; results
 * come back to onResponseReceive and onErrorReceive. onCreate wires the views, opens the soft
 * keyboard after a short delay, and recolours the submit label as text is typed. Both the submit
 * click and the keyboard action send the request only when the trimmed text is non-empty. A 200
 * response closes the dialog. A 404 error shows a not-found message inside the dialog, and any
 * other outcome opens an ErrorAlertDialog.
 */
package com.elrodex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.elrodex.R;
import com.elrodex.utils.Utility;
import com.elrodex.volley.VolleyStringRequest;
import com.elrodex.volley.WebServiceCall;

public class ForgotPassDialog extends Dialog implements View.OnClickListener, VolleyStringRequest.AfterResponse,TextView.OnEditorActionListener {

    private final Context context;
    private TextView tvCancel;
    private TextView tvSubmit;
    private TextView tvMsg;
    private EditText etEmail;
    private WebServiceCall webServiceCall;

    public ForgotPassDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_forgot_password);
        initViews();

        // Posting with a 200 ms delay runs the keyboard request after onCreate has returned,
        // rather than while the layout is still being built.
        etEmail.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(etEmail, 0);
            }
        },200);

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Only the colour changes (primary when text is present, divider when empty); the
                // label stays clickable and onClick does its own emptiness check.
                if(s.length() > 0) tvSubmit.setTextColor(Utility.colorRes(context, R.color.colorPrimary));
                else tvSubmit.setTextColor(Utility.colorRes(context, R.color.divider));
            }
        });

        etEmail.setOnEditorActionListener(this);
        tvSubmit.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    private void initViews() {
        tvCancel = findViewById(R.id.forgot_password_tv_cancel);
        tvSubmit = findViewById(R.id.forgot_password_tv_submit);
        tvMsg = findViewById(R.id.forgot_password_tv_msg);
        etEmail = findViewById(R.id.forgot_password_et_email);
        webServiceCall = new WebServiceCall(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.forgot_password_tv_submit:
                // The emptiness check uses the trimmed text, but the text is sent as typed.
                if(etEmail.getText().toString().trim().length() > 0) webServiceCall.forgotPassWsCall(context, etEmail.getText().toString());
                break;
            case R.id.forgot_password_tv_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onResponseReceive(String result, int requestCode, int statusCode) {
        // A received response with any status other than 200 shows a server error and leaves the
        // dialog open.
        if (statusCode == 200) {
            dismiss();
        } else {
            new ErrorAlertDialog(context, R.string.server_error).show();
        }
    }

    @Override
    public void onErrorReceive(String result, int statusCode) {
        // A 404 keeps the dialog open and writes the message into tvMsg, so the address can be
        // corrected and sent again.
        if (statusCode == 404) {
            tvMsg.setText(R.string.email_not_found);
        } else {
            new ErrorAlertDialog(context, R.string.server_error).show();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action triggers the request, since actionId is not checked.
        if (etEmail.getText().toString().trim().length() > 0) {
            webServiceCall.forgotPassWsCall(context, etEmail.getText().toString());
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
