/*
 * Binds one cart row from a CartProduct and hosts an included quantity layout whose binding is
 * kept in step with this one. setCart stores the product, sets bit 0x1 and requests a rebind,
 * while invalidateAll sets bit 0x2 and also invalidates the included binding. executeBindings
 * takes and clears the bits, then sets the sale badge's visibility and image, the name and total
 * price texts and the product image. It finally runs the included binding's pending work in the
 * same pass. Four views are public fields, and three of them are found by id rather than by a
 * binding expression.
 */
package com.elrodex.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elrodex.BR;
import com.elrodex.R;
import com.elrodex.model.CartProduct;

public class RowNextDeliveryBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten binding slots in all. Slot 3, the quantity row, contains an include of
        // layout_quantity whose binding lands in slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(3, 
            new String[] {"layout_quantity"},
            new int[] {6},
            new int[] {R.layout.layout_quantity});
        // Views that have ids but no binding expressions get slots 7 to 9, so they can be exposed
        // as the public fields below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.row_next_delivery_tv_delete, 7);
        sViewsWithIds.put(R.id.swipe, 8);
        sViewsWithIds.put(R.id.fl, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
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
    @NonNull
    public final android.widget.ImageView rowNextDeliveryIvImg;
    @NonNull
    public final android.widget.TextView rowNextDeliveryTvDelete;
    @NonNull
    public final android.widget.LinearLayout swipe;
    @NonNull
    public final android.widget.FrameLayout fl;
    // variables
    @Nullable
    private CartProduct mCart;

    public RowNextDeliveryBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.fl = (android.widget.FrameLayout) bindings[9];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.saleImageView = (android.widget.ImageView) bindings[2];
        this.saleImageView.setTag(null);
        this.quantityRow = (android.widget.LinearLayout) bindings[3];
        this.quantityRow.setTag(null);
        // The include's slot holds its binding object, not a view, so the cast is to
        // LayoutQuantityBinding.
        this.layoutQuantity = (com.elrodex.databinding.LayoutQuantityBinding) bindings[6];
        this.productNameText = (android.widget.TextView) bindings[4];
        this.productNameText.setTag(null);
        this.totalPriceText = (android.widget.TextView) bindings[5];
        this.totalPriceText.setTag(null);
        this.rowNextDeliveryIvImg = (android.widget.ImageView) bindings[1];
        this.rowNextDeliveryIvImg.setTag(null);
        this.rowNextDeliveryTvDelete = (android.widget.TextView) bindings[7];
        this.swipe = (android.widget.LinearLayout) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit. The included binding is invalidated as well, so both
            // layouts are rewritten on the next pass.
            mDirtyFlags = 0x2L;
        }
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
        // Pending work in the included layout counts too, even when this binding's own flags are
        // clear.
        if (layoutQuantity.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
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
            // Bit 0x1 alone satisfies the 0x3 mask, so a new cart refreshes every bound view in
            // this row.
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
        // No observable fields are watched, so field changes never mark this binding dirty.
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
        com.elrodex.model.CartProduct cart;
        java.lang.String cartProductName = null;

        // Flags are read and cleared under the same lock the setters use, so a concurrent
        // setCart's bit is either handled now or kept for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cart = mCart;

        // A null cart leaves the defaults: not on sale, sale image 0, and null texts and image
        // string. Example: productInSale false gives View.GONE, so the badge takes no space, and
        // true gives View.VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

                if (cart != null) {
                    // read Cart.saleImage
                    cartSaleImage = cart.getSaleImage();
                    // read Cart.productInSale
                    cartProductInSale = cart.isProductInSale();
                    // read Cart.productImg
                    cartProductImg = cart.getProductImg();
                    // read Cart.productTotalPriceStr
                    cartProductTotalPriceStr = cart.getProductTotalPriceStr();
                    // read Cart.productName
                    cartProductName = cart.getProductName();
                }


                // read (Cart.productInSale) ? (View.VISIBLE) : (View.GONE)
                isSaleViewVisibleViewVISIBLEViewGONE = ((cartProductInSale) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.saleImageView.setVisibility(isSaleViewVisibleViewVISIBLEViewGONE);
            // The badge gets the int from getSaleImage through the static Product.saleImage, and
            // the product image string goes to CartProduct.loadImage.
            com.elrodex.model.Product.saleImage(this.saleImageView, cartSaleImage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.productNameText, cartProductName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalPriceText, cartProductTotalPriceStr);
            com.elrodex.model.CartProduct.loadImage(this.rowNextDeliveryIvImg, cartProductImg);
        }
        // Runs outside the dirty check, so work queued in the included quantity binding is applied
        // even when this row's own flags are 0.
        layoutQuantity.executePendingBindings();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static RowNextDeliveryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowNextDeliveryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return ((RowNextDeliveryBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.row_next_delivery, root, attachToRoot, bindingComponent));
    }
    @NonNull
    public static RowNextDeliveryBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowNextDeliveryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then validates and wraps the root through bind.
        return bind(inflater.inflate(R.layout.row_next_delivery, null, false), bindingComponent);
    }
    @NonNull
    public static RowNextDeliveryBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowNextDeliveryBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of row_next_delivery carries this tag. Any other view, or one with no tag,
        // throws before a binding is built.
        if (!"layout/row_next_delivery_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowNextDeliveryBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): cart
        flag 1 (0x2L): null
    flag mapping end*/
}
