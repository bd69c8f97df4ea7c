/*
 * Shows each category's name as a row in a list, and tapping a row opens a product list for that
 * category. The row position is stored on the item view when it is bound and read back when it is
 * clicked, to pick the Category. That category's ids go into the arguments of a new
 * ProductListFrg. The new fragment then replaces the current screen through the parent fragment of
 * the given ShopCategoryFrg.
 */
package com.elrodex.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrodex.R;
import com.elrodex.container.BaseContainerFragment;
import com.elrodex.fragment.ProductListFrg;
import com.elrodex.fragment.ShopCategoryFrg;
import com.elrodex.model.Category;

import java.util.ArrayList;

public class ShopCategoryAdapter extends RecyclerView.Adapter<ShopCategoryAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<Category> items;
    private final ShopCategoryFrg shopItemFrg;

    public ShopCategoryAdapter(Context context, ArrayList<Category> categories, ShopCategoryFrg shopItemFrg) {
        this.context = context;
        this.shopItemFrg = shopItemFrg;
        this.items = categories;
    }

    @Override
    public ShopCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_shop_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShopCategoryAdapter.ViewHolder holder, int position) {
        holder.tvName.setText(items.get(position).getName());
        // Set on every bind because holders are recycled, so a reused row never reports the
        // position it showed before.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View itemView;
        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // The whole row is clickable, and the holder itself handles the click.
            itemView.setOnClickListener(this);
            tvName = itemView.findViewById(R.id.row_shop_category_tv_name);
        }

        @Override
        public void onClick(View v) {
            // The tag is the position written by the latest onBindViewHolder for this row.
            int position = (int) v.getTag();
            Bundle bundle = new Bundle();
            // The row's category id goes under the category key and the row's own id under the
            // sub-category key.
            bundle.putInt("product_category_id", items.get(position).getCategoryId());
            bundle.putInt("product_sub_category_id", items.get(position).getId());
            ProductListFrg productListFrg = new ProductListFrg();
            // The parent of shopItemFrg must be a BaseContainerFragment, or the cast below throws
            // a ClassCastException.
            productListFrg.setArguments(bundle);
            ((BaseContainerFragment) shopItemFrg.getParentFragment()).replaceFragment(productListFrg, true);
        }
    }
}
