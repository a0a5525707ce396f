/*
 * Drives BaseActivity as a logged-in user and checks the dashboard's charts and the update prompt.
 * The chart test reads the first card's line, average line and x-axis labels against the server's
 * readings for the last seven days. The update tests publish a store version through UpdateChecker
 * and follow the prompt's buttons to the store intent.
 */
package com.fendator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fendator.Activity.BaseActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.rampo.updatechecker.UpdateChecker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

/** The dashboard's charts and the update prompt. */
public class DashboardTest extends AppTest {

    @Test
    public void dashboardChartsEachEquipmentsLastWeek() throws Exception {
        logIn();
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
        RecyclerView list = (RecyclerView) base.findViewById(R.id.recyclerView);
        // The range is today and the six days before it, seven days in all, for example the 4th to
        // the 10th; an equipment with no readings there gets a toast and no card, so two cards
        // mean the third equipment was left out.
        waitFor(() -> list.getAdapter().getItemCount() == 2
                && ShadowToast.showedToast("No readings of Boiler Gas Line from "
                + DAY.format(daysAgo(6).getTime()) + " to " + DAY.format(daysAgo(0).getTime())));

        View card = row(list, 0);
        assertEquals("Meter No. EM-101", ((TextView) card.findViewById(R.id.meter_name)).getText().toString());
        assertEquals("Electricity Meter", ((TextView) card.findViewById(R.id.meter_type)).getText().toString());
        LineChart chart = card.findViewById(R.id.chart);
        LineData data = chart.getData();
        ILineDataSet line = data.getDataSetByIndex(0);
        // the seed has no reading three days ago
        assertEquals(6, line.getEntryCount());
        assertEquals("Main Panel", line.getLabel());
        assertEquals("kWh", chart.getDescription().getText());
        float sum = 0;
        for (int i = 0; i < line.getEntryCount(); i++) {
            sum += line.getEntryForIndex(i).getY();
        }
        LimitLine average = chart.getAxisLeft().getLimitLines().get(0);
        // The limit line is the mean of the plotted values, divided by the six readings present
        // rather than by the seven days.
        assertEquals(sum / 6, average.getLimit(), 0.001);
        // Label 0 is the first day of the range in "dd-MMM", so the labels run from the oldest
        // day.
        assertEquals(new SimpleDateFormat("dd-MMM").format(daysAgo(6).getTime()),
                chart.getXAxis().getValueFormatter().getFormattedValue(0, chart.getXAxis()));

        // The second card's equipment has a reading on each day, so all seven show.
        assertEquals(7, ((LineChart) row(list, 1).findViewById(R.id.chart)).getData().getDataSetByIndex(0).getEntryCount());
    }

    @Test
    public void newerStoreVersionPromptsToUpdate() {
        logIn();
        // Publishing a newer version before setup makes the prompt appear as the activity starts.
        UpdateChecker.publish("2.0");
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Dialog prompt = shownDialogWith(R.id.updatetes);
        assertTrue(prompt.isShowing());
        assertEquals("A new version of this APP is available!", ((TextView) prompt.findViewById(R.id.updatetes)).getText().toString());

        // Robolectric records the started intent without resolving it here, so the first choice,
        // the market link, is what appears.
        prompt.findViewById(R.id.Update).performClick();
        Intent store = shadowOf(base).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.fendator"), store.getData());

        // Later only dismisses the prompt.
        prompt.findViewById(R.id.Later).performClick();
        assertFalse(prompt.isShowing());
    }

    @Test
    public void updatePromptFallsBackToTheWebStoreAndStaysAwayWhenUpToDate() {
        logIn();
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        // Nothing has been published yet, so no prompt shows.
        assertNull(shownDialogWith(R.id.updatetes));

        UpdateChecker.publish("1.1");
        // Pausing and resuming makes the app check again, and it now shows the prompt for the
        // published version.
        controller.pause().resume();
        // From here on, a started intent must resolve; the market link does not, so the app falls
        // back to the web link, which the next line makes resolvable.
        shadowOf(controller.get().getApplication()).checkActivities(true);
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.fendator");
        shadowOf(controller.get().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new android.content.pm.ResolveInfo());
        shownDialogWith(R.id.updatetes).findViewById(R.id.Update).performClick();
        assertEquals(web, shadowOf(controller.get()).getNextStartedActivity().getData());
    }
}
