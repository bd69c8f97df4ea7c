/*
 * Binds the product ad dialog to a single Product variable. setProduct, or setVariable with
 * BR.product, stores the product and marks bit 0x1; invalidateAll marks bit 0x2; either one
 * schedules executeBindings. That pass reads the product's image URL, name, prices, promo flag,
 * rating, review count and description. It picks the price colour and old-price visibility from
 * the promo flag and writes the results into seven views: the image, the rating bar and five text
 * views. Views without expressions are only exposed as fields, and every inflate and bind factory
 * reaches the constructor after the root tag is produced or checked.
 */
package com.elrodex.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elrodex.BR;
import com.elrodex.R;
import com.elrodex.model.Product;

public class DialogProductAdsBinding extends ViewDataBinding {

    /**
     * Null because the layout has no includes.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Slots 0 to 7 hold the root and the views fed by expressions. The ids listed here take slots
     * 8 to 19, which makes the 20 entries passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.ll_price, 9);
        sViewsWithIds.put(R.id.dialog_ads_tv_totalPrice, 10);
        sViewsWithIds.put(R.id.quantity, 11);
        sViewsWithIds.put(R.id.quantity_iv_minus, 12);
        sViewsWithIds.put(R.id.quantity_tv_qty, 13);
        sViewsWithIds.put(R.id.quantity_iv_plus, 14);
        sViewsWithIds.put(R.id.dialog_ads_tv_freq, 15);
        sViewsWithIds.put(R.id.view, 16);
        sViewsWithIds.put(R.id.bottom, 17);
        sViewsWithIds.put(R.id.dialog_ads_tv_addToOrder, 18);
        sViewsWithIds.put(R.id.dialog_ads_tv_noThanks, 19);
    }

    public final LinearLayout bottom;
    public final com.elrodex.views.TextView dialogAdsTvAddToOrder;
    public final android.widget.TextView dialogAdsTvFreq;
    public final com.elrodex.views.TextView dialogAdsTvNoThanks;
    public final android.widget.TextView dialogAdsTvTotalPrice;
    public final ImageView imageView2;
    public final com.elrodex.views.RatingBar itemDetailsRb;
    public final LinearLayout llPrice;
    private final RelativeLayout mboundView0;
    private final com.elrodex.views.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView6;
    private final android.widget.TextView mboundView7;
    public final LinearLayout quantity;
    public final ImageView quantityIvMinus;
    public final ImageView quantityIvPlus;
    public final android.widget.TextView quantityTvQty;
    public final com.elrodex.views.TextView title;
    public final View view;

    /**
     * Bit 0x1 means the product changed and bit 0x2 means a full invalidation. Starting with every
     * bit set keeps the binding pending until the first pass.
     */
    private long mDirtyFlags = -1;

    /**
     * May stay null. executeBindings then binds the defaults it declares: null text, rating 0 and
     * the non-promo styling.
     */
    private Product mProduct;

