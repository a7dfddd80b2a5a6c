/*
 * Shows follow-up photo entries, drawing each UpdatePic as either an add cell or an image cell
 * depending on its type. setData supplies the shared list that getItemCount, getItemViewType and
 * onBindViewHolder all read, so no rows appear until it is called. Image cells show an
 * upload-status overlay and open a full-screen viewer on tap. They hand failed uploads to
 * OnChongShi and report deletions to OnOperateFollowUpVisitMonitor; add cells report taps through
 * onAdd. The adapter only reads the list, so callers change it and call setData again.
 */
package com.chen.parsecolumnlibrary.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chen.parsecolumnlibrary.R;
import com.lordator.crb_new.entity.UpdatePic;
import com.lordator.crb_new.ui.activity.PhotoViewActivity;

import java.util.ArrayList;

public class AddNewFollowUpVisitRecyleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for the add cell, returned for entries whose type is 1.
     */
    private final int addType = 0;
    /**
     * View type for a photo cell, used for every other type and as the fallback when no list is
     * set.
     */
    private final int imagetype = 1;
    private ArrayList<UpdatePic> updatePics = null;
    private Context context = null;
    private RequestManager glide = null;
    /**
     * Read on each delete tap, so changing it through setClose takes effect without rebinding.
     */
    private boolean isClose = true;//是否允许删除图片

    public void setClose(boolean close) {
        isClose = close;
    }

    public void setOnChongShi(OnChongShi onChongShi) {
        this.onChongShi = onChongShi;
    }

    //添加和删除的监听
    private OnOperateFollowUpVisitMonitor onOperateFollowUpVisitMonitor = null;
    //重试的监听
    private OnChongShi onChongShi = null;
    int count = 0;

    public AddNewFollowUpVisitRecyleryAdapter(Context context) {
        Log.i("jsc", "parsecolumnlibrary-AddNewFollowUpVisitRecyleryAdapter: ");
        this.context = context;
        // The field always starts null here, so each adapter gets its own Glide request manager
        // tied to the given context's lifecycle.
        if (glide == null) {
            glide = Glide.with(context);
        }
    }

    public void setOnOperateFollowUpVisitMonitor(OnOperateFollowUpVisitMonitor onOperateFollowUpVisitMonitor) {
        this.onOperateFollowUpVisitMonitor = onOperateFollowUpVisitMonitor;
    }

    /**
     * Stores the caller's list itself rather than a copy, then redraws every row.
     */
    public void setData(ArrayList<UpdatePic> updatePics) {
        this.updatePics = updatePics;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        // Only the two constants can arrive here because getItemViewType yields nothing else; any
        // other value would return a null holder.
        switch (viewType) {
            case addType:
                view = View.inflate(context, R.layout.item_addfollowup_doctorrecyclerview_layout2, null);
                viewHolder = new AddFollowUpVisitViewHoler(view);
                break;
            case imagetype:
                view = View.inflate(context, R.layout.item_showimagfollowup_doctorrecyclerview_layout2, null);
                viewHolder = new ShowFollowUpVisitViewHoler(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ShowFollowUpVisitViewHoler) {
            final UpdatePic updatePic = updatePics.get(position);
            ShowFollowUpVisitViewHoler holer = (ShowFollowUpVisitViewHoler) holder;
            // Status 1 hides the overlay, status 2 shows it with the retry prompt, and any other
            // status, for example 0, shows the uploading prompt.
            if (updatePic.getStatus() == 1) {
                holer.mShow.setVisibility(View.GONE);
            } else if (updatePic.getStatus() == 2) {
                holer.mShow.setVisibility(View.VISIBLE);
                holer.tv_miaoshu.setText("点击重试");
            } else {
                holer.mShow.setVisibility(View.VISIBLE);
                holer.tv_miaoshu.setText("正在上传..");
            }
            // Returning true consumes the long press, so a long press neither opens the viewer nor
            // triggers a retry.
            holer.iv_pushimage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            // The entry is stored on the view under a layout id used as a tag key, so the click
            // handler reads the entry bound at this time.
            holer.iv_pushimage.setTag(R.layout.item_showimagfollowup_doctorrecyclerview_layout2, updatePic);
            holer.iv_pushimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        UpdatePic updatePic = (UpdatePic) v.getTag(R.layout.item_showimagfollowup_doctorrecyclerview_layout2);
                        // A status-2 entry with a retry listener set goes to onPushZhon instead of
                        // the viewer; without a listener, or if reading the tag throws, control
                        // falls through to the viewer.
                        if (updatePic.getStatus() == 2) {
                            if (onChongShi != null) {
                                onChongShi.onPushZhon(updatePic);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The viewer receives every entry's URL in list order under "data" and this
                    // row's position under "position" as its start index.
                    Intent intent = new Intent(context, PhotoViewActivity.class);
                    ArrayList<String> urls = new ArrayList<>();
                    for (int i = 0; i < updatePics.size(); i++) {
                        urls.add(updatePics.get(i).getUrl());
                    }
                    intent.putStringArrayListExtra("data", urls);
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });
            // URLs containing "http" get a resize query requesting a 200-pixel-wide thumbnail;
            // anything else, such as a local file path, loads unchanged.
            if (updatePics.get(position).getUrl().contains("http")) {
                glide.load(updatePics.get(position).getUrl() + "?x-oss-process=image/resize,w_200,limit_0").placeholder(R.mipmap.default_icon).into(holer.iv_pushimage);
            } else {
                glide.load(updatePics.get(position).getUrl()).placeholder(R.mipmap.default_icon).into(holer.iv_pushimage);
            }

            holer.iv_chacha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion is reported only when a monitor is set and isClose is true, passing
                    // the icon's view id and the position captured at bind time.
                    if (onOperateFollowUpVisitMonitor != null && isClose == true) {
                        onOperateFollowUpVisitMonitor.onDelete(v.getId(), position);
                    }
                }
            });

        } else if (holder instanceof AddFollowUpVisitViewHoler) {

            AddFollowUpVisitViewHoler holer = (AddFollowUpVisitViewHoler) holder;
            holer.iv_pushimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the add image's view id and position; the monitor decides what adding
                    // means.
                    if (onOperateFollowUpVisitMonitor != null) {
                        onOperateFollowUpVisitMonitor.onAdd(v.getId(), position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The null check only matters before setData, when the item count is zero anyway.
        if (updatePics != null) {
            if (updatePics.get(position).getType() == 1) {
                return addType;
            } else {
                return imagetype;
            }
        }
        return imagetype;
    }

    @Override
    public int getItemCount() {

        return updatePics != null ? updatePics.size() : 0;
    }

    /**
     * Holds the single tappable image of the add cell.
     */
    public class AddFollowUpVisitViewHoler extends RecyclerView.ViewHolder {

        public ImageView iv_pushimage = null;

        public AddFollowUpVisitViewHoler(View itemView) {
            super(itemView);
            iv_pushimage = itemView.findViewById(R.id.iv_pushimage);
        }
    }

    /**
     * Holds the photo, the delete icon iv_chacha, and the overlay mShow with its label tv_miaoshu,
     * which onBindViewHolder toggles by status.
     */
    public class ShowFollowUpVisitViewHoler extends RecyclerView.ViewHolder {

        public ImageView iv_pushimage = null;
        public ImageView iv_chacha = null;
        LinearLayout mShow;
        TextView tv_miaoshu;

        public ShowFollowUpVisitViewHoler(View itemView) {
            super(itemView);
            iv_pushimage = itemView.findViewById(R.id.iv_pushimage);
            iv_chacha = itemView.findViewById(R.id.iv_chacha);
            mShow = itemView.findViewById(R.id.mShow);
            tv_miaoshu = itemView.findViewById(R.id.tv_miaoshu);
        }
    }

    /**
     * Receives add and delete taps; position is the adapter position captured when the row was
     * bound.
     */
    public interface OnOperateFollowUpVisitMonitor {

        void onAdd(int viewId, int position);

        void onDelete(int viewId, int position);

    }

    /**
     * Receives taps on an image whose status is 2.
     */
    public interface OnChongShi {
        void onPushZhon(UpdatePic updatePic);

    }

}
