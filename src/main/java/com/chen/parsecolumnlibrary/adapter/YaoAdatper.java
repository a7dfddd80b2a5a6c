/*
 * Shows a list of strings, one per row in the yao_item layout, and reports which row was tapped to
 * an IItenClick listener when one is set.
 */
package com.chen.parsecolumnlibrary.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chen.parsecolumnlibrary.R;

import java.util.List;

public class YaoAdatper extends RecyclerView.Adapter<YaoAdatper.YaoViewHolder> {
    private List<String> stringList;
    /**
     * Keeps the caller's list reference and redraws every row; null is allowed and yields zero
     * rows through getItemCount.
     */
    public void setData(List<String> stringList) {
        this.stringList = stringList;
        notifyDataSetChanged();
    }

    @Override
    public YaoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.yao_item, parent, false);
        return new YaoViewHolder(view);
    }
    private IItenClick iItenClick ;
    public void setiItenClick(IItenClick iItenClick){
        this.iItenClick = iItenClick;
    }
    public interface IItenClick{
        void onItemClick(int position);
    }
    @Override
    public void onBindViewHolder(YaoViewHolder holder, final int position) {
        // Bind is only called for positions below getItemCount, so stringList is non-null here.
        Log.i("jsc", "onBindViewHolder: "+stringList.size());
        holder.tvPopItem.setText(stringList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iItenClick!=null){
                    // Reports the position captured at bind time; with no listener set the tap
                    // does nothing.
                    iItenClick.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return stringList != null ? stringList.size() :0;
    }

    public class YaoViewHolder extends RecyclerView.ViewHolder {

        public TextView tvPopItem;

        public YaoViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        public void initView(View view) {
            tvPopItem = view.findViewById(R.id.tv_name);

        }
    }
}
