/*
 * Wraps the pickerview library's option and time pickers for form fields. The four-argument
 * constructor stores dateType first, because strToDate picks its format from it. It then keeps
 * non-empty text that does not parse as ucName, and builds the matching TimePickerView at once.
 * showTimeDialog shows that picker, and the confirmed value reaches the TimeLinsener as text. The
 * two-argument constructor copies each Option's select data into arrayList; showDialog builds an
 * OptionsPickerView over it, preselects title_Dialog and reports the chosen index to the
 * DialogLinsener.
 */
package com.chen.parsecolumnlibrary.tools;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.chen.parsecolumnlibrary.columnentity.Option;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PickerTool {

    /**
     * Picker kinds chosen by dateType: date only, hour and minute only, or both. Any other value
     * leaves pvTime null and makes strToDate use the combined format.
     */
    public static final int DATE_Date = 10000001;
    public static final int DATE_Time = 10000002;
    public static final int DATE_Time_All = 10000003;
    private int dateType = 0;
    private Context context;
    private OptionsPickerView pvOptions;
    private TimePickerView pvTime;
    private ISelect iSelect = null;
    ArrayList<String> arrayList = new ArrayList<>();
    private String title_Dialog;
    private String time;

    private List<String> ucStringList;
    private String ucName;
    private DialogLinsener chDialogLinsener = null;
    //时间
    private TimeLinsener timeLinsener = null;

    //传 intentValue 和 类型进来
    public PickerTool(Context context, String time, int dateType, List<String> ucStringList) {
        this.context = context;
        this.dateType = dateType;
        this.ucStringList = ucStringList;
        // Text that does not parse under the format for dateType is kept in ucName for
        // setUcNameString. Text in the expected form, such as yyyy-MM-dd for DATE_Date, parses and
        // leaves ucName null.
        if (!TextUtils.isEmpty(time)) {
            if (strToDate(time) == null) {
                ucName = time;
            }
        }

        // Only one builder runs. showTimeDialog relies on pvTime being built here.
        if (dateType == DATE_Date) {
            showDateView(time);
        } else if (dateType == DATE_Time) {
            showTimeView(time);
        } else if (dateType == DATE_Time_All) {
            showDateTimeView(time);
        }
        Log.i("jsc", "PickerTool: " + time);
    }

    /**
     * Option lists go through conversion; title_Dialog and the listener are set afterwards, before
     * showDialog.
     */
    public PickerTool(Context context, List<Option> list) {
        this.context = context;
        Log.i("jsc", "PickerTool: " + list.size());
        conversion(list);
    }

    //设置当前选中项
    public void setTitle_Dialog(String title) {
        this.title_Dialog = title;

    }

    public void showDateView(String time) {
        // The selectable range runs from 1 January 1900 (month 0 is January) to the moment the
        // picker is built.
        Calendar startDate = Calendar.getInstance();//起始时间
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();//结束时间

        // The type array enables only the year, month and day columns.
        pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v, String s) {
                // A non-empty string from the callback is passed on unchanged; otherwise the Date
                // is formatted as yyyy-MM-dd. timeLinsener must already be set, or this call
                // throws.
                if (!TextUtils.isEmpty(s)) {
                    timeLinsener.setText(s);
                } else {
                    timeLinsener.setText(getDate(date));
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setDate(strToCalendar(strToDate(time)))
                .setRangDate(startDate, endDate)
                .setUcListString(ucStringList)
                .setUcNameString(ucName)
                .build();
    }

    public void showTimeView(String time) {
        // Only the hour and minute columns are enabled, and the fallback text is formatted as
        // HH:mm.
        pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v, String s) {
                if (!TextUtils.isEmpty(s)) {
                    timeLinsener.setText(s);
                } else {
                    timeLinsener.setText(getTime(date));
                }
            }
        }).setType(new boolean[]{false, false, false, true, true, false})
                .setDate(strToCalendar(strToDate(time)))
                .setUcListString(ucStringList)
                .setUcNameString(ucName)
                .build();
    }

    public void showDateTimeView(String time) {
        // Date, hour and minute columns are enabled, and the fallback text is formatted as
        // yyyy-MM-dd HH:mm.
        pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v, String s) {
                if (!TextUtils.isEmpty(s)) {
                    timeLinsener.setText(s);
                } else {
                    timeLinsener.setText(getDateTime(date));
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setDate(strToCalendar(strToDate(time)))
                .setUcListString(ucStringList)
                .setUcNameString(ucName)
                .build();
    }

    public void showOptionPicker() {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (chDialogLinsener != null) {
                    chDialogLinsener.onYes(options1);
                }
            }
        });
        // indexOf yields -1 when title_Dialog is null or not among the entries.
        builder.setSelectOptions(arrayList.indexOf(title_Dialog));
        pvOptions = builder.build();
        pvOptions.setPicker(arrayList);
    }

    //显示Dialog
    public void showDialog() {
        // The options picker is rebuilt on every call, so the latest title_Dialog selection and
        // list are applied.
        showOptionPicker();
        pvOptions.show();
    }

    //显示Dialog
    public void showTimeDialog() {
        // pvTime only exists when the four-argument constructor was given one of the three DATE_
        // types.
        if (dateType == DATE_Time_All) {
            pvTime.show();
        } else {
            pvTime.show();
        }
    }

    //返回选中的数据
    public interface ISelect {
        public void setITest(String value);
    }

    public void setDialogLisener(ISelect iSelect) {
        this.iSelect = iSelect;
    }


    private void conversion(List<Option> list) {
        // Clears old entries so the list holds exactly one display string per given Option, in the
        // same order. The selected index then maps back to the caller's list.
        if (arrayList.size() > 0) {
            arrayList.clear();
        }
        for (int i = 0; i < list.size(); i++) {
            arrayList.add(list.get(i).getSelectData());
        }
    }

    private String getDate(Date date) {// 可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    private String getDateTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * A null Date, as returned for unparseable text, gives the current time instead.
     */
    public Calendar strToCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (null != date) {
            calendar.setTime(date);
        }
        return calendar;
    }

    /**
     * The format follows dateType and must be set before calling. Parsing with a ParsePosition
     * returns null on a mismatch instead of throwing, and text left after a match is ignored. A
     * null string throws inside parse, is caught, and also gives null.
     */
    public Date strToDate(String strTime) {
        SimpleDateFormat simpleDateFormat;
        if (dateType == DATE_Date) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        } else if (dateType == DATE_Time) {
            simpleDateFormat = new SimpleDateFormat("HH:mm");
        } else {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
        try {
            return simpleDateFormat.parse(strTime, new ParsePosition(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //dialog监听事件
    public interface DialogLinsener {
        void onYes(int index);

        void onCancle(View view);
    }

    public void setChDialogLinsener(DialogLinsener chDialogLinsener) {
        this.chDialogLinsener = chDialogLinsener;
    }

    public interface TimeLinsener {
        void setText(String content);
    }

    public void setChTimeDialogLinsener(TimeLinsener timeLinsener) {
        this.timeLinsener = timeLinsener;
    }
}
