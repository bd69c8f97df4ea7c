/*
 * Shows a non-cancelable alert with a title, a message and one OK button, using the
 * dialog_error_alert layout. Title and message come either as strings or as string resources,
 * which are resolved when the dialog is built. Pressing OK dismisses the dialog and then calls the
 * optional OkButtonClick callback.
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

public class MsgDialog extends Dialog {

    private final String msg;
    private final String title;
    /**
     * This stays null for the constructors that take no callback, and then OK only dismisses.
     */
    private OkButtonClick okButtonClick;

    public MsgDialog(Context context, String title, String msg) {
        super(context);
        this.msg = msg;
        this.title = title;
    }

    /**
     * Resources are resolved at once through the given context, so an unknown id throws here and
     * not when the dialog is shown.
     */
    public MsgDialog(Context context, @StringRes int titleRes, @StringRes int msgRes) {
        super(context);
        this.msg = context.getResources().getString(msgRes);
        this.title = context.getResources().getString(titleRes);
    }

    public MsgDialog(Context context, String title, String msg, OkButtonClick okButtonClick) {
        super(context);
        this.msg = msg;
        this.title = title;
        this.okButtonClick = okButtonClick;
    }

    public MsgDialog(Context context, @StringRes int titleRes, @StringRes int msgRes, OkButtonClick okButtonClick) {
        super(context);
        this.msg = context.getResources().getString(msgRes);
        this.title = context.getResources().getString(titleRes);
        this.okButtonClick = okButtonClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.rounded_rect_white_bg));
        setContentView(R.layout.dialog_error_alert);
        // Back and outside taps are ignored, so OK is the only way to close the dialog.
        setCancelable(false);

        TextView tvMsg = findViewById(R.id.dialog_alert_tv_msg);
        Button btnOk = findViewById(R.id.dialog_alert_btn_ok);
        TextView tvTitle = findViewById(R.id.dialog_alert_tv_title);

        tvTitle.setText(title);
        tvMsg.setText(msg);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already dismissed when the callback runs.
                dismiss();
                if (okButtonClick != null) {
                    okButtonClick.onOkButtonClick();
                }
            }
        });
    }

    public interface OkButtonClick {
        void onOkButtonClick();
    }
}
