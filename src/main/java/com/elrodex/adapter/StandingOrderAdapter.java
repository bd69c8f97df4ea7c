/*
 * Lists standing-order products followed by pre-order products in one list, with a sticky header
 * for each group and a confirm-button footer after the last row. A position indexes items first
 * and then preOrderitems, and the footer takes one extra position only when there is at least one
 * product. Rows swipe open to reveal a delete action. A quantity change or deletion writes to the
 * local database through ManageDatabase and sends a standing-order update through WebServiceCall.
 * For standing-order rows, the response to that request triggers a next-delivery update, using
 * selectedCartProduct and quantity, which are shared between the row handlers and
 * onResponseReceive. Footer clicks are passed to the listener given to setOnConfirmClickListener.
 */
package com.elrodex.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import priviza.swipeopenhelper.BaseSwipeOpenViewHolder;

import com.elrodex.MainActivity;
import com.elrodex.QuantityUpdate;
import com.elrodex.R;
import com.elrodex.databinding.RowStandingOrderBinding;
import com.elrodex.databinding.RowStandingOrderHeaderBinding;
import com.elrodex.databinding.ViewStandingOrderConfirmButtonBinding;
import com.elrodex.decoration.StickyHeaderAdapter;
import com.elrodex.dialog.AddPreOrderDialog;
import com.elrodex.dialog.AddToOrderDialog;
import com.elrodex.dialog.ConfirmDialog;
import com.elrodex.fragment.StandingOrderFrg;
import com.elrodex.model.CartProduct;
import com.elrodex.utils.ManageDatabase;
import com.elrodex.volley.VolleyStringRequest;
import com.elrodex.volley.WebServiceCall;
import com.elrodex.volley.reqmodel.NextDeliveryReqModel;
import com.elrodex.volley.reqmodel.StandingOrderReqModel;

import java.util.ArrayList;

/**
 * As the AfterResponse callback, this adapter receives the results of its own webServiceCall
 * requests.
 */
public class StandingOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements VolleyStringRequest.AfterResponse, StickyHeaderAdapter<StandingOrderAdapter.HeaderHolder> {
    private final Context context;
    private final StandingOrderFrg standingOrderFrg;
    /**
     * removeItem removes entries from these same list objects that the caller passed in.
     */
    private ArrayList<CartProduct> items, preOrderitems;
    private View.OnClickListener confirmClickListener;
    private WebServiceCall webServiceCall;
    /**
     * The product from the latest delete or quantity change, kept for the follow-up in
     * onResponseReceive; null means no next-delivery call is made.
     */
    private CartProduct selectedCartProduct;
    /**
     * The quantity from the latest action: 0 after a removal, or the new value after a quantity
     * change.
     */
    private int quantity;

