package com.elrodex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elrodex.R;

/**
 * Yes/no dialog with a message only. It is not cancelable, so back presses and outside touches do
 * nothing, and only the two buttons close it.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private final OnConfirmYes onConfirmYes;
    private final String msg;

    /**
     * The message is resolved here, so the resource ID must exist in this context's resources.
     */
    public ConfirmDialog(Context context, @StringRes int msg, OnConfirmYes onConfirmYes) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        this.onConfirmYes = onConfirmYes;
        this.msg = context.getResources().getString(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        setCancelable(false);

        TextView tvMessage = findViewById(R.id.dialog_confirm_tv_msg);
        Button btnNo = findViewById(R.id.dialog_confirm_btn_no);
        Button btnYes = findViewById(R.id.dialog_confirm_btn_yes);
        tvMessage.setText(msg);
        btnNo.setOnClickListener(this);
        btnYes.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_confirm_btn_no:
                dismiss();
                break;
            case R.id.dialog_confirm_btn_yes:
                // The callback runs before dismiss. With a null callback, Yes behaves like No.
                if (onConfirmYes != null) onConfirmYes.confirmYes();
                dismiss();
                break;
        }
    }

    public interface OnConfirmYes {
        void confirmYes();
    }
}
