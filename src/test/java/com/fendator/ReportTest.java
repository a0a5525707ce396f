/*
 * Opens the consumption report from the dashboard and drives it through its date fields, equipment
 * spinner and view button, then reads back the data the HorizontalBarChart was given. One test
 * picks a seven-day range and expects one bar per day. The other leaves the placeholder selected
 * and expects no dialog and no chart data. The empty-answer case restarts ApiServer afterwards,
 * which reloads its seed data, so later tests start from fresh server data.
 */
package com.fendator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;
import android.widget.TextView;

import com.fendator.Activity.BaseActivity;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import example.api.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The consumption report. */
public class ReportTest extends AppTest {

    BaseActivity base;
    Spinner equipment;

    /**
     * Logs in first so BaseActivity opens with a user. Idling the main looper lets work posted by
     * the click run before the report's views are looked up.
     */
    void openReport() throws Exception {
        logIn();
        base = Robolectric.buildActivity(BaseActivity.class).setup().get();
        base.findViewById(R.id.fab_report).performClick();
        shadowOf(base.getMainLooper()).idle();
        equipment = (Spinner) base.findViewById(R.id.sp_equipment);
        // Position 0 is the "Select Equipment" placeholder, so four items means three entries have
        // loaded.
        waitFor(() -> equipment.getCount() == 4);
    }

    @Test
    public void reportDrawsABarPerDayOfTheChosenRange() throws Exception {
        openReport();
        assertEquals("Select Equipment", equipment.getItemAtPosition(0));
        assertEquals("Water Inlet(WM-201)", equipment.getItemAtPosition(2));
        String today = DAY.format(Calendar.getInstance().getTime());
        TextView start = (TextView) base.findViewById(R.id.start_date);
        assertEquals(today, start.getText().toString());
        assertEquals(today, ((TextView) base.findViewById(R.id.end_date)).getText().toString());

        start.performClick();
        // Six days back plus today gives a seven-day range, hence the 7 bars expected below.
        Calendar weekAgo = daysAgo(6);
        pickDate(weekAgo);
        shadowOf(base.getMainLooper()).idle();
        assertEquals(DAY.format(weekAgo.getTime()), start.getText().toString());

        equipment.setSelection(2);
        shadowOf(base.getMainLooper()).idle();
        base.findViewById(R.id.view_report).performClick();
        HorizontalBarChart chart = (HorizontalBarChart) base.findViewById(R.id.chart);
        waitFor(() -> chart.getData() != null);
        BarData data = chart.getData();
        IBarDataSet bars = data.getDataSetByIndex(0);
        assertEquals(7, bars.getEntryCount());
        // The set's label is the equipment name without the "(WM-201)" code the spinner shows, and
        // the chart description holds the unit.
        assertEquals("Water Inlet", bars.getLabel());
        assertEquals("KL", chart.getDescription().getText());
        // X value 0 formats as the first day of the range in dd-MMM form.
        assertEquals(new SimpleDateFormat("dd-MMM").format(weekAgo.getTime()),
                chart.getXAxis().getValueFormatter().getFormattedValue(0, chart.getXAxis()));

        // a range with no readings: no bars are left to look up the cleared labels
        answerAll("{\"Message\":\"\",\"MessageType\":\"0\",\"Object\":[]}");
        try {
            base.findViewById(R.id.view_report).performClick();
            waitFor(() -> chart.getData() == null);
        } finally {
            ApiServer.stop();
            ApiServer.start();
        }
    }

    @Test
    public void placeholderSelectionSendsNothing() throws Exception {
        openReport();
        // Counts dialogs before the click. An unchanged count and an empty chart show the
        // placeholder choice started nothing.
        int shown = ShadowDialog.getShownDialogs().size();
        base.findViewById(R.id.view_report).performClick();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertNull(((HorizontalBarChart) base.findViewById(R.id.chart)).getData());
    }
}
