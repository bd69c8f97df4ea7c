/*
 * Shows a non-cancelable message with a single OK control, using the dialog_ok layout. The message
 * comes either as a string or as a string resource resolved at construction. OK dismisses the
 * dialog and then runs the optional callback.
 */
package com.elrodex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elrodex.R;

public class OkDialog extends Dialog {

    private final String msg;
    /**
     * Null unless a callback constructor was used; when null, OK only closes the dialog.
     */
    private OkButtonClick okButtonClick;

    public OkDialog(Context context, String msg) {
        super(context);
        this.msg = msg;
    }

    public OkDialog(Context context, @StringRes int msgRes) {
        super(context);
        this.msg = context.getResources().getString(msgRes);
    }

    public OkDialog(Context context, String msg, OkButtonClick okButtonClick) {
        super(context);
        this.msg = msg;
        this.okButtonClick = okButtonClick;
    }

    public OkDialog(Context context, @StringRes int msgRes, OkButtonClick okButtonClick) {
        super(context);
        this.msg = context.getResources().getString(msgRes);
        this.okButtonClick = okButtonClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as window features cannot be requested after content is
        // added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.rounded_rect_white_bg));
        setContentView(R.layout.dialog_ok);
        setCancelable(false);
        TextView tvMsg = findViewById(R.id.dialog_ok_tv_msg);
        // Here the OK control is a TextView, not a Button, so the layout's view type must match.
        TextView btnOk = findViewById(R.id.dialog_ok_btn_ok);
        tvMsg.setText(msg);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs after dismiss, so it can safely open the next screen or
                // dialog.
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
