/*
 * Shows one payment of an order's detail as two texts, the payment method and the amount, read
 * from a Payment. setPayment stores the record, sets bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2. executeBindings takes and clears the bits under the lock and writes
 * both texts when either bit is set. The static inflate and bind methods create the binding, and
 * bind rejects any view whose tag does not name this layout.
 */
package com.elrodex.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrodex.BR;
import com.elrodex.R;
import com.elrodex.volley.resmodel.orderHistoryDetail.Payment;

public class RowOrderHistoryDetailPaymentItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView methodText;
    @NonNull
    private final android.widget.TextView amountText;
    // variables
    @Nullable
    private Payment mPayment;

    public RowOrderHistoryDetailPaymentItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 the root, 1 the method text and 2 the amount text. Each is cast by its
        // fixed index.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.methodText = (android.widget.TextView) bindings[1];
        this.methodText.setTag(null);
        this.amountText = (android.widget.TextView) bindings[2];
        this.amountText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Either bit passes the 0x3 mask, so this full refresh rewrites both texts.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Unknown ids return false. A non-Payment value under BR.payment fails in the cast.
            case BR.payment:
                setPayment((Payment) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setPayment(@Nullable Payment Payment) {
        this.mPayment = Payment;
        synchronized (this) {
            // Setting the same record again still marks the row dirty and schedules a rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.payment);
        super.requestRebind();
    }
    @Nullable
    public Payment getPayment() {
        return mPayment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never reports a change.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset under one lock keep a concurrent setPayment's bit from being lost
            // between the read and the clear.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String paymentPaymentMethod = null;
        com.elrodex.volley.resmodel.orderHistoryDetail.Payment payment = mPayment;
        java.lang.String paymentAmount = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null payment leaves both strings null, and both views are still given those
                // nulls instead of keeping older text.
                if (payment != null) {
                    // read payment.paymentMethod
                    paymentPaymentMethod = payment.getPaymentMethod();
                    // read payment.amount
                    paymentAmount = payment.getAmount();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The method view gets paymentMethod and the amount view gets amount.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.methodText, paymentPaymentMethod);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, paymentAmount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): payment
        flag 1 (0x2L): null
    flag mapping end*/

    public static RowOrderHistoryDetailPaymentItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RowOrderHistoryDetailPaymentItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                                  DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root and returns its binding, which is cast to
        // this class.
        return (RowOrderHistoryDetailPaymentItemBinding)
                DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.row_order_history_detail_payment_item,
                        root, attachToRoot, bindingComponent);
    }

    public static RowOrderHistoryDetailPaymentItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static RowOrderHistoryDetailPaymentItemBinding inflate(LayoutInflater inflater,
                                                                  DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then validated and wrapped by bind.
        return bind(inflater.inflate(R.layout.row_order_history_detail_payment_item, null, false), bindingComponent);
    }

    public static RowOrderHistoryDetailPaymentItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static RowOrderHistoryDetailPaymentItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of row_order_history_detail_payment_item carries this tag. A view with
        // another tag or none throws before the constructor runs.
        if (!"layout/row_order_history_detail_payment_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowOrderHistoryDetailPaymentItemBinding(bindingComponent, view);
    }
}
