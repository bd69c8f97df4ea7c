// Stand-in for the swipe-open helper library's touch helper: a small working replacement, written from this app's callers.
package priviza.swipeopenhelper;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe-to-open rows for a RecyclerView. A horizontal drag on a row whose holder implements
 * {@link SwipeOpenViewHolder} translates only its swipe view; on release the row settles open
 * (translated by the hidden size of the uncovered side) or closed. Taps and vertical drags are left
 * to the list and its rows.
 *
 * <p>Direction flags (same values as ItemTouchHelper): {@link #START}/{@link #LEFT} etc. name the
 * way the swipe view may move. Moving toward the start uncovers the end-side hidden view and
 * moving toward the end uncovers the start-side one; LEFT/RIGHT are resolved by layout direction.
 *
 * <p>A side whose hidden size is 0 cannot be dragged when {@link #setPreventZeroSizeViewSwipes}
 * is on; otherwise it can be dragged (up to the row width) but always springs back closed. With
 * {@link #setCloseOnAction} on, open rows close when the list starts scrolling or another row
 * starts being swiped.
 */
public class SwipeOpenItemTouchHelper {

    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;
    public static final int START = LEFT << 2;
    public static final int END = RIGHT << 2;

    private static final long SETTLE_DURATION_MS = 200;

    /** Decides, per row, which way its swipe view may move. */
    public abstract static class Callback {

        /** Direction flags ({@link #START}, {@link #END}, {@link #LEFT}, {@link #RIGHT}) for this row; 0 disables swiping. */
        public abstract int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        /** Duration of the open/close settle animation. */
        public long getSettleDuration() {
            return SETTLE_DURATION_MS;
        }
    }

    /** A callback that gives every row the same direction flags. */
    public static class SimpleCallback extends Callback {

        private int defaultSwipeDirs;

        public SimpleCallback(int swipeDirs) {
            this.defaultSwipeDirs = swipeDirs;
        }

        public void setDefaultSwipeDirs(int swipeDirs) {
            this.defaultSwipeDirs = swipeDirs;
        }

        @Override
        public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return defaultSwipeDirs;
        }
    }

    private final Callback callback;
    private RecyclerView recyclerView;
    private boolean preventZeroSizeViewSwipes;
    private boolean closeOnAction;
    private final List<SwipeOpenViewHolder> openHolders = new ArrayList<>();

    private int touchSlop;
    private float minFlingVelocity;
    private float maxFlingVelocity;

    // Current gesture.
    private SwipeOpenViewHolder candidate;
    private boolean dragging;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private float downX;
    private float downY;
    private float startTranslation;
    private float minTranslation;
    private float maxTranslation;
    private VelocityTracker velocityTracker;

    public SwipeOpenItemTouchHelper(Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback must not be null");
        }
        this.callback = callback;
    }

    public void setPreventZeroSizeViewSwipes(boolean prevent) {
        this.preventZeroSizeViewSwipes = prevent;
    }

    public void setCloseOnAction(boolean closeOnAction) {
        this.closeOnAction = closeOnAction;
    }

    /**
     * Attaches to {@code rv} (null just detaches). Attaching to the current list does nothing;
     * attaching to another one first removes every listener from the old list and closes its rows.
     */
    public void attachToRecyclerView(RecyclerView rv) {
        if (recyclerView == rv) {
            return;
        }
        if (recyclerView != null) {
            detach();
        }
        recyclerView = rv;
        if (rv != null) {
            ViewConfiguration vc = ViewConfiguration.get(rv.getContext());
            touchSlop = vc.getScaledTouchSlop();
            minFlingVelocity = vc.getScaledMinimumFlingVelocity();
            maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
            rv.addOnItemTouchListener(touchListener);
            rv.addOnScrollListener(scrollListener);
            rv.addOnChildAttachStateChangeListener(attachListener);
        }
    }

    /** Closes every open (or half-dragged) row at once, without animation. */
    public void closeAllOpenPositions() {
        if (dragging || candidate != null) {
            endGesture();
        }
        for (SwipeOpenViewHolder holder : new ArrayList<>(openHolders)) {
            close(holder, false);
        }
        openHolders.clear();
        if (recyclerView != null) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                if (vh instanceof SwipeOpenViewHolder) {
                    close((SwipeOpenViewHolder) vh, false);
                }
            }
        }
    }

    private void detach() {
        RecyclerView rv = recyclerView;
        rv.removeOnItemTouchListener(touchListener);
        rv.removeOnScrollListener(scrollListener);
        rv.removeOnChildAttachStateChangeListener(attachListener);
        closeAllOpenPositions();
        recyclerView = null;
    }

    // ---- listeners -------------------------------------------------------------------------

    private final RecyclerView.OnItemTouchListener touchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    endGesture();
                    activePointerId = e.getPointerId(0);
                    downX = e.getX();
                    downY = e.getY();
                    trackVelocity(e);
                    View child = rv.findChildViewUnder(downX, downY);
                    if (child != null) {
                        RecyclerView.ViewHolder vh = rv.getChildViewHolder(child);
                        if (vh instanceof SwipeOpenViewHolder && computeRange((SwipeOpenViewHolder) vh)) {
                            candidate = (SwipeOpenViewHolder) vh;
                        }
                    }
                    return false;
                case MotionEvent.ACTION_MOVE: {
                    trackVelocity(e);
                    if (candidate == null || dragging) {
                        return dragging;
                    }
                    int index = e.findPointerIndex(activePointerId);
                    if (index < 0) {
                        return false;
                    }
                    float dx = e.getX(index) - downX;
                    float dy = e.getY(index) - downY;
                    if (Math.abs(dy) > touchSlop && Math.abs(dy) >= Math.abs(dx)) {
                        candidate = null; // a vertical gesture: leave it to the list
                        return false;
                    }
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        float current = candidate.getSwipeView().getTranslationX();
                        if (clamp(current + dx) == current) {
                            candidate = null; // nothing to uncover in this direction
                            return false;
                        }
                        startDrag(rv, e.getX(index) - current);
                        return true;
                    }
                    return false;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    endGesture();
                    return false;
                default:
                    return dragging;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (!dragging || candidate == null) {
                return;
            }
            trackVelocity(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE: {
                    int index = e.findPointerIndex(activePointerId);
                    if (index >= 0) {
                        candidate.getSwipeView().setTranslationX(clamp(e.getX(index) - downX));
                    }
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    int upIndex = e.getActionIndex();
                    if (e.getPointerId(upIndex) == activePointerId) {
                        int newIndex = upIndex == 0 ? 1 : 0;
                        activePointerId = e.getPointerId(newIndex);
                        downX = e.getX(newIndex) - candidate.getSwipeView().getTranslationX();
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                    settle(candidate, currentVelocity());
                    endGesture();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    settle(candidate, 0);
                    endGesture();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            if (disallowIntercept && candidate != null) {
                if (dragging) {
                    settle(candidate, 0);
                }
                endGesture();
            }
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                candidate = dragging ? candidate : null;
                if (closeOnAction) {
                    closeOthers(null);
                }
            }
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener attachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    // A row leaving the list (recycled, removed) must not come back open.
                    RecyclerView rv = recyclerView;
                    if (rv == null) {
                        return;
                    }
                    RecyclerView.ViewHolder vh = rv.getChildViewHolder(view);
                    if (vh instanceof SwipeOpenViewHolder) {
                        SwipeOpenViewHolder holder = (SwipeOpenViewHolder) vh;
                        if (holder == candidate) {
                            endGesture();
                        }
                        close(holder, false);
                    }
                }
            };

    // ---- gesture helpers -------------------------------------------------------------------

    private void startDrag(RecyclerView rv, float anchorX) {
        dragging = true;
        View swipeView = candidate.getSwipeView();
        swipeView.animate().cancel();
        startTranslation = swipeView.getTranslationX();
        downX = anchorX;
        computeRange(candidate);
        ViewParent parent = rv.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        openHolders.remove(candidate);
        if (closeOnAction) {
            closeOthers(candidate);
        }
    }

    private void endGesture() {
        candidate = null;
        dragging = false;
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void trackVelocity(MotionEvent e) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);
    }

    private float currentVelocity() {
        if (velocityTracker == null || activePointerId == MotionEvent.INVALID_POINTER_ID) {
            return 0;
        }
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
        return velocityTracker.getXVelocity(activePointerId);
    }

    private boolean isRtl() {
        return recyclerView != null
                && ViewCompat.getLayoutDirection(recyclerView) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    /** +1 if moving toward the end is a positive translation (LTR), -1 otherwise. */
    private int endSign() {
        return isRtl() ? -1 : 1;
    }

    private boolean canMoveTowardStart(int dirs) {
        return (dirs & START) != 0 || (dirs & (isRtl() ? RIGHT : LEFT)) != 0;
    }

    private boolean canMoveTowardEnd(int dirs) {
        return (dirs & END) != 0 || (dirs & (isRtl() ? LEFT : RIGHT)) != 0;
    }

    /** How far the swipe view may travel to uncover a side of the given size, or 0 if it may not. */
    private float reach(boolean allowed, float hiddenSize, View swipeView) {
        if (!allowed) {
            return 0;
        }
        if (hiddenSize > 0) {
            return hiddenSize;
        }
        return preventZeroSizeViewSwipes ? 0 : swipeView.getWidth();
    }

    /** Sets the translation range for {@code holder}; false if it cannot move at all. */
    private boolean computeRange(SwipeOpenViewHolder holder) {
        RecyclerView rv = recyclerView;
        if (rv == null) {
            return false;
        }
        View swipeView = holder.getSwipeView();
        int dirs = callback.getSwipeDirs(rv, holder.getViewHolder());
        int sign = endSign();
        float endOpen = -sign * reach(canMoveTowardStart(dirs), holder.getEndHiddenViewSize(), swipeView);
        float startOpen = sign * reach(canMoveTowardEnd(dirs), holder.getStartHiddenViewSize(), swipeView);
        float current = swipeView.getTranslationX();
        // The current position always stays in range, so an open row can always be closed.
        minTranslation = Math.min(Math.min(endOpen, startOpen), Math.min(0f, current));
        maxTranslation = Math.max(Math.max(endOpen, startOpen), Math.max(0f, current));
        return maxTranslation > minTranslation;
    }

    private float clamp(float translation) {
        return Math.max(minTranslation, Math.min(maxTranslation, translation));
    }

    /** Animates a released row to open (on the side it was dragged to) or closed. */
    private void settle(SwipeOpenViewHolder holder, float velocityX) {
        View swipeView = holder.getSwipeView();
        float t = swipeView.getTranslationX();
        int sign = endSign();
        int dirs = recyclerView == null ? 0 : callback.getSwipeDirs(recyclerView, holder.getViewHolder());
        boolean fling = Math.abs(velocityX) > minFlingVelocity;

        float target = 0;
        boolean endSide = false;
        boolean startSide = false;
        float endSize = holder.getEndHiddenViewSize();
        float startSize = holder.getStartHiddenViewSize();
        if (t * -sign > 0 && endSize > 0 && canMoveTowardStart(dirs)) {
            // Dragged toward the start: the end-side view is (partly) uncovered.
            boolean open = fling ? velocityX * -sign > 0 : Math.abs(t) > endSize / 2f;
            if (open) {
                target = -sign * endSize;
                endSide = true;
            }
        } else if (t * sign > 0 && startSize > 0 && canMoveTowardEnd(dirs)) {
            boolean open = fling ? velocityX * sign > 0 : Math.abs(t) > startSize / 2f;
            if (open) {
                target = sign * startSize;
                startSide = true;
            }
        }

        swipeView.animate().cancel();
        swipeView.animate().translationX(target).setDuration(callback.getSettleDuration()).start();
        openHolders.remove(holder);
        if (endSide || startSide) {
            openHolders.add(holder);
            if (endSide) {
                holder.notifyEndOpen();
            } else {
                holder.notifyStartOpen();
            }
        }
    }

    private void close(SwipeOpenViewHolder holder, boolean animate) {
        openHolders.remove(holder);
        View swipeView = holder.getSwipeView();
        swipeView.animate().cancel();
        if (animate) {
            swipeView.animate().translationX(0).setDuration(callback.getSettleDuration()).start();
        } else {
            swipeView.setTranslationX(0);
        }
    }

    private void closeOthers(SwipeOpenViewHolder keep) {
        for (SwipeOpenViewHolder holder : new ArrayList<>(openHolders)) {
            if (holder != keep) {
                close(holder, true);
            }
        }
    }
}
