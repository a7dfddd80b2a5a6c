/*
 * Integer codes for kinds of field input, each a compile-time constant. The class is abstract and
 * declares no methods, so it is only read for these values.
 */
package com.chen.parsecolumnlibrary.columnentity;

public abstract class ColumnInputType {
    //文本
    public static final int TYPE_TEXT = 0;
    //单选
    public static final int TYPE_RADIO = 1;
    //多选
    public static final int TYPE_CHECK = 2;
    //下拉列表
    public static final int TYPE_DROPDOWN = 3;
    //普通 日期选择
    public static final int TYPE_DATE = 4;
    //多项式
    public static final int TYPE_MULTI = 5;
    //科学记数法
    public static final int TYPE_SCIENCE = 6;
    public static final int TYPE_NXN = 7;
    public static final int TYPE_NXNXN = 8;
    //表格
    public static final int TYPE_TABLE = 9;
    //带时间点选择的日期选择
    public static final int TYPE_TIME = 10;
    //表格标题
    public static final int TYPE_TITLE = 11;
    //生日
    public static final int TYPE_BIRTHDAY = 12;
    //选择图片
    public static final int TYPE_SELECEIMAGES = 13;
    //医院选择
    public static final int TYPE_Hospital = 14;
    //药品选择
    public static final int TYPE_Drug = 15;
    //多选择
    public static final int TYPE_Multi_Select = 16;
    //省市 选择
    public static final int TYPE_ProvinceCity = 17;
    //日期时间选择
    public static final int TYPE_DATE_TIME = 18;

    /**
     * No constant takes 19 or 20, so the codes jump from TYPE_DATE_TIME at 18 to 21.
     */
    public static final int TYPE_NSN = 21;
    /**
     * 带有？的数字输入
     */
    public static final int TYPE_QUESTION_DIGTIAL = 22;
    public static final int TYPE_SAMLL_TITLE = 23;
    public static final int TYPE_MEASUREMENT = 24;

    /**
     * From 21 on, the codes run without gaps up to 29. A new type needs a value not already used
     * here, since nothing checks for duplicates.
     */
    public static final int TYPE_NSN_OK = 25;
    public static final int TYPE_EASYTABLE = 26;
    public static final int TYPE_MESURE = 27;
    public static final int TYPE_XBBBH = 28;
    public static final int TYPE_BLSJ = 29;
}
