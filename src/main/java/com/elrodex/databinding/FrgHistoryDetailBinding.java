/*
 * Binds the order history detail layout and fills four text views from the invoice summary of a
 * GetOrderHistoryDetailRes. The order arrives through setOrder, or through setVariable with
 * BR.order, which marks bit 0x1 dirty and asks for a rebind, while invalidateAll marks 0x2. When
 * executeBindings runs, it copies and clears the flags under the instance lock, walks order,
 * invoice and summary with a null check at each step, and writes sub total, delivery fee, tax and
 * total. The two lists and three containers are only exposed as fields for the fragment to fill.
 */
package com.elrodex.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elrodex.BR;
import com.elrodex.R;
import com.elrodex.views.TextView;
import com.elrodex.volley.resmodel.orderHistoryDetail.GetOrderHistoryDetailRes;
import com.elrodex.volley.resmodel.orderHistoryDetail.Invoice;
import com.elrodex.volley.resmodel.orderHistoryDetail.Summary;

public class FrgHistoryDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 4 hold the text views found by their binding tags rather than ids, so ids
        // start at 5; the highest, 9, fits the size of 10 used by mapBindings.
        sViewsWithIds.put(R.id.ll_invoice, 5);
        sViewsWithIds.put(R.id.order_list, 6);
        sViewsWithIds.put(R.id.ll_payment, 7);
        sViewsWithIds.put(R.id.payment_list, 8);
        sViewsWithIds.put(R.id.ll_credit_debit, 9);
    }

    /**
     * Bit 0x1 means the order changed and bit 0x2 means everything is invalid; the initial -1
     * keeps hasPendingBindings true until the constructor runs invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public final LinearLayout llCreditDebit;
    public final LinearLayout llInvoice;
    public final LinearLayout llPayment;
    private final NestedScrollView mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    public final RecyclerView orderList;
    public final RecyclerView paymentList;
    /**
     * Stays null until setOrder is called, and while null every bound text is given null.
     */
    private GetOrderHistoryDetailRes mOrder;

    public FrgHistoryDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.llCreditDebit = (LinearLayout) bindings[9];
        this.llInvoice = (LinearLayout) bindings[5];
        this.llPayment = (LinearLayout) bindings[7];
        this.mboundView0 = (NestedScrollView) bindings[0];
        // Each view matched by tag has that tag cleared after mapping, as the root does.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.orderList = (RecyclerView) bindings[6];
        this.paymentList = (RecyclerView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for BR.order; any other id leaves the binding unchanged and returns
        // false.
        switch (variableId) {
            case BR.order :
                setOrder((GetOrderHistoryDetailRes) variable);
                return true;
        }
        return false;
    }

    /**
     * The field is set before requestRebind so the scheduled executeBindings reads this order;
     * notifyPropertyChanged tells callbacks registered on this binding that order changed.
     */
    public void setOrder(GetOrderHistoryDetailRes Order) {
        this.mOrder = Order;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.order);
        super.requestRebind();
    }

    public GetOrderHistoryDetailRes getOrder() {
        return mOrder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String orderInvoiceSummaryTax = null;
        String orderInvoiceSummaryTotal = null;
        String orderInvoiceSummaryDeliveryFee = null;
        Summary orderInvoiceSummary = null;
        String orderInvoiceSummarySubTotal = null;
        Invoice orderInvoice1 = null;
        GetOrderHistoryDetailRes order = mOrder;

        // Mask 0x3 covers both a new order and invalidateAll; for example, setOrder while the
        // constructor's 0x2 is still pending gives 0x3, and one pass handles both.
        if ((dirtyFlags & 0x3L) != 0) {



                // Each getter runs only when the previous value is non-null, so a null order,
                // invoice or summary leaves the remaining strings null instead of throwing.
                if (order != null) {
                    // read order.invoice
                    orderInvoice1 = order.getInvoice();
                }


                if (orderInvoice1 != null) {
                    // read order.invoice.summary
                    orderInvoiceSummary = orderInvoice1.getSummary();
                }


                if (orderInvoiceSummary != null) {
                    // read order.invoice.summary.tax
                    orderInvoiceSummaryTax = orderInvoiceSummary.getTax();
                    // read order.invoice.summary.total
                    orderInvoiceSummaryTotal = orderInvoiceSummary.getTotal();
                    // read order.invoice.summary.subTotal
                    orderInvoiceSummarySubTotal = orderInvoiceSummary.getSubTotal();
                    // read order.invoice.summary.deliveryFee
                    orderInvoiceSummaryDeliveryFee = orderInvoiceSummary.getDeliveryFee();
                }
        }
        // Same mask as the reads, so texts are written on exactly the passes that computed them;
        // with an order whose invoice has no summary, all four views receive null.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, orderInvoiceSummarySubTotal);
            TextViewBindingAdapter.setText(this.mboundView2, orderInvoiceSummaryDeliveryFee);
            TextViewBindingAdapter.setText(this.mboundView3, orderInvoiceSummaryTax);
            TextViewBindingAdapter.setText(this.mboundView4, orderInvoiceSummaryTotal);
        }
    }

    public static FrgHistoryDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FrgHistoryDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil
            .<FrgHistoryDetailBinding>inflate(inflater, R.layout.frg_history_detail, root, attachToRoot, bindingComponent);
    }
    public static FrgHistoryDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and routes through bind, so the tag check applies here too.
     */
    public static FrgHistoryDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.frg_history_detail, null, false), bindingComponent);
    }
    public static FrgHistoryDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws unless the root carries this layout's tag, so a view from another layout never
     * reaches the casts in the constructor.
     */
    public static FrgHistoryDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/frg_history_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FrgHistoryDetailBinding(bindingComponent, view);
    }
}
