/*
 * Binds a list of PatientManagerXc records into RecyclerView rows, each showing name, number,
 * entry time, sex, a status label and a nested list of doubt images. The caller supplies data with
 * setAdapterData and an optional OnItemClickListener. onBindViewHolder then styles each row from
 * transformState and completion. It also builds a fresh inner DoubtWebRvAdapter whose item taps
 * open DoubtActivity for the tapped image. scalOver is a standalone helper that turns a yyyy-MM-dd
 * date into an overdue label.
 */
package com.lordator.crb_new.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordator.crb_new.R;
import com.lordator.crb_new.entity.PatientManagerXc;
import com.lordator.crb_new.ui.activity.DoubtActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PatientDoubtListAdapter extends RecyclerView.Adapter<PatientDoubtListAdapter.MyViewHoler> {

    /**
     * Used for inflation, colour lookups and launching DoubtActivity; set once in the constructor.
     */
    private Context context;
    /**
     * Held by reference exactly as passed to setAdapterData; null until then, which getItemCount
     * treats as an empty list.
     */
    private List<PatientManagerXc> patientManagerList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Reassigned on every bind, so it refers to the inner adapter of the most recently bound row;
     * each row's RecyclerView holds its own adapter.
     */
    private DoubtWebRvAdapter doubtWebRvAdapter;

    public PatientDoubtListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and redraws every row; later edits to the same list object need a
     * notify call from the caller to show up.
     */
    public void setAdapterData(List<PatientManagerXc> patientManagerList) {
        this.patientManagerList = patientManagerList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.patient_doubt_list_item, null);
        return new MyViewHoler(view);
    }

    @Override
    public void onBindViewHolder(MyViewHoler holder, final int position) {
        // position is final so the row click listener below can report the position this row had
        // when it was bound.
        PatientManagerXc patientManager = patientManagerList.get(position);
        holder.tv_patient_name.setText(patientManager.getPatientName());
        holder.tv_patient_number.setText(patientManager.getPatientNumber());
        holder.tv_recent_visit.setText("录入时间：" + patientManager.getCreateTime());
        // Any exception from setting the sex text is only logged, so the state, completion and
        // image parts of the row still bind.
        try {
            holder.tv_sex.setText(patientManager.getSex());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // transformState picks the base styling: 0 shows "正在转换", 2 shows "有疑问", and every other
        // value, including 1, falls through to the "已完成" look.
        if (patientManager.getTransformState() == 0) {
            holder.iv_patient_picture.setBackgroundColor(context.getResources().getColor(R.color.patient_0));
            holder.tv_patient_state.setTextColor(context.getResources().getColor(R.color.patient_zzzh));
            holder.tv_patient_state.setBackgroundResource(R.drawable.transform_selector);
            holder.tv_patient_state.setText("正在转换");
            holder.iv_patient_gth.setImageResource(R.mipmap.patient_zzzh);
        } else if (patientManager.getTransformState() == 2) {
            holder.iv_patient_gth.setImageResource(R.mipmap.patient_yyw);
            holder.iv_patient_picture.setBackgroundColor(context.getResources().getColor(R.color.patient_1));
            holder.tv_patient_state.setTextColor(context.getResources().getColor(R.color.patient_yyw));
            holder.tv_patient_state.setBackgroundResource(R.drawable.doubt_selector);
            holder.tv_patient_state.setText("有疑问");
        } else {
            holder.iv_patient_gth.setImageResource(R.mipmap.patient_ywc);
            holder.iv_patient_picture.setBackgroundColor(context.getResources().getColor(R.color.patient_1));
            holder.tv_patient_state.setTextColor(context.getResources().getColor(R.color.patient_yzh));
            holder.tv_patient_state.setBackgroundResource(R.drawable.ok_selector);
            holder.tv_patient_state.setText("已完成");
        }
        // Completion is applied after the state styling because 100 overrides it: the row gets the
        // "已完成" look whatever transformState was, and the percentage view is hidden.
        int completion = patientManager.getCompletion();
        if (completion == 100) {
            holder.tv_patient_state.setVisibility(View.VISIBLE);
            holder.tv_patient_pro.setVisibility(View.GONE);
            holder.iv_patient_gth.setImageResource(R.mipmap.patient_ywc);
            holder.iv_patient_picture.setBackgroundColor(context.getResources().getColor(R.color.patient_1));
            holder.tv_patient_state.setTextColor(context.getResources().getColor(R.color.patient_yzh));
            holder.tv_patient_state.setBackgroundResource(R.drawable.ok_selector);
            holder.tv_patient_state.setText("已完成");
        } else {
            // Below 100 the percentage is written, for example 65 gives "完成率65%"; the state label
            // is hidden only when transformState is 1, so states 0 and 2 keep their label next to
            // the percentage.
            holder.tv_patient_pro.setText("完成率" + completion + "%");
            if (patientManager.getTransformState() == 1) {
                holder.tv_patient_state.setVisibility(View.GONE);
            } else {
                holder.tv_patient_state.setVisibility(View.VISIBLE);
            }
        }
        // Any nonzero hasImg value shows the image marker; only 0 hides it.
        if (patientManager.getHasImg() == 0) {
            holder.iv_hasimg.setVisibility(View.GONE);
        } else {
            holder.iv_hasimg.setVisibility(View.VISIBLE);
        }
        // A new inner adapter and layout manager are created on every bind, so a recycled row is
        // filled only with the current patient's doubt images.
        doubtWebRvAdapter = new DoubtWebRvAdapter();
        holder.recycle_doubt_web.setLayoutManager(new LinearLayoutManager(context));
        holder.recycle_doubt_web.setAdapter(doubtWebRvAdapter);
        doubtWebRvAdapter.setData(patientManager.getDoubutImg());
        doubtWebRvAdapter.setiItemClick(new DoubtWebRvAdapter.IItemClick() {
            @Override
            public void onPositiont(int position) {
                PatientManagerXc.DoubtImgBean doubtImgBean = patientManager.getDoubutImg().get(position);
                // The second-to-last argument is a display label made of the patient number and
                // name joined by one space; the other values come from the tapped image bean.
                DoubtActivity.startActivity(context, doubtImgBean.getModuleName(), doubtImgBean.getApproveTypeStr(),
                        doubtImgBean.getRemark(), doubtImgBean.getImg_Url(), doubtImgBean.getPatient_Id(),
                        patientManager.getPatientNumber() + " " + patientManager.getPatientName(), doubtImgBean.getImgId());
            }
        });
        //setOnItemClick
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, taps on the row do nothing.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(position);
                }
            }
        });
    }

    /**
     * Turns a yyyy-MM-dd date into an overdue label from the whole days elapsed since that date's
     * local midnight; parse reads only the leading date, so trailing text is ignored. A
     * ParseException or a date of today or later returns the input unchanged.
     */
    public String scalOver(String time) {
        //获取当前系统时间
        long nowTime = System.currentTimeMillis();
        Date nowDate = new Date(nowTime);
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date receiveDate = sdr.parse(time);
            //两时间差，单位为毫秒
            long diff = nowDate.getTime() - receiveDate.getTime();
            //两时间差转为天数
            int overTime = (int) (diff / 1000 / 60 / 60 / 24);
            // Only one or more elapsed days relabel, since integer division truncates and today's
            // date gives 0.
            if (overTime > 0) {
                if (overTime < 7) {
                    time = "超期" + overTime + "天";
                } else if (overTime >= 7 && overTime < 28) {
                    // Weeks come from the first i with overTime < 7i, shown as i-1: 10 days stop
                    // at i=2 and give "超期1周", 27 days stop at i=4 and give "超期3周".
                    for (int i = 2; i < 28; i++) {
                        if (overTime < (i * 7)) {
                            time = "超期" + (i - 1) + "周";
                            break;
                        }
                    }
                } else {
                    // Months use 30-day steps the same way: 28 or 29 days stop at i=1 and give
                    // "超期0个月", 45 stops at i=2 for "超期1个月"; from 390 days on (i above 13) the
                    // label is "超期一年以上". At 2970 days or more no i matches and the date string is
                    // returned.
                    for (int i = 1; i < 100; i++) {
                        if (overTime < (i * 30)) {
                            time = "超期" + (i - 1) + "个月";
                            if (i > 13) {
                                time = "超期一年以上";
                            }
                            break;
                        }
                    }
                }

            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no row is bound before setAdapterData.
        return patientManagerList == null ? 0 : patientManagerList.size();
    }

    /**
     * Looks up each child view once when the row is created, so binding only sets values.
     */
    class MyViewHoler extends RecyclerView.ViewHolder {
        private TextView tv_patient_name, tv_patient_time, tv_sex, tv_patient_age, tv_bq, tv_patient_number, tv_recent_visit,
                tv_patient_state, tv_patient_pro;
        private ImageView iv_patient_gth, iv_patient_time, iv_patient_picture, iv_recent_visit, iv_hasimg;
        private RelativeLayout rl_doubt_content;
        private RecyclerView recycle_doubt_web;
        private LinearLayout ll_patient_info;

        public MyViewHoler(View itemView) {
            super(itemView);
            this.tv_patient_name = (TextView) itemView.findViewById(R.id.tv_patient_name);
            this.tv_patient_time = (TextView) itemView.findViewById(R.id.tv_patient_time);
            this.tv_sex = (TextView) itemView.findViewById(R.id.tv_sex);
            this.tv_patient_age = (TextView) itemView.findViewById(R.id.tv_patient_age);
            this.tv_bq = (TextView) itemView.findViewById(R.id.tv_bq);
            this.tv_patient_number = (TextView) itemView.findViewById(R.id.tv_patient_number);
            this.tv_recent_visit = (TextView) itemView.findViewById(R.id.tv_recent_visit);
            this.tv_patient_state = (TextView) itemView.findViewById(R.id.tv_patient_state);
            this.tv_patient_pro = (TextView) itemView.findViewById(R.id.tv_patient_pro);
            this.iv_patient_gth = (ImageView) itemView.findViewById(R.id.iv_patient_gth);
            this.iv_patient_time = (ImageView) itemView.findViewById(R.id.iv_patient_time);
            this.iv_patient_picture = (ImageView) itemView.findViewById(R.id.iv_patient_picture);
            this.iv_recent_visit = (ImageView) itemView.findViewById(R.id.iv_recent_visit);
            this.iv_hasimg = (ImageView) itemView.findViewById(R.id.iv_hasimg);
            this.rl_doubt_content = (RelativeLayout) itemView.findViewById(R.id.rl_doubt_content);
            this.recycle_doubt_web = (RecyclerView) itemView.findViewById(R.id.recycle_doubt_web);
            this.ll_patient_info = (LinearLayout) itemView.findViewById(R.id.ll_patient_info);
        }
    }

    //item长按、点击事件
    public interface OnItemClickListener {
        /**
         * Called from the row's click listener with the position captured at bind time.
         */
        void onClick(int position);

        void onLongClick(int position);
    }

    /**
     * Stores a single listener; a later call replaces it, and null turns row clicks off.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
