/*
 * Lists Option entries as check boxes for multi-select and keeps each position's checked state in
 * isSelected rather than in the row views. Because of this, recycled views are re-checked from the
 * map on every getView. The constructor fills the map with false for every position, and EditDate
 * then marks positions whose text matches given strings. An option whose getIsNull() is 1 is
 * exclusive: checking it clears all other choices and locks their rows until it is unchecked.
 */
package com.chen.parsecolumnlibrary.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chen.parsecolumnlibrary.R;
import com.chen.parsecolumnlibrary.columnentity.Option;

import java.util.LinkedHashMap;
import java.util.List;

public class MulAdapter extends BaseAdapter {

    /**
     * Each adapter keeps its own map of positions to checked states.
     */
    private LinkedHashMap<Integer, Boolean> isSelected;
    private LayoutInflater inflater = null;

    private List<Option> optionArrayList;
    private String TAG = "MulAdapter";
    private Context context;

    //是否选中了否选项
    private boolean isNull = false;
    //否选项的位置
    private int isNullPosition = 0;

    public MulAdapter(Context context, List<Option> optionArrayList) {
        this.context = context;
        this.optionArrayList = optionArrayList;
        inflater = LayoutInflater.from(context);
        isSelected = new LinkedHashMap<Integer, Boolean>();
        initData();
    }

    /**
     * Marks every position whose getSelectData equals any input, without clearing earlier marks;
     * for example inputs {"B"} over options A, B, C set position 1 to true. A null array or entry
     * is caught and printed, and the list still redraws.
     */
    public void EditDate( String[] inputs) {
        try {
            for (int i = 0; i < inputs.length; i++) {
                for (int j = 0; j < optionArrayList.size(); j++) {
                    Option option = optionArrayList.get(j);
                    if (inputs[i].equals(option.getSelectData())) {
                        isSelected.put(j,true);
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        notifyDataSetChanged();
    }

    /**
     * Resets every position to unchecked; the exclusive option also uses it to wipe all other
     * choices.
     */
    private void initData() {
        for (int i = 0; i < optionArrayList.size(); i++) {
            getIsSelected().put(i, false);
        }
    }


    @Override
    public int getCount() {
        return null == optionArrayList ? 0 : optionArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return optionArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        final ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_pop_radio, null);
            holder = new ViewHolder();
            holder.cb = view.findViewById(R.id.radioButton);
            holder.ll_check = view.findViewById(R.id.ll_check);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final Option option = optionArrayList.get(i);
        holder.cb.setText(option.getSelectData());
        // Unboxing assumes the map has an entry for position i, which initData provides for each
        // position of the constructor's list.
        holder.cb.setChecked(getIsSelected().get(i));

        holder.ll_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For the exclusive option, tapping it while checked clears every choice and
                // unlocks the other rows. Tapping it while unchecked clears every choice, checks
                // only this one and records its position. notifyDataSetChanged then rebinds all
                // rows so the lock below is applied or lifted. Example: with options A, B and the
                // exclusive option at 2, tapping it gives {0:false, 1:false, 2:true} and rows 0
                // and 1 stop responding.
                if (option.getIsNull() == 1) { //如果是否
                    if (holder.cb.isChecked()) {//取消选中
                        Log.i(TAG, "onClick: " + holder.cb.isChecked());
                        isNull = false;
                        initData();
                    } else {
                        Log.i("jsc", "2onClick: " + holder.cb.isChecked());
                        isNullPosition = i;
                        isNull = true;
                        initData();
                        holder.cb.setChecked(true);
                        getIsSelected().put(i,true);
                    }
                    notifyDataSetChanged();
                } else {
                    // Ordinary options toggle the box and the map together without a full redraw.
                    if (holder.cb.isChecked()) {//取消选中
                        holder.cb.setChecked(false);
                        getIsSelected().put(i, false);
                    } else {
                        holder.cb.setChecked(true);
                        getIsSelected().put(i, true);
                    }
                }
            }
        });

        //选中了否选项时，其他选项不可点击
        if (isNull == true && isNullPosition != i) {
            // This runs after the listener is set, so locked rows end up with no listener while
            // the exclusive row stays tappable and can be unchecked.
            holder.ll_check.setOnClickListener(null);
        }

        return view;
    }


    public static class ViewHolder {
        TextView tv;
        CheckBox cb;
        LinearLayout ll_check;
    }

    /**
     * Returns the live map, so callers read the current choices keyed by position.
     */
    public LinkedHashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Replaces the map without redrawing; getView expects it to hold an entry for every position.
     */
    public void setIsSelected(LinkedHashMap<Integer, Boolean> isSelected) {
        this.isSelected = isSelected;
    }

}
