package com.chen.parsecolumnlibrary.columnentity;

/**
 * Input-rule kinds as ints. No constant is defined for 11, and 12 and 13 both describe
 * year-month-day input.
 */
public class ColumnType {
    public static final int TYPE_Character = 0;//字，字母，汉字
    public static final int TYPE_Integer = 1;//整数
    public static final int TYPE_Decimal = 2;//小数
    public static final int TYPE_Date = 3;//日期 年，月 ，年月日
    public static final int TYPE_Mobile = 4;//手机号
    public static final int TYPE_Zip_Code = 5;//邮政编码
    public static final int TYPE_Id_Card = 6;//身份证号
    public static final int TYPE_Read_Only = 7;//只读
    public static final int TYPE_Year_Month = 8;//年 月
    public static final int TYPE_Digit_Symbol = 9;//数字
    public static final int TYPE_Year = 10;//年
    public static final int TYPE_Year_Month_Day = 12;//年月日
    public static final int TYPE_RANDOW_YMD = 13;//默认是输入规则是年月日
    public static final int TYPE_Hour_Minute_Second = 14;//时 分 秒
}
