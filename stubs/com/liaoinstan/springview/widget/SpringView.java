package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for SpringView: a FrameLayout around a list. Pulling the list down past the header's
 * height while it is at its top calls onRefresh, pulling it up at its bottom calls onLoadmore
 * (only with a footer set); callFresh() starts a refresh from code. The header or footer shows
 * until onFinishFreshAndLoad() ends the refresh or load. All three types show the same way here.
 */
public class SpringView extends FrameLayout {
    public enum Type {OVERLAP, FOLLOW, DRAG}

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** The view shown above (header) or below (footer) the list while it is pulled. */
    public interface DragHander {
        View getView(Context context);

        void onDrag(boolean ready);

        void onLoading();
    }

    private final int threshold = (int) (60 * getResources().getDisplayMetrics().density);
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private DragHander header;
    private DragHander footer;
    private View headerView;
    private View footerView;
    private OnFreshListener listener;
    private float downY;
    private float offset;
    private boolean busy;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The type is ignored here, while in SpringView it sets how the header and footer move
     * relative to the list as it is pulled.
     */
    public void setType(Type type) {
    }

    public void setHeader(DragHander header) {
        removeView(headerView);
        this.header = header;
        headerView = header.getView(getContext());
        headerView.setVisibility(GONE);
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, threshold, Gravity.TOP));
    }

    public void setFooter(DragHander footer) {
        removeView(footerView);
        this.footer = footer;
        footerView = footer.getView(getContext());
        footerView.setVisibility(GONE);
        addView(footerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, threshold, Gravity.BOTTOM));
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void callFresh() {
        start(true);
    }

    public void onFinishFreshAndLoad() {
        busy = false;
        move(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            return Math.abs(dy) > touchSlop && canPull(dy);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                move(canPull(dy) ? dy / 2 : 0);
                if (offset != 0) {
                    (dy > 0 ? header : footer).onDrag(Math.abs(offset) >= threshold);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!busy && Math.abs(offset) >= threshold) {
                    start(offset > 0);
                } else if (!busy) {
                    move(0);
                }
                break;
        }
        return true;
    }

    private boolean canPull(float dy) {
        if (busy) {
            return false;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView && child.canScrollVertically(dy > 0 ? -1 : 1)) {
                return false;
            }
        }
        return dy > 0 ? header != null : footer != null;
    }

    private void start(boolean refresh) {
        busy = true;
        move(refresh ? threshold : -threshold);
        DragHander handler = refresh ? header : footer;
        if (handler != null) {
            handler.onLoading();
        }
        if (listener != null) {
            if (refresh) {
                listener.onRefresh();
            } else {
                listener.onLoadmore();
            }
        }
    }

    /** Shifts the list by offset and shows the header (offset > 0) or footer (offset < 0) behind it. */
    private void move(float offset) {
        this.offset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                child.setTranslationY(offset);
            }
        }
        if (headerView != null) {
            headerView.setVisibility(offset > 0 ? VISIBLE : GONE);
        }
        if (footerView != null) {
            footerView.setVisibility(offset < 0 ? VISIBLE : GONE);
        }
    }
}
