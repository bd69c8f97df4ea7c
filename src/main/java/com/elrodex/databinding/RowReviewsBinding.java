package com.elrodex.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elrodex.BR;
import com.elrodex.R;
import com.elrodex.model.ProductReviewItem;

/**
 * Binds one ProductReviewItem to the title, nickname, date, closest-city and review text views.
 * The stars and the location row's visibility are set by ProductReviewsAdapter through the public
 * fields. Flag bits: 0x1 review, 0x2 full rebind. Every write uses mask 0x3.
 */
public class RowReviewsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 8 slots: indexes 0 to 5 are bound views, and 6 and 7 are views found by id only.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ratingBar, 6);
        sViewsWithIds.put(R.id.ll_location, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleText;
    @NonNull
    private final android.widget.TextView nicknameText;
    @NonNull
    private final android.widget.TextView dateText;
    @NonNull
    private final android.widget.TextView locationText;
    @NonNull
    private final android.widget.TextView reviewText;
    @NonNull
    public final com.elrodex.views.RatingBar ratingBar;
    @NonNull
    public final android.widget.LinearLayout llLocation;
    // variables
    @Nullable
    private ProductReviewItem mReview;

    public RowReviewsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Only indexes 0 to 5 get setTag(null). The id-only views at 6 and 7 are left as they
        // are.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.nicknameText = (android.widget.TextView) bindings[2];
        this.nicknameText.setTag(null);
        this.dateText = (android.widget.TextView) bindings[3];
        this.dateText.setTag(null);
        this.locationText = (android.widget.TextView) bindings[4];
        this.locationText.setTag(null);
        this.reviewText = (android.widget.TextView) bindings[5];
        this.reviewText.setTag(null);
        this.ratingBar = (com.elrodex.views.RatingBar) bindings[6];
        this.llLocation = (android.widget.LinearLayout) bindings[7];
        setRootTag(root);
        // Makes the first pass write all five texts even if setReview is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only id 10 is accepted, matching notifyPropertyChanged(10). A value that is not a
        // ProductReviewItem throws ClassCastException.
        switch (variableId) {
            case BR.review:
                setReview((ProductReviewItem) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setReview(@Nullable ProductReviewItem Review) {
        this.mReview = Review;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.review);
        super.requestRebind();
    }
    @Nullable
    public ProductReviewItem getReview() {
        return mReview;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String reviewTitle = null;
        java.lang.String reviewUserNickname = null;
        java.lang.String reviewSubmissionTime = null;
        java.lang.String reviewReviewText = null;
        com.elrodex.model.ProductReviewItem.ContextData reviewContextDataValues = null;
        com.elrodex.model.ProductReviewItem.ContextData.ClosestLocation reviewContextDataValuesClosestCity = null;
        java.lang.String reviewContextDataValuesClosestCityValueLabel = null;
        com.elrodex.model.ProductReviewItem review = mReview;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null review all strings stay null, and the text views are cleared.
                if (review != null) {
                    // read Review.title
                    reviewTitle = review.getTitle();
                    // read Review.userNickname
                    reviewUserNickname = review.getUserNickname();
                    // read Review.submissionTime (already formatted "MMM dd, yyyy" by the getter)
                    reviewSubmissionTime = review.getSubmissionTime();
                    // read Review.reviewText
                    reviewReviewText = review.getReviewText();
                    // read Review.contextDataValues
                    reviewContextDataValues = review.getContextDataValues();
                }


                // Each step of the location path is null-checked, so a review without context
                // data or without a closest city leaves the location text null.
                if (reviewContextDataValues != null) {
                    // read Review.contextDataValues.closestCity
                    reviewContextDataValuesClosestCity = reviewContextDataValues.getClosestCity();
                }


                if (reviewContextDataValuesClosestCity != null) {
                    // read Review.contextDataValues.closestCity.valueLabel
                    reviewContextDataValuesClosestCityValueLabel = reviewContextDataValuesClosestCity.getValueLabel();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The location row's visibility is not bound here. The adapter sets it on every bind.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, reviewTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, reviewUserNickname);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, reviewSubmissionTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.locationText, reviewContextDataValuesClosestCityValueLabel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.reviewText, reviewReviewText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static RowReviewsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowReviewsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return ((RowReviewsBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.row_reviews, root, attachToRoot, bindingComponent));
    }
    @NonNull
    public static RowReviewsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowReviewsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.row_reviews, null, false), bindingComponent);
    }
    @NonNull
    public static RowReviewsBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowReviewsBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A wrong or null tag throws RuntimeException.
        if (!"layout/row_reviews_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowReviewsBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): review
        flag 1 (0x2L): null
    flag mapping end*/
}
