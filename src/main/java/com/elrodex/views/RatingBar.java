package com.elrodex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Row of drawn stars, filled up to the score: whole stars, or to the nearest half star after
 * setHalfStars(true). getScore returns the score as set (or as picked by the user), not the
 * rounded one that is drawn.
 * <p>
 * The bar takes taps (a tap on a star makes that star the score) unless it is only showing a
 * value. It shows a value when android:isIndicator="true" is set in the layout, or, without
 * that attribute, once code has set a score or a click listener, so the bars in the product rows
 * and details only display while the one in the review form is picked by the user. XML also
 * takes android:numStars and android:rating.
 */
public class RatingBar extends View {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int DEFAULT_STARS = 5;
    private static final int DEFAULT_STAR_SIZE_DP = 18;
    /**
     * Space between two stars, as a share of a star's size.
     */
    private static final float GAP_RATIO = 0.2f;
    private static final int COLOR_FILLED = 0xFFFFB300;
    private static final int COLOR_EMPTY = 0xFFD6D6D6;

    private int stars = DEFAULT_STARS;
    private float score;
    private boolean halfStars;
    /**
     * From android:isIndicator; null when the layout does not say.
     */
    private Boolean indicator;
    private boolean scoreSetByCode;

    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        filledPaint.setColor(COLOR_FILLED);
        filledPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setColor(COLOR_EMPTY);
        emptyPaint.setStyle(Paint.Style.FILL);
        if (attrs != null) {
            int numStars = attrs.getAttributeIntValue(ANDROID_NS, "numStars", DEFAULT_STARS);
            stars = numStars > 0 ? numStars : DEFAULT_STARS;
            score = clamp(attrs.getAttributeFloatValue(ANDROID_NS, "rating", 0f));
            if (attrs.getAttributeValue(ANDROID_NS, "isIndicator") != null) {
                indicator = attrs.getAttributeBooleanValue(ANDROID_NS, "isIndicator", false);
            }
        }
    }

    /**
     * Sets the score and redraws. Also used by the data-binding adapter of Product.
     */
    public void setScore(float score) {
        scoreSetByCode = true;
        this.score = clamp(score);
        invalidate();
    }

    public float getScore() {
        return score;
    }

    /**
     * Sets the number of stars and the score together. A count below 1 falls back to 5 stars.
     */
    public void setStars(int numStars, float score) {
        int newStars = numStars > 0 ? numStars : DEFAULT_STARS;
        if (newStars != stars) {
            stars = newStars;
            requestLayout();
        }
        setScore(score);
    }

    public int getStars() {
        return stars;
    }

    public void setHalfStars(boolean halfStars) {
        this.halfStars = halfStars;
        invalidate();
    }

    /**
     * Same as setScore: sets the score and redraws.
     */
    public void setCurrentScore(float score) {
        setScore(score);
    }

    private float clamp(float value) {
        if (Float.isNaN(value) || value < 0) {
            return 0;
        }
        return Math.min(value, stars);
    }

    private boolean isInteractive() {
        if (!isEnabled()) {
            return false;
        }
        if (indicator != null) {
            return !indicator;
        }
        return !scoreSetByCode && !hasOnClickListeners();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        float starSize;
        if (heightMode == MeasureSpec.EXACTLY) {
            starSize = MeasureSpec.getSize(heightMeasureSpec) - verticalPadding;
        } else if (widthMode == MeasureSpec.EXACTLY) {
            starSize = (MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding) / rowLengthInStars();
        } else {
            starSize = DEFAULT_STAR_SIZE_DP * getResources().getDisplayMetrics().density;
            if (heightMode == MeasureSpec.AT_MOST) {
                starSize = Math.min(starSize, MeasureSpec.getSize(heightMeasureSpec) - verticalPadding);
            }
        }
        starSize = Math.max(starSize, 0);
        int width = horizontalPadding + Math.round(starSize * rowLengthInStars());
        int height = verticalPadding + Math.round(starSize);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Width of the row in star sizes, gaps included.
     */
    private float rowLengthInStars() {
        return stars + (stars - 1) * GAP_RATIO;
    }

    /**
     * Size of one star for the current view size: as large as fits both ways.
     */
    private float starSize() {
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, Math.min(availableHeight, availableWidth / rowLengthInStars()));
    }

    /**
     * The score as drawn: to the nearest half star, or to the nearest whole star.
     */
    private float shownScore() {
        return halfStars ? Math.round(score * 2) / 2f : Math.round(score);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = starSize();
        if (size <= 0) {
            return;
        }
        float step = size * (1 + GAP_RATIO);
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        float shown = shownScore();
        for (int i = 0; i < stars; i++) {
            float left = getPaddingLeft() + i * step;
            buildStar(left, top, size);
            canvas.drawPath(starPath, emptyPaint);
            float fill = Math.max(0, Math.min(1, shown - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(starPath, filledPaint);
                canvas.restore();
            }
        }
    }

    /**
     * Five-pointed star in the square at (left, top) with the given side, point up.
     */
    private void buildStar(float left, float top, float size) {
        float cx = left + size / 2;
        float cy = top + size / 2 + size * 0.05f;
        float outer = size / 2;
        float inner = outer * 0.4f;
        starPath.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.toRadians(-90 + i * 36);
            float radius = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isInteractive()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                pickScore(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                pickScore(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                pickScore(event.getX());
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Makes the star under x the score: the whole star, or half of it when half stars are on and
     * the left half was touched. Touches beside the row pick the first or the last star.
     */
    private void pickScore(float x) {
        float size = starSize();
        if (size <= 0) {
            return;
        }
        float step = size * (1 + GAP_RATIO);
        float offset = x - getPaddingLeft();
        int index = (int) Math.floor(offset / step);
        index = Math.max(0, Math.min(stars - 1, index));
        float withinStar = offset - index * step;
        float picked = index + 1;
        if (halfStars && withinStar < size / 2) {
            picked = index + 0.5f;
        }
        if (picked != score) {
            score = clamp(picked);
            invalidate();
        }
    }
}
