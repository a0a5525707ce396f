/*
 * Shows one equipment item's daily energy consumption, from the first of the current month to
 * today, as a scrolling list. onCreateView builds the list and binds it to dailyReportVOObjects.
 * It then reads the equipment passed under "equipment_details", fills the name and location labels
 * and sends the report request. The request's callback later replaces the list contents and
 * refreshes the adapter on the thread that created its Handler. When the fragment has no
 * arguments, no request is sent and the list stays empty.
 */
package com.fendator.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fendator.Adapter.EquipmentLogDetailsAdapter;
import com.fendator.Helper.CommonHelper;
import com.fendator.Helper.DBController;
import com.fendator.Https.HttpRequestHandler;
import com.fendator.Https.HttpRequestVO;
import com.fendator.R;
import com.fendator.Utils.SharedData;
import com.fendator.VOClasses.DailyConsumedenergyReportVO;
import com.fendator.VOClasses.EquipmentListVO;
import com.fendator.VOClasses.EquipmentLogDetailsVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EquipmentLogDetails extends Fragment {
    View view;
    Context context;
    RecyclerView equip_recyclerView;
    EquipmentLogDetailsAdapter adapter;
    List<EquipmentLogDetailsVO.EquipmentLogDetailsVOObject> logDetails;
    List<DailyConsumedenergyReportVO.DailyReportVOObject> dailyReportVOObjects;
    /**
     * The equipment row received through the fragment arguments; only its id goes into the
     * request, while its name, code and location fill the header labels.
     */
    EquipmentListVO.EquipmentListVOObject dataObject;
    TextView equip_name, equip_location;
    DBController dbController;
    SharedData sharedData;
    /**
     * Range bounds sent to the server as text; startDate is built with the dd-MMM-yyyy pattern,
     * endDate comes as CommonHelper.getDate returns it.
     */
    String Equipment_Id, endDate, startDate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        context = getActivity();
        dbController = new DBController(context);
        sharedData = new SharedData(context);
        view = inflater.inflate(R.layout.frag_equip_log_details, container, false);

        equip_recyclerView = view.findViewById(R.id.equip_recyclerView);
        equip_name = view.findViewById(R.id.equip_name);
        equip_location = view.findViewById(R.id.equip_location);

        logDetails = new ArrayList<>();
        dailyReportVOObjects = new ArrayList<>();
        // The adapter keeps this same list object, which the callback clears and refills in place,
        // so notifyDataSetChanged is enough to show new rows; assigning a new list to the field
        // would leave the adapter showing the old one.
        adapter = new EquipmentLogDetailsAdapter(context, dailyReportVOObjects);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        equip_recyclerView.setLayoutManager(manager);
        equip_recyclerView.setAdapter(adapter);

        // Report range: first day of the current month until today
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, 1);
        // The one-argument SimpleDateFormat constructor uses the device's default locale, so the
        // month abbreviation follows the device language.
        SimpleDateFormat monthDate = new SimpleDateFormat("dd-MMM-yyyy");
        startDate = monthDate.format(c.getTime());
        endDate = CommonHelper.getDate();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // When a bundle exists it must carry "equipment_details", since dataObject is
            // dereferenced straight after the cast.
            dataObject = (EquipmentListVO.EquipmentListVOObject) bundle.getSerializable("equipment_details");
            Equipment_Id = dataObject.getEquipment_id();

            // Header text has the form name(code), with no space before the parenthesis.
            equip_name.setText(dataObject.getEquipment_name() + "(" + dataObject.getEquipment_code() + ")");
            equip_location.setText(dataObject.getLocationName());
            getEquipmentLogDetails(startDate, endDate, Equipment_Id);
        }
        return view;
    }

    private void getEquipmentLogDetails(String startDate, String EndDate, String equip_ID) {
        try {
            HttpRequestVO requestVO = new HttpRequestVO("https://api.example/Api/DailyConsumedenergyReport");
            requestVO.params.put("EquimpmentID", equip_ID);
            requestVO.params.put("StartDate", startDate);
            requestVO.params.put("EndDate", EndDate);
            requestVO.requestMethod = "POST";

            // Runs on the looper of the thread that built the Handler, so the toast and adapter
            // calls happen there; null or "Try Again" means the request failed, message type "0"
            // means success, and any other type shows the server's message.
            final Handler.Callback callback = new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    String response = (String) message.obj;
                    if (response != null && !"Try Again".equalsIgnoreCase(response)) {
                        Log.e("response", ":" + response);
                        DailyConsumedenergyReportVO VO = dbController.DailyConsumedenergyReportVOResponse(response);
                        String message_ = VO.getMessage();
                        List<DailyConsumedenergyReportVO.DailyReportVOObject> Objects = VO.getObject();
                        String message_type = VO.getMessageType();
                        if ("0".equalsIgnoreCase(message_type)) {
                            // Clearing before adding makes a repeated response replace the rows
                            // instead of appending to them.
                            dailyReportVOObjects.clear();
                            dailyReportVOObjects.addAll(Objects);
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, "" + message_, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, "Try Again", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            };
            // The host activity must be an AppCompatActivity; otherwise the cast throws and the
            // catch below only logs it.
            new HttpRequestHandler((AppCompatActivity) context, new Handler(callback)).execute(requestVO);
        } catch (NullPointerException e) {
            // Only failures while building and starting the request land here; the callback runs
            // later, outside this try block.
            Log.e("Smart Restro", "Exceptions " + e);
        } catch (Exception e) {
            Log.e("Smart Restro", "Exceptions " + e);
        }
    }
}
