/*
 * Shows a modal list of options in a dialog with cancel and confirm buttons and reports the choice
 * through ChDialogLinsener. The constructor inflates the layout, wires both buttons, and builds
 * the adapter and the dialog; showDialog then displays it. The inner adapter draws one radio row
 * per Option and keeps a single checked row index, which starts at -1 for none. Confirm reads that
 * index and passes it to onYes, so a listener receives -1 when nothing was picked.
 */
package com.chen.parsecolumnlibrary.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chen.parsecolumnlibrary.R;
import com.chen.parsecolumnlibrary.columnentity.Option;

import java.util.List;

public class ChDialog {
    private Context context;
    private View viewRoot;
    private ListView mDialogListView;
    private TextView mTextTitle;
    private Button btn_cancle;
    private Button btn_yes;
    /**
     * Optional; each button checks it for null, so it can be set any time before a button is
     * pressed.
     */
    private ChDialogLinsener chDialogLinsener = null;
    public static final int RADIO_TYPE = 1; //单选类型
    public static final int CHECK_TYPE = 2;//复选类型
    private Dialog dialog;
    private MdialogAdapter mdialogAdapter;
    private int type = RADIO_TYPE;


    public void setChDialogLinsener(ChDialogLinsener chDialogLinsener) {
        this.chDialogLinsener = chDialogLinsener;
    }

    public ChDialog(Context context, List<Option> data) {
        this(RADIO_TYPE, context, data);
    }

    public ChDialog(int type, Context context, List<Option> data) {
        this.type = type;
        this.context = context;
        this.viewRoot = View.inflate(context, R.layout.view_layout_chdialog_radio, null);
        this.mDialogListView = viewRoot.findViewById(R.id.mDialogListView);
        this.mTextTitle = viewRoot.findViewById(R.id.tv_title);
        this.btn_cancle = viewRoot.findViewById(R.id.btn_cancle);
        this.btn_yes = viewRoot.findViewById(R.id.btn_yes);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acting only while the dialog is showing makes a repeated tap after dismissal do
                // nothing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    if (chDialogLinsener != null) {
                        chDialogLinsener.onCancle(view);
                    }
                }
            }
        });

        this.btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    // Read after dismissing; -1 means no row was ever checked.
                    int postion = mdialogAdapter.getPostion();
                    if (chDialogLinsener != null) {
                        chDialogLinsener.onYes(postion);
                    }
                }
            }
        });
        mdialogAdapter = new MdialogAdapter(data);
        mDialogListView.setAdapter(mdialogAdapter);
        // The dialog is built without content; its layout is attached in showDialog.
        dialog = new AlertDialog.Builder(context, R.style.MyDialog)
                .create();
        // Taps outside the dialog do not close it, so it ends only through one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
    }

    public void showDialog() {
        dialog.show();
        // The layout is set after show, once the dialog window exists, so it replaces the dialog's
        // default content.
        dialog.setContentView(viewRoot);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Fixes the window width at 700 pixels, whatever the screen size.
        params.width = 700;
        dialog.getWindow().setAttributes(params);

    }

    public interface ChDialogLinsener {
        void onCancle(View view);

        void onYes(int postion);
    }

    public class MdialogAdapter extends BaseAdapter {
        /**
         * Index of the checked row, or -1 while none is checked.
         */
        private int postion = -1;

        public int getPostion() {
            return postion;
        }

        public MdialogAdapter(List<Option> data) {
            this.data = data;
        }

        List<Option> data = null;


        @Override
        public int getCount() {
            // A null list is drawn as zero rows instead of failing.
            int size = data == null ? 0 : data.size();
            return size;
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int postion, View convertView, ViewGroup parent) {
            final RadioHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_layout_chdialog_radio_item, null);
                holder = new RadioHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RadioHolder) convertView.getTag();
            }
            Option option = data.get(postion);
            holder.tv_title.setText(option.getSelectData());
            // The row index travels on the button's tag, so the change listener reads the index of
            // the row the recycled view is currently showing.
            holder.rb_select.setTag(postion);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping anywhere on the row checks its radio button, which fires the change
                    // listener below.
                    RadioButton mSelect = view.findViewById(R.id.mSelect);
                    mSelect.setChecked(true);
                }
            });
            holder.rb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Only a check records the index; the redraw then unchecks every other visible
                    // row through the comparison below.
                    if (b) {
                        int pos = (int) compoundButton.getTag();
                        MdialogAdapter.this.postion = pos;
                        notifyDataSetChanged();
                    }
                }
            });
            // A row is checked only when its index equals the stored one, so at most one row shows
            // as checked.
            if (postion == this.postion) {
                holder.rb_select.setChecked(true);
            } else {
                holder.rb_select.setChecked(false);
            }
            return convertView;
        }

        public class RadioHolder {
            private TextView tv_title;
            private RadioButton rb_select;

            public RadioHolder(View item) {
                this.tv_title = item.findViewById(R.id.tv_title);
                this.rb_select = item.findViewById(R.id.mSelect);
            }
        }
    }
}
