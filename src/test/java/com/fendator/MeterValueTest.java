/*
 * Tests the add-reading dialog and the equipment log, both reached from the dashboard's add button
 * through an equipment-type list and then an equipment list. equipmentOfType walks that path and
 * stores the activity in base, which later steps read. openAddValue then opens the reading dialog
 * for the first equipment row. Readings are saved on the server shared by the class, so one test's
 * saves are visible to later tests.
 */
package com.fendator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fendator.Activity.BaseActivity;

import example.api.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Add or correct a daily reading, and the equipment's log. */
public class MeterValueTest extends AppTest {
    /**
     * Set by each test before use; null until then.
     */
    BaseActivity base;

    /** Dashboard, FAB add, the type at typePosition: AddMeterVaue's equipment list once loaded. */
    RecyclerView equipmentOfType(int typePosition) throws Exception {
        logIn();
        base = Robolectric.buildActivity(BaseActivity.class).setup().get();
        base.findViewById(R.id.fab_add).performClick();
        ListView types = (ListView) shownDialogWith(R.id.type_list).findViewById(R.id.type_list);
        // The list's first item starts as a placeholder, so waiting for a real type name means the
        // types have loaded.
        waitFor(() -> "Electricity Meter".equals(types.getAdapter().getItem(0)));
        shadowOf(types).performItemClick(typePosition);
        shadowOf(base.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) base.findViewById(R.id.recyclerView);
        // Each type tested here has exactly one equipment in the server's data.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        return list;
    }

    Dialog openAddValue(RecyclerView list) throws Exception {
        // Clicking ll_add_value on the row opens the reading dialog, which is then found by its
        // value field.
        row(list, 0).findViewById(R.id.ll_add_value).performClick();
        return shownDialogWith(R.id.equip_value);
    }

    @Test
    public void placeholderTypeOpensNothingWhenTheTypesDidNotLoad() throws Exception {
        logIn();
        // Stopping the server before setup makes the type request fail, which leaves the
        // placeholder in the list.
        ApiServer.stop();
        try {
            base = Robolectric.buildActivity(BaseActivity.class).setup().get();
            waitFor(() -> ShadowToast.showedToast("Try Again"));
        } finally {
            ApiServer.start();
        }
        base.findViewById(R.id.fab_add).performClick();
        ListView types = (ListView) shownDialogWith(R.id.type_list).findViewById(R.id.type_list);
        assertEquals("Select Equipment Type", types.getAdapter().getItem(0));
        shadowOf(types).performItemClick(0);
        shadowOf(base.getMainLooper()).idle();
        // No equipment screen opened, so the placeholder selects nothing.
        assertNull(base.findViewById(R.id.equipment_type));
    }

    @Test
    public void todaysReadingLoadsAndIsCorrected() throws Exception {
        RecyclerView list = equipmentOfType(0);
        Dialog add = openAddValue(list);
        assertEquals("kWh", ((TextView) add.findViewById(R.id.equip_unit)).getText().toString());
        assertEquals(DAY.format(Calendar.getInstance().getTime()), ((TextView) add.findViewById(R.id.tv_date)).getText().toString());
        EditText value = (EditText) add.findViewById(R.id.equip_value);
        // The dialog asks for the day's saved reading; a non-empty field means that reading has
        // arrived.
        waitFor(() -> value.length() > 0);

        value.setText("7000.5");
        add.findViewById(R.id.submit).performClick();
        // The toast says "updated" rather than "saved", because a reading already existed for
        // today.
        waitFor(() -> ShadowToast.showedToast("Reading updated"));
        assertFalse(add.isShowing());

        // Reopening loads the reading again, so seeing the new value shows it was stored.
        EditText reopened = (EditText) openAddValue(list).findViewById(R.id.equip_value);
        waitFor(() -> "7000.5".equals(reopened.getText().toString()));
    }

    @Test
    public void dayWithNothingSavedTakesANewReadingButNotAnEmptyOne() throws Exception {
        Dialog add = openAddValue(equipmentOfType(0));
        EditText value = (EditText) add.findViewById(R.id.equip_value);
        waitFor(() -> value.length() > 0);

        // Tapping the date opens the picker; choosing a day loads that day's reading.
        add.findViewById(R.id.tv_date).performClick();
        // the seed has no reading three days ago
        Calendar day = daysAgo(3);
        pickDate(day);
        waitFor(() -> ShadowToast.showedToast("No reading saved for " + DAY.format(day.getTime())));
        // A day with no saved reading leaves the field empty.
        assertEquals("", value.getText().toString());

        int shown = ShadowDialog.getShownDialogs().size();
        // Submitting an empty value opens no new dialog, so nothing is sent.
        add.findViewById(R.id.submit).performClick();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        value.setText("6300");
        add.findViewById(R.id.submit).performClick();
        // The toast says "saved" here, because the day had no reading to update.
        waitFor(() -> ShadowToast.showedToast("Reading saved"));
        assertFalse(add.isShowing());
    }

    @Test
    public void equipmentRowOpensItsLogForTheMonth() throws Exception {
        RecyclerView equipment = equipmentOfType(1);
        // A row click opens the equipment's log, showing its name with its code and its location.
        row(equipment, 0).performClick();
        shadowOf(base.getMainLooper()).idle();
        assertEquals("Water Inlet(WM-201)", ((TextView) base.findViewById(R.id.equip_name)).getText().toString());
        assertEquals("Pump house", ((TextView) base.findViewById(R.id.equip_location)).getText().toString());

        RecyclerView log = (RecyclerView) base.findViewById(R.id.equip_recyclerView);
        Calendar today = Calendar.getInstance();
        // One log row for each day from the 1st of this month to today: on the 10th, for example,
        // ten rows, the first dated the 1st and the last dated today.
        int days = today.get(Calendar.DAY_OF_MONTH);
        waitFor(() -> log.getAdapter().getItemCount() == days);
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DATE, 1);
        assertEquals(DAY.format(first.getTime()), ((TextView) row(log, 0).findViewById(R.id.log_date)).getText().toString());
        // Consumption shows as a number followed by the " KL" unit.
        assertTrue(((TextView) row(log, 0).findViewById(R.id.log_consume)).getText().toString().matches("[0-9.]+ KL"));
        assertTrue(((TextView) row(log, 0).findViewById(R.id.log_value)).getText().toString().matches("[0-9.]+"));
        assertEquals(DAY.format(today.getTime()), ((TextView) row(log, days - 1).findViewById(R.id.log_date)).getText().toString());
    }
}
