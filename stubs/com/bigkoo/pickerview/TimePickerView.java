package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.view.MyLinearTest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the modified Android-PickerView TimePickerView this code was written against: a
 * dialog with a wheel for each field that setType turns on (year, month, day, hour, minute,
 * second), held within setRangDate, and below them a row of status labels (setUcListString, with
 * setUcNameString preselected). Choosing a label locks the wheels; "确定" hands the date and the
 * chosen label (or "") to onTimeSelect. CheckAdpater is that label row, also used by the form
 * widgets: a tap on a label selects it and reports getState(false, label), a tap on the selected
 * label clears it and reports getState(true, label). The views are built in code.
 */
public class TimePickerView {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v, String label);
    }

    public interface IStateValue {
        void getState(boolean deselected, String label);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final Builder builder;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private Dialog dialog;
    private String label;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        // Each show() uses this Dialog. Android-PickerView instead adds the picker to the
        // activity's decor view by default and opens it as a dialog only when set to dialog mode.
        dialog.show();
    }

    private Dialog createDialog() {
        Context context = builder.context;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        final MyLinearTest wheelRow = new MyLinearTest(context);
        wheelRow.setGravity(Gravity.CENTER);
        root.addView(wheelRow);
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            if (!builder.type[i]) {
                continue;
            }
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheelRow.addView(wheels[i]);
            TextView unit = new TextView(context);
            unit.setText(UNITS[i]);
            wheelRow.addView(unit);
        }
        setRange(0, builder.start != null ? builder.start.get(Calendar.YEAR) : 1900,
                builder.end != null ? builder.end.get(Calendar.YEAR) : 2100, date.get(Calendar.YEAR));
        setRange(1, 1, 12, date.get(Calendar.MONTH) + 1);
        setRange(2, 1, 31, date.get(Calendar.DAY_OF_MONTH));
        setRange(3, 0, 23, date.get(Calendar.HOUR_OF_DAY));
        setRange(4, 0, 59, date.get(Calendar.MINUTE));
        setRange(5, 0, 59, date.get(Calendar.SECOND));
        limitDays();
        NumberPicker.OnValueChangeListener dayLimiter = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                limitDays();
            }
        };
        for (int i = 0; i < 2; i++) {
            if (wheels[i] != null) {
                wheels[i].setOnValueChangedListener(dayLimiter);
            }
        }
        List<String> labels = builder.ucList != null ? builder.ucList : new ArrayList<String>();
        int selected = labels.indexOf(builder.ucName);
        label = selected >= 0 ? labels.get(selected) : "";
        wheelRow.setChildClick(selected < 0);
        if (!labels.isEmpty()) {
            RecyclerView labelRow = new RecyclerView(context);
            labelRow.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            CheckAdpater adapter = new CheckAdpater();
            adapter.setData(labels, selected);
            adapter.setiStateValue(new IStateValue() {
                @Override
                public void getState(boolean deselected, String value) {
                    label = deselected ? "" : value;
                    wheelRow.setChildClick(deselected);
                }
            });
            labelRow.setAdapter(adapter);
            root.addView(labelRow);
        }
        final Calendar base = (Calendar) date.clone();
        OptionsPickerView.addButtons(root, dialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar picked = (Calendar) base.clone();
                picked.set(Calendar.DAY_OF_MONTH, 1);
                for (int i = 0; i < FIELDS.length; i++) {
                    if (wheels[i] != null) {
                        picked.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
                    }
                }
                if (wheels[2] == null) {
                    picked.set(Calendar.DAY_OF_MONTH, Math.min(base.get(Calendar.DAY_OF_MONTH),
                            picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
                }
                if (builder.start != null && picked.before(builder.start)) {
                    picked = (Calendar) builder.start.clone();
                } else if (builder.end != null && picked.after(builder.end)) {
                    picked = (Calendar) builder.end.clone();
                }
                if (builder.listener != null) {
                    builder.listener.onTimeSelect(picked.getTime(), v, label);
                }
            }
        });
        dialog.setContentView(root);
        return dialog;
    }

    private void setRange(int field, int min, int max, int value) {
        if (wheels[field] != null) {
            wheels[field].setMinValue(min);
            wheels[field].setMaxValue(max);
            wheels[field].setValue(value);
        }
    }

    /** Keeps the day wheel within the days of the chosen month. */
    private void limitDays() {
        if (wheels[2] == null) {
            return;
        }
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(wheels[0] != null ? wheels[0].getValue() : Calendar.getInstance().get(Calendar.YEAR),
                wheels[1] != null ? wheels[1].getValue() - 1 : 0, 1);
        wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private Calendar date;
        private Calendar start;
        private Calendar end;
        private List<String> ucList;
        private String ucName;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setUcListString(List<String> ucList) {
            this.ucList = ucList;
            return this;
        }

        public Builder setUcNameString(String ucName) {
            this.ucName = ucName;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    public static class CheckAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<String> data = new ArrayList<>();
        private int selected = -1;
        private boolean checkFlag = true;
        private IStateValue iStateValue;

        public void setData(List<String> data, int selected) {
            this.data = data;
            this.selected = selected;
            notifyDataSetChanged();
        }

        public void setiStateValue(IStateValue iStateValue) {
            this.iStateValue = iStateValue;
        }

        /** false makes the labels ignore taps. */
        public void setCheckFlag(boolean checkFlag) {
            this.checkFlag = checkFlag;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView chip = new TextView(parent.getContext());
            chip.setPadding(24, 12, 24, 12);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 8, 8, 8);
            chip.setLayoutParams(params);
            return new RecyclerView.ViewHolder(chip) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            TextView chip = (TextView) holder.itemView;
            chip.setText(data.get(position));
            boolean on = position == selected;
            chip.setBackgroundColor(on ? Color.parseColor("#3F8EF7") : Color.parseColor("#EEEEEE"));
            chip.setTextColor(on ? Color.WHITE : Color.parseColor("#333333"));
            chip.setEnabled(checkFlag);
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    boolean deselected = pos == selected;
                    selected = deselected ? -1 : pos;
                    notifyDataSetChanged();
                    if (iStateValue != null) {
                        iStateValue.getState(deselected, data.get(pos));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
