/*
 * Binds the notification preferences layout and owns a nested LayoutQuantityBinding for the
 * quantity layout included inside the text messages container. No variables are declared, so the
 * work is keeping the child in step: invalidateAll, hasPendingBindings and executeBindings each
 * forward to the included binding, and a change reported by the child through onFieldChange marks
 * this binding dirty. The switches, phone field, time texts and save button are only exposed as
 * fields.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrodex.BR;
import com.elrodex.R;
import com.elrodex.views.EditText;
import com.elrodex.views.Switch;

public class FrgNotificationPrefBinding extends ViewDataBinding {

    /**
     * Twelve slots: root at 0, the container at 1, the included binding at 2 and ids from 3 to 11.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(12);
    private static final SparseIntArray sViewsWithIds;
    static {
        // Declares that the view in slot 1 holds one include of layout_quantity whose binding goes
        // in slot 2; mapBindings creates that child binding and stores it there, which is why slot
        // 2 is cast to LayoutQuantityBinding.
        sIncludes.setIncludes(1,
            new String[] {"layout_quantity"},
            new int[] {2},
            new int[] {R.layout.layout_quantity});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text, 3);
        sViewsWithIds.put(R.id.switch_receive_emails, 4);
        sViewsWithIds.put(R.id.text2, 5);
        sViewsWithIds.put(R.id.switch_allow_text_messaging, 6);
        sViewsWithIds.put(R.id.et_phone_number, 7);
        sViewsWithIds.put(R.id.tv_days_before_time, 8);
        sViewsWithIds.put(R.id.switch_message_on_morning, 9);
        sViewsWithIds.put(R.id.tv_morning_time, 10);
        sViewsWithIds.put(R.id.btn_save_changes, 11);
    }

    /**
     * Bit 0x1 marks a change reported by the included binding and bit 0x2 marks invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public final Button btnSaveChanges;
    public final EditText etPhoneNumber;
    public final LayoutQuantityBinding layoutQuantity;
    public final LinearLayout llTextMessages;
    private final FrameLayout mboundView0;
    public final Switch switchAllowTextMessaging;
    public final Switch switchMessageOnMorning;
    public final Switch switchReceiveEmails;
    public final TextView text;
    public final TextView text2;
    public final TextView tvDaysBeforeTime;
    public final TextView tvMorningTime;

    public FrgNotificationPrefBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed local field, which onFieldChange treats as field 0, the
        // included binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.btnSaveChanges = (Button) bindings[11];
        this.etPhoneNumber = (EditText) bindings[7];
        this.layoutQuantity = (LayoutQuantityBinding) bindings[2];
        this.llTextMessages = (LinearLayout) bindings[1];
        // The container is found by its tag rather than an id, so that tag is cleared after
        // mapping, like the root's.
        this.llTextMessages.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.switchAllowTextMessaging = (Switch) bindings[6];
        this.switchMessageOnMorning = (Switch) bindings[9];
        this.switchReceiveEmails = (Switch) bindings[4];
        this.text = (TextView) bindings[3];
        this.text2 = (TextView) bindings[5];
        this.tvDaysBeforeTime = (TextView) bindings[8];
        this.tvMorningTime = (TextView) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full rebind refreshes the included layout as well as
        // this one.
        layoutQuantity.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, so callers see this binding as dirty
        // while only the child is.
        if (layoutQuantity.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding; any other id, or any field id from it other than
        // BR._all, returns false and changes nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutQuanti((LayoutQuantityBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutQuanti(LayoutQuantityBinding LayoutQuanti, int fieldId) {
        switch (fieldId) {
            // BR._all from the child sets bit 0x1 and returns true, meaning this binding now has
            // work pending.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs after the flags are cleared; this binding writes nothing itself, so the pass
        // consists of flushing the child's pending bindings.
        layoutQuantity.executePendingBindings();
    }

    public static FrgNotificationPrefBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FrgNotificationPrefBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil
            .<FrgNotificationPrefBinding>inflate(inflater, R.layout.frg_notification_pref, root, attachToRoot, bindingComponent);
    }
    public static FrgNotificationPrefBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FrgNotificationPrefBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.frg_notification_pref, null, false), bindingComponent);
    }
    public static FrgNotificationPrefBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FrgNotificationPrefBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the root carries this layout's tag, so the constructor's casts only see
        // views of this layout.
        if (!"layout/frg_notification_pref_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FrgNotificationPrefBinding(bindingComponent, view);
    }
}
