/*
 * RecyclerView adapter that shows one row for each doubt image bean: its reason, the page it
 * belongs to, its remark, and its image loaded through the app's Glide instance with a
 * placeholder. setData replaces the list and redraws all rows, and a null list shows no rows. A
 * tap on a row is passed to an optional IItemClick with the position the row was bound at.
 */
package com.lordator.crb_new.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.entity.PatientManagerXc;

import java.util.List;

/**
 * 存疑记录界面recyclerview adapter
 */
public class DoubtWebRvAdapter extends RecyclerView.Adapter<DoubtWebRvAdapter.DoubtWebHolder> {
    private List<PatientManagerXc.DoubtImgBean> doubutImgBeanList;
    private IItemClick iItemClick;

    public void setData(List<PatientManagerXc.DoubtImgBean> doubutImgBeanList) {
        this.doubutImgBeanList = doubutImgBeanList;
        notifyDataSetChanged();
    }

    public void setiItemClick(IItemClick iItemClick) {
        this.iItemClick = iItemClick;
    }

    @Override
    public DoubtWebHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params and leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_doubt_web_item, parent, false);
        return new DoubtWebHolder(view);
    }

    @Override
    public void onBindViewHolder(DoubtWebHolder holder, final int position) {
        // The list is non-null here, because getItemCount returns 0 until setData supplies a list.
        PatientManagerXc.DoubtImgBean bean = doubutImgBeanList.get(position);
        //存疑原因
        holder.tvCause.setText(bean.getApproveTypeStr());
        //所属页面
        holder.tvBelong.setText(bean.getModuleName());
        //备注
        holder.tvRemark.setText(bean.getRemark());
        //存疑图片
        App.context.getGlide().load(bean.getImg_Url()).placeholder(R.mipmap.default_icon).into(holder.ivDoubtPicture);
        // The listener is set again on each bind because holders are recycled, so it reports the
        // position captured in this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iItemClick != null) {
                    iItemClick.onPositiont(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return doubutImgBeanList != null ? doubutImgBeanList.size() : 0;
    }

    public class DoubtWebHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlDoubtContent;  //整体布局
        ImageView ivDoubtPicture;  //图片
        TextView tvCause;  //原因
        TextView tvBelong;  //所属页面
        TextView tvRemark;  //备注

        /**
         * Butter Knife fills the five package-private view fields here through the matching
         * ViewBinder.
         */
        public DoubtWebHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface IItemClick {
        void onPositiont(int position);
    }
}