    public StandingOrderAdapter(Context context, ArrayList<CartProduct> items, ArrayList<CartProduct> preOrderitems,
                                StandingOrderFrg standingOrderFrg) {
        this.context = context;
        this.items = items;
        this.preOrderitems = preOrderitems;
        this.standingOrderFrg = standingOrderFrg;
        webServiceCall = new WebServiceCall(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == ViewType.ROW) {
            RowStandingOrderBinding rowStandingOrderBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                    R.layout.row_standing_order, parent, false);
            holder = new ViewHolder(rowStandingOrderBinding);
        } else {
            final ViewStandingOrderConfirmButtonBinding btnConfirmStandingOrderBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                    R.layout.view_standing_order_confirm_button, parent, false);
            holder = new FooterHolder(btnConfirmStandingOrderBinding);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 standing and 1 pre-order product, getItemCount is 4, so positions 0 to 2 are rows
        // and position 3 is the footer.
        return position > 0 && position == getItemCount() - 1 ? ViewType.FOOTER : ViewType.ROW;
    }

    public void setOnConfirmClickListener(View.OnClickListener onConfirmClickListener) {
        this.confirmClickListener = onConfirmClickListener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder mHolder, int position) {
        // Footer holders need no binding here; their click listener is set once in FooterHolder.
        if (mHolder.getItemViewType() == ViewType.ROW) {
            ViewHolder holder = (ViewHolder) mHolder;
            CartProduct cartProduct = getCartProduct(position);
            // The flag is recomputed on every bind because a removal can shift a row across the
            // group boundary.
            cartProduct.setPreOrderProduct(isPreOrderProduct(position));
            holder.quantityUpdate.setPosition(position);
            holder.quantityUpdate.setPosition(position);
            // QuantityUpdate keeps this position and passes it back in onQuantityUpdate.
            holder.quantityUpdate.setQuantity(cartProduct.getProductQuantity());
            holder.rowStandingOrderBinding.setCart(cartProduct);
            // These tags are how the click handlers find the row's position; notifyDataSetChanged
            // rebinds them after a removal.
            holder.rowStandingOrderBinding.swipe.setTag(position);
            holder.rowStandingOrderBinding.rowStandingOrderTvFreq.setTag(position);
            holder.rowStandingOrderBinding.rowStandingOrderTvDelete.setTag(position);
        }
    }

    private CartProduct getCartProduct(int position) {
        // With items of size 3, position 4 maps to preOrderitems.get(1); callers pass only row
        // positions, never the footer's.
        return position < items.size() ? items.get(position) : preOrderitems.get(position - items.size());
    }

    private boolean isPreOrderProduct(int position) {
        return position >= items.size();
    }

    @Override
    public int getItemCount() {
        int size = items.size() + preOrderitems.size();
        // An empty list therefore shows no footer, so no confirm button appears.
        if (size > 0) size++; // for Footer
        return size;
    }

    /**
     * Deletes one product at a row position from the server, the database and the list, then
     * refreshes the cart.
     */
    private void removeItem(int position) {
        // The row and a zero quantity are kept for the follow-up call in onResponseReceive; a
        // pre-order row gets none.
        CartProduct cartProduct = getCartProduct(position);
        selectedCartProduct = isPreOrderProduct(position) ? null : cartProduct;
        quantity = 0;
        // A standing-order update with quantity "0" and the product's current frequency stands for
        // the deletion on the server.
        webServiceCall.updateStandingOrderWsCall(context, new StandingOrderReqModel(cartProduct.getProductId(),
                String.valueOf(0), cartProduct.getFrequency()));

        ManageDatabase manageDatabase = new ManageDatabase(context);
        // All three delete-by-id calls run on the product id, whichever group the row came from.
        manageDatabase.deleteNDById(cartProduct.getProductId());
        manageDatabase.deleteSOById(cartProduct.getProductId());
        manageDatabase.deletePOById(cartProduct.getProductId());

        // The group is decided before removing, while items.size() still matches the position that
        // was passed in.
        if (position < items.size()) {
            items.remove(position);
        } else {
            preOrderitems.remove(position - items.size());
        }
        // A full refresh is used because every later row's tag, group flag and header change with
        // the removal.
        notifyDataSetChanged();
        ((MainActivity) context).updateCart(true);
    }

    @Override
    public void onResponseReceive(String response, int requestCode, int statusCode) {
        // Any exception from the follow-up call is printed and otherwise ignored.
        try {
            // 30: standing order update request
            // The kept row, not the one now at its position: a removal shifts the rows after it.
            if (requestCode == 30 && selectedCartProduct != null) {
                // The quantity is 0 after removeItem, or the value stored by onQuantityUpdate.
                webServiceCall.updateNextDeliveryWsCall(context, new NextDeliveryReqModel(selectedCartProduct.getProductId(), String.valueOf(quantity)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed request makes no next-delivery call and leaves the local changes already made in
     * place.
     */
    @Override
    public void onErrorReceive(String errorMsg, int statusCode) {

    }

    @Override
    public long getHeaderId(int position) {
        // With 2 standing and 1 pre-order product, positions 0 and 1 get id 1, and positions 2 and
        // 3 (the footer) get id 2. With no pre-orders, every position, the footer included, gets
        // id 1.
        return position >= items.size() && preOrderitems.size() != 0 ? 2 : 1;
    }

    @Override
    public StandingOrderAdapter.HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        RowStandingOrderHeaderBinding rowStandingOrderHeaderBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.row_standing_order_header, parent, false);
        return new HeaderHolder(rowStandingOrderHeaderBinding);
    }

    @Override
    public void onBindHeaderViewHolder(StandingOrderAdapter.HeaderHolder viewholder, int position) {
        // True selects the standing-order heading, false the pre-order heading.
        viewholder.set(position < items.size());
    }

    private class ViewType {
        static final int ROW = 0;
        static final int FOOTER = 1;
    }

    /**
     * Holds one swipeable product row and handles the frequency tap, the delete tap and quantity
     * changes from QuantityUpdate.
     */
    class ViewHolder extends BaseSwipeOpenViewHolder implements View.OnClickListener, QuantityUpdate.QuantityUpdateListener {
        private final QuantityUpdate quantityUpdate;
        private RowStandingOrderBinding rowStandingOrderBinding;

        public ViewHolder(RowStandingOrderBinding rowStandingOrderBinding) {
            super(rowStandingOrderBinding.getRoot());
            this.rowStandingOrderBinding = rowStandingOrderBinding;
            quantityUpdate = new QuantityUpdate(this);
            quantityUpdate.setViews(rowStandingOrderBinding.getRoot());
            rowStandingOrderBinding.rowStandingOrderTvFreq.setOnClickListener(this);
            rowStandingOrderBinding.rowStandingOrderTvDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            final int position = (int) v.getTag();
            switch (v.getId()) {
                case R.id.row_standing_order_tv_freq:
                    // Pre-order rows open AddPreOrderDialog and other rows open AddToOrderDialog;
                    // either way standingOrderFrg receives the update.
                    if (isPreOrderProduct(position)) {
                        AddPreOrderDialog addPreOrderDialog = new AddPreOrderDialog(context, getCartProduct(position));
                        addPreOrderDialog.setOnPreOrderUpdateListener(standingOrderFrg);
                        addPreOrderDialog.show();
                    } else {
                        AddToOrderDialog addToOrderDialog = new AddToOrderDialog(context, getCartProduct(position));
                        addToOrderDialog.setOnUpdateDetailsListener(standingOrderFrg);
                        addToOrderDialog.show();
                    }
                    break;
                case R.id.row_standing_order_tv_delete:
                    // Moving the swipe view back to the left edge closes the revealed delete
                    // action before the holder is rebound to another row.
                    getSwipeView().setLeft(0);
                    removeItem(position);
                    break;
            }
        }

        @NonNull
        @Override
        public View getSwipeView() {
            return rowStandingOrderBinding.swipe;
        }

        @Override
        public float getStartHiddenViewSize() {
            // Only the end side has a hidden view, so swiping works in one direction.
            return 0;
        }

        @Override
        public float getEndHiddenViewSize() {
            // The measured width is the swipe distance needed to reveal the delete label.
            return rowStandingOrderBinding.rowStandingOrderTvDelete.getMeasuredWidth();
        }

        @Override
        public void onQuantityUpdate(final int position, int quantity) {
            final CartProduct cartProduct = getCartProduct(position);
            selectedCartProduct = isPreOrderProduct(position) ? null : cartProduct;
            // Zero asks for confirmation, and the row is removed only if the user confirms.
            if (quantity == 0) {
                new ConfirmDialog(context, R.string.order_delete_item, new ConfirmDialog.OnConfirmYes() {
                    @Override
                    public void confirmYes() {
                        getSwipeView().setLeft(0);
                        removeItem(position);
                    }
                }).show();
            } else {
                // Only a kept quantity is written, so cancelling the confirmation leaves the row
                // as it was.
                cartProduct.setProductQuantity(quantity);
                ManageDatabase manageDatabase = new ManageDatabase(context);
                // Pre-order rows are saved with savePOCartProducts and sent with the literal
                // frequency "PreOrder". Standing-order rows use updateNDSOProduct, refresh the
                // cart and send their own frequency.
                if (isPreOrderProduct(position)) {
                    manageDatabase.savePOCartProducts(cartProduct);
                    webServiceCall.updateStandingOrderWsCall(context, new StandingOrderReqModel(cartProduct.getProductId(),
                            String.valueOf(quantity), "PreOrder"));
                } else {
                    manageDatabase.updateNDSOProduct(cartProduct);
                    ((MainActivity) context).updateCart(true);
                    webServiceCall.updateStandingOrderWsCall(context, new StandingOrderReqModel(cartProduct.getProductId(),
                            String.valueOf(quantity), cartProduct.getFrequency()));
                }

                // Qualified because the parameter hides the field; onResponseReceive reads this
                // value.
                StandingOrderAdapter.this.quantity = quantity;
                // Only this row is rebound, since no positions change.
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Sticky header for a group, whose text is chosen in set.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        private final RowStandingOrderHeaderBinding rowStandingOrderHeaderBinding;

        public HeaderHolder(RowStandingOrderHeaderBinding rowStandingOrderHeaderBinding) {
            super(rowStandingOrderHeaderBinding.getRoot());
            this.rowStandingOrderHeaderBinding = rowStandingOrderHeaderBinding;
        }

        public void set(boolean isStadingOrder) {
            rowStandingOrderHeaderBinding.rowStandingOrderHeaderTv.setText(isStadingOrder ? "My Standing Order" : "My Pre Orders");
        }
    }

    /**
     * Footer row holding the confirm button.
     */
    class FooterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public FooterHolder(ViewStandingOrderConfirmButtonBinding viewStandingOrderConfirmButtonBinding) {
            super(viewStandingOrderConfirmButtonBinding.getRoot());
            viewStandingOrderConfirmButtonBinding.standingOrderBtnConfirm.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is optional; until setOnConfirmClickListener is called, taps on the
            // button do nothing.
            if (confirmClickListener != null) {
                confirmClickListener.onClick(v);
            }
        }
    }
}