    public DialogProductAdsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Returns 20 slot entries. Each field casts its own slot, so a type mismatch in the layout
        // throws ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.bottom = (LinearLayout) bindings[17];
        this.dialogAdsTvAddToOrder = (com.elrodex.views.TextView) bindings[18];
        this.dialogAdsTvFreq = (android.widget.TextView) bindings[15];
        this.dialogAdsTvNoThanks = (com.elrodex.views.TextView) bindings[19];
        this.dialogAdsTvTotalPrice = (android.widget.TextView) bindings[10];
        this.imageView2 = (ImageView) bindings[1];
        // Views that receive values from expressions have their marker tag cleared once mapped.
        this.imageView2.setTag(null);
        this.itemDetailsRb = (com.elrodex.views.RatingBar) bindings[5];
        this.itemDetailsRb.setTag(null);
        this.llPrice = (LinearLayout) bindings[9];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.elrodex.views.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.quantity = (LinearLayout) bindings[11];
        this.quantityIvMinus = (ImageView) bindings[12];
        this.quantityIvPlus = (ImageView) bindings[14];
        this.quantityTvQty = (android.widget.TextView) bindings[13];
        this.title = (com.elrodex.views.TextView) bindings[8];
        this.view = (View) bindings[16];
        // Links this binding to the root view for later lookups.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Uses bit 0x2, apart from the product bit. The 0x3 mask in executeBindings then treats a full
     * invalidation and a product change the same way.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Only this binding's own flags are checked, since the layout has no nested bindings.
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
     * Handles only BR.product, casting the value to Product, so an object of another type throws
     * ClassCastException. Every other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case BR.product :
                setProduct((Product) variable);
        break;
        default:
            variableSet = false;
        break;
    }
    return variableSet;
}

    /**
     * Stores the reference first, then sets bit 0x1 under the lock, notifies BR.product listeners
     * and schedules a rebind. Passing the same product again still causes a full rebind.
     */
    public void setProduct(Product Product) {
        this.mProduct = Product;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.product);
        super.requestRebind();
    }
    public Product getProduct() {
        return mProduct;
    }

    /**
     * No observable fields are registered, so field changes never cause a rebind. Only setProduct
     * and invalidateAll do.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags atomically. A setProduct call during this pass re-marks
        // the flags and schedules a later pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String productImageUrl = null;
        int productIsPromoLlPriceAddcolorcolorprimarydrllPriceGoneLlPriceVisible = 0;
        java.lang.String productName = null;
        boolean productIsPromoPrice = false;
        java.lang.String productPriceInTextPriceVPriceOldPriceStrPrice = null;
        java.lang.String productTotalReviews = null;
        // Reads the field once into a local, so every value below comes from the same product.
        com.elrodex.model.Product product = mProduct;
        float productRating = 0f;
        int productIsPromoLlPriceAddcolorcolorprimarydrllPriceGoneLlPriceVisible2 = 0;
        java.lang.String productInfo = null;
        java.lang.String productOldPriceInTextPriceVPriceOldPriceStrPrice2 = null;

        // Either bit 0x1 or bit 0x2 causes the product to be read. With neither set, no view is
        // touched.
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null product the locals keep their defaults: null strings, rating 0 and promo
            // false.
            if (product != null) {
                // read product.imageUrl
                productImageUrl = product.getImageUrl();
                // read product.name
                productName = product.getName();
                // read product.promoPrice
                productIsPromoPrice = product.isPromoPrice();
                // read product.priceStr
                productPriceInTextPriceVPriceOldPriceStrPrice = product.getPriceStr();
                // read product.totalReviewsStr
                productTotalReviews = product.getTotalReviewsStr();
                // read product.description
                productInfo = product.getDescription();
                // read product.oldPriceStr
                productOldPriceInTextPriceVPriceOldPriceStrPrice2 = product.getOldPriceStr();
                // read product.rating
                productRating = product.getRating();
            }
            // Records the chosen promo branch as extra bits in the local copy of the flags: 0x8
            // and 0x20 for a promo price, 0x4 and 0x10 otherwise.
            if ((dirtyFlags & 0x3L) != 0) {
                if(productIsPromoPrice) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }

                // promo price: price color and old price visibility
                productIsPromoLlPriceAddcolorcolorprimarydrllPriceGoneLlPriceVisible = productIsPromoPrice ? DynamicUtil.getColorFromResource(getRoot(), R.color.swipe_delete) : DynamicUtil.getColorFromResource(getRoot(), R.color.colorPrimaryDark);
                // Example: a promo product gets the swipe_delete colour for its price and a
                // VISIBLE old price. A non-promo or null product gets colorPrimaryDark and GONE,
                // which also takes the old-price view out of the layout.
                productIsPromoLlPriceAddcolorcolorprimarydrllPriceGoneLlPriceVisible2 = productIsPromoPrice ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Uses the same 0x3 mask as the read step, so all seven views are written from one
        // snapshot of the product, or none are.
        if ((dirtyFlags & 0x3L) != 0) {

            // The image URL, which may be null, and the rating are handed to static methods on
            // Product rather than set on the views directly.
            Product.loadImage(this.imageView2, productImageUrl);
            Product.setRatingBar(this.itemDetailsRb, productRating);
            TextViewBindingAdapter.setText(this.mboundView2, productName);
            // mboundView3 gets both the visibility and the old price text. mboundView4 gets the
            // current price and its colour.
            this.mboundView3.setVisibility(productIsPromoLlPriceAddcolorcolorprimarydrllPriceGoneLlPriceVisible2);
            Product.oldPrice(this.mboundView3, productOldPriceInTextPriceVPriceOldPriceStrPrice2);
            TextViewBindingAdapter.setText(this.mboundView4, productPriceInTextPriceVPriceOldPriceStrPrice);
            // The colour is already resolved from resources through the root view, so an int
            // colour is applied here.
            this.mboundView4.setTextColor(productIsPromoLlPriceAddcolorcolorprimarydrllPriceGoneLlPriceVisible);
            TextViewBindingAdapter.setText(this.mboundView6, productTotalReviews);
            TextViewBindingAdapter.setText(this.mboundView7, productInfo);
        }
    }
    /**
     * Uses the default binding component and attaches to the parent only when attachToRoot is
     * true.
     */
    public static DialogProductAdsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogProductAdsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogProductAdsBinding>inflate(inflater, R.layout.dialog_product_ads, root, attachToRoot, bindingComponent);
    }
    public static DialogProductAdsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and binds the detached root.
     */
    public static DialogProductAdsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_product_ads, null, false), bindingComponent);
    }
    public static DialogProductAdsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Refuses any view whose tag is not this layout's root marker, throwing RuntimeException with
     * the tag found.
     */
    public static DialogProductAdsBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_product_ads_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogProductAdsBinding(bindingComponent, view);
    }
}
