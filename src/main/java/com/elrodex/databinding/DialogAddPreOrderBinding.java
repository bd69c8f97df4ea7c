/*
 * Binds the pre-order dialog layout to typed fields. Each view is looked up once, at construction,
 * by its slot in a fixed index table. The included quantity layout gets its own nested
 * LayoutQuantityBinding. The layout declares no variables, so the only binding work is keeping
 * that nested binding in step: invalidateAll, hasPendingBindings and executeBindings each forward
 * to it. Every inflate and bind factory ends in the constructor, after producing or checking the
 * expected root tag.
 */
package com.elrodex.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.elrodex.R;

public class DialogAddPreOrderBinding extends ViewDataBinding {

    /**
     * Records that the view in slot 1 holds one include named layout_quantity, whose binding is
     * stored in slot 2. mapBindings therefore places a nested binding there rather than a plain
     * view.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that carry no expressions to slots 3 to 9. Slots 0 to 2 are the root,
     * the linear layout and the include, which gives the 10 slots passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(10);
        sIncludes.setIncludes(1, new String[]{"layout_quantity"}, new int[]{2}, new int[]{R.layout.layout_quantity});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_to_order_tv_title, 3);
        sViewsWithIds.put(R.id.add_to_order_frequncy_nsv, 4);
        sViewsWithIds.put(R.id.add_to_order_tv_frequncy, 5);
        sViewsWithIds.put(R.id.tv_pre_order_delivery_between, 6);
        sViewsWithIds.put(R.id.view_divider, 7);
        sViewsWithIds.put(R.id.add_to_order_btn_cancel, 8);
        sViewsWithIds.put(R.id.add_to_order_btn_save, 9);
    }

    public final com.elrodex.views.TextView addToOrderBtnCancel;
    public final com.elrodex.views.TextView addToOrderBtnSave;
    public final android.support.v4.widget.NestedScrollView addToOrderFrequncyNsv;
    public final android.widget.TextView addToOrderTvFrequncy;
    public final com.elrodex.views.TextView addToOrderTvTitle;
    private final ScrollView mboundView0;
    private final LinearLayout mboundView1;
    private final LayoutQuantityBinding mboundView11;
    public final android.widget.TextView tvPreOrderDeliveryBetween;
    public final View viewDivider;

    /**
     * Starts with every bit set, so the binding reads as pending until the constructor's
     * invalidateAll narrows it to bit 0x1.
     */
    private long mDirtyFlags = -1;

    public DialogAddPreOrderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree once and returns 10 entries indexed by slot. Each field below casts
        // its own entry, so a view of another type in that slot fails here with
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.addToOrderBtnCancel = (com.elrodex.views.TextView) bindings[8];
        this.addToOrderBtnSave = (com.elrodex.views.TextView) bindings[9];
        this.addToOrderFrequncyNsv = (android.support.v4.widget.NestedScrollView) bindings[4];
        this.addToOrderTvFrequncy = (android.widget.TextView) bindings[5];
        this.addToOrderTvTitle = (com.elrodex.views.TextView) bindings[3];
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the marker tag that let mapBindings find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (LayoutQuantityBinding) bindings[2];
        this.tvPreOrderDeliveryBetween = (android.widget.TextView) bindings[6];
        this.viewDivider = (View) bindings[7];
        // Stores this binding on the root view, so later lookups from the root return this
        // instance.
        setRootTag(root);
        // Schedules the first pass, which binds the included quantity layout without any caller
        // action.
        invalidateAll();
    }

    /**
     * Sets the own bit under the lock that executeBindings also takes. It then invalidates the
     * nested quantity binding before scheduling the rebind, so one pass refreshes both.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        mboundView11.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when this binding's flag is set or the nested quantity binding still
     * has work queued.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The layout declares no variables, so every id is rejected with false and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and clears the flags in one locked step, so an invalidation arriving during the pass
     * sets them again and causes another pass. The only work is flushing the nested quantity
     * binding.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        mboundView11.executePendingBindings();
    }

    public static DialogAddPreOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogAddPreOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogAddPreOrderBinding>inflate(inflater, R.layout.dialog_add_pre_order, root, attachToRoot, bindingComponent);
    }
    public static DialogAddPreOrderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so no parent layout params are applied, then binds the detached
     * root.
     */
    public static DialogAddPreOrderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_add_pre_order, null, false), bindingComponent);
    }
    public static DialogAddPreOrderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any view whose tag is not this layout's root marker with a RuntimeException naming
     * the tag found.
     */
    public static DialogAddPreOrderBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_add_pre_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogAddPreOrderBinding(bindingComponent, view);
    }
}
