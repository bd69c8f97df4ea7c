/*
 * Binds the list's footer layout: each inflate overload leads either to DataBindingUtil.inflate or
 * to bind, which checks the root tag and then calls the constructor. The constructor maps two
 * slots and exposes the confirm button as a public field, so listeners are attached from outside.
 * It has no variables or observed fields. Its binding pass only clears the dirty flag, so the
 * layout's views are never written by this class.
 */
package com.elrodex.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.elrodex.R;

/**
 * Binds view_standing_order_confirm_button, the footer row of the standing-order list. It has no
 * variables, so it only exposes the button by id.
 */
public class ViewStandingOrderConfirmButtonBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps each view id to its slot. Slot 0 is the FrameLayout root.
        sViewsWithIds.put(R.id.standing_order_btn_confirm, 1);
    }

    /**
     * Every bit set at first, then replaced with 0x1 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    private final FrameLayout mboundView0;
    public final Button standingOrderBtnConfirm;

    public ViewStandingOrderConfirmButtonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 2 must be one more than the highest slot, 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the layout tag that bind checked, only on the root; the button at slot 1 keeps
        // whatever tag it has.
        this.mboundView0.setTag(null);
        this.standingOrderBtnConfirm = (Button) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // The single flag, a full rebind, which has nothing to write here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // Pending only from invalidateAll until executeBindings resets the flag; no setter
                // exists to raise it.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id returns false, as the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags under the lock is all the pass does; the copied value goes unused.
            mDirtyFlags = 0;
        }
    }

    public static ViewStandingOrderConfirmButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewStandingOrderConfirmButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil
            .<ViewStandingOrderConfirmButtonBinding>inflate(inflater, R.layout.view_standing_order_confirm_button, root, attachToRoot, bindingComponent);
    }
    public static ViewStandingOrderConfirmButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewStandingOrderConfirmButtonBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so no parent layout params are applied to the root.
        return bind(inflater.inflate(R.layout.view_standing_order_confirm_button, null, false), bindingComponent);
    }
    public static ViewStandingOrderConfirmButtonBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewStandingOrderConfirmButtonBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not this layout's, including a null tag, by throwing before
        // construction.
        if (!"layout/view_standing_order_confirm_button_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewStandingOrderConfirmButtonBinding(bindingComponent, view);
    }
}
