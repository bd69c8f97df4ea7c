/*
 * Binds one product list row to a Product: image, sale badge, name, price, old price, rating,
 * review count, an out-of-stock label and an add area. executeBindings reads the product's fields
 * and derives view state from three booleans. A promo price shows the old price and changes the
 * price colour; a product in sale shows the sale image; an out-of-stock product shows its label
 * and gets an add area that is faded and not clickable. Loading the image, filling the old price
 * and sale image, and setting the rating are handed to static Product methods. setItems and
 * invalidateAll set mDirtyFlags, which decides whether executeBindings writes the views, and the
 * static inflate and bind methods create the binding from row_product_list.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrodex.BR;
import com.elrodex.R;
import com.elrodex.model.Product;
import com.elrodex.views.RatingBar;

public class RowProductListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views that have an id but no bound value are mapped by id to slots 10 and 11, after
        // slots 0 to 9 used by the bound views.
        sViewsWithIds.put(R.id.fl, 10);
        sViewsWithIds.put(R.id.item_list_iv_add, 11);
    }
    // views
    public final FrameLayout fl;
    public final ImageView itemListIvAdd;
    public final ImageView itemListIvImg;
    public final LinearLayout itemListLlAdd;
    public final TextView itemListTvPrice;
    private final LinearLayout mboundView0;
    private final ImageView mboundView2;
    private final com.elrodex.views.TextView mboundView3;
    private final TextView mboundView5;
    private final RatingBar mboundView6;
    private final TextView mboundView7;
    private final TextView mboundView9;
    // variables
    private Product mItems;
    /**
     * Bit 0x1 marks a new product and bit 0x2 a full invalidation; executeBindings writes the
     * views when either is set (mask 0x3).
     */
    private long mDirtyFlags = -1L;

    public RowProductListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Twelve slots: bound views at 0 to 9 and the two id-only views at 10 and 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.fl = (FrameLayout) bindings[10];
        this.itemListIvAdd = (ImageView) bindings[11];
        // Only views that executeBindings writes have their tag cleared; fl and itemListIvAdd are
        // taken as they are.
        this.itemListIvImg = (ImageView) bindings[1];
        this.itemListIvImg.setTag(null);
        this.itemListLlAdd = (LinearLayout) bindings[8];
        this.itemListLlAdd.setTag(null);
        this.itemListTvPrice = (TextView) bindings[4];
        this.itemListTvPrice.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.elrodex.views.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (RatingBar) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // The first pass runs with a null product: old price hidden, price in colorPrimaryDark,
        // add area clickable at full alpha, out-of-stock label and sale image hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1 bit; 0x2 alone still passes the 0x3 check.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the items id is accepted; any other id returns false and changes nothing, and a
        // value that is not a Product fails the cast with ClassCastException.
        boolean variableSet = true;
        // 6 is the binding id of the items variable
        if (BR.items == variableId) {
            setItems((Product) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItems(Product Items) {
        // Only the field and the dirty bit change here; the views update on the executeBindings
        // that requestRebind schedules.
        this.mItems = Items;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.items);
        super.requestRebind();
    }
    public Product getItems() {
        return mItems;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields, so Product changes made after setItems
        // appear only after setItems or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step, so a setItems that arrives during
            // this pass triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Product items = mItems;
        int mItemsSaleImage = 0;
        boolean mBooleanIsPromoPrice = false;
        String mItemsImageUrl = null;
        int mBooleanIsPromoPriceVisibility = 0;
        float mBooleanIsOutofStockAlpha = 0.0F;
        String mItemsName = null;
        boolean mBooleanIsOutofStock = false;
        int mBooleanIsOutofStockVisibility = 0;
        float mItemsRating = 0.0F;
        boolean mBooleanIsProductInSale = false;
        int mColorIsPromoPrice = 0;
        int mBooleanIsProductInSaleVisibility = 0;
        String mItemsPriceStr = null;
        boolean mBooleanIsOutofStockClickable = false;
        String mItemsTotalReviewsStr = null;
        String mItemsOldPriceStr = null;

        if ((dirtyFlags & 0x3L) != 0) {
                    // With a null product the defaults stand: all three booleans false, sale image
                    // id and rating 0, and every string null.
                    if (items != null) {
                        mItemsSaleImage = items.getSaleImage();
                        mBooleanIsPromoPrice = items.isPromoPrice();
                        mItemsImageUrl = items.getImageUrl();
                        mItemsName = items.getName();
                        mBooleanIsOutofStock = items.isOutofStock();
                        mItemsRating = items.getRating();
                        mBooleanIsProductInSale = items.isProductInSale();
                        mItemsPriceStr = items.getPriceStr();
                        mItemsTotalReviewsStr = items.getTotalReviewsStr();
                        mItemsOldPriceStr = items.getOldPriceStr();
                    }

                if((dirtyFlags & 0x3L) != 0) {
                    if(mBooleanIsPromoPrice) {
                            dirtyFlags = dirtyFlags | 0x8L | 0x200L;
                    }
                    else {
                            dirtyFlags = dirtyFlags | 0x4L | 0x100L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(mBooleanIsOutofStock) {
                            dirtyFlags = dirtyFlags | 0x20L | 0x80L | 0x2000L;
                    }
                    else {
                            dirtyFlags = dirtyFlags | 0x10L | 0x40L | 0x1000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(mBooleanIsProductInSale) {
                             dirtyFlags |= 0x800L;
                    }
                    else {
                             dirtyFlags |= 0x400L;
                    }
                }
                // the old price is only shown for promo prices
                mBooleanIsPromoPriceVisibility = (mBooleanIsPromoPrice) ? (View.VISIBLE) : (View.GONE);
                // Promo prices use the swipe_delete colour and regular prices colorPrimaryDark;
                // the colour is looked up again on each dirty pass.
                mColorIsPromoPrice = (mBooleanIsPromoPrice) ? (DynamicUtil.getColorFromResource(getRoot(), R.color.swipe_delete)) : (DynamicUtil.getColorFromResource(getRoot(), R.color.colorPrimaryDark));
                // out of stock products get a faded, non-clickable add button
                mBooleanIsOutofStockAlpha = (mBooleanIsOutofStock) ? (0.5F) : (1.0F);
                // The out-of-stock label at slot 9 appears only when the product is out of stock.
                // At the same time the add area drops to alpha 0.5 and stops being clickable, so
                // it looks disabled and ignores taps.
                mBooleanIsOutofStockVisibility = (mBooleanIsOutofStock) ? (View.VISIBLE) : (View.GONE);
                mBooleanIsOutofStockClickable = (mBooleanIsOutofStock) ? (false) : (true);
                // The sale image at slot 2 is shown only for a product in sale, and
                // Product.saleImage receives the sale image id even when the view is hidden.
                mBooleanIsProductInSaleVisibility = (mBooleanIsProductInSale) ? (View.VISIBLE) : (View.GONE);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All views are written together on each dirty pass, and the static Product helpers
            // get the raw values, including null or 0 when the product is null.
            Product.loadImage(this.itemListIvImg, mItemsImageUrl);
            this.itemListLlAdd.setClickable(mBooleanIsOutofStockClickable);
            // itemListTvPrice shows the old price, not the current one: it is GONE unless the
            // price is a promo, and its text comes from Product.oldPrice.
            this.itemListTvPrice.setVisibility(mBooleanIsPromoPriceVisibility);
            Product.oldPrice(this.itemListTvPrice, mItemsOldPriceStr);
            this.mboundView2.setVisibility(mBooleanIsProductInSaleVisibility);
            Product.saleImage(this.mboundView2, mItemsSaleImage);
            TextViewBindingAdapter.setText(this.mboundView3, mItemsName);
            // Example: a promo product priced "9.99" with old price "12.99" shows 9.99 in
            // swipe_delete with the old price view visible; without a promo, the old price view is
            // GONE and 9.99 appears in colorPrimaryDark.
            TextViewBindingAdapter.setText(this.mboundView5, mItemsPriceStr);
            this.mboundView5.setTextColor(mColorIsPromoPrice);
            Product.setRatingBar(this.mboundView6, mItemsRating);
            TextViewBindingAdapter.setText(this.mboundView7, mItemsTotalReviewsStr);
            this.mboundView9.setVisibility(mBooleanIsOutofStockVisibility);
            // View.setAlpha exists only from API level 11, so on older platforms an out-of-stock
            // add area stays fully opaque, though it is still made non-clickable.
            if (getBuildSdkInt() >= 11) {
                this.itemListLlAdd.setAlpha(mBooleanIsOutofStockAlpha);
            }
        }
    }

    public static RowProductListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static RowProductListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the given parent and component; the cast relies on
        // this layout producing this binding class.
        return (RowProductListBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.row_product_list, root, attachToRoot, bindingComponent);
    }
    public static RowProductListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static RowProductListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then checks the root's tag through bind.
        return bind(inflater.inflate(R.layout.row_product_list, null, false), bindingComponent);
    }
    public static RowProductListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RowProductListBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view not inflated from row_product_list, including one with a null tag, throws
        // RuntimeException instead of getting a binding.
        if (!"layout/row_product_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowProductListBinding(bindingComponent, view);
    }
}
