/*
 * Adapter for a list of Children entries: each row shows the child's name and an icon loaded
 * through the app's shared Glide handle. A tap on the row's root reports the row position to
 * OnItemClick. setData swaps the list and redraws every row.
 */
package com.lordator.crb_new.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.entity.Children;

import java.util.List;

/**
 * 基础资料的adapter
 */
public class DataBasicAdapter extends RecyclerView.Adapter<DataBasicAdapter.DataBasicHolder> {
    /**
     * May stay null until setData is called; getItemCount and onBindViewHolder both treat null as
     * empty.
     */
    List<Children> childrens = null;
    Context context;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    private OnItemClick onItemClick = null;

    /**
     * The context passed in is used for inflating every row.
     */
    public DataBasicAdapter(Context context) {
        this.context = context;

    }

    public void setData(List<Children> list) {
        this.childrens = list;
        notifyDataSetChanged();
    }

    @Override
    public DataBasicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_databasic_item_layout, null);
        return new DataBasicHolder(v);
    }

    @Override
    public void onBindViewHolder(DataBasicHolder holder, final int position) {
        // The position is captured when the row is bound and passed to the listener only if one is
        // set.
        holder.mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onPosition(position);
                }
            }
        });

        if (childrens != null) {
            Children children = childrens.get(position);
            holder.tvTitle.setText(children.getName());
            // The default icon shows while the image loads, through the Glide instance created in
            // App.onCreate.
            App.context.getGlide().load(children.getIconUrl()).placeholder(R.mipmap.default_icon).into(holder.ivIcon);
        }
    }

    @Override
    public int getItemCount() {
        return childrens != null ? childrens.size() : 0;
    }

    public class DataBasicHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon, ivBack;
        TextView tvTitle;
        LinearLayout mRoot;

        public DataBasicHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }


    public interface OnItemClick {
        void onPosition(int position);
    }
}
