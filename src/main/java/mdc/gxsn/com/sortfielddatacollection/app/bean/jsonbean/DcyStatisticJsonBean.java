/*
 * Read-only target for the surveyor statistics reply: chart series and count entries, each a
 * nested static class with getters only. Values arrive through deserialization, so any list is
 * null when its key is missing.
 */
package mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean;

import java.util.List;

/**
 * 调查员统计数据 progress/dcyStatisitc：图表数据 chartData 和数量统计 numStatics
 */
public class DcyStatisticJsonBean {

    private List<ChartDataBean> chartData;

    private List<NumStaticsBean> numStatics;

    public List<ChartDataBean> getChartData() {
        return chartData;
    }

    public List<NumStaticsBean> getNumStatics() {
        return numStatics;
    }

    /**
     * One chart: data holds integer values, axisX holds the labels, and unit names what the values
     * measure. Nothing here checks that data and axisX have the same length.
     */
    public static class ChartDataBean {
        private List<Integer> data;
        private String title;
        private List<String> axisX;
        private String unit;

        public List<Integer> getData() {
            return data;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getAxisX() {
            return axisX;
        }

        public String getUnit() {
            return unit;
        }
    }

    /**
     * num stays a String as sent, so it must be parsed before any arithmetic.
     */
    public static class NumStaticsBean {
        private String title;
        private String num;

        public String getTitle() {
            return title;
        }

        public String getNum() {
            return num;
        }
    }
}
