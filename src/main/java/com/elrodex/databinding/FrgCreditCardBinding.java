/*
 * Binds the credit card fragment layout to typed view fields with no data variables, so its work
 * is locating the views once and exposing them. Callers get an instance from one of the inflate
 * overloads or from bind on an already inflated root, and every path ends in the constructor,
 * which walks the tree with mapBindings and casts each slot to its field. The dirty flag cycle
 * still runs, but executeBindings writes nothing to any view.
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
import android.widget.TextView;

import com.elrodex.R;
import com.elrodex.views.EditText;

public class FrgCreditCardBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array built by mapBindings; slot 0 is the root, so ids
     * start at 1, and the highest, 7, fits the size of 8 passed in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.credit_card_tv_visa, 1);
        sViewsWithIds.put(R.id.credit_card_tv_americanExp, 2);
        sViewsWithIds.put(R.id.credit_card_tv_masterCard, 3);
        sViewsWithIds.put(R.id.credit_card_tv_dicover, 4);
        sViewsWithIds.put(R.id.textView, 5);
        sViewsWithIds.put(R.id.credit_card_et_number, 6);
        sViewsWithIds.put(R.id.credit_card_tv_expiryDate, 7);
    }

    /**
     * Starts with every bit set so hasPendingBindings reports true before the constructor's own
     * invalidateAll replaces it with the single bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public final EditText creditCardEtNumber;
    public final TextView creditCardTvAmericanExp;
    public final TextView creditCardTvDicover;
    public final TextView creditCardTvExpiryDate;
    public final TextView creditCardTvMasterCard;
    public final TextView creditCardTvVisa;
    private final LinearLayout mboundView0;
    public final TextView textView;

    public FrgCreditCardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot indices must match sViewsWithIds; a view of another type in a slot fails at these
        // casts with a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.creditCardEtNumber = (EditText) bindings[6];
        this.creditCardTvAmericanExp = (TextView) bindings[2];
        this.creditCardTvDicover = (TextView) bindings[4];
        this.creditCardTvExpiryDate = (TextView) bindings[7];
        this.creditCardTvMasterCard = (TextView) bindings[3];
        this.creditCardTvVisa = (TextView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root; setRootTag then stores this binding on
        // the root view.
        this.mboundView0.setTag(null);
        this.textView = (TextView) bindings[5];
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
     * Only reads and clears the flags under the lock, so hasPendingBindings turns false after a
     * rebind while no view is updated.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FrgCreditCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FrgCreditCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil
            .<FrgCreditCardBinding>inflate(inflater, R.layout.frg_credit_card, root, attachToRoot, bindingComponent);
    }
    public static FrgCreditCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent, then goes through bind so the root tag check still applies.
     */
    public static FrgCreditCardBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.frg_credit_card, null, false), bindingComponent);
    }
    public static FrgCreditCardBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any view whose tag is not the one this layout's root carries, for example a root
     * from another layout, by throwing before any cast runs.
     */
    public static FrgCreditCardBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/frg_credit_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FrgCreditCardBinding(bindingComponent, view);
    }
}
