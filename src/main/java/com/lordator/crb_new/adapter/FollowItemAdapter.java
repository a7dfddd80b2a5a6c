/*
 * Turns a list of FollowItem records into rows inflated from item_follow, one row for each item,
 * and writes eight fields into text views, with labels added to the date, days, group and phone.
 * The host hands over a list with setAdapterData, which stores it and redraws every row. Until
 * then the list is null and the adapter shows no rows.
 */
package com.lordator.crb_new.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordator.crb_new.R;
import com.lordator.crb_new.entity.FollowItem;

import java.util.List;

/**
 * 随访提醒列表：患者编号与姓名缩写、随访类型、下次随访时间、距今天数、分组、电话、表单名称
 */
public class FollowItemAdapter extends RecyclerView.Adapter<FollowItemAdapter.FollowHolder> {
    private List<FollowItem> followItems;

    /**
     * Stores the caller's list reference, not a copy. Later changes the caller makes show only
     * after another notify, and null empties the list.
     */
    public void setAdapterData(List<FollowItem> followItems) {
        this.followItems = followItems;
        notifyDataSetChanged();
    }

    @Override
    public FollowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow, parent, false);
        return new FollowHolder(view);
    }

    @Override
    public void onBindViewHolder(FollowHolder holder, int position) {
        // RecyclerView asks only for positions below getItemCount(), so the list is non-null here.
        FollowItem followItem = followItems.get(position);
        holder.tvNumber.setText(followItem.getPatient_Number());
        holder.tvName.setText(followItem.getPatient_Name_Short());
        holder.tvVisit.setText(followItem.getVisitValue());
        holder.tvNext.setText("下次随访：" + followItem.getNextDate());
        // getDays() is joined in as it is, so a value of 3 shows 距下次随访3天.
        holder.tvDays.setText("距下次随访" + followItem.getDays() + "天");
        holder.tvGroup.setText("分组：" + followItem.getGroupValue());
        holder.tvMobile.setText("电话：" + followItem.getMobile());
        holder.tvTable.setText(followItem.getTableInfoName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound before data arrives.
        return followItems == null ? 0 : followItems.size();
    }

    /**
     * Looks up the eight text views once for each inflated row, so that binding only sets text.
     */
    static class FollowHolder extends RecyclerView.ViewHolder {
        TextView tvNumber, tvName, tvVisit, tvNext, tvDays, tvGroup, tvMobile, tvTable;

        FollowHolder(View itemView) {
            super(itemView);
            tvNumber = (TextView) itemView.findViewById(R.id.tv_follow_number);
            tvName = (TextView) itemView.findViewById(R.id.tv_follow_name);
            tvVisit = (TextView) itemView.findViewById(R.id.tv_follow_visit);
            tvNext = (TextView) itemView.findViewById(R.id.tv_follow_next);
            tvDays = (TextView) itemView.findViewById(R.id.tv_follow_days);
            tvGroup = (TextView) itemView.findViewById(R.id.tv_follow_group);
            tvMobile = (TextView) itemView.findViewById(R.id.tv_follow_mobile);
            tvTable = (TextView) itemView.findViewById(R.id.tv_follow_table);
        }
    }
}
