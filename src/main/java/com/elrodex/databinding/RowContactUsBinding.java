/*
 * Binds one contact row: a ContactUs supplies the title and details text, and a
 * ContactUsAdapter.ViewHolder handles clicks on the whole row. Each setter stores its variable,
 * sets its bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those
 * bits under the lock and refreshes only the views whose inputs changed. Bit 0x1 stands for the
 * ContactUs, 0x2 for the holder and 0x4 for a full refresh. The static inflate and bind factories
 * create the instance, and the constructor marks it fully dirty so the first pass fills every
 * view.
 */
package com.elrodex.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elrodex.BR;
import com.elrodex.R;
import com.elrodex.adapter.ContactUsAdapter;
import com.elrodex.model.ContactUs;

public class RowContactUsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleText;
    @NonNull
    private final android.widget.TextView detailsText;
    // variables
    @Nullable
    private ContactUs mContactUs;
    @Nullable
    private ContactUsAdapter.ViewHolder mContactUsHolder;
    // listeners
    private OnClickListenerImpl mOnClickListener;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public RowContactUsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the tagged view tree and returns the views by binding index, three
        // here: 0 the root LinearLayout, 1 the title and 2 the details. The layout tags were only
        // needed for this lookup, so each is cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.detailsText = (android.widget.TextView) bindings[2];
        this.detailsText.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing. 0x4 alone matches both masks in executeBindings (0x5 and
            // 0x6), so the texts and the click listener are all rewritten.
            mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for an id this layout does not declare, so the caller learns the value was
        // not taken. A value of the wrong type under a known id fails in the cast.
        boolean variableSet = true;
        switch (variableId) {
            case BR.contactUs:
                setContactUs((ContactUs) variable);
                break;
            case BR.contactUsHolder:
                setContactUsHolder((ContactUsAdapter.ViewHolder) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setContactUs(@Nullable ContactUs ContactUs) {
        this.mContactUs = ContactUs;
        synchronized (this) {
            // Only bit 0x1 is added, so the next pass rewrites the two texts and leaves the click
            // listener as it is.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.contactUs);
        super.requestRebind();
    }
    @Nullable
    public ContactUs getContactUs() {
        return mContactUs;
    }
    public void setContactUsHolder(@Nullable ContactUsAdapter.ViewHolder contactUsHolder) {
        this.mContactUsHolder = contactUsHolder;
        synchronized (this) {
            // Bit 0x2 limits the next pass to the click listener on the root layout.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.contactUsHolder);
        super.requestRebind();
    }
    @Nullable
    public ContactUsAdapter.ViewHolder getContactUsHolder() {
        return mContactUsHolder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passed 0 observable fields, so no field change ever marks this binding
        // dirty.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed together under the lock the setters use. A setter running
        // at the same time therefore either lands in this snapshot or leaves fresh bits for the
        // next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contactUsTitle = null;
        com.elrodex.adapter.ContactUsAdapter.ViewHolder contactUsHolder = mContactUsHolder;
        java.lang.String contactUsDetails = null;
        android.view.View.OnClickListener contactUsHolderOnItemClick = null;
        com.elrodex.model.ContactUs contactUs = mContactUs;

        // Example: after setContactUs only, dirtyFlags is 0x1. 0x1 & 0x5 is nonzero, so the texts
        // are read, while 0x1 & 0x6 is zero, so the listener step is skipped. A null ContactUs
        // leaves both strings null.
        if ((dirtyFlags & 0x5L) != 0) {

                if (contactUs != null) {
                    // read ContactUs.title
                    contactUsTitle = contactUs.getTitle();
                    // read ContactUs.details
                    contactUsDetails = contactUs.getDetails();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // the click listener forwards to the holder's onItemClick
                if (contactUsHolder != null) {
                    // One listener object is reused across rebinds. setValue swaps in the current
                    // holder and returns the listener itself.
                    if (mOnClickListener == null) {
                        mOnClickListener = new OnClickListenerImpl();
                    }
                    contactUsHolderOnItemClick = mOnClickListener.setValue(contactUsHolder);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null holder the variable stays null, so the row's click listener is removed
            // rather than left pointing at an earlier holder.
            this.rootLayout.setOnClickListener(contactUsHolderOnItemClick);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, contactUsTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.detailsText, contactUsDetails);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ContactUsAdapter.ViewHolder value;
        public OnClickListenerImpl setValue(ContactUsAdapter.ViewHolder value) {
            this.value = value;
            // Returning null for a null holder lets the caller clear the listener instead of
            // installing one with nothing to forward to.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the holder stored by the last rebind.
            this.value.onItemClick(arg0);
        }
    }

    @NonNull
    public static RowContactUsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowContactUsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return ((RowContactUsBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.row_contact_us, root, attachToRoot, bindingComponent));
    }
    @NonNull
    public static RowContactUsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowContactUsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then checks and wraps the new root through
        // bind.
        return bind(inflater.inflate(R.layout.row_contact_us, null, false), bindingComponent);
    }
    @NonNull
    public static RowContactUsBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowContactUsBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of row_contact_us carries this tag. Any other view, including one with no
        // tag, throws before the constructor would try to map it.
        if (!"layout/row_contact_us_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowContactUsBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): contactUs
        flag 1 (0x2L): contactUsHolder
        flag 2 (0x4L): null
    flag mapping end*/
}
