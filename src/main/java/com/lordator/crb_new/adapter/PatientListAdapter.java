/*
 * Binds PatientManagerXc records into patient list rows showing name, number, sex, diagnosis,
 * group and the patient's last visit. The last visit's transformState, completion and isHaveImg
 * drive each row's status label, portrait background colour, progress text and image marker. These
 * views are reset when there is no last visit, because rows are recycled and would otherwise keep
 * another patient's styling. Data arrives through setAdapterData, and taps reach an optional
 * OnItemClickListener with the row position. scalOver is a separate helper that turns a yyyy-MM-dd
 * date into an overdue label.
 */
package com.lordator.crb_new.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordator.crb_new.R;
import com.lordator.crb_new.entity.PatientManagerXc;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PatientListAdapter extends RecyclerView.Adapter<PatientListAdapter.MyViewHoler> {

    /**
     * Source of the inflater and the colour resources; set once by the constructor.
     */
    private Context context;
    /**
     * The list passed to setAdapterData, kept by reference; null means no rows.
     */
    private List<PatientManagerXc> patientManagerList;
    private OnItemClickListener mOnItemClickListener;

    public PatientListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Swaps in a whole new list and asks every visible row to rebind.
     */
    public void setAdapterData(List<PatientManagerXc> patientManagerList) {
        this.patientManagerList = patientManagerList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same patient_list_item layout.
        View view = LayoutInflater.from(context).inflate(R.layout.patient_list_item, null);
        return new MyViewHoler(view);
    }

    @Override
    public void onBindViewHolder(MyViewHoler holder, final int position) {
        // position is final so the click listener at the end of this method can report it.
        PatientManagerXc patientManager = patientManagerList.get(position);
        // This may be null. In that case the visit line shows "--   --", and the status, progress
        // and image-marker views are reset to how a new row shows them.
        PatientManagerXc.LastVisitDataBean lastVisitData = patientManager.getLastVisitData();
        holder.tv_patient_name.setText(patientManager.getPatientName());
        holder.tv_patient_number.setText(patientManager.getPatientNumber());
        if (lastVisitData != null) {
            // Visit name and date are joined by three spaces, matching the spacing of the "--
            // --" placeholder.
            holder.tv_recent_visit.setText(lastVisitData.getVistName() + "   " + lastVisitData.getVisitDate());
        } else {
            holder.tv_recent_visit.setText("--   --");
            holder.tv_patient_state.setVisibility(View.GONE);
            holder.tv_patient_pro.setText("");
            holder.iv_patient_gth.setImageDrawable(null);
            holder.iv_patient_picture.setBackgroundColor(context.getResources().getColor(R.color.patient_1));
            holder.iv_hasimg.setVisibility(View.GONE);
        }
        // The three text fields share one try, so an exception on sex also skips diagnosis and
        // group; it is only logged and binding goes on.
        try {
            holder.tv_sex.setText(patientManager.getSex());
            //诊断
            holder.tv_patient_age.setText(patientManager.getDiagnosisType());
            //分组
            holder.tv_bq.setText(patientManager.getGroupName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (lastVisitData != null) {
            // Made visible first because a recycled row may have been hidden by the no-visit
            // branch or by the unknown-state branch.
            holder.tv_patient_state.setVisibility(View.VISIBLE);
            // States 1 to 9 each set the same four things: portrait background colour, label text
            // colour, label background drawable and label text. A new state must set all four to
            // fully replace a recycled row's look.
            if (lastVisitData.getTransformState() == 1) {//“未提交”：1
                holder.iv_patient_picture.setBackgroundColor(context.getResources().getColor(R.color.patient_wtj2));
                holder.tv_patient_state.setTextColor(context.getResources().getColor(R.color.patient_wtj2));
                holder.tv_patient_state.setBackgroundResource(R.drawable.transform_wtj_selector);
                holder.tv_patient_state.setText("未提交");
            } else if (lastVisitData.getTransformState() == 2) { // “正在转换中”：2
                holder.iv_patient_picture.setBackgroundColor(context.getResources().getColor(R.color.patient_zzzhz2));
                holder.tv_patient_state.setTextColor(context.getResources().getColor(R.color.patient_zzzhz2));
                holder.tv_patient_state.setBackgroundResource(R.drawable.transform_zzzhz_selector);
                holder.tv_patient_state.setText("正在转换中");
            } else if (lastVisitData.getTransformState() == 3) { //“有疑问图片”：3
                holder.iv_patient_picture.setBackgroundColor(context.getResources().getColor(R.color.patient_yywtp2));
                holder.tv_patient_state.setTextColor(context.getResources().getColor(R.color.patient_yywtp2));
                holder.tv_patient_state.setBackgroundResource(R.drawable.transform_yywtp_selector);
                holder.tv_patient_state.setText("有疑问图片");

            } else if (lastVisitData.getTransformState() == 4) { //“未启动监察”：4
                holder.iv_patient_picture.setBackgroundColor(context.getResources().getColor(R.color.patient_wqdjcz2));
                holder.tv_patient_state.setTextColor(context.getResources().getColor(R.color.patient_wqdjcz2));
                holder.tv_patient_state.setBackgroundResource(R.drawable.transform_wqdjc_selector);
                holder.tv_patient_state.setText("未启动监察");
            } else if (lastVisitData.getTransformState() == 5) { //“CRA监察中”：5
                holder.iv_patient_picture.setBackgroundColor(context.getResources().getColor(R.color.patient_crajcz2));
                holder.tv_patient_state.setTextColor(context.getResources().getColor(R.color.patient_crajcz2));
                holder.tv_patient_state.setBackgroundResource(R.drawable.transform_crajcz_selector);
                holder.tv_patient_state.setText("CRA监察中");

            } else if (lastVisitData.getTransformState() == 6) { //“CRA已完成”：6
                holder.iv_patient_picture.setBackgroundColor(context.getResources().getColor(R.color.patient_craywc2));
                holder.tv_patient_state.setTextColor(context.getResources().getColor(R.color.patient_craywc2));
                holder.tv_patient_state.setBackgroundResource(R.drawable.transform_craywc_selector);
                holder.tv_patient_state.setText("CRA已完成");

            } else if (lastVisitData.getTransformState() == 7) { //“有质疑”：7
                holder.iv_patient_picture.setBackgroundColor(context.getResources().getColor(R.color.patient_yzy2));
                holder.tv_patient_state.setTextColor(context.getResources().getColor(R.color.patient_yzy2));
                holder.tv_patient_state.setBackgroundResource(R.drawable.transform_yzy_selector);
                holder.tv_patient_state.setText("有质疑");

            } else if (lastVisitData.getTransformState() == 8) { //“有回复”：8
                holder.iv_patient_picture.setBackgroundColor(context.getResources().getColor(R.color.patient_yhf2));
                holder.tv_patient_state.setTextColor(context.getResources().getColor(R.color.patient_yhf2));
                holder.tv_patient_state.setBackgroundResource(R.drawable.transform_yhf_selector);
                holder.tv_patient_state.setText("有回复");

            } else if (lastVisitData.getTransformState() == 9) { //“失访”：9
                holder.iv_patient_picture.setBackgroundColor(context.getResources().getColor(R.color.patient_sf2));
                holder.tv_patient_state.setTextColor(context.getResources().getColor(R.color.patient_sf2));
                holder.tv_patient_state.setBackgroundResource(R.drawable.transform_sf_selector);
                holder.tv_patient_state.setText("失访");
            }else {
                holder.tv_patient_state.setVisibility(View.GONE);
            }
            // This is checked after the state chain on purpose: a completion of 100 overwrites the
            // state styling with "已完成" and forces the label visible. Below 100, the percentage
            // is shown instead; for example, 40 gives "完成率40%".
            int completion = lastVisitData.getCompletion();
            if (completion == 100) {
                holder.tv_patient_state.setVisibility(View.VISIBLE);
                holder.tv_patient_pro.setVisibility(View.GONE);
                // The completed icon and the patient_1 portrait colour replace whatever the state
                // chain set.
                holder.iv_patient_gth.setImageResource(R.mipmap.patient_ywc);
                holder.iv_patient_picture.setBackgroundColor(context.getResources().getColor(R.color.patient_1));
                holder.tv_patient_state.setTextColor(context.getResources().getColor(R.color.patient_yzh));
                holder.tv_patient_state.setBackgroundResource(R.drawable.ok_selector);
                holder.tv_patient_state.setText("已完成");
            } else {
                // Made visible again because a previous bind with completion 100 hid this view on
                // the same recycled row.
                holder.tv_patient_pro.setVisibility(View.VISIBLE);
                // Cleared so a recycled row does not keep the completed icon from an earlier bind.
                holder.iv_patient_gth.setImageDrawable(null);
                holder.tv_patient_pro.setText("完成率" + completion + "%");

            }
            // Reached only when lastVisitData is non-null; any nonzero isHaveImg shows the marker,
            // and only 0 hides it.
            if (patientManager.getLastVisitData().getIsHaveImg() == 0) {
                holder.iv_hasimg.setVisibility(View.GONE);
            } else {
                holder.iv_hasimg.setVisibility(View.VISIBLE);
            }
        }
        //setOnItemClick
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until a listener has been set.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(position);
                }
            }
        });
    }

    /**
     * Gives an overdue label for a yyyy-MM-dd date from the whole days between that date's local
     * midnight and now. A date of today or later, or text that does not parse, comes back
     * unchanged; parse reads only the leading date, so trailing text is ignored.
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
            // Only one or more elapsed days produce a label; a date of today gives 0 after the
            // truncating division.
            if (overTime > 0) {
                // One to six days give a day count, for example 3 gives "超期3天".
                if (overTime < 7) {
                    time = "超期" + overTime + "天";
                } else if (overTime >= 7 && overTime < 28) {
                    // Finds the first i where overTime < 7i and shows i-1 weeks: 7 to 13 days give
                    // 1 week and 21 to 27 give 3; the loop stops by i=4 because overTime is below
                    // 28 here.
                    for (int i = 2; i < 28; i++) {
                        if (overTime < (i * 7)) {
                            time = "超期" + (i - 1) + "周";
                            break;
                        }
                    }
                } else {
                    // Uses 30-day months the same way: 28 and 29 days give "超期0个月" and 30 to 59
                    // give "超期1个月". i above 13, that is 390 days or more, gives "超期一年以上". From
                    // 2970 days no i below 100 matches and the date string is returned unchanged.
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
        // A null list means zero rows, so onBindViewHolder is never asked for a row before data is
        // set.
        return patientManagerList == null ? 0 : patientManagerList.size();
    }

    /**
     * Caches the row's child views once on creation; binding sets only some of them.
     */
    class MyViewHoler extends RecyclerView.ViewHolder {
        private TextView tv_patient_name, tv_patient_time, tv_sex, tv_patient_age, tv_bq, tv_patient_number, tv_recent_visit,
                tv_patient_state, tv_patient_pro;
        private ImageView iv_patient_gth, iv_patient_time, iv_patient_picture, iv_recent_visit, iv_hasimg;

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
        }
    }

    //item长按、点击事件
    public interface OnItemClickListener {
        /**
         * Invoked with the adapter position captured when the row was bound.
         */
        void onClick(int position);

        void onLongClick(int position);
    }

    /**
     * Holds one listener; calling again replaces it, and passing null disables row clicks.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
