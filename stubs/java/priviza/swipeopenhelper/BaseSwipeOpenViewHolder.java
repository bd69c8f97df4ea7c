// Stand-in for the swipe-open helper library's base view holder: a small working replacement, written from this app's callers.
package priviza.swipeopenhelper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Convenience base for swipe-open rows: returns itself as the holder and ignores the open
 * notifications. Subclasses supply the swipe view and the hidden sizes.
 */
public abstract class BaseSwipeOpenViewHolder extends RecyclerView.ViewHolder implements SwipeOpenViewHolder {

    public BaseSwipeOpenViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder() {
        return this;
    }

    @Override
    public void notifyStartOpen() {
    }

    @Override
    public void notifyEndOpen() {
    }
}
