/*
 * Builds, on the first show() after a setPicker call, a platform Dialog that holds NumberPicker
 * wheels. The Android-PickerView library instead lays out its own WheelView widgets and supports a
 * third linked level. An empty option list here shows one blank row, and "确定" then reports
 * nothing.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView: a dialog with one wheel of options, or two
 * when each first-level option has its own list, and "取消"/"确定" buttons. "确定" hands the
 * chosen positions to onOptionsSelect (the third is always 0). The views are built in code.
 */
public class OptionsPickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder builder;
    private List<?> options1;
    private List<? extends List<?>> options2;
    private Dialog dialog;
    private NumberPicker wheel1;
    private NumberPicker wheel2;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<?> options1) {
        setPicker(options1, null);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2) {
        this.options1 = options1;
        this.options2 = options2;
        dialog = null;
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        dialog.show();
    }

    private Dialog createDialog() {
        final Context context = builder.context;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (builder.titleText != null) {
            TextView title = new TextView(context);
            title.setText(builder.titleText);
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, 24, 0, 24);
            root.addView(title);
        }
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        root.addView(wheels);
        wheel1 = newWheel(wheels);
        fill(wheel1, options1, builder.option1);
        if (options2 != null) {
            wheel2 = newWheel(wheels);
            fill(wheel2, secondLevel(wheel1.getValue()), builder.option2);
            wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(wheel2, secondLevel(newVal), 0);
                }
            });
        }
        addButtons(root, dialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null && !options1.isEmpty()) {
                    builder.listener.onOptionsSelect(wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(), 0, v);
                }
            }
        });
        dialog.setContentView(root);
        return dialog;
    }

    /** The "取消"/"确定" row of both pickers: each closes the dialog, "确定" then hands on the pick. */
    static void addButtons(LinearLayout root, final Dialog dialog, final View.OnClickListener onConfirm) {
        LinearLayout buttons = new LinearLayout(root.getContext());
        root.addView(buttons);
        String[] words = {"取消", "确定"};
        for (final String word : words) {
            Button button = new Button(root.getContext());
            button.setText(word);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (word.equals("确定")) {
                        onConfirm.onClick(v);
                    }
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private List<?> secondLevel(int option1) {
        return option1 < options2.size() ? options2.get(option1) : Collections.emptyList();
    }

    private NumberPicker newWheel(LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(builder.context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (builder.textColorCenter != null) {
            wheel.setTextColor(builder.textColorCenter);
        }
        if (builder.contentTextSize > 0) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize,
                    builder.context.getResources().getDisplayMetrics()));
        }
        parent.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Shows items on the wheel and selects position (clamped to the list). */
    private static void fill(NumberPicker wheel, List<?> items, int position) {
        String[] texts = new String[Math.max(items.size(), 1)];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.max(0, Math.min(position, texts.length - 1)));
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int option1;
        private int option2;
        private String titleText;
        private Integer textColorCenter;
        private int contentTextSize;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSelectOptions(int option1) {
            this.option1 = option1;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        /** The platform wheel keeps its own divider colour. */
        public Builder setDividerColor(int dividerColor) {
            // The argument is dropped here, whereas the library applies it to the lines around the
            // selected row.
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
