/*
 * Shows a yes/no dialog whose title and message come from string resources. Yes calls the optional
 * OnConfirmYes callback and then dismisses; No only dismisses.
 */
package com.elrodex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elrodex.R;

public class ConfirmTitleDialog extends Dialog implements View.OnClickListener {

    private final OnConfirmYes onConfirmYes;
    private String msg;
    private String title;

    public ConfirmTitleDialog(Context context, @StringRes int title, @StringRes int msg, OnConfirmYes onConfirmYes) {
        // Uses the device-default dialog theme without an action bar.
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        this.onConfirmYes = onConfirmYes;
        // Both strings are resolved in the constructor, so the resources are read only once,
        // there.
        this.msg = context.getResources().getString(msg);
        this.title = context.getResources().getString(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_title_confirm);
        // Back and outside touches cannot close it, so only the two buttons end the dialog.
        setCancelable(false);

        TextView tvTitle = findViewById(R.id.dialog_confirm_tv_title);
        TextView tvMessage = findViewById(R.id.dialog_confirm_tv_msg);
        Button btnNo = findViewById(R.id.dialog_confirm_btn_no);
        Button btnYes = findViewById(R.id.dialog_confirm_btn_yes);
        tvMessage.setText(msg);
        tvTitle.setText(title);
        btnNo.setOnClickListener(this);
        btnYes.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_confirm_btn_no:
                dismiss();
                break;
            case R.id.dialog_confirm_btn_yes:
                // A null callback is allowed; Yes then behaves like No.
                if(onConfirmYes != null) onConfirmYes.confirmYes();
                dismiss();
                break;
        }
    }

    public interface OnConfirmYes{
        void confirmYes();
    }
}
