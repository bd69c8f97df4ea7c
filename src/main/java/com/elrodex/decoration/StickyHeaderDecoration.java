package com.elrodex.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Section headers for a vertical list whose adapter implements StickyHeaderAdapter. Items with
 * the same header id form a section; space is kept above the first item of each section and the
 * section's header is drawn there. The header of the section at the top of the list stays pinned
 * to the top and is pushed up by the next section's header as that one arrives.
 * <p>
 * Header views are created and bound once per header id, bound with the section's first
 * position, and kept until clearHeaderCache.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    @SuppressWarnings("rawtypes")
    private final StickyHeaderAdapter adapter;
    private final Map<Long, RecyclerView.ViewHolder> headerCache = new HashMap<>();

    @SuppressWarnings("rawtypes")
    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Drops all header views, so they are created and bound again, e.g. after the data changed.
     */
    public void clearHeaderCache() {
        headerCache.clear();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = adapterPosition(parent, view, state);
        if (position != RecyclerView.NO_POSITION && isFirstOfSection(position)) {
            outRect.set(0, getHeader(parent, position).getHeight(), 0, 0);
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        boolean pinnedDrawn = false;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = adapterPosition(parent, child, state);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // The topmost item gets its section's (pinned) header; further down only section
            // starts get one.
            boolean pinned = !pinnedDrawn;
            if (!pinned && !isFirstOfSection(position)) {
                continue;
            }
            View header = getHeader(parent, position);
            int top = child.getTop() + Math.round(child.getTranslationY()) - header.getHeight();
            if (pinned) {
                pinnedDrawn = true;
                top = Math.max(parent.getClipToPadding() ? parent.getPaddingTop() : 0, top);
                int nextTop = nextSectionHeaderTop(parent, state, i, adapter.getHeaderId(position));
                if (nextTop != Integer.MIN_VALUE && nextTop < top + header.getHeight()) {
                    top = nextTop - header.getHeight();
                }
            }
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Top of the header of the first visible section below the child at index from, or
     * Integer.MIN_VALUE when no other section starts on screen.
     */
    private int nextSectionHeaderTop(RecyclerView parent, RecyclerView.State state, int from, long headerId) {
        for (int i = from + 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = adapterPosition(parent, child, state);
            if (position != RecyclerView.NO_POSITION && adapter.getHeaderId(position) != headerId) {
                View header = getHeader(parent, position);
                return child.getTop() + Math.round(child.getTranslationY()) - header.getHeight();
            }
        }
        return Integer.MIN_VALUE;
    }

    private boolean isFirstOfSection(int position) {
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    /**
     * The child's adapter position, falling back to its layout position while the adapter data
     * is being refreshed; NO_POSITION when neither is in range.
     */
    private int adapterPosition(RecyclerView parent, View child, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION) {
            position = parent.getChildLayoutPosition(child);
        }
        if (position < 0 || position >= state.getItemCount()) {
            return RecyclerView.NO_POSITION;
        }
        return position;
    }

    /**
     * The laid-out header view for the section of position, from the cache or newly created and
     * bound with the section's first position. It is measured again when the list width changed.
     */
    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        long headerId = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headerCache.get(headerId);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            int first = position;
            while (first > 0 && adapter.getHeaderId(first - 1) == headerId) {
                first--;
            }
            adapter.onBindHeaderViewHolder(holder, first);
            headerCache.put(headerId, holder);
            layoutHeader(parent, holder.itemView);
        } else if (holder.itemView.getWidth() != availableWidth(parent)) {
            layoutHeader(parent, holder.itemView);
        }
        return holder.itemView;
    }

    private int availableWidth(RecyclerView parent) {
        // During a wrap_content measure pass the list has no width yet, but its layout manager
        // already knows the width being measured.
        int width = parent.getLayoutManager() != null ? parent.getLayoutManager().getWidth() : parent.getWidth();
        if (width <= 0) {
            width = parent.getResources().getDisplayMetrics().widthPixels;
        }
        return Math.max(0, width - parent.getPaddingLeft() - parent.getPaddingRight());
    }

    private void layoutHeader(RecyclerView parent, View header) {
        int width = availableWidth(parent);
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        if (lp != null && lp.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
        }
        header.measure(widthSpec, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }
}
