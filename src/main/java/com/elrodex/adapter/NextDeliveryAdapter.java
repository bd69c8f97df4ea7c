package com.elrodex.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import priviza.swipeopenhelper.BaseSwipeOpenViewHolder;

import com.elrodex.MainActivity;
import com.elrodex.QuantityUpdate;
import com.elrodex.R;
import com.elrodex.databinding.RowNextDeliveryBinding;
import com.elrodex.dialog.ConfirmTitleDialog;
import com.elrodex.fragment.NextDeliveryFrg;
import com.elrodex.model.CartProduct;
import com.elrodex.utils.ManageDatabase;
import com.elrodex.volley.VolleyStringRequest;
import com.elrodex.volley.WebServiceCall;
import com.elrodex.volley.reqmodel.NextDeliveryReqModel;

import java.util.ArrayList;

/**
 * <h1>NextDeliveryAdapter</h1>
 *
 * <p>
 * This adapter is used to show the next delivery list
 * in recycler view.
 * </p>
 */

public class NextDeliveryAdapter extends RecyclerView.Adapter<NextDeliveryAdapter.ViewHolder> implements VolleyStringRequest.AfterResponse {

    private final Context context;
    private final ArrayList<CartProduct> items;
    private final NextDeliveryFrg nextDeliveryFrg;
    /**
     * This adapter is the response listener, and both callbacks are empty, so server results for
     * quantity updates are ignored.
     */
    private WebServiceCall webServiceCall;

    public NextDeliveryAdapter(final Context context, final ArrayList<CartProduct> items, final NextDeliveryFrg nextDeliveryFrg) {
        this.context = context;
        this.items = items;
        this.nextDeliveryFrg = nextDeliveryFrg;
        this.webServiceCall = new WebServiceCall(this);
    }

