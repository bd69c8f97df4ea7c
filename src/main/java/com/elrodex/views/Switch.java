package com.elrodex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off toggle drawn in code: a rounded track, green when on and grey when off, with a white
 * knob at the matching end. A tap flips it while it is enabled for the user (setViewEnabed) and
 * tells the OnCheckedChangeListener. The start state can be given with android:checked.
 */
public class Switch extends View {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int DEFAULT_WIDTH_DP = 46;
    private static final int DEFAULT_HEIGHT_DP = 26;
    private static final int COLOR_TRACK_ON = 0xFF4CAF50;
    private static final int COLOR_TRACK_OFF = 0xFFBDBDBD;
    private static final int COLOR_THUMB = 0xFFFFFFFF;
    private static final int COLOR_THUMB_EDGE = 0x33000000;

    private boolean checked;
    private boolean viewEnabled = true;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public Switch(Context context) {
        this(context, null);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        thumbPaint.setColor(COLOR_THUMB);
        thumbEdgePaint.setColor(COLOR_THUMB_EDGE);
        thumbEdgePaint.setStyle(Paint.Style.STROKE);
        thumbEdgePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        if (attrs != null) {
            checked = attrs.getAttributeBooleanValue(ANDROID_NS, "checked", false);
        }
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Sets the state and always tells the listener, also when the state does not change, so
     * callers can use it to bring dependent views in line.
     */
    public void setChecked(boolean checked) {
        setCheckedOnly(checked);
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    /**
     * Sets the state without telling the listener, e.g. while a recycled row is bound.
     */
    public void setCheckedOnly(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    /**
     * Allows or blocks toggling by the user. Code can still set the state; the look is left to
     * the caller (e.g. setAlpha).
     */
    public void setViewEnabed(boolean enabled) {
        this.viewEnabled = enabled;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * A user tap: flips the state if toggling is allowed, then runs any click listener.
     */
    @Override
    public boolean performClick() {
        boolean toggled = false;
        if (viewEnabled && isEnabled()) {
            setChecked(!checked);
            toggled = true;
        }
        return super.performClick() || toggled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = Math.round(DEFAULT_WIDTH_DP * density) + getPaddingLeft() + getPaddingRight();
        int height = Math.round(DEFAULT_HEIGHT_DP * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // Keep the toggle's shape when the view is stretched: at most 2:1 wide, centred.
        float trackHeight = Math.min(height, width / 1.6f);
        float trackWidth = Math.min(width, trackHeight * 2f);
        left += (width - trackWidth) / 2;
        top += (height - trackHeight) / 2;
        track.set(left, top, left + trackWidth, top + trackHeight);
        float radius = trackHeight / 2;
        trackPaint.setColor(checked ? COLOR_TRACK_ON : COLOR_TRACK_OFF);
        canvas.drawRoundRect(track, radius, radius, trackPaint);

        float inset = Math.max(1, trackHeight * 0.1f);
        float thumbRadius = radius - inset;
        float cx = checked ? track.right - radius : track.left + radius;
        float cy = track.centerY();
        canvas.drawCircle(cx, cy, thumbRadius, thumbPaint);
        canvas.drawCircle(cx, cy, thumbRadius, thumbEdgePaint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(Switch view, boolean checked);
    }
}
