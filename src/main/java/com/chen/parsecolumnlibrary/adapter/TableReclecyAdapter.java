/*
 * Shows a read-only table of filled-in form fields, one row per ColumnValue with its field name
 * and answer. setData clones each given entry, keeps only those whose input value is non-empty,
 * and appends them to the adapter's own list. Radio and check fields display their input key, and
 * all other fields display their input value.
 */
package com.chen.parsecolumnlibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chen.parsecolumnlibrary.R;
import com.chen.parsecolumnlibrary.columnentity.ColumnInputType;
import com.chen.parsecolumnlibrary.columnentity.ColumnValue;

import java.util.ArrayList;
import java.util.List;

public class TableReclecyAdapter extends RecyclerView.Adapter<TableReclecyAdapter.TableViewHolder> {

    private Context context;
    /**
     * Starts empty and belongs to the adapter; only setData adds to it.
     */
    private List<ColumnValue> columnValueList=new ArrayList<>();

    @Override
    public TableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_table_child, parent, false);
        return new TableViewHolder(view);
    }

    public void setData(List<ColumnValue> columnValueList) {
        // Clones every entry first, then skips those whose input value is null or empty and
        // appends the rest after whatever the list already holds. For example, entries with values
        // "a", "" and null add one row.
        List<ColumnValue> columnValues = new ArrayList<>();
        for (int i = 0; i < columnValueList.size(); i++) {
            columnValues.add(columnValueList.get(i).clone());
        }
        for (int i = 0; i < columnValues.size(); i++) {
            ColumnValue columnValue = columnValues.get(i);
            //根据信息是否填选判断数据
            String inputValue = columnValue.getInputValue();
            if (TextUtils.isEmpty(inputValue)) {
                continue;
            }
            this.columnValueList.add(columnValue);
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TableViewHolder holder, final int position) {
        final ColumnValue columnValue = columnValueList.get(position);

        String fieldName = columnValue.getFieldName();
        holder.tvTitle.setText(fieldName);

        // Choice fields show the input key with one trailing "#" removed, so "Male#" becomes
        // "Male" and "A#B#" becomes "A#B".
        if (columnValue.getFieldInputType() == ColumnInputType.TYPE_RADIO || columnValue.getFieldInputType() == ColumnInputType.TYPE_CHECK) {
            String inputKey = columnValue.getInputKey();
            if (inputKey.endsWith("#")) {
                inputKey = inputKey.substring(0, inputKey.length() - 1);
            }
            holder.tvValue.setText(inputKey);
        }else {
            String inputValue = columnValue.getInputValue();
            holder.tvValue.setText(inputValue);
        }
        // The listener does nothing, but setting it marks the row clickable.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return columnValueList != null ? columnValueList.size() : 0;
    }

    /**
     * Caches the title and value text views of one row.
     */
    public class TableViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvValue;

        public TableViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            tvTitle =  itemView.findViewById(R.id.tv_title);
            tvValue =  itemView.findViewById(R.id.tv_value);
        }
    }
}
