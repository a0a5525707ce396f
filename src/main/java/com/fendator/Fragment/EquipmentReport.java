/*
 * Lets the user pick an equipment item and a date range, then draws that item's daily consumption
 * as a horizontal bar chart. onCreateView loads the signed-in user's equipment into the spinner,
 * with a placeholder at position 0. Taps on the date labels open CommonHelper.setDate. The report
 * button maps the spinner position back to listVOObjects, offset by one, and requests the report.
 * The report callback fills dates and the bar entries in the same order, so each bar's x value is
 * an index into dates, which the x-axis formatter reads when it labels the bars.
 */
package com.fendator.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fendator.Adapter.SpinnerAdapter;
import com.fendator.Helper.CommonHelper;
import com.fendator.Helper.DBController;
import com.fendator.Https.HttpImageHandler;
import com.fendator.Https.HttpRequestVO;
import com.fendator.R;
import com.fendator.Utils.SharedData;
import com.fendator.VOClasses.DailyConsumedenergyReportVO;
import com.fendator.VOClasses.EquipmentListVO;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

public class EquipmentReport extends Fragment implements View.OnClickListener {

    View view;
    Context context;
    DBController dbController;
    SharedData sharedData;
    Spinner sp_equipment;
    TextView start_date, end_date;
    String UserId;
    Button view_report;
    HorizontalBarChart chart;
    /**
     * Spinner texts: the placeholder first, then one "name(code)" entry per equipment, in the
     * order of listVOObjects.
     */
    List<String> equipmentList;
    /**
     * Reading dates of the drawn report, indexed by bar x value; the axis formatter reads this
     * list each time it labels the chart.
     */
    List<String> dates;
    /**
     * Equipment rows backing the spinner; row i sits at spinner position i + 1.
     */
    List<EquipmentListVO.EquipmentListVOObject> listVOObjects;
    SpinnerAdapter spinnerAdapter;
    /**
     * The spinner's selected position; 0 is the "Select Equipment" placeholder.
     */
    int selectedEquipPosition = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        context = getActivity();
        dbController = new DBController(context);
        sharedData = new SharedData(context);
        // The user id is read once, when the view is created, and used only for the equipment list
        // request.
        UserId = sharedData.getUserId();
        view = inflater.inflate(R.layout.frag_equipment_report, container, false);
        sp_equipment = view.findViewById(R.id.sp_equipment);
        start_date = view.findViewById(R.id.start_date);
        end_date = view.findViewById(R.id.end_date);
        chart = view.findViewById(R.id.chart);
        view_report = view.findViewById(R.id.view_report);

        view_report.setOnClickListener(this);
        start_date.setOnClickListener(this);
        end_date.setOnClickListener(this);
        // Both labels start at today's date, so pressing the report button without changing them
        // asks for a single day.
        start_date.setText(CommonHelper.getDate());
        end_date.setText(CommonHelper.getDate());

