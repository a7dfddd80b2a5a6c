/*
 * BaseAdapter that shows each PatientFollowDetailJoin as a button labelled with its visit name.
 * setData replaces the list and triggers a redraw, and a null list gives zero items. Row views are
 * reused through a Holdler kept in the view tag. A button tap passes the position and the item to
 * the optional OperItem callback.
 */
package com.lordator.crb_new.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.lordator.crb_new.R;
import com.lordator.crb_new.entity.PatientFollowDetailJoin;

import java.util.List;

public class FollowUpTypeAdapter extends BaseAdapter {
    private Context context;
    private OperItem operItem = null;
    List<PatientFollowDetailJoin> followupVisitConfigs;

    public FollowUpTypeAdapter(Context context) {
        this.context = context;
    }

    public void setOperItem(OperItem operItem) {
        this.operItem = operItem;
    }

    public void setData(List<PatientFollowDetailJoin> followupVisitConfigs) {
        this.followupVisitConfigs = followupVisitConfigs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return followupVisitConfigs != null ? followupVisitConfigs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return followupVisitConfigs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holdler holdler = null;
        // On first use the row is inflated without a parent and its holder is cached in the tag.
        // Recycled rows reuse that holder instead of looking up the button again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_followuptype_layout, null);
            holdler = new Holdler(convertView);
            convertView.setTag(holdler);
        } else {
            holdler = (Holdler) convertView.getTag();
        }
        final PatientFollowDetailJoin followUpType = followupVisitConfigs.get(position);
        holdler.btn_sel.setText(followUpType.getVistName());
        // The click listener is replaced on every getView, so a reused button reports the position
        // and item it now shows rather than the earlier ones.
        holdler.btn_sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (operItem != null) {
                    operItem.onItem(position, followUpType);
                }
            }
        });
        return convertView;
    }


    public interface OperItem {
        void onItem(int position, PatientFollowDetailJoin followUpType);
    }

    public class Holdler {
        Button btn_sel;

        public Holdler(View itemview) {
            btn_sel = (Button) itemview.findViewById(R.id.btn_sele);
        }
    }
}
