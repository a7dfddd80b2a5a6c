/*
 * Shows the rows of a sub-table in a list and lets the user add or edit a row in TableActivity. A
 * tap on a row or on the add button first notifies the listener from setView. It then records in
 * isEdit and table_position which row, if any, is being edited, and starts TableActivity with the
 * column name and columnJson. setTableData takes an edited or new row, labels its fields with
 * their column names, then replaces or appends it. setValue loads saved rows with the same
 * labelling, and getValue returns all rows inside one ColumnValue. setView and setData must come
 * before any tap, because the handlers use the listener and columnJson.
 */
package com.chen.parsecolumnlibrary.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chen.parsecolumnlibrary.R;
import com.chen.parsecolumnlibrary.activity.TableActivity;
import com.chen.parsecolumnlibrary.adapter.TableRecycleListAdapter;
import com.chen.parsecolumnlibrary.columnentity.ColumnValue;
import com.chen.parsecolumnlibrary.columnentity.ViewColumn;
import com.chen.parsecolumnlibrary.interfaces.PaserKernelOnLinsener;
import com.lordator.crb_new.ui.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.LandingAnimator;

/**
 * 此控件作用: 表格控件, 列表展示表格数据并可添加、编辑行
 */

public class ChTableView extends BaseView {
    private static String TAG = ChTableView.class.getName();
    protected String IsControlShowStr = "false";
    protected String FieldDisplayNameStr = "";
    private RecyclerView rc_table;
    private RelativeLayout btn_add;
    private TableRecycleListAdapter recycleListAdapter;
    /**
     * Backing list of rows. setValue replaces it, setTableData in edit mode changes one row's
     * fields, and getValue returns it.
     */
    private List<ColumnValue.InputTableValueBean> inputTableValueBeanList = new ArrayList<>();
    /**
     * Records which button opened TableActivity last. setTableData reads it to choose between
     * replacing and appending.
     */
    private boolean isEdit = false;
    /**
     * Index of the row last tapped, used by setTableData when isEdit is true.
     */
    private int table_position = 0;
    /**
     * Text form of the table's column list, built in setData and passed to TableActivity on every
     * tap.
     */
    private String columnJson;
    private TextView tv_add;

    private PaserKernelOnLinsener paserKernelOnLinsener;

    public void setView(PaserKernelOnLinsener paserKernelOnLinsener) {
        this.paserKernelOnLinsener = paserKernelOnLinsener;
    }

    public ChTableView(Context context) {
        this(context, null);
    }

