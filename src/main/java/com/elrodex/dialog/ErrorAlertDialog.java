/*
 * Shows a one-button alert with a message given either as text or as a string resource, with an
 * optional OkButtonClick callback. The four constructors cover each pairing of these. The OK
 * button dismisses the dialog and then notifies the callback.
 */
package com.elrodex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.elrodex.R;

public class ErrorAlertDialog extends Dialog {

    private final String msg;
    /**
     * Stays null for the two constructors without a callback, and the OK handler checks for that.
     */
    private OkButtonClick okButtonClick;

    public ErrorAlertDialog(Context context, String msg) {
        super(context);
        this.msg = msg;
    }

    public ErrorAlertDialog(Context context, @StringRes int msg){
        super(context);
        this.msg = context.getResources().getString(msg);
    }

    public ErrorAlertDialog(Context context, String msg, OkButtonClick okButtonClick) {
        super(context);
        this.msg = msg;
        this.okButtonClick = okButtonClick;
    }

    public ErrorAlertDialog(Context context, @StringRes int msg, OkButtonClick okButtonClick){
        super(context);
        this.msg = context.getResources().getString(msg);
        this.okButtonClick = okButtonClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.rounded_rect_white_bg));
        setContentView(R.layout.dialog_error_alert);
        // Not cancelable, so pressing OK is the only way to close it.
        setCancelable(false);

        TextView tvMsg = findViewById(R.id.dialog_alert_tv_msg);
        Button btnOk = findViewById(R.id.dialog_alert_btn_ok);
        tvMsg.setText(msg);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, and the callback, if any, runs afterwards.
                dismiss();
                if (okButtonClick != null) okButtonClick.onOkButtonClick();
            }
        });
    }

    public interface OkButtonClick {
        void onOkButtonClick();
    }
}
