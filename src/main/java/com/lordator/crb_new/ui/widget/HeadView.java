/*
 * Builds a title bar: a LinearLayout that inflates layout_common_head into itself, with a left
 * image button inside rl_left, a right icon, a right text, a title and a divider line. Each
 * constructor first runs init for the view lookups, then initAttr when XML attributes are present,
 * and then initEvent. initEvent depends on the lookups from init. A tap can reach two optional
 * kinds of handler, which may both be set: OnHeadViewClickListener with onLeft and onRight, and a
 * list of Action1 from the varargs setter. In that list, index 0 serves the left side and index 1
 * serves the right side while the left button is shown. initAttr decides from the attributes which
 * of the right icon and the right text is visible.
 */
package com.lordator.crb_new.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordator.crb_new.R;

import java.util.ArrayList;
import java.util.List;

public class HeadView extends LinearLayout {
    private ImageButton mLeft = null;
    private ImageView mRigth = null;
    private TextView mTile = null,mTvRight;
    private View root = null;
    private View m_RootView = null;
    private OnHeadViewClickListener onHeadViewClickListener = null;
    /**
     * Holds the ordered handlers from the varargs setter. It stays null until that setter is
     * called, and each call replaces it; both null and empty mean no Action1 runs.
     */
    private List<Action1> action1s = null;
    private View mLine;
    private RelativeLayout rl_left;

