/*
 * Fills a GridView with the pictures of one group, each cell showing an image loaded from its URL
 * and a menu-name caption, plus either a status badge or a delete button. The showDeleteIcon flag
 * picks one of those two modes for all cells at once, and setDeleteIcon redraws the grid when it
 * changes. A tap on a cell's delete button is passed with the cell's position to the listener
 * registered through setClick; the adapter never changes the list itself.
 */
package com.lordator.crb_new.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.entity.Picture;

import java.util.List;

/**
 * 患者管理——>图片 Adapter
 */
public class PictureGridAdapter extends BaseAdapter {

    /**
     * 0 shows status badges; any other value shows the delete button on every cell.
     */
    private int showDeleteIcon = 0;
    private Context context;
    private List<Picture.PicturesBean> pictureBeanList;

    public PictureGridAdapter(Context context, List<Picture.PicturesBean> pictureBeanList) {
        this.context = context;
        this.pictureBeanList = pictureBeanList;
    }

    public void setDeleteIcon(int showDeleteIcon) {
        this.showDeleteIcon = showDeleteIcon;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pictureBeanList != null ? pictureBeanList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return pictureBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids hold only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        PictureGridViewHolder holder = null;
        // Views are inflated and looked up only for a new cell; a recycled convertView carries its
        // holder in its tag.
        if (convertView == null) {
            holder = new PictureGridViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.qs_deatils_gv_item, null);
            holder.iv_qdeatils_gv = (ImageView) convertView.findViewById(R.id.iv_qdeatils_gv);
            holder.iv_deatils_chacha = (ImageView) convertView.findViewById(R.id.iv_deatils_chacha);
            holder.iv_deatils_status = (ImageView) convertView.findViewById(R.id.iv_deatils_status);
            holder.tv_deatils_menu = (TextView) convertView.findViewById(R.id.tv_deatils_menu);
            holder.rl_deatils_menu = (RelativeLayout) convertView.findViewById(R.id.rl_deatils_menu);
            // Alpha 180 of 255 makes the caption background about 70 percent opaque.
            holder.rl_deatils_menu.getBackground().setAlpha(180);
            convertView.setTag(holder);
        } else {
            holder = (PictureGridViewHolder) convertView.getTag();
        }

        Picture.PicturesBean pictureBean = pictureBeanList.get(position);
        holder.tv_deatils_menu.setText(pictureBean.getMenuName());
        Log.i("jsc2", "getViewcc: " + pictureBean.getPictureStatus());
        // A fixed query suffix is appended to every image URL; default_icon shows while loading
        // and error_icon if the load fails.
        App.context.getGlide()
                .load(pictureBean.getImgUrl() + "?x-oss-process=image/resize,w_300,limit_0")
                .error(R.mipmap.error_icon)
                .placeholder(R.mipmap.default_icon)
                .into(holder.iv_qdeatils_gv);

        // Both branches set the visibility of every optional view, because a recycled cell may
        // still show the other mode. Status -1 and 1 each get their own badge, and any other
        // status hides it.
        if (showDeleteIcon == 0) {
            holder.iv_deatils_chacha.setVisibility(View.GONE);
            if (pictureBean.getPictureStatus() == -1) {
                holder.iv_deatils_status.setVisibility(View.VISIBLE);
                holder.iv_deatils_status.setImageResource(R.mipmap.follow_wtg);
            } else if (pictureBean.getPictureStatus() == 1) {
                holder.iv_deatils_status.setVisibility(View.VISIBLE);
                holder.iv_deatils_status.setImageResource(R.mipmap.follow_tg);
            } else {
                holder.iv_deatils_status.setVisibility(View.GONE);
            }
        } else {
            holder.iv_deatils_chacha.setVisibility(View.VISIBLE);
            holder.iv_deatils_status.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind so the captured position matches the cell's
        // current item; with no listener set, taps do nothing.
        holder.iv_deatils_chacha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (setImageClick != null) {
                    setImageClick.OnChaChaClick(position);
                }
            }
        });

        return convertView;
    }



    public class PictureGridViewHolder {
        public ImageView iv_qdeatils_gv;
        public ImageView iv_deatils_chacha;
        public ImageView iv_deatils_status;
        public TextView tv_deatils_menu;
        private RelativeLayout rl_deatils_menu;
    }

    /**
     * Single listener; a later setClick replaces the earlier one.
     */
    private setImageClick setImageClick;

    public void setClick(setImageClick imageClick) {
        setImageClick = imageClick;
    }

    public interface setImageClick {
        void OnChaChaClick(int position);
    }
}
