/*
 * Holder whose fields are set once in the constructor and only read back through getters; it has
 * no setters.
 */
package com.fendator.Utils;

import com.fendator.VOClasses.DailyConsumedenergyReportVO;
import com.github.mikephil.charting.data.LineData;

import java.util.List;

/**
 * One dashboard card: the equipment (its first report row), the chart's line, the x-axis dates and
 * the average shown as a limit line.
 */
public class GraphData {
    DailyConsumedenergyReportVO.DailyReportVOObject equipment;
    LineData data;
    /**
     * The x-axis labels, read by position.
     */
    List<String> dates;
    /**
     * The mean of the line's y values, as DashboardTest checks: six readings that sum to S give
     * S/6.
     */
    float avgValue;

    public GraphData(DailyConsumedenergyReportVO.DailyReportVOObject equipment, LineData data, List<String> dates, float avgValue) {
        this.equipment = equipment;
        this.data = data;
        this.dates = dates;
        this.avgValue = avgValue;
    }

    public DailyConsumedenergyReportVO.DailyReportVOObject getEquipment() {
        return equipment;
    }

    public LineData getData() {
        return data;
    }

    public List<String> getDates() {
        return dates;
    }

    public float getAvgValue() {
        return avgValue;
    }
}