    @Override
    public NextDeliveryAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        RowNextDeliveryBinding rowNextDeliveryBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.row_next_delivery, parent, false);
        return new ViewHolder(rowNextDeliveryBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Coupon rows hide the delete button, and getEndHiddenViewSize returns 0 for them, so they
        // cannot be swiped open.
        holder.rowNextDeliveryBinding.rowNextDeliveryTvDelete.setVisibility(items.get(position).isCoupon() ? View.GONE : View.VISIBLE);

        // Cached because getEndHiddenViewSize is called during swipes, outside binding, and needs
        // the current row's coupon flag.
        holder.isCoupon = items.get(position).isCoupon();

        //  pass value for quantity update
        holder.quantityUpdate.setCoupon(items.get(position).isCoupon());
        // The position passed here is handed back in onQuantityUpdate to find the item.
        holder.quantityUpdate.setPosition(position);
        holder.quantityUpdate.setQuantity(items.get(position).getProductQuantity());

        //  pass the value for binding
        holder.rowNextDeliveryBinding.setCart(items.get(position));

        holder.rowNextDeliveryBinding.rowNextDeliveryTvDelete.setTag(position);

        // Both the delete button and the swipe view carry the row position. Neither tag is read
        // back; the delete button asks the holder for its current position.
        holder.rowNextDeliveryBinding.swipe.setTag(position);
    }

    /**
     * <h1>removeItem</h1>
     *
     * <p>
     * This method is called for delete an item from cart.
     * </p>
     *
     * @param position selected item position
     */
    private void removeItem(final int position) {

        // Read before removal so its product id is still available for the database delete below.
        CartProduct cartProduct = items.get(position);

        //  local cart with new quantity to server cart...
        webServiceCall.updateNextDeliveryWsCall(context, new NextDeliveryReqModel(cartProduct.getProductId(), String.valueOf(0)));

        items.remove(position);

        nextDeliveryFrg.updateOrderTotal();

        ManageDatabase manageDatabase = new ManageDatabase(context);
        manageDatabase.deleteNDById(cartProduct.getProductId());

        // If no remaining row has both a positive price and an image, the whole list and every
        // stored next-delivery row are cleared.
        if (isCartEmpty()) {
            items.clear();
            manageDatabase.deleteAllNDDetails();
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
            // Rows after the removed one shift down. Rebinding them refreshes their position tags,
            // which would otherwise point one row too far.
            notifyItemRangeChanged(position, items.size());
        }

        //  update cart items count....
        ((MainActivity) context).updateCart(true);
    }

    /**
     * <h1>isCartEmpty</h1>
     *
     * <p>
     * This method is used to check the cart is empty or not.
     * </p>
     *
     * @return the boolean value,
     * True-> Cart is empty,
     * False-> Cart is not empty
     */
    private boolean isCartEmpty() {
        // An empty list counts as an empty cart. A row counts as a product only with price > 0 and
        // a non-empty image.
        boolean isCartEmpty = true;

        for (CartProduct cartProduct : items) {
            double productPrice = cartProduct.getProductPrice();
            String productImg = cartProduct.getProductImg();

            if (productPrice > 0 && !TextUtils.isEmpty(productImg)) {
                isCartEmpty = false;
                break;
            }
        }

        return isCartEmpty;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onResponseReceive(String response, int requestCode, int statusCode) {

    }

    @Override
    public void onErrorReceive(String statusMsg, int statusCode) {

    }


    class ViewHolder extends BaseSwipeOpenViewHolder implements QuantityUpdate.QuantityUpdateListener, View.OnClickListener {

        private final RowNextDeliveryBinding rowNextDeliveryBinding;
        private final QuantityUpdate quantityUpdate;
        private boolean isCoupon;

        public ViewHolder(final RowNextDeliveryBinding rowNextDeliveryBinding) {
            super(rowNextDeliveryBinding.getRoot());

            this.rowNextDeliveryBinding = rowNextDeliveryBinding;

            this.quantityUpdate = new QuantityUpdate(this);
            this.quantityUpdate.setViews(rowNextDeliveryBinding.getRoot());

            this.rowNextDeliveryBinding.rowNextDeliveryTvDelete.setOnClickListener(this);
        }

        @Override
        public void onQuantityUpdate(final int position, final int quantity) {

            if (quantity == 0) {

                // A quantity of 0 asks for confirmation first, unlike the delete button, which
                // removes at once.
                new ConfirmTitleDialog(context, R.string.delete, R.string.order_delete_item, new ConfirmTitleDialog.OnConfirmYes() {
                    @Override
                    public void confirmYes() {
                        removeItem(position);
                    }
                }).show();

            } else {

                // Only a kept quantity is written, so cancelling the delete dialog leaves the item
                // as it was.
                items.get(position).setProductQuantity(quantity);

                //  local cart with new quantity to server cart...
                webServiceCall.updateNextDeliveryWsCall(context, new NextDeliveryReqModel(items.get(position).getProductId(), String.valueOf(quantity)));

                //  update the quantity in local cart...
                ManageDatabase manageDatabase = new ManageDatabase(context);
                // The local copy is saved after the server call is sent, whatever the server
                // replies.
                manageDatabase.saveNDCartProducts(items.get(position));

                //  update cart items count....
                ((MainActivity) context).updateCart(true);

                nextDeliveryFrg.updateOrderTotal();
                // Only this row is redrawn; other rows are unaffected by a quantity change.
                notifyItemChanged(position);
            }
        }

        @Override
        public void onClick(final View view) {

            // The row's current position: a row already removed, still shown while it animates
            // out, has none, and its tag would point at the row that took its place.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            switch (view.getId()) {

                case R.id.row_next_delivery_tv_delete:
                    removeItem(position);
                    break;
            }
        }

        @NonNull
        @Override
        public View getSwipeView() {
            return rowNextDeliveryBinding.swipe;
        }

        @Override
        public float getEndHiddenViewSize() {
            // Coupon rows report width 0, so no delete button can be swiped into view. The width
            // is 0 until the view has been measured.
            return isCoupon ? 0 : rowNextDeliveryBinding.rowNextDeliveryTvDelete.getMeasuredWidth();
        }

        @Override
        public float getStartHiddenViewSize() {
            // Nothing is hidden at the start side, so rows only swipe open toward the end.
            return 0;
        }
    }
}
