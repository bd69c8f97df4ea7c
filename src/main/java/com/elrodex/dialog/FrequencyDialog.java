/*
 * Lists the frequency strings in a RecyclerView with the given index highlighted and passes a
 * chosen index on to a ProductAdsDialog.
 */
package com.elrodex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;

import com.elrodex.R;
import com.elrodex.adapter.FrequencyAdapter;

public class FrequencyDialog extends Dialog {

    private final Context context;
    private int selection;
    private final ProductAdsDialog productAdsDialog;

    public FrequencyDialog(Context context, ProductAdsDialog productAdsDialog,int selection) {
        super(context);
        this.context = context;
        this.selection = selection;
        this.productAdsDialog = productAdsDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_frequncy);

        RecyclerView rvFrequency = findViewById(R.id.dialog_frequency_rv);
        FrequencyAdapter adptFrequency = new FrequencyAdapter(context, context.getResources().getStringArray(R.array.frequency_list), this);
        // The selection is set before the adapter is attached, so the first layout already shows
        // it.
        adptFrequency.setSelection(selection);
        rvFrequency.setLayoutManager(new LinearLayoutManager(context));
        rvFrequency.setAdapter(adptFrequency);
    }

    /**
     * The adapter is given this dialog. Any index received here goes straight to productAdsDialog,
     * and the dialog does not dismiss itself.
     */
    public void setSeletedFrequency(int seletedFrequency) {
        productAdsDialog.setSeletedFrequency(seletedFrequency);
    }
}
