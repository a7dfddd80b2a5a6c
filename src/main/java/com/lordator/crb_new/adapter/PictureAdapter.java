/*
 * Shows a RecyclerView list of upload groups, each row pairing a time label with a GridView of
 * that group's pictures. setAdapterData swaps in the list and refreshes, every bind builds a fresh
 * PictureGridAdapter over the group's picture list, and a tap on a grid cell only shows a toast
 * with the cell index.
 */
package com.lordator.crb_new.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.lordator.crb_new.R;
import com.lordator.crb_new.common.T;
import com.lordator.crb_new.entity.Picture;

import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureViewHolder> {


    /**
     * Null until setAdapterData is first called; getItemCount reports 0 until then.
     */
    private List<Picture> pictureList;
    private Context context;

    public PictureAdapter(Context context) {
        this.context = context;
    }

    public void setAdapterData(List<Picture> pictureList) {
        this.pictureList = pictureList;
        notifyDataSetChanged();
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.patient_picture_item, null);
        return new PictureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PictureViewHolder holder, int position) {
        Picture picture = pictureList.get(position);
        holder.tv_picture_time.setText(picture.getUpTime());
        // A new grid adapter on every bind keeps a recycled holder from showing the previous row's
        // pictures.
        PictureGridAdapter adapter = new PictureGridAdapter(context, picture.getPictures());
        holder.gridView.setAdapter(adapter);
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                T.showToast(context, "position:" + position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The null check lets the adapter be attached before any data arrives.
        return pictureList != null ? pictureList.size() : 0;
    }

    /**
     * Holds the two child views looked up once per inflated row, so binds skip findViewById.
     */
    public class PictureViewHolder extends RecyclerView.ViewHolder {
        private GridView gridView;
        private TextView tv_picture_time;

        public PictureViewHolder(View itemView) {
            super(itemView);
            gridView = (GridView) itemView.findViewById(R.id.gv_patient_picture);
            tv_picture_time = (TextView) itemView.findViewById(R.id.tv_picture_time);
        }
    }
}
