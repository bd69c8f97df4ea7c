/*
 * Fills one credit row from a GetCreditsRes.CustomerCredit, putting its type name, transaction
 * date, amount and payment method into four text views. setCredit stores the record, sets bit 0x1
 * and requests a rebind, while invalidateAll sets bit 0x2 instead. executeBindings takes and
 * clears the bits under the lock and writes all four texts when either bit is set. The constructor
 * maps the five views and calls invalidateAll, so the first pass fills the row even before any
 * credit is given.
 */
package com.elrodex.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elrodex.BR;
import com.elrodex.R;

public class RowCreditListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView typeNameText;
    @NonNull
    private final android.widget.TextView dateText;
    @NonNull
    private final android.widget.TextView amountText;
    @NonNull
    private final android.widget.TextView methodText;
    // variables
    @Nullable
    private com.elrodex.volley.resmodel.GetCreditsRes.CustomerCredit mCredit;

    public RowCreditListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 the root, 1 type name, 2 date, 3 amount and 4 method. The casts below read
        // these fixed indices, so a view of another type in a slot throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.typeNameText = (android.widget.TextView) bindings[1];
        this.typeNameText.setTag(null);
        this.dateText = (android.widget.TextView) bindings[2];
        this.dateText.setTag(null);
        this.amountText = (android.widget.TextView) bindings[3];
        this.amountText.setTag(null);
        this.methodText = (android.widget.TextView) bindings[4];
        this.methodText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone satisfies the 0x3 mask in executeBindings, so all four texts are written
            // on the next pass.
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
            // An id not declared for this layout returns false. A value of the wrong type under
            // BR.credit fails in the cast.
            case BR.credit:
                setCredit((com.elrodex.volley.resmodel.GetCreditsRes.CustomerCredit) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setCredit(@Nullable com.elrodex.volley.resmodel.GetCreditsRes.CustomerCredit Credit) {
        this.mCredit = Credit;
        synchronized (this) {
            // Repeated calls before a rebind OR in the same bit, so they collapse into one pass
            // that reads the latest record.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.credit);
        super.requestRebind();
    }
    @Nullable
    public com.elrodex.volley.resmodel.GetCreditsRes.CustomerCredit getCredit() {
        return mCredit;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding watches no observable fields, so this never reports a change.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under one lock, so a setter running meanwhile leaves its bit
        // for the next pass instead of having it wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String creditTypeName = null;
        java.lang.String creditPaymentMethod = null;
        java.lang.String creditAmount = null;
        java.lang.String creditTransactionDate = null;
        com.elrodex.volley.resmodel.GetCreditsRes.CustomerCredit credit = mCredit;

        // With a null credit all four strings stay null. Those nulls are still passed to the text
        // views below, so each view is set to null rather than keeping an earlier record's values.
        if ((dirtyFlags & 0x3L) != 0) {

                if (credit != null) {
                    // read Credit.typeName
                    creditTypeName = credit.getTypeName();
                    // read Credit.paymentMethod
                    creditPaymentMethod = credit.getPaymentMethod();
                    // read Credit.amount
                    creditAmount = credit.getAmount();
                    // read Credit.transactionDate
                    creditTransactionDate = credit.getTransactionDate();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The view order differs from the read order: the date view shows transactionDate, the
            // amount view shows amount and the method view shows paymentMethod.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.typeNameText, creditTypeName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, creditTransactionDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, creditAmount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.methodText, creditPaymentMethod);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static RowCreditListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowCreditListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates row_credit_list under the given parent and returns the binding
        // created for it, which is cast to this class.
        return ((RowCreditListBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.row_credit_list, root, attachToRoot, bindingComponent));
    }
    @NonNull
    public static RowCreditListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowCreditListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With no parent, the view is inflated detached and then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.row_credit_list, null, false), bindingComponent);
    }
    @NonNull
    public static RowCreditListBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowCreditListBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of row_credit_list carries this tag. Any other view, including one with no
        // tag, throws before a binding is built.
        if (!"layout/row_credit_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowCreditListBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): Credit
        flag 1 (0x2L): null
    flag mapping end*/
}
