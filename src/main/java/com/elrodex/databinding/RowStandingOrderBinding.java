package com.elrodex.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elrodex.BR;
import com.elrodex.R;
import com.elrodex.model.CartProduct;

/**
 * Binds a CartProduct to the product image, sale image, name, total price and frequency of a
 * standing-order or pre-order row, and holds an included layout_quantity binding. For a pre-order
 * the adapter marks the product first, so its frequency is the formatted delivery date.
 * Flag bits: 0x1 cart, 0x2 full rebind.
 */
public class RowStandingOrderBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 10 slots: indexes 0 to 6 are bound views, 7 is the include, and 8 and 9 are views found
        // by id only.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The include sits inside view 3 (quantityRow), and its binding is placed at index 7.
        sIncludes.setIncludes(3, 
            new String[] {"layout_quantity"},
            new int[] {7},
            new int[] {R.layout.layout_quantity});
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids are mapped so callers can reach the delete text and the swipe view through
        // the public fields. Nothing in this class writes to them.
        sViewsWithIds.put(R.id.row_standing_order_tv_delete, 8);
        sViewsWithIds.put(R.id.swipe, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    private final android.widget.ImageView productImageView;
    @NonNull
    private final android.widget.ImageView saleImageView;
    @NonNull
    private final android.widget.LinearLayout quantityRow;
    @NonNull
    private final com.elrodex.databinding.LayoutQuantityBinding layoutQuantity;
    @NonNull
    private final android.widget.TextView productNameText;
    @NonNull
    private final android.widget.TextView totalPriceText;
    /**
     * Bound by tag (its text is cart.frequency) and also carries its id, because the adapter's
     * click handler switches on R.id.row_standing_order_tv_freq.
     */
    @NonNull
    public final android.widget.TextView rowStandingOrderTvFreq;
    @NonNull
    public final android.widget.TextView rowStandingOrderTvDelete;
    @NonNull
    public final android.widget.LinearLayout swipe;
    // variables
    @Nullable
    private CartProduct mCart;

    public RowStandingOrderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // Only indexes 0 to 6 get setTag(null). The include and the id-only views at 7 to 9 are
        // left as they are.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.productImageView = (android.widget.ImageView) bindings[1];
        this.productImageView.setTag(null);
        this.saleImageView = (android.widget.ImageView) bindings[2];
        this.saleImageView.setTag(null);
        this.quantityRow = (android.widget.LinearLayout) bindings[3];
        this.quantityRow.setTag(null);
        this.layoutQuantity = (com.elrodex.databinding.LayoutQuantityBinding) bindings[7];
        this.productNameText = (android.widget.TextView) bindings[4];
        this.productNameText.setTag(null);
        this.totalPriceText = (android.widget.TextView) bindings[5];
        this.totalPriceText.setTag(null);
        this.rowStandingOrderTvFreq = (android.widget.TextView) bindings[6];
        this.rowStandingOrderTvFreq.setTag(null);
        this.rowStandingOrderTvDelete = (android.widget.TextView) bindings[8];
        this.swipe = (android.widget.LinearLayout) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so a full rebind reaches the quantity views.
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
        // Pending work in the included binding counts as pending for this row.
        if (layoutQuantity.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only id 1 is accepted, matching notifyPropertyChanged(1). A value that is not a
            // CartProduct throws ClassCastException.
            case BR.cart:
                setCart((CartProduct) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setCart(@Nullable CartProduct Cart) {
        this.mCart = Cart;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cart);
        super.requestRebind();
    }
    @Nullable
    public CartProduct getCart() {
        return mCart;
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
        int cartSaleImage = 0;
        boolean cartProductInSale = false;
        java.lang.String cartProductImg = null;
        int isSaleViewVisibleViewVISIBLEViewGONE = 0;
        java.lang.String cartProductTotalPriceStr = null;
        java.lang.String cartFrequency = null;
        com.elrodex.model.CartProduct cart;
        java.lang.String cartProductName = null;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cart = mCart;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null cart leaves the defaults: sale flag false, sale image 0, and image
                // string, name, price and frequency null.
                if (cart != null) {
                    // read Cart.saleImage
                    cartSaleImage = cart.getSaleImage();
                    // read Cart.productInSale
                    cartProductInSale = cart.isProductInSale();
                    // read Cart.productImg
                    cartProductImg = cart.getProductImg();
                    // read Cart.productTotalPriceStr
                    cartProductTotalPriceStr = cart.getProductTotalPriceStr();
                    // read Cart.frequency (the pre-order date for pre-order rows)
                    cartFrequency = cart.getFrequency();
                    // read Cart.productName
                    cartProductName = cart.getProductName();
                }


                // read (Cart.productInSale) ? (View.VISIBLE) : (View.GONE)
                isSaleViewVisibleViewVISIBLEViewGONE = ((cartProductInSale) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The sale image is VISIBLE only when productInSale is true. Otherwise it is GONE,
            // which includes the null-cart case.
            this.saleImageView.setVisibility(isSaleViewVisibleViewVISIBLEViewGONE);
            // This receives 0 when the cart is null, and loadImage below receives a null string.
            com.elrodex.model.Product.saleImage(this.saleImageView, cartSaleImage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.productNameText, cartProductName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalPriceText, cartProductTotalPriceStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.rowStandingOrderTvFreq, cartFrequency);
            com.elrodex.model.CartProduct.loadImage(this.productImageView, cartProductImg);
        }
        // Runs on every pass, even when no flag in this class was set, so the quantity layout's
        // pending changes are flushed together with this row.
        layoutQuantity.executePendingBindings();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static RowStandingOrderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowStandingOrderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return ((RowStandingOrderBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.row_standing_order, root, attachToRoot, bindingComponent));
    }
    @NonNull
    public static RowStandingOrderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowStandingOrderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.row_standing_order, null, false), bindingComponent);
    }
    @NonNull
    public static RowStandingOrderBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowStandingOrderBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A wrong or null tag throws RuntimeException.
        if (!"layout/row_standing_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowStandingOrderBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): cart
        flag 1 (0x2L): null
    flag mapping end*/
}
