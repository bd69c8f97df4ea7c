/*
 * Wraps an inflated frg_checking_account view tree and hands the three form fields to the screen.
 * The constructor sorts the tagged views into slots and casts them to the public fields, clears
 * the root's layout tag and schedules a first pass. The static inflate and bind overloads lead
 * either to DataBindingUtil's inflate or to bind, which checks the root tag before calling the
 * constructor. The dirty flags hold the pending state that hasPendingBindings reports;
 * executeBindings clears them and updates no view, because the layout has no expressions.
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

import com.elrodex.R;
import com.elrodex.views.EditText;

/**
 * Binds frg_checking_account, the checking-account form. It declares no variables, so it only
 * exposes the three fields by id.
 */
public class FrgCheckingAccountBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other binding layout, so mapBindings finds no include
     * slots.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps each view id to its slot. Slot 0 is the LinearLayout root.
        sViewsWithIds.put(R.id.checking_account_et_accNo, 1);
        sViewsWithIds.put(R.id.checking_account_et_rountNo, 2);
        sViewsWithIds.put(R.id.checking_account_et_bankName, 3);
    }

    /**
     * -1 has every bit set, so the binding counts as pending from construction until its first
     * executeBindings pass.
     */
    private long mDirtyFlags = -1L;

    /**
     * The app's EditText, not the platform one: CheckinAccountFrg sets its drawable-click listener
     * and keeps the three fields in a com.elrodex.views.EditText array.
     */
    public final EditText checkingAccountEtAccNo;
    public final EditText checkingAccountEtBankName;
    public final EditText checkingAccountEtRountNo;
    /**
     * Held only so the root's plain tag can be cleared; it is not exposed.
     */
    private final LinearLayout mboundView0;

    public FrgCheckingAccountBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 must be one more than the highest slot, 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.checkingAccountEtAccNo = (EditText) bindings[1];
        this.checkingAccountEtBankName = (EditText) bindings[3];
        this.checkingAccountEtRountNo = (EditText) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // After this, getTag on the root returns null, so calling bind again on the same view
        // fails its tag check instead of building a second binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are read and written only under the instance lock, which hasPendingBindings
        // and executeBindings also take.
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
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and reset in one locked step; this layout's pass then has no views
        // to update.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FrgCheckingAccountBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FrgCheckingAccountBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil
            .<FrgCheckingAccountBinding>inflate(inflater, R.layout.frg_checking_account, root, attachToRoot, bindingComponent);
    }
    public static FrgCheckingAccountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FrgCheckingAccountBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(R.layout.frg_checking_account, null, false), bindingComponent);
    }
    public static FrgCheckingAccountBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FrgCheckingAccountBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag; a null tag also throws.
        if (!"layout/frg_checking_account_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FrgCheckingAccountBinding(bindingComponent, view);
    }
}
