/*
 * A measurement input row with a value field, a unit field and an optional horizontal strip of
 * status shortcuts. setData must run before setValue because it builds the shortcut list and
 * adapter that setValue reads. Picking a shortcut writes its label into both fields and passes
 * false to Constant.isEditEditText for each; clearing it passes true and empties them. getValue
 * packs the value field, the unit field and the row's visibility into a ColumnValue.
 */
package com.chen.parsecolumnlibrary.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.chen.parsecolumnlibrary.R;
import com.chen.parsecolumnlibrary.columnentity.ColumnType;
import com.chen.parsecolumnlibrary.columnentity.ColumnValue;
import com.chen.parsecolumnlibrary.columnentity.ViewColumn;
import com.chen.parsecolumnlibrary.tools.Constant;

import java.util.ArrayList;
import java.util.List;

public class ChMeasure extends BaseView {
    private static final String TAG = "ChMeasure";
    private Context mContext;
    private List<String> ucStringList;
    private TimePickerView.CheckAdpater checkAdpater;
    private RecyclerView rv_group;
    private EditText et_content2;
    private EditText et_content1;
    /**
     * Set to 0 while a shortcut is selected and back to 1 when it is cleared.
     */
    private int isRead = 1;//1可编辑 0不可编辑

    public ChMeasure(Context context) {
        this(context, null);
    }

    public ChMeasure(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChMeasure(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflating into this row returns the row itself, whose visibility getValue later checks.
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_layout_measure, this);
        tv_title = (TextView) mRootView.findViewById(R.id.tv_title);//标题
        tv_unit = (TextView) mRootView.findViewById(R.id.tv_unit);
        rv_group = (RecyclerView) mRootView.findViewById(R.id.rv_group);//下面的快捷勾选
        ll_item = (LinearLayout) mRootView.findViewById(R.id.ll_parent);//根布局的linearlayout
        et_content1 = (EditText) mRootView.findViewById(R.id.et_content1);
        et_content2 = (EditText) mRootView.findViewById(R.id.et_content2);

    }

    @Override
    public void setData(final ViewColumn viewColumn) {
        super.setData(viewColumn);
        this.viewColumn = viewColumn;
        // Shortcut labels are added in a fixed order (NA, ND, UK, UC), each only when its flag is
        // exactly 1; positions in this list are the indexes the adapter selection uses.
        ucStringList = new ArrayList<>();
        if (this.viewColumn.getNa() == 1) {
            ucStringList.add("不适用");
        }
        if (this.viewColumn.getNd() == 1) {
            ucStringList.add("未报告");
        }
        if (this.viewColumn.getUk() == 1) {
            ucStringList.add("不详");
        }
        if (this.viewColumn.getUc() == 1) {
            ucStringList.add("未查");
        }
        if (ucStringList.size() > 0) {
            rv_group.setVisibility(VISIBLE);
            checkAdpater = new TimePickerView.CheckAdpater();
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_group.setLayoutManager(layoutManager);
            rv_group.setAdapter(checkAdpater);
            // Index -1 starts the strip with no shortcut selected.
            checkAdpater.setData(ucStringList, -1);
            checkAdpater.setiStateValue(new TimePickerView.IStateValue() {
                @Override
                public void getState(boolean deselected, String state) {
                    // Clearing a shortcut empties both fields, so anything typed before the
                    // shortcut was picked is lost.
                    if (deselected) {
                        //未选中
                        isRead = 1;
                        Constant.isEditEditText(et_content1, true);
                        Constant.isEditEditText(et_content2, true);
                        et_content1.setText("");
                        et_content2.setText("");
                    } else {
                        //选中
                        isRead = 0;
                        Constant.isEditEditText(et_content1, false);
                        Constant.isEditEditText(et_content2, false);
                        et_content1.setText(state);
                        et_content2.setText(state);
                    }
                }
            });
        } else {
            rv_group.setVisibility(GONE);
        }
        // For a read-only column the strip's check flag is turned off; this applies only when a
        // strip was built.
        if (viewColumn.getColumnType() == ColumnType.TYPE_Read_Only) {
            if (null != checkAdpater) {
                checkAdpater.setCheckFlag(false);
            }
        }
    }


    @Override
    public ColumnValue getValue() {
        // inputKeyStr comes through unchanged from the base class; this method sets only the
        // value, the display name and the visibility flag.
        String value = et_content1.getText().toString();
        String unit = et_content2.getText().toString();
        if (TextUtils.isEmpty(value)) {
            inputValueStr = "";
        } else {
            inputValueStr = value;
        }
        // The placeholder text 请选择 counts as no value.
        if (inputValueStr.equals("请选择")) {
            inputValueStr = "";
        }
        FieldDisplayNameStr = viewColumn.getColumnName();
        if (mRootView.getVisibility() == VISIBLE) {
            IsControlShowStr = "true";
        } else {
            IsControlShowStr = "false";
        }
        // The unit goes in the current-unit slot, and the nested value list is always empty.
        return new ColumnValue(viewColumn.getId(), viewColumn.getMapName(), viewColumn.getEnName(), viewColumn.getColumnInputType(), inputValueStr, inputKeyStr, unit, new ArrayList<>(), FieldDisplayNameStr, IsControlShowStr);
    }

    @Override
    public void setValue(ColumnValue columnValue) {
        // setData must have run first, since ucStringList is read below; any exception is printed
        // and the rest of the fill is skipped.
        try {
            String inputValue = columnValue.getInputValue();
            Log.i(TAG, "setValue:" + inputValue);
            // A space-separated value is split into number and unit, e.g. "12 mg" gives 12 and mg;
            // any parts after the second are ignored.
            if (inputValue.contains(" ")) {
                String[] split = inputValue.split(" ");
                et_content1.setText(split[0]);//设置数值
                et_content2.setText(split[1]);
            } else {
                et_content1.setText(inputValue);
            }
            // A non-empty current unit overrides any unit taken from the split.
            if (!TextUtils.isEmpty(columnValue.getCurrentUnit())) {
                et_content2.setText(columnValue.getCurrentUnit());
            }


            if (ucStringList.size() > 0) {
                // Passes the index of the shortcut whose label equals the value field; any other
                // text gives -1, the same no-selection index setData used.
                checkAdpater.setData(ucStringList, ucStringList.indexOf(et_content1.getText().toString()));//设置当前的参数
            } else {
                rv_group.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
