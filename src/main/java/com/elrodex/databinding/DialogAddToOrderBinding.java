/*
 * Binds the add-to-order dialog layout, which holds a frequency list and an included quantity
 * section, to typed view fields. The constructor maps each view by slot once, and the included
 * layout becomes a nested LayoutQuantityBinding. The layout has no variables, so invalidation,
 * pending checks and binding passes do nothing except forward to that nested binding. The inflate
 * and bind factories all reach the constructor after the root tag is produced or checked.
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

public class DialogAddToOrderBinding extends ViewDataBinding {

    /**
     * The view in slot 1 contains the layout_quantity include, whose binding goes into slot 2, so
     * that slot holds a binding object rather than a view.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Id-only views take slots 3 to 8, with the RecyclerView at slot 6. With the three fixed slots
     * this gives 9 entries.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(9);
        sIncludes.setIncludes(1, new String[]{"layout_quantity"}, new int[]{2}, new int[]{R.layout.layout_quantity});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_to_order_tv_title, 3);
        sViewsWithIds.put(R.id.add_to_order_frequncy_nsv, 4);
        sViewsWithIds.put(R.id.add_to_order_tv_frequncy, 5);
        sViewsWithIds.put(R.id.add_to_order_frequncy_rv, 6);
        sViewsWithIds.put(R.id.add_to_order_btn_cancel, 7);
        sViewsWithIds.put(R.id.add_to_order_btn_save, 8);
    }

    public final com.elrodex.views.TextView addToOrderBtnCancel;
    public final com.elrodex.views.TextView addToOrderBtnSave;
    public final android.support.v4.widget.NestedScrollView addToOrderFrequncyNsv;
    public final android.support.v7.widget.RecyclerView addToOrderFrequncyRv;
    public final android.widget.TextView addToOrderTvFrequncy;
    public final com.elrodex.views.TextView addToOrderTvTitle;
    private final ScrollView mboundView0;
    private final LinearLayout mboundView1;
    private final LayoutQuantityBinding mboundView11;

    /**
     * All bits are set at the start, so a pending check made before the first invalidation still
     * reports work.
     */
    private long mDirtyFlags = -1;

    public DialogAddToOrderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills 9 slots from the tree. A view whose type does not match the cast below throws
        // ClassCastException during construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.addToOrderBtnCancel = (com.elrodex.views.TextView) bindings[7];
        this.addToOrderBtnSave = (com.elrodex.views.TextView) bindings[8];
        this.addToOrderFrequncyNsv = (android.support.v4.widget.NestedScrollView) bindings[4];
        this.addToOrderFrequncyRv = (android.support.v7.widget.RecyclerView) bindings[6];
        this.addToOrderTvFrequncy = (android.widget.TextView) bindings[5];
        this.addToOrderTvTitle = (com.elrodex.views.TextView) bindings[3];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        // Clears the marker tag used only to locate this view while mapping.
        this.mboundView1.setTag(null);
        this.mboundView11 = (LayoutQuantityBinding) bindings[2];
        // Links the root view to this binding for later lookups.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Flags this binding and the nested quantity binding, then schedules one rebind that covers
     * both.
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
     * Returns true while this binding is flagged or the quantity binding has unflushed work. This
     * binding's flag is read under the lock.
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
     * No variables exist for this layout, so any id returns false.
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
     * Swaps the flags to zero under the lock before working, so a change arriving mid-pass is not
     * lost, then flushes the nested quantity binding.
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

    public static DialogAddToOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates through DataBindingUtil into the given parent, which attaches the view only when
     * attachToRoot is true.
     */
    public static DialogAddToOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogAddToOrderBinding>inflate(inflater, R.layout.dialog_add_to_order, root, attachToRoot, bindingComponent);
    }
    public static DialogAddToOrderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached with no parent, then binds the result.
     */
    public static DialogAddToOrderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_add_to_order, null, false), bindingComponent);
    }
    public static DialogAddToOrderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws RuntimeException when the view does not carry this layout's root tag, so views from
     * other layouts are refused.
     */
    public static DialogAddToOrderBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_add_to_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogAddToOrderBinding(bindingComponent, view);
    }
}
