/*
 * Binds the next delivery layout with no data variables: the constructor finds the date text,
 * list, coupon field and icon, order total text and confirm button once and exposes them as fields
 * for the fragment to use. Every inflate overload ends in bind or DataBindingUtil, and from there
 * in the constructor. The flag cycle still runs, but executeBindings writes nothing.
 */
package com.elrodex.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrodex.R;

public class FrgNextDeliveryBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot 0 is the scroll view root, so ids take slots 1 to 6, within the size of 7 passed to
     * mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.next_delivery_tv_date, 1);
        sViewsWithIds.put(R.id.next_delivery_rv, 2);
        sViewsWithIds.put(R.id.next_delivery_et_addCoupon, 3);
        sViewsWithIds.put(R.id.next_delivery_iv_addCoupon, 4);
        sViewsWithIds.put(R.id.next_delivery_tv_orderTotal, 5);
        sViewsWithIds.put(R.id.next_delivery_btn_confirm, 6);
    }

    /**
     * All bits stay set until the constructor's invalidateAll narrows them to 0x1;
     * hasPendingBindings is true in both states until executeBindings clears them.
     */
    private long mDirtyFlags = -1L;

    public final Button nextDeliveryBtnConfirm;
    public final EditText nextDeliveryEtAddCoupon;
    public final ImageView nextDeliveryIvAddCoupon;
    public final RecyclerView nextDeliveryRv;
    public final TextView nextDeliveryTvDate;
    /**
     * The date view is the platform TextView while the order total is the app's own view class, so
     * the casts below must match each type.
     */
    public final com.elrodex.views.TextView nextDeliveryTvOrderTotal;
    private final NestedScrollView mboundView0;

    public FrgNextDeliveryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (NestedScrollView) bindings[0];
        // Clears the tag that mapBindings used to find the root before setRootTag stores this
        // binding on it.
        this.mboundView0.setTag(null);
        this.nextDeliveryBtnConfirm = (Button) bindings[6];
        this.nextDeliveryEtAddCoupon = (EditText) bindings[3];
        this.nextDeliveryIvAddCoupon = (ImageView) bindings[4];
        this.nextDeliveryRv = (RecyclerView) bindings[2];
        this.nextDeliveryTvDate = (TextView) bindings[1];
        this.nextDeliveryTvOrderTotal = (com.elrodex.views.TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reading and clearing the flags under the lock is all that happens, so hasPendingBindings
     * turns false after a rebind.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FrgNextDeliveryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot true the inflated root is added to the given parent; DataBindingUtil then
     * binds it with this class.
     */
    public static FrgNextDeliveryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil
            .<FrgNextDeliveryBinding>inflate(inflater, R.layout.frg_next_delivery, root, attachToRoot, bindingComponent);
    }
    public static FrgNextDeliveryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FrgNextDeliveryBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.frg_next_delivery, null, false), bindingComponent);
    }
    public static FrgNextDeliveryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws for any view not tagged as this layout's root, before the constructor casts its
     * children.
     */
    public static FrgNextDeliveryBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/frg_next_delivery_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FrgNextDeliveryBinding(bindingComponent, view);
    }
}