    public ChTableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChTableView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_layout_table, this);
        ll_item = mRootView.findViewById(R.id.ll_item);
        tv_title = mRootView.findViewById(R.id.tv_title);
        tv_add = mRootView.findViewById(R.id.tv_add);
        rc_table = mRootView.findViewById(R.id.rc_table);
        btn_add = mRootView.findViewById(R.id.rl_add);
        // Vertical scrolling is switched off so the list does not scroll by itself inside the
        // form.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止上下滑动
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_table.setLayoutManager(linearLayoutManager);
        recycleListAdapter = new TableRecycleListAdapter();
        //设置动画
        rc_table.setItemAnimator(new LandingAnimator());
        rc_table.getItemAnimator().setRemoveDuration(300);
        rc_table.getItemAnimator().setAddDuration(300);
        // 9 dp of spacing between rows, converted to pixels for the item decoration.
        int px = dip2px(context, 9);
        rc_table.addItemDecoration(new SpacesItemDecoration(px));
        rc_table.setAdapter(recycleListAdapter);
        recycleListAdapter.setOnItemClick(new TableRecycleListAdapter.onItemClick() {
            @Override
            public void onClick(int position) {
                // The listener must already be set through setView, since it is called before the
                // activity starts.
                paserKernelOnLinsener.onTableClick(ChTableView.this);
                isEdit = true;
                // Remembers the tapped index so the edited row is written back to the same place.
                table_position = position;
                ColumnValue.InputTableValueBean inputTableValueBean = inputTableValueBeanList.get(position);
                TableActivity.startActivityForResult(context, viewColumn.getColumnName() , columnJson, inputTableValueBean);
            }
        });
        btn_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                paserKernelOnLinsener.onTableClick(ChTableView.this);
                // Clearing isEdit makes setTableData append the returned row instead of
                // overwriting the row at table_position.
                isEdit = false;
                TableActivity.startActivityForResult(context, viewColumn.getColumnName(), columnJson);
            }
        });
    }

    /**
     * Flattens the table columns with scal, then for every column gives that column's name to the
     * first field with the same ID. Fields with no matching column keep their name. In edit mode
     * only the field collection of the row at table_position is swapped in. Otherwise the adapter
     * is given the backing list and then the new row.
     */
    public void setTableData(ColumnValue.InputTableValueBean data) {
        List<ColumnValue> fieldCollection = data.getFieldCollection();
        List<ViewColumn> tableColumn = viewColumn.getTableColumn();
        Log.i(TAG, "tableColumn count: " + tableColumn.size());
        List<ViewColumn> viewColumns = new ArrayList<>();
        for (int i = 0; i < tableColumn.size(); i++) {
            viewColumns.addAll(scal(tableColumn.get(i)));
        }
        for (int j = 0; j < viewColumns.size(); j++) {
            ViewColumn viewColumn = viewColumns.get(j);

            for (int l = 0; l < fieldCollection.size(); l++) {

                ColumnValue columnValue = fieldCollection.get(l);
                String fieldID = columnValue.getFieldID();
                if (fieldID.equals(viewColumn.getId())) {
                    columnValue.setFieldName(viewColumn.getColumnName());
                    // Only the first field with this ID is renamed.
                    break;
                }
            }
        }

        if (isEdit) {
            // The row object stays in the list and only its fields are swapped, then the adapter
            // gets the whole list again.
            inputTableValueBeanList.get(table_position).setFieldCollection(data.getFieldCollection());
            recycleListAdapter.setData(inputTableValueBeanList);
        } else {
            recycleListAdapter.setAddDataObject(inputTableValueBeanList);
            recycleListAdapter.setAddData(data);
        }
    }

    private void mergeConfig() {
        List<ViewColumn> tableColumn = viewColumn.getTableColumn();
        Log.i(TAG, "tableColumn count: " + tableColumn.size());
        List<ViewColumn> viewColumns = new ArrayList<>();
        for (int i = 0; i < tableColumn.size(); i++) {
            viewColumns.addAll(scal(tableColumn.get(i)));
        }
    }

    @Override
    public void setValue(ColumnValue columnValue) {
        inputTableValueBeanList = columnValue.getInputTableValue();
        Log.i(TAG, "表格编辑数据的数量: " + inputTableValueBeanList.size());
        List<ViewColumn> tableColumn = viewColumn.getTableColumn();
        Log.i(TAG, "tableColumn count: " + tableColumn.size());
        List<ViewColumn> viewColumns = new ArrayList<>();
        for (int i = 0; i < tableColumn.size(); i++) {
            viewColumns.addAll(scal(tableColumn.get(i)));
        }
        Log.i(TAG, "setValue: " + viewColumns.size());
        // Same labelling as setTableData, but over every saved row: for each flattened column,
        // each row's first field with that ID gets the column name. The cost grows with columns ×
        // rows × fields.
        for (int j = 0; j < viewColumns.size(); j++) {
            ViewColumn viewColumn = viewColumns.get(j);

            for (int i = 0; i < inputTableValueBeanList.size(); i++) {
                List<ColumnValue> columnValueList = inputTableValueBeanList.get(i).getFieldCollection();
                for (int l = 0; l < columnValueList.size(); l++) {
                    ColumnValue fieldValue = columnValueList.get(l);
                    String fieldId = fieldValue.getFieldID();
                    if (fieldId.equals(viewColumn.getId())) {
                        fieldValue.setFieldName(viewColumn.getColumnName());
                        break;
                    }
                }
            }
        }


        // With no saved rows the adapter is not touched, so it keeps whatever it showed before.
        if (inputTableValueBeanList != null && inputTableValueBeanList.size() > 0) {
            recycleListAdapter.setData(inputTableValueBeanList);
        }
    }

    /**
     * 处理可能存在的隐藏列
     */
    private List<ViewColumn> scal(ViewColumn viewColumn) {
        // Flattens a column and its hidden columns recursively: first the direct hidden columns,
        // then the flattened form of each of them, then the column itself. For A with hidden B and
        // C, neither having hidden columns, the result is [B, C, B, C, A]. The repeats only rename
        // the same fields again.
        List<ViewColumn> data = new ArrayList<>();
        List<ViewColumn> hiddenColumn = viewColumn.getHiddenColumn();
        Log.i(TAG, "TableColumn-HiddenColumn: " + hiddenColumn.size());
        if (hiddenColumn != null && hiddenColumn.size() > 0) {
            Log.i(TAG, "scal:快速运算 ");
            data.addAll(hiddenColumn);
            for (int i = 0; i < hiddenColumn.size(); i++) {
                data.addAll(scal(hiddenColumn.get(i)));
            }
            data.add(viewColumn);
        } else {
            Log.i(TAG, "scal-快速运算2: " + data.size());
            data.add(viewColumn);

        }
        return data;
    }

    //匹配
    private void cycleTraverse(List<ViewColumn> tableColumn, ColumnValue fieldValue) {
        if (tableColumn == null) return;
        for (int i = 0; i < tableColumn.size(); i++) {
            ViewColumn viewColumn = tableColumn.get(i);
            if (viewColumn.getHiddenColumn() != null && viewColumn.getHiddenColumn().size() > 0) {
                cycleTraverse(viewColumn.getHiddenColumn(), fieldValue);
            } else {
                if (fieldValue.getFieldID().trim().equals(viewColumn.getId().trim())) {
                    fieldValue.setFieldName(viewColumn.getColumnName());
                    return;
                }
            }
        }
    }

    @Override
    public ColumnValue getValue() {
        // The unit is the name of the first configured unit, or empty when there is none. The rows
        // go out as the same list this view holds.
        FieldDisplayNameStr = viewColumn.getColumnName();
        if (mRootView.getVisibility() == View.VISIBLE) IsControlShowStr = "true";
        else IsControlShowStr = "false";

        ColumnValue columnValue = new ColumnValue(viewColumn.getId(), viewColumn.getMapName(), viewColumn.getEnName(), viewColumn
                .getColumnInputType(), inputValueStr, inputKeyStr, viewColumn.getUnit() == null || viewColumn.getUnit().size() <= 0 ? "" : viewColumn.getUnit().get(0)
                .getUnitName().toString(), inputTableValueBeanList, FieldDisplayNameStr, IsControlShowStr);
        return columnValue;
    }

    @Override
    public void setData(ViewColumn viewColumn) {
        super.setData(viewColumn);
        // Kept as whatever toString of the column list produces, and TableActivity receives this
        // text unchanged.
        columnJson = viewColumn.getTableColumn().toString();
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        // The add button reads "添加" followed by the title, so title X gives "添加X".
        tv_add.setText("添加" + title);
    }


    /**
     * Multiplies dp by the screen density and adds 0.5 so the int cast rounds to nearest. For
     * example, 9 dp at density 2.75 gives 24.75 + 0.5 = 25.25, so 25 px.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        Log.i("Marshmallow", "dip2px: " + scale);
        return (int) (dpValue * scale + 0.5f);
    }
}
