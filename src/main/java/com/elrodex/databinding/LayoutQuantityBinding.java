package com.elrodex.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrodex.R;

/**
 * Binds layout_quantity, the minus/quantity/plus widget. It has no variables, so it only exposes the
 * views by id. Outer bindings create it through their include and forward invalidateAll,
 * hasPendingBindings and executePendingBindings to it.
 */
public class LayoutQuantityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps each view id to its slot. Slot 0 is the LinearLayout root.
        sViewsWithIds.put(R.id.quantity_iv_minus, 1);
        sViewsWithIds.put(R.id.quantity_tv_qty, 2);
        sViewsWithIds.put(R.id.quantity_iv_plus, 3);
    }

    /**
     * All bits are set so that pending work is reported before the first binding pass.
     */
    private long mDirtyFlags = -1L;

    private final LinearLayout mboundView0;
    public final ImageView quantityIvMinus;
    public final ImageView quantityIvPlus;
    public final TextView quantityTvQty;

    public LayoutQuantityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 must be one more than the highest slot, 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag was needed only to map the views. It is cleared, and setRootTag then
        // links the view back to this binding.
        this.mboundView0.setTag(null);
        this.quantityIvMinus = (ImageView) bindings[1];
        this.quantityIvPlus = (ImageView) bindings[3];
        this.quantityTvQty = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Only bit 0x1 exists here. It just marks that a pass is pending, since no
                // expressions are bound.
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
        // Returns false for every id, since this layout has no variables.
        return false;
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
            // Clearing the flags under the lock keeps hasPendingBindings false after the pass.
            // The quantity text is written by QuantityUpdate, not here.
            mDirtyFlags = 0;
        }
    }

    public static LayoutQuantityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutQuantityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil
            .<LayoutQuantityBinding>inflate(inflater, R.layout.layout_quantity, root, attachToRoot, bindingComponent);
    }
    public static LayoutQuantityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutQuantityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent, the root's layout_ attributes are not resolved against any
        // container.
        return bind(inflater.inflate(R.layout.layout_quantity, null, false), bindingComponent);
    }
    public static LayoutQuantityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutQuantityBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag throws, so a view from another layout is never cast into these
        // fields. Outer bindings reach this through DataBinderMapper for their include.
        if (!"layout/layout_quantity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutQuantityBinding(bindingComponent, view);
    }
}
