/*
 * Shows filter rows (Statu) and keeps one selected index, pos, which is drawn in the theme colour.
 * A tap moves the selection to that row, redraws the list, and then hands the row's Statu to the
 * listener. Each Statu learns its row number while it is being bound.
 */
package com.lordator.crb_new.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordator.crb_new.R;

import java.util.List;

/**
 * 顶部筛选弹窗（状态/分组）的列表：选中行为主题色，点击时选中并回调该行
 */
public class RecycleTopStatusAdapter extends RecyclerView.Adapter<RecycleTopStatusAdapter.StatuHolder> {
    private List<Statu> rows;
    /**
     * Index of the highlighted row. -1, or any value outside the list, leaves every row grey.
     */
    private int pos;
    private StatusLinsenter statusLinsenter;

    public RecycleTopStatusAdapter() {
        // Without an argument, the first row starts selected.
        this(0);
    }

    /**
     * @param pos 初始选中行，-1表示不选中
     */
    public RecycleTopStatusAdapter(int pos) {
        this.pos = pos;
    }

    /**
     * Redraws every row so that the old highlight is cleared and the new one appears.
     */
    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    public void setRows(List<Statu> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    public void setStatusLinsenter(StatusLinsenter statusLinsenter) {
        this.statusLinsenter = statusLinsenter;
    }

    @Override
    public StatuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_status, parent, false);
        return new StatuHolder(view);
    }

    @Override
    public void onBindViewHolder(StatuHolder holder, final int position) {
        final Statu statu = rows.get(position);
        // Writes the row number into the item so the listener can read it through getPostion().
        statu.postion = position;
        holder.tvTitle.setText(statu.getTitle());
        // Both colours are set on every bind because holders are reused. A recycled row that was
        // highlighted must turn back to grey.
        holder.tvTitle.setTextColor(position == pos
                ? holder.tvTitle.getResources().getColor(R.color.theme_color) : Color.parseColor("#666666"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection changes before the callback, so the list already shows the new
                // choice while the listener runs.
                setPos(position);
                if (statusLinsenter != null) {
                    statusLinsenter.onItemClick(statu);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows == null ? 0 : rows.size();
    }

    static class StatuHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        StatuHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_status_title);
        }
    }

    /**
     * 一行筛选项：显示名称、提交给接口的值，以及它在列表中的行号（绑定时填入）
     */
    public static class Statu {
        private String title;
        private String value;
        /**
         * Stays 0 until the row has been bound at least once.
         */
        private int postion;

        public Statu(String title, String value) {
            this.title = title;
            this.value = value;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public int getPostion() {
            return postion;
        }
    }

    public interface StatusLinsenter {
        void onItemClick(Statu statu);
    }
}
