/*
 * Binds one invoice line of an order-history detail row. An InvoiceDetail passed through
 * setInvoice or setVariable is copied into four TextViews: quantity, product name, unit price and
 * net price. Setting the invoice or calling invalidateAll sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears the flags under the object lock and writes all
 * four texts together, putting the currency symbol of the default locale in front of each price.
 * The static inflate and bind methods build the binding from the
 * row_order_history_detail_product_item layout or from a view already inflated from it.
 */
package com.elrodex.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrodex.BR;
import com.elrodex.R;
import com.elrodex.volley.resmodel.orderHistoryDetail.InvoiceDetail;

import java.util.Currency;
import java.util.Locale;

public class RowOrderHistoryDetailProductItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mboundView0;
    /**
     * The number in each view field name is that view's slot in the array returned by mapBindings,
     * with the root LinearLayout at slot 0.
     */
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    // variables
    private InvoiceDetail mInvoice;
    /**
     * Bit 0x1 means the invoice changed and bit 0x2 means everything must be rebound, and
     * executeBindings redraws when either bit is set (mask 0x3). The constructor's invalidateAll
     * replaces the starting value of -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

    public RowOrderHistoryDetailProductItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects the layout's five bound views into an array indexed 0 to 4; there are no
        // included layouts and no id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each bound view's tag is cleared as soon as it has been mapped.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Forces a first executeBindings so the row is written even before an invoice is set; with
        // a null invoice every text is set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending 0x1 bit is dropped; this does no harm
                // because 0x2 alone passes the 0x3 check in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts, so both a newly set invoice (0x1) and a full invalidation
            // (0x2) report pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the invoice id is accepted; any other id returns false and changes nothing, and a
        // value that is not an InvoiceDetail fails the cast with ClassCastException.
        boolean variableSet = true;
        // 5 is the binding id of the invoice variable
        if (BR.invoice == variableId) {
            setInvoice((InvoiceDetail) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setInvoice(InvoiceDetail Invoice) {
        // The field is written outside the lock and only the dirty bit is set inside it. No view
        // is touched here; the texts change on the executeBindings that requestRebind schedules.
        this.mInvoice = Invoice;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.invoice);
        super.requestRebind();
    }
    public InvoiceDetail getInvoice() {
        return mInvoice;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields (it passes 0 to the superclass), so there
        // is no field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step, so a setInvoice that arrives during
            // this pass sets a new bit and leads to another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InvoiceDetail invoice = mInvoice;
        String unitPriceWithSymbol = null;
        String productNameInvoice = null;
        String netPriceWithSymbol = null;
        String quantityInvoice = null;
        String unitPriceInvoice = null;
        String netPriceInvoice = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null invoice, name, quantity and both prices are set to null; a price
                // gets the currency symbol only when there is one.
                if (invoice != null) {
                    productNameInvoice = invoice.getProductName();
                    quantityInvoice = invoice.getQuantity();
                    unitPriceInvoice = invoice.getUnitPrice();
                    netPriceInvoice = invoice.getNetPrice();
                }
            // prices are prefixed with the currency symbol of the default locale
            unitPriceWithSymbol = unitPriceInvoice == null ? null : Currency.getInstance(Locale.getDefault()).getSymbol() + unitPriceInvoice;
            netPriceWithSymbol = netPriceInvoice == null ? null : Currency.getInstance(Locale.getDefault()).getSymbol() + netPriceInvoice;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: quantity "3", name "Bolt", unit price "2.50" and net price "7.50" under a
            // US default locale show as 3, Bolt, $2.50 and $7.50.
            TextViewBindingAdapter.setText(this.mboundView1, quantityInvoice);
            TextViewBindingAdapter.setText(this.mboundView2, productNameInvoice);
            TextViewBindingAdapter.setText(this.mboundView3, unitPriceWithSymbol);
            TextViewBindingAdapter.setText(this.mboundView4, netPriceWithSymbol);
        }
    }

    public static RowOrderHistoryDetailProductItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; the four-argument overload inflates through
        // DataBindingUtil, which creates the binding for this layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static RowOrderHistoryDetailProductItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (RowOrderHistoryDetailProductItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.row_order_history_detail_product_item, root, attachToRoot, bindingComponent);
    }
    public static RowOrderHistoryDetailProductItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static RowOrderHistoryDetailProductItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then checks the root's tag through bind.
        return bind(inflater.inflate(R.layout.row_order_history_detail_product_item, null, false), bindingComponent);
    }
    public static RowOrderHistoryDetailProductItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RowOrderHistoryDetailProductItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. Any other view, including one with a null
        // tag, throws RuntimeException instead of getting a binding.
        if (!"layout/row_order_history_detail_product_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowOrderHistoryDetailProductItemBinding(bindingComponent, view);
    }
}
