/*
 * RecyclerView adapter for a patient's follow-up visit timeline. The constructor reads a JSON list
 * of StatusItem from shared preferences and parses it with the app's Gson. Each bound row shows
 * the visit date and name, and, when the row has a data id, a status label. The label's text comes
 * from that list, and its colour and background come from the numeric transform state. The first
 * row gets a top timeline icon and the last row a bottom margin. Row taps and camera taps go to
 * the optional listener with the bound position.
 */
package com.lordator.crb_new.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.common.BGSharedPreference;
import com.lordator.crb_new.entity.PatientFollowDetailJoin;
import com.lordator.crb_new.entity.StatusItem;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class PatientDetailsRecycleAdapter extends RecyclerView.Adapter<PatientDetailsRecycleAdapter.FollowHolder> {
    private Context context = null;
    private List<PatientFollowDetailJoin> patientFollowDetails = null;
    private PatientDetailsRecycleAdapterLinsener patientDetailsRecycleAdapterLinsener = null;
    public PatientDetailsRecycleAdapter(Context context) {
        this.context = context;
        // The key is read with an empty-string default, so a missing entry is handled the same way
        // as an empty one.
        String status = (String) BGSharedPreference.get(context, "GET_STATUS_PATIENT", "");
        // If nothing is stored, statusItems stays null. The lookup in onBindViewHolder then throws,
        // the exception is caught, and no status name is set.
        if (!TextUtils.isEmpty(status)) {
            Type type = new TypeToken<List<StatusItem>>() {
            }.getType();
            statusItems = App.getmGson().fromJson(status, type);
        }
    }
    /**
     * Parsed once in the constructor, so the adapter does not see later changes to the stored
     * preference.
     */
    private List<StatusItem> statusItems;
    public void setPatientDetailsRecycleAdapterLinsener(PatientDetailsRecycleAdapterLinsener patientDetailsRecycleAdapterLinsener) {
        this.patientDetailsRecycleAdapterLinsener = patientDetailsRecycleAdapterLinsener;
    }
    @Override
    public FollowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_followup_detilsrecyclerview_layout, parent,false);
        return new FollowHolder(view);
    }

    @Override
    public void onBindViewHolder(FollowHolder holder, final int position) {
        // Both listeners are set again on each bind, so recycled holders report the position they
        // now show.
        holder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (patientDetailsRecycleAdapterLinsener != null)
                    patientDetailsRecycleAdapterLinsener.onItemClick(position);
            }
        });
        holder.btnPatientCarame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (patientDetailsRecycleAdapterLinsener != null)
                    patientDetailsRecycleAdapterLinsener.onCamareClick(position);
            }
        });
        // patientFollowDetails is non-null here, because getItemCount returns 0 until setData
        // supplies a list.
        PatientFollowDetailJoin followDetailJoin = patientFollowDetails.get(position);
        holder.tvVisittime.setText(followDetailJoin.getVisitDate());
        holder.tvVisitName.setText(followDetailJoin.getVistName());
        // Rows without a data id keep the label's space but hide it, since INVISIBLE is used
        // rather than GONE.
        if (TextUtils.isEmpty(followDetailJoin.getDataId())) {
            holder.tvStatu.setVisibility(View.INVISIBLE);
        } else {
            try {
                holder.tvStatu.setVisibility(View.VISIBLE);
                // transformState is 1-based. For example, state 3 shows statusItems.get(2). A state
                // of 0 or one past the list size throws, and the catch below skips the rest of the
                // status styling.
                int state = followDetailJoin.getTransformState();
                holder.tvStatu.setText(statusItems.get(state - 1).getStatusName());
                // States 1 to 9 each pick a text colour and a background selector. Any other state
                // that passed the list lookup hides the text label and shows the ivStatu image
                // instead.
                switch (state) {
                    case 1:
                        setColor(holder.tvStatu,R.color.patient_wtj2,R.drawable.transform_wtj_selector);
                        break;
                    case 2:
                        setColor(holder.tvStatu,R.color.patient_zzzhz2,R.drawable.transform_zzzhz_selector);
                        break;
                    case 3:
                        setColor(holder.tvStatu,R.color.patient_yywtp2,R.drawable.transform_yywtp_selector);
                        break;
                    case 4:
                        setColor(holder.tvStatu,R.color.patient_wqdjcz2,R.drawable.transform_wqdjc_selector);
                        break;
                    case 5:
                        setColor(holder.tvStatu,R.color.patient_crajcz2,R.drawable.transform_crajcz_selector);
                        break;
                    case 6:
                        setColor(holder.tvStatu,R.color.patient_craywc2,R.drawable.transform_craywc_selector);
                        break;
                    case 7:
                        setColor(holder.tvStatu,R.color.patient_yzy2,R.drawable.transform_yzy_selector);
                        break;
                    case 8:
                        setColor(holder.tvStatu,R.color.patient_yhf2,R.drawable.transform_yhf_selector);
                        break;
                    case 9:
                        setColor(holder.tvStatu,R.color.patient_sf2,R.drawable.transform_sf_selector);
                        break;
                    default:
                        holder.tvStatu.setVisibility(View.GONE);
                        holder.ivStatu.setVisibility(View.VISIBLE);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Position 0 uses the top icon so the timeline starts at the first visit, and every other
        // row uses the list icon.
        if (position == 0)
            holder.imageView.setImageResource(R.mipmap.vistait_top);
        else
            holder.imageView.setImageResource(R.mipmap.vistait_list);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ll_root.getLayoutParams();
        // The last row copies its top margin into its bottom margin, so a top margin of 10 also
        // gives a bottom margin of 10. Other rows reset the bottom margin to 0, which matters
        // because holders move between positions.
        if (position == (patientFollowDetails.size() - 1))
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.topMargin);
        else
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 0);
        holder.ll_root.setLayoutParams(layoutParams);
    }

    /**
     * The colour id is resolved to a colour value before it is set, while the background takes the
     * selector's resource id directly.
     */
    private void setColor(TextView tvStatu, int colorId,int bgId) {
        tvStatu.setTextColor(context.getResources().getColor(colorId));
        tvStatu.setBackgroundResource(bgId);
    }

    public class FollowHolder extends RecyclerView.ViewHolder {
        TextView tvStatu;
        TextView tvVisittime;
        TextView tvVisitName;
        LinearLayout ll_root;
        ImageView imageView;
        ImageView ivStatu;
        RelativeLayout btnPatientCarame;

        public FollowHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Returns the same list that setData stored, so callers can read the item at a clicked
     * position.
     */
    public List<PatientFollowDetailJoin> getData() {
        return patientFollowDetails;
    }

    public void setData(List<PatientFollowDetailJoin> followDetailJoins) {
        this.patientFollowDetails = followDetailJoins;
        notifyDataSetChanged();
    }

    public PatientDetailsRecycleAdapterLinsener getPatientDetailsRecycleAdapterLinsener() {
        return patientDetailsRecycleAdapterLinsener;
    }

    @Override
    public int getItemCount() {
        return patientFollowDetails != null ? patientFollowDetails.size() : 0;
    }

    public interface PatientDetailsRecycleAdapterLinsener {
        void onItemClick(int pos);
        void onCamareClick(int pos);
    }
}
