/*
 * Lists upload groups in a ListView, each row holding a time label and a GridView of that group's
 * pictures backed by a new PictureGridAdapter. Tapping a picture opens PhotoViewActivity with the
 * group's image URLs and the tapped index. A long press toggles delete mode for the whole list and
 * reports the new state to the longClick listener. In delete mode, a cell's delete button asks for
 * confirmation, calls FollowDetailsMode.deletePicture, and on success removes the picture and
 * refreshes through the Handler.
 */
package com.lordator.crb_new.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.lordator.crb_new.R;
import com.lordator.crb_new.common.T;
import com.lordator.crb_new.entity.Picture;
import com.lordator.crb_new.mvp.mode.FollowDetailsMode;
import com.lordator.crb_new.ui.activity.PhotoViewActivity;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;

import java.util.ArrayList;
import java.util.List;

public class PictureListAdapter extends BaseAdapter {

    /**
     * Non-zero puts every row's grid into delete mode; setDeleteIcon changes it and redraws all
     * rows.
     */
    private int showDeleteIcon = 0;
    /**
     * Created on the first delete request and reused afterwards.
     */
    private FollowDetailsMode followDetailsMode;
    /**
     * Current delete-mode state, flipped by each long press.
     */
    private boolean isLongClick = false;
    private Context context;
    private List<Picture> pictureList;
    /**
     * Rebuilt on every picture tap.
     */
    private ArrayList<String> mImageData;

    public PictureListAdapter(Context context) {
        this.context = context;
    }

    public void setAdapterData(List<Picture> pictureList) {
        this.pictureList = pictureList;
        notifyDataSetChanged();
    }

    public void setDeleteIcon(int showDeleteIcon) {
        this.showDeleteIcon = showDeleteIcon;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pictureList != null ? pictureList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PictrueListViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.patient_picture_item, null);
            holder = new PictrueListViewHolder();
            holder.gridView = (GridView) convertView.findViewById(R.id.gv_patient_picture);
            holder.tv_picture_time = (TextView) convertView.findViewById(R.id.tv_picture_time);
            convertView.setTag(holder);
        } else {
            holder = (PictrueListViewHolder) convertView.getTag();
        }

        // Declared final so the click, delete and long-press listeners below can capture this
        // row's group.
        final Picture picture = pictureList.get(position);
        holder.tv_picture_time.setText(picture.getUpTime());
        // The grid adapter keeps this same list object, so removing an item from
        // picture.getPictures() also changes what this grid shows once it redraws.
        final PictureGridAdapter adapter = new PictureGridAdapter(context, picture.getPictures());
        holder.gridView.setAdapter(adapter);
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // URLs are collected in grid order, so the tapped grid position also indexes the
                // list passed as "data".
                mImageData = new ArrayList<String>();
                for (int i = 0; i < picture.getPictures().size(); i++) {
                    mImageData.add(picture.getPictures().get(i).getImgUrl());
                    Log.i("jsc", "Namw:" + picture.getPictures().get(i).getImgUrl());
                }
                Intent intent = new Intent(context, PhotoViewActivity.class);
                intent.putExtra("data", mImageData);
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });

        // A newly built grid adapter starts in badge mode, so delete mode has to be applied again
        // on each bind.
        if (showDeleteIcon != 0) {
            adapter.setDeleteIcon(1);
        }

        adapter.setClick(new PictureGridAdapter.setImageClick() {
            private NormalDialog dialogBack;

            @Override
            public void OnChaChaClick(final int pos) {
                if (followDetailsMode == null) {
                    followDetailsMode = new FollowDetailsMode();
                }
                dialogBack = new NormalDialog(context);
                dialogBack.setTitle("是否确认删除");
                dialogBack.isTitleShow(false);
                dialogBack.content("删除图片无法恢复,是否确认删除?");
                dialogBack.setCanceledOnTouchOutside(false);
                // The first listener only dismisses the dialog; the second performs the delete.
                dialogBack.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialogBack.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // pos is the index inside this group's picture list, as reported by
                        // PictureGridAdapter.
                        followDetailsMode.deletePicture(picture.getPictures().get(pos).getId(), new FollowDetailsMode.DeletePictureCallback() {
                            @Override
                            public void onSuccess(String success) {
                                // The picture is removed locally only after deletePicture reports
                                // success; on error the list is left as is and the error text is
                                // shown in a toast.
                                picture.getPictures().remove(pos);
                                Message message = new Message();
                                message.obj = success;
                                handler.sendMessage(message);
                                dialogBack.dismiss();
                            }

                            @Override
                            public void onError(String error) {
                                T.showToast(context,error);
                                dialogBack.dismiss();
                            }
                        });
                    }
                });
                dialogBack.show();
            }
        });

        // Returning true consumes the long press, so no item click follows it. Without a longClick
        // listener the press is still consumed, but delete mode is not toggled.
        holder.gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (longClick != null) {
                    if (isLongClick) {
                        // setDeleteIcon redraws every row, and each rebind applies the flag to
                        // that row's new grid adapter.
                        setDeleteIcon(0);
                        isLongClick = false;
                        longClick.onLongClick(isLongClick);
                    } else {
                        setDeleteIcon(1);
                        isLongClick = true;
                        longClick.onLongClick(isLongClick);
                    }
                }
                return true;
            }
        });
        return convertView;
    }

    /**
     * Created with no Looper argument, so it handles messages on the thread that built the
     * adapter. There it shows the success text and rebuilds all rows from the shortened lists.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String success = (String) msg.obj;
            T.showToast(context, success);
            notifyDataSetChanged();
            super.handleMessage(msg);
        }
    };

    public class PictrueListViewHolder {
        public GridView gridView;
        public TextView tv_picture_time;
    }

    /**
     * Single listener; setLongClick replaces any earlier one.
     */
    private longClick longClick;

    public void setLongClick(longClick longClick) {
        this.longClick = longClick;
    }

    public interface longClick {
        void onLongClick(boolean isLongClick);
    }
}
