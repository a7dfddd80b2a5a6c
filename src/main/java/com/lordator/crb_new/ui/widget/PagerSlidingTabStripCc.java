/*
 * Builds one equal-width tab per adapter page and keeps them in step with the ViewPager. The
 * pager's scroll callbacks store the page position and fraction scrolled, and dispatchDraw reads
 * them to slide the indicator line between tabs. Page selection recolours the titles. setViewPager
 * must be given a pager that already has its adapter.
 */
package com.lordator.crb_new.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordator.crb_new.R;

/**
 * ViewPager的标签条：每页一个等宽标签（标题取adapter.getPageTitle），选中页标题为主题色，
 * 底部指示线跟随翻页滑动，点击标签切换页面
 */
public class PagerSlidingTabStripCc extends LinearLayout {
    private ViewPager pager;
    /**
     * Index of the page at the left edge while scrolling; the offset is the fraction, from 0 up to
     * 1, moved toward the next page.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;
    private Paint indicatorPaint = new Paint();
    private int indicatorHeight;
    private int selectedColor;
    private int normalColor = Color.parseColor("#666666");

    public PagerSlidingTabStripCc(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Clears the layout's default will-not-draw flag so the strip draws itself.
        setWillNotDraw(false);
        selectedColor = getResources().getColor(R.color.theme_color);
        indicatorPaint.setColor(selectedColor);
        // 2dp in pixels; a density of 3 gives 6px.
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the strip.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                // Redraws on every scroll step so the line follows the finger.
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabColors(position);
            }
        });
        // Sets the line and colours for the current page before any scroll happens.
        currentPosition = pager.getCurrentItem();
        updateTabColors(currentPosition);
    }

    private void updateTabColors(int selected) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == selected ? selectedColor : normalColor);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Draws nothing before tabs exist or when the stored position is past the last tab.
        if (getChildCount() == 0 || currentPosition >= getChildCount()) {
            return;
        }
        // 指示线在当前标签与下一个标签之间按翻页偏移量插值
        View current = getChildAt(currentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // With tabs at 0–100 and 100–200, position 0 and offset 0.25 give a line from 25 to 125;
        // the last tab has no next tab, so its line stays put.
        if (currentPositionOffset > 0f && currentPosition < getChildCount() - 1) {
            View next = getChildAt(currentPosition + 1);
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        // Fills the bottom indicatorHeight pixels of the strip.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
