package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * Stand-in for FlycoDialog's ActionSheetDialog: a sheet at the bottom of the screen with an
 * optional title, the items (strings, or the rows of a given adapter) and a "取消" button that
 * closes it. A tap on an item calls the OnOperItemClickL. The animateView argument is not used.
 * The views are built in code.
 */
public class ActionSheetDialog extends BaseDialog<ActionSheetDialog> {
    private final BaseAdapter adapter;
    private TextView titleView;
    private ListView listView;
    private String title = "提示";
    private boolean titleShow = true;
    private float titleTextSizeSp = 14.5f;
    private float titleHeightDp = 48f;
    private int itemTextColor = Color.parseColor("#44A2FF");
    private OnOperItemClickL onOperItemClickL;

    public ActionSheetDialog(Context context, final String[] items, View animateView) {
        super(context);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.length;
            }

            @Override
            public Object getItem(int position) {
                return items[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = new TextView(parent.getContext());
                item.setText(items[position]);
                item.setTextColor(itemTextColor);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                item.setGravity(Gravity.CENTER);
                item.setMinHeight(dp(48));
                return item;
            }
        };
    }

    public ActionSheetDialog(Context context, BaseAdapter adapter, View animateView) {
        super(context);
        this.adapter = adapter;
    }

    public ActionSheetDialog title(String title) {
        this.title = title;
        return this;
    }

    public ActionSheetDialog isTitleShow(boolean titleShow) {
        this.titleShow = titleShow;
        return this;
    }

    public ActionSheetDialog titleTextSize_SP(float titleTextSizeSp) {
        this.titleTextSizeSp = titleTextSizeSp;
        return this;
    }

    public ActionSheetDialog titleHeight(float titleHeightDp) {
        this.titleHeightDp = titleHeightDp;
        return this;
    }

    public ActionSheetDialog itemTextColor(int itemTextColor) {
        this.itemTextColor = itemTextColor;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        this.onOperItemClickL = onOperItemClickL;
    }

    @Override
    public View onCreateView() {
        getWindow().setGravity(Gravity.BOTTOM);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The sheet here is plain rectangles with square corners. FlycoDialog's ActionSheetDialog
        // draws its title, items and cancel button with rounded corners.
        root.setBackgroundColor(Color.parseColor("#E5E5E5"));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.parseColor("#8F8F8F"));
        titleView.setBackgroundColor(Color.WHITE);
        root.addView(titleView);
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextColor(itemTextColor);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        cancel.setBackgroundColor(Color.WHITE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48));
        cancelParams.topMargin = dp(8);
        root.addView(cancel, cancelParams);
        return root;
    }

    @Override
    public void setUiBeforShow() {
        titleView.setVisibility(titleShow ? View.VISIBLE : View.GONE);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSizeSp);
        titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(titleHeightDp)));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onOperItemClickL != null) {
                    onOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
    }

    private int dp(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
