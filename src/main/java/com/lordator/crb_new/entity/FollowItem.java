/*
 * Holds one follow-up list row for a patient and reformats its next visit date when that date is
 * read. getNextDate passes the stored text through a yyyy/MM/dd parse and format, then writes the
 * result back into NextDate, so later reads see the normalised form. Every other accessor returns
 * its field as stored.
 */
package com.lordator.crb_new.entity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FollowItem {

    //表单名称  json
    private String TableInfoName;
    //id
    private String Id;
    //患者编号
    private String Patient_Number;
    //患者姓名缩写
    private String Patient_Name_Short;
    //最近随访记录预计下次随访时间
    private String NextDate;
    //最近随访记录 随访类型的名字(如访谈，症状等等)
    private String VisitValue;
    //检测是否有该字段
    private String  Mobile;
    //最后随访距今天数
    private String  Days;
    //检测是否有该字段
    private String GroupValue;


    public String getNextDate() {
        // Assigns before returning, so this getter changes state. Calling it again is harmless,
        // because already formatted text parses back to the same text.
        return NextDate = formatNextDate(NextDate);
    }

    //时间格式转换，解析失败时返回原值
    private String formatNextDate(String nextDate) {
        // Creates a new formatter on each call, and the formatter is lenient by default. A month
        // of 13 rolls over into the next year instead of failing, and parse reads only the leading
        // date, so any trailing text such as a time is dropped from the result.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        String formatted = nextDate;
        try {
            // A single-digit month or day comes back zero-padded; for example, a month written as
            // 5 is returned as 05.
            Date date = simpleDateFormat.parse(nextDate);
            formatted = simpleDateFormat.format(date);
        } catch (ParseException | NullPointerException e) {
            // A null input throws NullPointerException inside parse, and unreadable text throws
            // ParseException. Both cases leave formatted as the original value, so the getter
            // returns null or the unchanged text.
            e.printStackTrace();
        }

        return formatted;
    }

    public void setNextDate(String nextDate) {
        NextDate = nextDate;
    }

    public String getDays() {
        return Days;
    }

    public void setDays(String days) {
        Days = days;
    }

    public String getTableInfoName() {
        return TableInfoName;
    }

    public void setTableInfoName(String tableInfoName) {
        TableInfoName = tableInfoName;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getPatient_Number() {
        return Patient_Number;
    }

    public void setPatient_Number(String patient_Number) {
        Patient_Number = patient_Number;
    }

    public String getPatient_Name_Short() {
        return Patient_Name_Short;
    }

    public void setPatient_Name_Short(String patient_Name_Short) {
        Patient_Name_Short = patient_Name_Short;
    }

    public String getVisitValue() {
        return VisitValue;
    }

    public void setVisitValue(String visitValue) {
        VisitValue = visitValue;
    }

    public String getGroupValue() {
        return GroupValue;
    }

    public void setGroupValue(String groupValue) {
        GroupValue = groupValue;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }
}
