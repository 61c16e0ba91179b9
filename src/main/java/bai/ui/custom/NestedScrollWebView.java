/*
 * WebView that acts as a nested scrolling child, so a scrolling parent can take vertical drag
 * distance before and after the page scrolls. All nested scrolling methods forward to a
 * NestedScrollingChildHelper that each constructor creates and enables. onTouchEvent starts a
 * vertical nested scroll on down, offers each move first to the parent as pre-scroll and then the
 * rest as scroll, shifts events by how far the view moved in its window, and stops the nested
 * scroll on up, cancel or a pointer change.
 */
package bai.ui.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

public class NestedScrollWebView extends WebView implements NestedScrollingChild {
    /**
     * Window shift reported by the parent on the last dispatch; only index 1, the y shift, is
     * used.
     */
    private final int[] scrollOffset = new int[2];
    /**
     * Distance the parent took in the last pre-scroll; index 1 holds the y part.
     */
    private final int[] consumedOffset = new int[2];
    private final NestedScrollingChildHelper nestedHelper;
    /**
     * Last finger y in view coordinates, corrected by each parent shift so the next dy is not
     * counted twice.
     */
    private int lastTouchY;
    /**
     * Total y shift of the view during the current gesture, added to each event so the WebView
     * sees coordinates as if the view had not moved; reset on each down.
     */
    private int nestedOffsetY;
    /**
     * True after the WebView was sent a cancel because the parent is scrolling; the next move the
     * parent leaves alone restarts the WebView with a synthetic down.
     */
    private boolean isDispatching;

    @SuppressWarnings("SameReturnValue")
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @SuppressWarnings("SameReturnValue")
    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @SuppressWarnings("SameReturnValue")
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @SuppressWarnings("SameReturnValue")
    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedHelper.isNestedScrollingEnabled();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean returnValue = false;
        // Copy used for moves, so offsets applied to it leave the event passed in untouched;
        // recycled before returning.
        MotionEvent trackedEvent = MotionEvent.obtain(event);
        final int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        int eventY = (int) event.getY();
        event.offsetLocation(0, nestedOffsetY);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isDispatching = false;
                // Track the point where we first touched down
                lastTouchY = eventY;
                // Start NestedScroll
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                returnValue = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up; lastTouchY 500 and eventY 480 give dy 20.
                int dy = lastTouchY - eventY;
                // NestedPreScroll
                if (dispatchNestedPreScroll(0, dy, consumedOffset, scrollOffset)) {
                    // What the parent did not take; dy 20 with 12 consumed leaves 8.
                    dy -= consumedOffset[1];
                    trackedEvent.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }
                lastTouchY = eventY - scrollOffset[1];
                int oldY = getScrollY();
                // Only the top is clamped: oldY 5 and dy -20 give newScrollY 0, dyConsumed -5, and
                // the remaining -15 is offered to the parent.
                int newScrollY = Math.max(0, (oldY + dy));
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = dy - dyConsumed;
                // NestedScroll
                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollOffset)) {
                    lastTouchY -= scrollOffset[1];
                    trackedEvent.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }
                // If the parent took or moved anything, the WebView gets one cancel so it drops
                // its own gesture instead of scrolling too.
                if (consumedOffset[1] != 0 || scrollOffset[1] != 0) {
                    if (!isDispatching) {
                        isDispatching = true;
                        MotionEvent cancelEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                        super.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                } else {
                    if (isDispatching) {
                        isDispatching = false;
                        // Handing the tracked move over as a down starts a fresh WebView gesture
                        // from the current point.
                        trackedEvent.setAction(MotionEvent.ACTION_DOWN);
                        super.onTouchEvent(trackedEvent);
                    } else {
                        returnValue = super.onTouchEvent(trackedEvent);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // A second finger going down or up also ends the nested scroll.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                stopNestedScroll();
                returnValue = super.onTouchEvent(event);
                break;
        }
        trackedEvent.recycle();
        return returnValue;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedHelper.stopNestedScroll();
    }

    public NestedScrollWebView(Context context) {
        super(context);
        nestedHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        nestedHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        nestedHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        nestedHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }
}
