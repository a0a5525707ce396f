/*
 * Draws one line chart per meter, titled with the meter code and type, using the chart data, date
 * labels and average carried by each GraphData item. The average appears as a dashed red limit
 * line on the left axis, labelled with its value. X-axis positions are turned into date labels by
 * index.
 */
package com.fendator.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendator.R;
import com.fendator.Utils.GraphData;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class GraphReportAdapter extends RecyclerView.Adapter<GraphReportAdapter.GraphReportViewHolder>
{
    Context context;
    List<GraphData> list;
    public GraphReportAdapter(Context context, List<GraphData> list)
    {
        this.context = context;
        this.list = list;
    }

    @Override
    public GraphReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.adpt_graph_report, parent, false);
        return new GraphReportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GraphReportViewHolder viewHolder, final int position)
    {
        final GraphData data = list.get(position);
        viewHolder.meter_name.setText("Meter No. "+data.getEquipment().getEquipmenCode());
        viewHolder.meter_type.setText(data.getEquipment().getEquimpmentType());

        XAxis xAxis = viewHolder.chart.getXAxis();
        LimitLine ll = new LimitLine(data.getAvgValue());
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll.setTextSize(8f);
        ll.setTypeface(Typeface.SANS_SERIF);
        ll.setLineColor(Color.RED);
        ll.setLineWidth(1f);
        ll.setLabel(""+data.getAvgValue());
        // recycled charts may still carry the previous item's average line
        viewHolder.chart.getAxisLeft().removeAllLimitLines();
        viewHolder.chart.getAxisLeft().addLimitLine(ll);
        // The formatter captures this item's data, so each bound chart labels its own dates.
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is cast to an index into getDates, so entries are expected at x
                // positions 0, 1, 2… matching the date list; the text from the last hyphen on is
                // dropped, so a label "a-b-c" shows as "a-b".
                String txt = data.getDates().get((int)value);
                return txt.substring(0,txt.lastIndexOf("-"));
            }
        });
        Description desc = new Description();
        desc.setText(data.getEquipment().getUnitName());
        viewHolder.chart.setDescription(desc);
        // New data and animateY are applied on every bind, so the vertical animation replays each
        // time a row scrolls back into view.
        viewHolder.chart.setData(data.getData());
        viewHolder.chart.animateY(700);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class GraphReportViewHolder extends RecyclerView.ViewHolder
    {
        TextView meter_name,meter_type;
        LineChart chart;
        public GraphReportViewHolder(View itemView) {
            super(itemView);
            chart=itemView.findViewById(R.id.chart);
            meter_name=itemView.findViewById(R.id.meter_name);
            meter_type=itemView.findViewById(R.id.meter_type);
        }
    }
}
