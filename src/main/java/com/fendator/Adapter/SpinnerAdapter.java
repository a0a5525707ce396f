/*
 * Shows each string of the list as one row, using the platform's dropdown-item layout for both the
 * closed and the open spinner.
 */
package com.fendator.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The equipment spinner of EquipmentReport: one text row per entry of list.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {
    public SpinnerAdapter(Context context, List<String> list) {
        super(context, android.R.layout.simple_spinner_dropdown_item, list);
    }
}