        chart.setDrawValueAboveBar(true);
        // Caps how many visible entries get value labels drawn, which covers a month of daily
        // bars.
        chart.setMaxVisibleValueCount(31);
        equipmentList = new ArrayList<>();
        dates = new ArrayList<>();
        spinnerAdapter = new SpinnerAdapter(context, equipmentList);
        sp_equipment.setAdapter(spinnerAdapter);
        sp_equipment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the position is kept; onClick turns it into an equipment id when the report
                // is requested.
                selectedEquipPosition = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        getAllEquipmentList(UserId);
        return view;
    }

    private void getAllEquipmentList(String user_id) {
        // The backing list is recreated before each load, so stale rows from an earlier view do
        // not shift the position-to-row mapping.
        listVOObjects = new ArrayList<>();
        try {
            HttpRequestVO requestVO = new HttpRequestVO("https://api.example/Api/AllEquipmentList");
            requestVO.params.put("UserId", user_id);
            requestVO.requestMethod = "POST";

            final Handler.Callback callback = new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    String response = (String) message.obj;
                    if (response != null && !"Try Again".equalsIgnoreCase(response)) {
                        Log.e("response", response);
                        EquipmentListVO equipmentListVO = dbController.EquipmentListVOResponse(response);
                        String msg = equipmentListVO.getMessage();
                        List<EquipmentListVO.EquipmentListVOObject> Objects = equipmentListVO.getObject();
                        if (Objects != null) {
                            // Rows and spinner texts are appended in the same loop order, which
                            // keeps row i at spinner position i + 1.
                            listVOObjects.addAll(Objects);
                            equipmentList.clear();
                            // Spinner position 0 is the placeholder entry
                            equipmentList.add("Select Equipment");
                            for (EquipmentListVO.EquipmentListVOObject object : Objects) {
                                equipmentList.add(object.getEquipment_name() + "(" + object.getEquipment_code() + ")");
                            }
                            spinnerAdapter.notifyDataSetChanged();
                        } else {
                            // A null object list counts as a failure, and the server's message is
                            // shown as it is, even when it is null.
                            Toast.makeText(context, "" + msg, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, "Try Again", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            };
            new HttpImageHandler(getActivity(), new Handler(callback)).execute(requestVO);
        } catch (NullPointerException e) {
            Log.e("Smart Restro", "Exceptions " + e);
        } catch (Exception e) {
            Log.e("Smart Restro", "Exceptions " + e);
        }
    }

    private void DailyConsumedenergyReport(String StartDate, String EndDate, String EquimpmentID) {
        try {
            HttpRequestVO requestVO = new HttpRequestVO("https://api.example/Api/DailyConsumedenergyReport");
            requestVO.params.put("StartDate", StartDate);
            requestVO.params.put("EndDate", EndDate);
            requestVO.params.put("EquimpmentID", EquimpmentID);
            requestVO.requestMethod = "POST";

            final Handler.Callback callback = new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    String response = (String) message.obj;
                    if (response != null && !"Try Again".equalsIgnoreCase(response)) {
                        Log.e("response", response);
                        DailyConsumedenergyReportVO consumedenergyReportVO = dbController.DailyConsumedenergyReportVOResponse(response);
                        String msg = consumedenergyReportVO.getMessage();
                        List<DailyConsumedenergyReportVO.DailyReportVOObject> Objects = consumedenergyReportVO.getObject();
                        if (Objects != null) {
                            List<BarEntry> entries = new ArrayList<>();
                            dates.clear();
                            // Entries and dates grow together: with three report rows the bars sit
                            // at x = 0, 1 and 2, labelled by dates[0], dates[1] and dates[2].
                            int x = 0;
                            for (DailyConsumedenergyReportVO.DailyReportVOObject object : Objects) {
                                dates.add(object.getReadingDate());
                                // TotalConsumption must be numeric text; for example "12.5"
                                // becomes a bar of height 12.5, while non-numeric text throws
                                // inside the callback, outside any try block.
                                entries.add(new BarEntry(x, Float.parseFloat(object.getTotalConsumption())));
                                x++;
                            }
                            // The dataset name and the unit are taken from the first row; an empty
                            // list clears the chart, since dates no longer label its old bars.
                            if (!Objects.isEmpty()) {
                                setBarData(entries, Objects.get(0).getEquipmentName(), Objects.get(0).getUnitName());
                            } else {
                                chart.clear();
                            }
                        } else {
                            Toast.makeText(context, "" + msg, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, "Try Again", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            };
            new HttpImageHandler(getActivity(), new Handler(callback)).execute(requestVO);
        } catch (NullPointerException e) {
            Log.e("Smart Restro", "Exceptions " + e);
        } catch (Exception e) {
            Log.e("Smart Restro", "Exceptions " + e);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_date:
                CommonHelper.setDate(context, start_date);
                break;
            case R.id.end_date:
                CommonHelper.setDate(context, end_date);
                break;
            case R.id.view_report:
                // Nothing is sent while the placeholder is selected; the dates go out exactly as
                // the labels show them.
                if (start_date != null && end_date != null && selectedEquipPosition != 0) {
                    String strStart = start_date.getText().toString();
                    String strEnd = end_date.getText().toString();
                    // The placeholder offsets positions by one: spinner position 3 reads
                    // listVOObjects index 2, the third equipment row.
                    String strId = listVOObjects.get(selectedEquipPosition - 1).getEquipment_id();
                    DailyConsumedenergyReport(strStart, strEnd, strId);
                }
                break;
        }
    }

    private void setBarData(List<BarEntry> list, String dataset_name, String description) {
        // The dataset name shows in the chart legend, and the description text set below shows the
        // unit.
        BarDataSet set1 = new BarDataSet(list, dataset_name);
        // The colour template is used for successive bars, so neighbouring days get different
        // colours.
        set1.setColors(ColorTemplate.COLORFUL_COLORS);

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        XAxis xAxis = chart.getXAxis();
        xAxis.setTextColor(Color.RED);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is truncated to an int and used as an index into dates; the text
                // from the last hyphen onward is dropped, so a day-month-year date is labelled
                // day-month.
                String date = dates.get((int) value);
                return date.substring(0, date.lastIndexOf("-"));
            }
        });
        Description desc = new Description();
        desc.setText(description);
        chart.setDescription(desc);
        chart.setData(data);
        // Pads the x range by half a bar width on each side, so the first and last bars are not
        // cut off.
        chart.setFitBars(true);
        // Bars grow along the value axis over 700 milliseconds each time a report is drawn.
        chart.animateY(700);
    }

    private void setData(int count, float range) {

        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            float val = (float) (Math.random() * range);
            yVals1.add(new BarEntry(i, val, getResources().getDrawable(R.drawable.ic_report)));
        }

        BarDataSet set1;

        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(yVals1, "DataSet 1");
            set1.setDrawIcons(false);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            chart.setData(data);
        }
    }
}
