/*
 * Holds home-page figures with all counts kept as strings, plus a chart made of series, each
 * series a list of key-value points whose key is a month.
 */
package com.lordator.crb_new.entity;

import java.util.List;

/**
 * 首页统计数据
 */
public class HomeData {

    private String AllInAmount;
    private String ThisMonthInAmount;
    private String TransformingAmount;
    private String VisitRemindCount;
    private String TransfromProblemAmount;
    /**
     * Each ChartBean is one series, and its ChartData holds the points in list order.
     */
    private List<ChartBean> Chart;

    public String getAllInAmount() {
        return AllInAmount;
    }

    public String getThisMonthInAmount() {
        return ThisMonthInAmount;
    }

    public String getTransformingAmount() {
        return TransformingAmount;
    }

    public String getVisitRemindCount() {
        return VisitRemindCount;
    }

    public String getTransfromProblemAmount() {
        return TransfromProblemAmount;
    }

    public List<ChartBean> getChart() {
        return Chart;
    }

    public static class ChartBean {
        private List<ChartDataBean> ChartData;

        public List<ChartDataBean> getChartData() {
            return ChartData;
        }

        public static class ChartDataBean {
            //月份 yyyy-MM
            private String Key;
            /**
             * Kept as a string like every other figure here, so it must be parsed before use as a
             * number.
             */
            private String Value;

            public String getKey() {
                return Key;
            }

            public String getValue() {
                return Value;
            }
        }
    }
}