    public HeadView(Context context) {
        // Code-built instances skip initAttr, so the icons, right text and line keep
        // layout_common_head's own visibility and content.
        super(context);
        init();
        initEvent();
    }

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initAttr(attrs, context);
        initEvent();
    }

    public HeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initAttr(attrs, context);
        initEvent();
    }

    public void setTvRightTileSize(float size) {
        if (mTvRight != null) {
            mTvRight.setTextSize(size);
        }
    }

    public void setTvRightTileColor(int color) {
        if (mTvRight != null) {
            mTvRight.setTextColor(color);
        }
    }

    public void setmTvRightText(String txt) {
        mTvRight.setText(txt);
    }

    public void setmTvRightVisibility(int visibility) {
        mTvRight.setVisibility(visibility);
    }

    public void initEvent() {
        // The right text reports onRight with mRigth, the icon, not the text view. Action1 choice:
        // if the left button is shown and there are at least 2 handlers, index 1 runs; if it is
        // not shown and there is exactly 1 handler, index 0 runs; otherwise nothing runs. Example:
        // with one handler and a visible left button, no handler runs.
        mTvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHeadViewClickListener != null) {
                    onHeadViewClickListener.onRight(mRigth);
                }
                if (action1s != null && action1s.size() >= 1) {
                    // isShown is false both when mLeft is GONE and when the header or any ancestor
                    // is hidden or detached.
                    if (mLeft.isShown() && action1s.size() >= 2) {
                        action1s.get(1).onClick(mRigth);
                    } else if (!mLeft.isShown() && action1s.size() == 1) {
                        action1s.get(0).onClick(mRigth);
                    }
                }

            }
        });
        // The right icon is handled like the right text except for the fallback: whenever the
        // first branch fails, index 0 runs. Example: with only (back) set and a visible left
        // button, tapping the icon runs back.
        mRigth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHeadViewClickListener != null) {
                    onHeadViewClickListener.onRight(mRigth);
                }
                if (action1s != null && action1s.size() >= 1) {
                    if (mLeft.isShown() && action1s.size() >= 2) {
                        action1s.get(1).onClick(mRigth);
                    } else {
                        action1s.get(0).onClick(mRigth);
                    }
                }

            }
        });
        // The left button and its rl_left container do the same thing: they report onLeft(mLeft)
        // and run index 0. A tap on the button is taken by its own listener, and a tap elsewhere
        // in rl_left is taken by rl_left's listener.
        mLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHeadViewClickListener != null) {
                    onHeadViewClickListener.onLeft(mLeft);
                }
                if (action1s != null && action1s.size() >= 1)
                    action1s.get(0).onClick(mLeft);
            }
        });
        rl_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHeadViewClickListener != null) {
                    onHeadViewClickListener.onLeft(mLeft);
                }
                if (action1s != null && action1s.size() >= 1)
                    action1s.get(0).onClick(mLeft);
            }
        });
    }

    private void initAttr(AttributeSet attrs, Context context) {
        // All attributes are copied into locals before array.recycle(), and everything after that
        // line uses only the locals.
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.headView_attrs);
        final String tile = array.getString(R.styleable.headView_attrs_head_title);
        // The divider stays visible unless head_showLine is set to false.
        final boolean isLine = array.getBoolean(R.styleable.headView_attrs_head_showLine, true);
        final Drawable m_left = array
                .getDrawable(R.styleable.headView_attrs_head_leftIcon);
        final Drawable m_right = array
                .getDrawable(R.styleable.headView_attrs_head_rightIcon);
        int tileSize = array.getInt(R.styleable.headView_attrs_head_titleSize, 16);
        boolean isShowRightTV = array.getBoolean(R.styleable.headView_attrs_head_showRightText, false);
        String TvRightTitle = array.getString(R.styleable.headView_attrs_head_rightText);

        int backgroundColor = array.getColor(R.styleable.headView_attrs_head_backgroundColor, Color.parseColor("#428BCA"));
        int titleColor = array.getColor(R.styleable.headView_attrs_head_titleColor, Color.parseColor("#FFFFFF"));
        // The right text is replaced only when a non-empty head_rightText is given; otherwise the
        // layout's own text stays.
        if (!TextUtils.isEmpty(TvRightTitle)){
            mTvRight.setText(TvRightTitle);
        }

        int tileRightColor = array.getColor(R.styleable.headView_attrs_head_rightTextColor, Color.parseColor("#000000"));
        // A colour the layout sets replaces layout_common_head's own.
        if (array.hasValue(R.styleable.headView_attrs_head_backgroundColor))
            m_RootView.setBackgroundColor(backgroundColor);
        if (array.hasValue(R.styleable.headView_attrs_head_titleColor))
            mTile.setTextColor(titleColor);
        if (array.hasValue(R.styleable.headView_attrs_head_rightTextColor))
            mTvRight.setTextColor(tileRightColor);

        array.recycle();

        mTile.setText(tile);
        mTile.setTextSize(16);
        // A missing left icon sets mLeft to GONE. That makes mLeft.isShown() false, so a single
        // Action1 then serves the right side.
        if (m_left != null) {
            mLeft.setImageDrawable(m_left);
        } else {
            mLeft.setVisibility(View.GONE);
        }
        if (m_right != null) {
            mRigth.setImageDrawable(m_right);
        } else {
            mRigth.setVisibility(View.GONE);
        }
        if (!isLine) {
            mLine.setVisibility(View.GONE);
        }
        // The right text appears only when head_showRightText is true and no right icon is given,
        // so after XML setup at most one of the icon and the text is visible.
        if (isShowRightTV && m_right == null) {
            mTvRight.setVisibility(View.VISIBLE);
        } else {
            mTvRight.setVisibility(View.GONE);
        }
    }

    public void setOnHeadViewClickListener(OnHeadViewClickListener onHeadViewClickListener) {
        this.onHeadViewClickListener = onHeadViewClickListener;
    }

    /**
     * Copies the arguments in order into a new list that replaces any earlier one. Calling it with
     * no arguments leaves an empty list, which the click handlers treat the same as none.
     */
    public void setOnHeadViewClickListener(Action1... onHeadViewClickListener) {
        action1s = new ArrayList<>();
        for (int i = 0; i < onHeadViewClickListener.length; i++) {
            action1s.add(onHeadViewClickListener[i]);
        }

    }

    private void init() {
        // Inflating into this view makes root the HeadView itself, so the root.findViewById
        // lookups and the plain findViewById for mLine search the same tree.
        root = LayoutInflater.from(getContext()).inflate(R.layout.layout_common_head, HeadView.this);
        mLeft = ((ImageButton) root.findViewById(R.id.iv_left));
        rl_left = ((RelativeLayout) root.findViewById(R.id.rl_left));
        mRigth = ((ImageView) root.findViewById(R.id.iv_right));
        mTvRight = ((TextView) root.findViewById(R.id.tv_right));
        mTile = ((TextView) root.findViewById(R.id.tv_title));
        mLine = findViewById(R.id.mLine);
        m_RootView = root.findViewById(R.id.rl_root);
    }

    /**
     * Returns the left ImageButton typed as an ImageView.
     */
    public ImageView getmLeft() {
        return mLeft;
    }

    public ImageView getmRigth() {
        return mRigth;
    }

    public TextView getmTile() {
        return mTile;
    }

    public void setTitle(String text) {
        mTile.setText(text);
    }


    public View getM_RootView() {
        return m_RootView;
    }

    /**
     * onRight always receives the right icon, even when the tap was on the right text.
     */
    public interface OnHeadViewClickListener {
        void onLeft(ImageView mLeft);

        void onRight(ImageView mRigth);
    }

    public interface Action1 {
        void onClick(ImageView view);
    }

}
