/*
 * Shows a list of table rows, each row rendering its own field collection in a nested vertical
 * list that does not scroll by itself. Rows come in through setData, setAddDataObject or
 * setAddData, all of which work on the one list the adapter holds. Each bound row wires two taps:
 * the row body reports its position to an onItemClick listener, and the more button opens an
 * action sheet whose item removes the row. Both taps share one lastClickTime, so a single
 * one-second debounce applies across every row and both buttons.
 */
package com.chen.parsecolumnlibrary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chen.parsecolumnlibrary.R;
import com.chen.parsecolumnlibrary.columnentity.ColumnValue.InputTableValueBean;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TableRecycleListAdapter extends RecyclerView.Adapter<TableRecycleListAdapter.TableListViewHoler> {

    /**
     * Starts empty so getItemCount and setAddData work before any setData call.
     */
    private List<InputTableValueBean> inputTableValueBeanList = new ArrayList<>();
    /**
     * Taken from the parent in onCreateViewHolder and used during bind for the nested layout
     * manager and the delete dialog.
     */
    private Context context;
    private ActionSheetDialog mExitDialog;
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Time of the last accepted tap on any row, shared by the row-body and more-button handlers.
     */
    private long lastClickTime = 0;
    /**
     * Appends to the held list, which after setData or setAddDataObject is the caller's own list.
     * Example: with 2 rows, adding makes size 3, notifyItemInserted(2) announces the new last row
     * and notifyItemRangeChanged(0, 2) rebinds the two earlier rows.
     */
    public void setAddData(InputTableValueBean inputTableValueBean) {
        try {
            Log.e("jsc", "setAddData: "+inputTableValueBeanList.size());
        }catch (Exception e){
            e.printStackTrace();
        }
        inputTableValueBeanList.add(inputTableValueBean);
        if (inputTableValueBeanList != null && inputTableValueBeanList.size() > 0) {
            notifyItemInserted(inputTableValueBeanList.size() - 1);
            notifyItemRangeChanged(0, inputTableValueBeanList.size() - 1);

        }
    }

    /**
     * Keeps the caller's list itself without copying it. A null list is allowed and is taken as a
     * new empty list, showing zero rows.
     */
    public void setData(List<InputTableValueBean> inputTableValueBeanList) {
        this.inputTableValueBeanList = inputTableValueBeanList != null ? inputTableValueBeanList
                : new ArrayList<InputTableValueBean>();
        notifyDataSetChanged();
    }

    /**
     * Swaps in the caller's list with no notify call, so the screen keeps showing the old rows
     * until something else triggers a refresh. A null list is ignored and the current list stays.
     */
    public void setAddDataObject(List<InputTableValueBean> inputTableValueBeanList) {
        if (null != inputTableValueBeanList) {
            this.inputTableValueBeanList = inputTableValueBeanList;
        }
    }

    @Override
    public TableListViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_table_list, parent, false);
        return new TableListViewHoler(inflate);
    }

    @Override
    public void onBindViewHolder(TableListViewHoler holder, final int position) {
        InputTableValueBean inputTableValueBean = inputTableValueBeanList.get(position);
        RecyclerView recyclerView = holder.recyclerView;

        // A new layout manager and nested adapter are built on every bind, so a recycled holder
        // does not keep the previous row's fields.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                //禁止垂直滑动
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        TableReclecyAdapter tableReclecyAdapter = new TableReclecyAdapter();
        recyclerView.setAdapter(tableReclecyAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        tableReclecyAdapter.setData(inputTableValueBean.getFieldCollection());

        holder.ll_rv_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                // Strictly greater than, so taps exactly 1000 ms apart are dropped. Example:
                // accepted at 5000, a tap at 5800 gives 800 and is ignored, while one at 6001
                // gives 1001, is accepted and becomes the new lastClickTime.
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    // The time is recorded before the listener check, so a tap with no listener
                    // still starts the one-second window; the position reported is the one
                    // captured at bind time.
                    lastClickTime = currentTime;
                    if (null != onItemClick) {
                        onItemClick.onClick(position);
                    }
                }
            }
        });
        holder.ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    //删除弹框
                    mExitDialog = new ActionSheetDialog(context, new String[]{"删除"}, null);
                    mExitDialog.itemTextColor(Color.parseColor("#ff0000"))//
                            .isTitleShow(false).titleTextSize_SP(10f).titleHeight(43);
                    mExitDialog.setOnOperItemClickL(new OnOperItemClickL() {
                        @Override
                        public void onOperItemClick(AdapterView<?> parent, View view, int position1, long id) {
                            // The sheet has one item, so any item click is taken as delete;
                            // position is the bind-time index of the outer row, not position1 of
                            // the sheet item.
                            mExitDialog.hide();
                            notifyItemRemoved(position);
                            Log.i("TableRecycleListAdapter", "onOperItemClick: " + position + "-list:" + inputTableValueBeanList.size());
                            // 刷新被删除数据，以及其后面的数据
                            notifyItemRangeChanged(position, inputTableValueBeanList.size() - 1);
                            // The entry is removed from the list after both notify calls, using
                            // the same bind-time index.
                            inputTableValueBeanList.remove(position);
                        }
                    });
                    mExitDialog.show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // setData(null) leaves an empty list, so getItemCount returns zero and bind is never
        // called.
        return inputTableValueBeanList != null ? inputTableValueBeanList.size() : 0;
    }

    /**
     * Listener for row-body taps; when null, taps are still debounced but not reported.
     */
    private onItemClick onItemClick;

    public interface onItemClick {
        void onClick(int position);
    }

    public TableRecycleListAdapter.onItemClick getOnItemClick() {
        return onItemClick;
    }

    public void setOnItemClick(TableRecycleListAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public class TableListViewHoler extends RecyclerView.ViewHolder {


        private RecyclerView recyclerView;
        private LinearLayout ll_rv_item;
        private LinearLayout ll_more;
        private ImageView iv_more;
        private LinearLayout ll_rv_list;

        /**
         * Looks up each child once so bind can reach them without searching the item view again.
         */
        public TableListViewHoler(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rc_child);
            ll_rv_item = itemView.findViewById(R.id.ll_rv_item);
            ll_more = itemView.findViewById(R.id.ll_more);
            ll_rv_list = itemView.findViewById(R.id.ll_rv_list);
            iv_more = itemView.findViewById(R.id.iv_more);
        }
    }
}
