/*
 * Binds the login-info dialog layout, with its email, new-password and confirm-password fields and
 * its cancel and save actions, to typed fields. No includes and no variables are involved, so a
 * binding pass only clears the dirty flag. Views are located by slot in the constructor, and the
 * inflate and bind factories all end there after the root tag is produced or checked.
 */
package com.elrodex.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elrodex.R;

public class DialogLoginInfoBinding extends ViewDataBinding {

    /**
     * Null because the layout contains no includes.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * The five id-only views take slots 1 to 5 after the root in slot 0, giving the 6 entries
     * mapped below.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.login_info_et_email, 1);
        sViewsWithIds.put(R.id.login_info_et_newPass, 2);
        sViewsWithIds.put(R.id.login_info_et_confirmPass, 3);
        sViewsWithIds.put(R.id.login_info_tv_cancel, 4);
        sViewsWithIds.put(R.id.login_info_tv_save, 5);
    }

    public final EditText loginInfoEtConfirmPass;
    public final EditText loginInfoEtEmail;
    public final EditText loginInfoEtNewPass;
    public final com.elrodex.views.TextView loginInfoTvCancel;
    public final com.elrodex.views.TextView loginInfoTvSave;
    private final LinearLayout mboundView0;

    /**
     * Set to all bits until the constructor's invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = -1;

    public DialogLoginInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Returns 6 slot entries. The EditText and TextView casts below fail with
        // ClassCastException if the layout holds other types.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.loginInfoEtConfirmPass = (EditText) bindings[3];
        this.loginInfoEtEmail = (EditText) bindings[1];
        this.loginInfoEtNewPass = (EditText) bindings[2];
        this.loginInfoTvCancel = (com.elrodex.views.TextView) bindings[4];
        this.loginInfoTvSave = (com.elrodex.views.TextView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's marker tag is cleared once the root has been found.
        this.mboundView0.setTag(null);
        // Makes this binding retrievable from the root view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the lock and schedules a rebind. No nested bindings need
     * invalidating.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Only this binding's own flag decides the answer, since there is nothing nested.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * With no declared variables, any id is refused with false.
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
     * Clears the flags under the lock. There are no expressions to evaluate, so the pass has no
     * further effect.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Uses the default binding component and attaches to the parent only when attachToRoot is
     * true.
     */
    public static DialogLoginInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogLoginInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogLoginInfoBinding>inflate(inflater, R.layout.dialog_login_info, root, attachToRoot, bindingComponent);
    }
    public static DialogLoginInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and binds the detached view.
     */
    public static DialogLoginInfoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_login_info, null, false), bindingComponent);
    }
    public static DialogLoginInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a view whose tag matches this layout's root marker. Any other tag, including
     * null, throws RuntimeException.
     */
    public static DialogLoginInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_login_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogLoginInfoBinding(bindingComponent, view);
    }
}
