package com.elrodex.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrodex.R;
import com.elrodex.container.BaseContainerFragment;
import com.elrodex.databinding.RowOrderHistoryListBinding;
import com.elrodex.fragment.DeliveryHistoryDetailFrg;
import com.elrodex.fragment.DeliveryHistoryFrg;
import com.elrodex.utils.Utility;
import com.elrodex.volley.resmodel.GetOrderHistoryRes;

import java.util.List;

/**
 * <h1>OrderHistoryListAdapter</h1>
 *
 * Shows the delivery history rows. A tap on a row opens its detail in the same tab.
 */
public class OrderHistoryListAdapter extends RecyclerView.Adapter<OrderHistoryListAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference, not copied.
     */
    private final List<GetOrderHistoryRes.OrderHistory> items;
    /**
     * Its parent must be the tab's BaseContainerFragment, which shows the detail screen.
     */
    private final DeliveryHistoryFrg fragment;

    public OrderHistoryListAdapter(List<GetOrderHistoryRes.OrderHistory> items, DeliveryHistoryFrg fragment) {
        this.items = items;
        this.fragment = fragment;
    }

    @Override
    public OrderHistoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowOrderHistoryListBinding rowOrderHistoryListBinding = DataBindingUtil
                .inflate(LayoutInflater.from(parent.getContext()), R.layout.row_order_history_list, parent, false);
        return new ViewHolder(rowOrderHistoryListBinding);
    }

    @Override
    public void onBindViewHolder(OrderHistoryListAdapter.ViewHolder holder, int position) {
        holder.rowOrderHistoryListBinding.setOrder(items.get(position));
        // The row's position is read back by the click handler; it is reset on every bind so a
        // recycled row points to its current entry.
        holder.rowOrderHistoryListBinding.getRoot().setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final RowOrderHistoryListBinding rowOrderHistoryListBinding;

        public ViewHolder(RowOrderHistoryListBinding rowOrderHistoryListBinding) {
            super(rowOrderHistoryListBinding.getRoot());

            this.rowOrderHistoryListBinding = rowOrderHistoryListBinding;
            rowOrderHistoryListBinding.getRoot().setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Same shared 700 ms debounce as the other list screens, so a double tap opens one
            // detail screen.
            if (Utility.lastClickTime + Utility.CLICK_TIME_INTERVAL < System.currentTimeMillis()) {
                Utility.lastClickTime = System.currentTimeMillis();

                int position = (int) v.getTag();
                ((BaseContainerFragment) fragment.getParentFragment())
                        .replaceFragment(new DeliveryHistoryDetailFrg(items.get(position)), true);
            }
        }
    }
}
