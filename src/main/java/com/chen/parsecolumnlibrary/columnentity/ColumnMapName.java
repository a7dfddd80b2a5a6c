/*
 * String keys, mostly lowercase English words, kept as constants so lookups use one spelling.
 */
package com.chen.parsecolumnlibrary.columnentity;

public class ColumnMapName {
    public static final String PatientName = "name";//患者姓名
    public static final String NameAbbreviations = "name short";//患者英文缩写
    public static final String IDCARD = "id card";//患者身份证号码
    public static final String HEIGHT = "height";//患者身高
    public static final String WEIGHT = "weight";//患者体重
    public static final String BMI = "BMI";//患者BMI
    public static final String BIRTHDAY = "birthday";//患者生日
    /**
     * The only key written in Chinese text rather than English.
     */
    public static final String TBYYMName = "药物通用名";//药物通用名
}
