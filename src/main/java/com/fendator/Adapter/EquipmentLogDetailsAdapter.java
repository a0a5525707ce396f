/*
 * Shows one row per daily reading of an equipment item: the reading date, the consumption followed
 * by its unit name, and the current reading value. The list is held by reference, so changes to it
 * appear only after the owner notifies the adapter.
 */
package com.fendator.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendator.R;
import com.fendator.VOClasses.DailyConsumedenergyReportVO;

import java.util.List;

public class EquipmentLogDetailsAdapter extends RecyclerView.Adapter<EquipmentLogDetailsAdapter.EquipmentLogDetailsViewHolder>
{
    Context context;
    List<DailyConsumedenergyReportVO.DailyReportVOObject> list;
    public EquipmentLogDetailsAdapter(Context context, List<DailyConsumedenergyReportVO.DailyReportVOObject> list)
    {
        this.context = context;
        this.list = list;
    }

    @Override
    public EquipmentLogDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.adpt_equipment_log_details, parent, false);
        return new EquipmentLogDetailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EquipmentLogDetailsViewHolder viewHolder, final int position)
    {
        DailyConsumedenergyReportVO.DailyReportVOObject data = list.get(position);

        String unit = data.getUnitName();
        viewHolder.log_date.setText(data.getReadingDate());
        // The empty-string prefix turns the consumption into text whatever its type; with a
        // consumption of 12.5 and unit name kWh, the row shows "12.5 kWh".
        viewHolder.log_consume.setText(""+data.getConsumption()+" "+unit);
        viewHolder.log_value.setText(data.getCurrentReading());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class EquipmentLogDetailsViewHolder extends RecyclerView.ViewHolder
    {
        TextView log_date,log_consume,log_value,value_unit;
        public EquipmentLogDetailsViewHolder(View itemView) {
            super(itemView);
            log_date=itemView.findViewById(R.id.log_date);
            log_consume=itemView.findViewById(R.id.log_consume);
            log_value=itemView.findViewById(R.id.log_value);
        }
    }
}
