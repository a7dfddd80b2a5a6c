/*
 * Shows a choice dialog of Option rows built from view_layout_chdialog_radio and reports the
 * choice through the listener that matches checkMode. Mode, title, current choice and listeners
 * must be set before show, which reads them once to build the adapter and buttons. Each show
 * creates a new Dialog. Checkdismiss closes the one stored last.
 */
package com.chen.parsecolumnlibrary.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chen.parsecolumnlibrary.R;
import com.chen.parsecolumnlibrary.adapter.MulAdapter;
import com.chen.parsecolumnlibrary.adapter.SingleAdapter;
import com.chen.parsecolumnlibrary.columnentity.Option;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Choice dialog over a list of options. Mode 1 (single): a tap closes the dialog and reports the
 * position. Mode 2 (multiple): "确定" reports every position with its checked state; the caller
 * closes the dialog with Checkdismiss.
 */
public class CheckTool {
    private Context context;
    private List<Option> list;
    /**
     * Only the value 2 selects multiple choice; 1 or any other value takes the single-choice path.
     */
    private int checkMode = 1;
    /**
     * Defaults to "" so the title view gets empty text when setTitle was never called.
     */
    private CharSequence title = "";
    private String titleDate;
    private OnSingleClick onSingleClick;
    private OnConfirm onConfirm;
    /**
     * Assigned by show; stays null before the first show.
     */
    private Dialog dialog;

    public CheckTool(Context context, List<Option> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckMode(int checkMode) {
        this.checkMode = checkMode;
    }

    public void setOnSingleClick(OnSingleClick onSingleClick) {
        this.onSingleClick = onSingleClick;
    }

    public void setOnConfirm(OnConfirm onConfirm) {
        this.onConfirm = onConfirm;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /**
     * The current choice, checked when the dialog opens (in mode 2, labels joined by ",").
     */
    public void setTitleDate(String titleDate) {
        this.titleDate = titleDate;
    }

    public void show() {
        View view = View.inflate(context, R.layout.view_layout_chdialog_radio, null);
        ListView listView = view.findViewById(R.id.mDialogListView);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        view.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Checkdismiss();
            }
        });
        View btnYes = view.findViewById(R.id.btn_yes);
        // Multiple choice: rows are prechecked from titleDate, and 确定 reports the result.
        if (checkMode == 2) {
            MulAdapter mulAdapter = new MulAdapter(context, list);
            if (titleDate != null) {
                // Splitting on "," turns "A,B" into the array {"A","B"} handed to EditDate.
                mulAdapter.EditDate(titleDate.split(","));
            }
            listView.setAdapter(mulAdapter);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener set, the dialog stays open after the report and the caller
                    // closes it. Without one, 确定 just closes it.
                    if (onConfirm != null) {
                        onConfirm.onConfirmOk(mulAdapter.getIsSelected());
                    } else {
                        Checkdismiss();
                    }
                }
            });
        } else {
            SingleAdapter singleAdapter = new SingleAdapter(context, list);
            // titleDate is passed unchanged, including null when setTitleDate was never called.
            singleAdapter.EditDate(titleDate);
            singleAdapter.setiOnItemClick(new SingleAdapter.IOnItemClick() {
                @Override
                public void onItemClick(int position) {
                    // Dismisses first, so the dialog is already closed when itemClick runs.
                    Checkdismiss();
                    if (onSingleClick != null) {
                        onSingleClick.itemClick(position);
                    }
                }
            });
            listView.setAdapter(singleAdapter);
            // Hidden because a single tap already makes and reports the choice.
            btnYes.setVisibility(View.GONE);
        }
        dialog = new AlertDialog.Builder(context, R.style.MyDialog).create();
        dialog.show();
        // Set after show because AlertDialog installs its own layout when first shown, which would
        // replace a view set earlier.
        dialog.setContentView(view);
    }

    public void Checkdismiss() {
        // The null check covers calls before show; isShowing skips a dialog already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface OnSingleClick {
        void itemClick(int position);

        boolean getShiShow();

        boolean getYesRadio();
    }

    public interface OnConfirm {
        void onConfirmOk(LinkedHashMap<Integer, Boolean> positionChecked);
    }
}
