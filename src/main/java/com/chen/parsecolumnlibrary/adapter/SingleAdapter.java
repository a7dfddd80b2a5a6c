/*
 * Shows Option entries as check boxes with single choice, holding one boolean per position in
 * checks. A tap clears all marks, sets the tapped one, requests a redraw and then tells
 * IOnItemClick the position. EditDate preselects entries by matching text. setAdapter swaps in a
 * new list with all marks cleared.
 */
package com.chen.parsecolumnlibrary.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.chen.parsecolumnlibrary.R;
import com.chen.parsecolumnlibrary.columnentity.Option;

import java.util.ArrayList;
import java.util.List;

public class SingleAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<Option> list;

    private Activity activity;
    private boolean checks[];

    public SingleAdapter(Context context, List<Option> optionlist) {
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        activity = (Activity) context;
        list = optionlist;
        // The checks array is sized here and again by setAdapter, one mark per position.
        checks = new boolean[optionlist.size()];
        inflater = LayoutInflater.from(context);
    }


    /**
     * Replaces the list and allocates a fresh checks array of matching size, so any previous
     * choice is dropped.
     */
    public void setAdapter(ArrayList<Option> list) {
        this.list = list;
        checks = new boolean[list.size()];
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {

        final ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_pop_radio, null);
            holder = new ViewHolder();
            holder.ll_check = view.findViewById(R.id.ll_check);
            holder.cb = view.findViewById(R.id.radioButton);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Binding errors, such as a position outside checks, are printed and the row is returned
        // as it stands.
        try {
            final Option option = list.get(i);
            holder.cb.setText(option.getSelectData());
            holder.cb.setChecked(checks[i]);

            holder.ll_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing before setting keeps at most one mark; with three options, tapping
                    // 1 after 0 leaves false, true, false.
                    initData();
                    checks[i] = true;
                    notifyDataSetChanged();
                    // The listener runs after the redraw is requested and receives the tapped
                    // position.
                    if (iOnItemClick != null) {
                        iOnItemClick.onItemClick(i);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Sets every position whose text equals the input without clearing existing marks. A null
     * input is caught and printed, and the list still redraws.
     */
    public void EditDate(String inputs) {
        try {
            for (int j = 0; j < list.size(); j++) {
                Option option = list.get(j);
                if (inputs.equals(option.getSelectData())) {
                    checks[j] = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        notifyDataSetChanged();
    }

    private void initData() {
        for (int i = 0; i < checks.length; i++) {
            checks[i] = false;
        }
    }


    public static class ViewHolder {
        LinearLayout ll_check;
        CheckBox cb;
    }

    /**
     * Optional; taps still update the marks when it is not set.
     */
    IOnItemClick iOnItemClick;

    public interface IOnItemClick {
        void onItemClick(int position);
    }

    public IOnItemClick getiOnItemClick() {
        return iOnItemClick;
    }

    public void setiOnItemClick(IOnItemClick iOnItemClick) {
        this.iOnItemClick = iOnItemClick;
    }
}
