/*
 * Binds one order-history list row to a GetOrderHistoryRes.OrderHistory: type name, a date, day of
 * week, status text, amount and a background colour. executeBindings uses the short type name to
 * decide whether the order is an invoice. That choice selects the status string (amount due or
 * paid), the background colour resource, and the date shown: the delivery date for an invoice and
 * the transaction date otherwise. setOrder and invalidateAll mark mDirtyFlags and request a
 * rebind, and executeBindings takes the flags under the object lock and updates all six views
 * together. The static inflate and bind methods build the binding from the row_order_history_list
 * layout.
 */
package com.elrodex.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrodex.BR;
import com.elrodex.R;
import com.elrodex.volley.resmodel.GetOrderHistoryRes;

public class RowOrderHistoryListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final TextView mboundView6;
    // variables
    private GetOrderHistoryRes.OrderHistory mOrder;
    /**
     * Bits 0x1 (order set) and 0x2 (invalidate all) trigger a rebind. executeBindings also ORs
     * branch bits 0x4 to 0x80 into its local copy, never into this field.
     */
    private long mDirtyFlags = -1L;

    public RowOrderHistoryListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven bound views: the root at slot 0, the inner LinearLayout that gets the colour at
        // slot 1, and five TextViews at slots 2 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // The first pass runs with a null order, which falls into the non-invoice branch: the paid
        // string, the payment colour, and null for the other texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1 bit; 0x2 alone still passes the 0x3 check.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the order id is accepted; any other id returns false and leaves the binding
        // unchanged, and a value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        // 7 is the binding id of the order variable
        if (BR.order == variableId) {
            setOrder((GetOrderHistoryRes.OrderHistory) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setOrder(GetOrderHistoryRes.OrderHistory Order) {
        // Only the field and the dirty bit change here; the views update on the executeBindings
        // that requestRebind schedules.
        this.mOrder = Order;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.order);
        super.requestRebind();
    }
    public GetOrderHistoryRes.OrderHistory getOrder() {
        return mOrder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields, so field changes are never handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one locked step means a setOrder that arrives
            // during this pass triggers another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String mOrderDayOfWeek = null;
        GetOrderHistoryRes.OrderHistory order = mOrder;
        String mOrderDeliveryDate = null;
        String mOrderAmount = null;
        String statusText = null;
        String mOrderTypeName = null;
        String mOrderTransactionDate = null;
        boolean isInvoice = false;
        String displayDate = null;
        String mOrderTypeNameShort = null;
        int backgroundColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                    // With a null order every string stays null, so isInvoice stays false and the
                    // row is drawn as a payment.
                    if (order != null) {
                        mOrderDayOfWeek = order.getDayOfWeek();
                        mOrderAmount = order.getAmount();
                        mOrderTypeName = order.getTypeName();
                        mOrderTypeNameShort = order.getTypeNameShort();
                    }

                // an order of type "I" is an invoice, anything else is a payment
                if (mOrderTypeNameShort != null) {
                    // The comparison ignores case, so "i" also counts as an invoice; a null short
                    // name does not.
                    isInvoice = mOrderTypeNameShort.equalsIgnoreCase("I");
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(isInvoice) {
                            // Records the chosen branch in the local flags: 0x8, 0x20 and 0x80 for
                            // an invoice, and 0x4, 0x10 and 0x40 otherwise. Of these bits, only
                            // 0x20 and 0x10 are read below, to pick which date getter to call.
                            dirtyFlags = dirtyFlags | 0x8L | 0x20L | 0x80L;
                    }
                    else {
                            dirtyFlags = dirtyFlags | 0x4L | 0x10L | 0x40L;
                    }
                }
                if (isInvoice) {
                    // Both the status string and the background colour are looked up through the
                    // root view's resources on every dirty pass.
                    statusText = getRoot().getResources().getString(R.string.amount_due);
                } else {
                    statusText = getRoot().getResources().getString(R.string.paid);
                }
                if (isInvoice) {
                    backgroundColor = DynamicUtil.getColorFromResource(getRoot(), R.color.invoice_back_color);
                } else {
                    backgroundColor = DynamicUtil.getColorFromResource(getRoot(), R.color.payment_back_color);
                }
        }
        // Exactly one date getter runs per pass: for an invoice, bit 0x20 leads to
        // getDeliveryDate; for a payment, bit 0x10 leads to getTransactionDate. The other getter
        // is never called.
        if ((dirtyFlags & 0x20L) != 0 && order != null) {
            mOrderDeliveryDate = order.getDeliveryDate();
        }
        if ((dirtyFlags & 0x10L) != 0 && order != null) {
            mOrderTransactionDate = order.getTransactionDate();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (isInvoice) {
                displayDate = mOrderDeliveryDate;
            } else {
                displayDate = mOrderTransactionDate;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The colour int is turned into a drawable and set as the background of the inner
            // layout at slot 1, not of the root.
            ViewBindingAdapter.setBackground(this.mboundView1, Converters.convertColorToDrawable(backgroundColor));
            TextViewBindingAdapter.setText(this.mboundView2, mOrderTypeName);
            TextViewBindingAdapter.setText(this.mboundView3, displayDate);
            TextViewBindingAdapter.setText(this.mboundView4, mOrderDayOfWeek);
            TextViewBindingAdapter.setText(this.mboundView5, statusText);
            TextViewBindingAdapter.setText(this.mboundView6, mOrderAmount);
        }
    }

    public static RowOrderHistoryListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static RowOrderHistoryListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the given parent and component; the cast relies on
        // this layout producing this binding class.
        return (RowOrderHistoryListBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.row_order_history_list, root, attachToRoot, bindingComponent);
    }
    public static RowOrderHistoryListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static RowOrderHistoryListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then checks the root's tag through bind.
        return bind(inflater.inflate(R.layout.row_order_history_list, null, false), bindingComponent);
    }
    public static RowOrderHistoryListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RowOrderHistoryListBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view not inflated from row_order_history_list, including one with a null tag, throws
        // RuntimeException instead of getting a binding.
        if (!"layout/row_order_history_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowOrderHistoryListBinding(bindingComponent, view);
    }
}
