/*
 * Home screen that draws one daily-consumption line chart per piece of the user's equipment and
 * offers ways to add readings or open reports. onCreateView sets up the views, computes a
 * seven-day date range, and starts two requests. The first, the equipment type list, fills
 * typeList and equipmentTypes for the picker dialog. The second, the user's equipment list, fans
 * out into one DailyConsumedenergyReport request per item, and each reply adds a GraphData card to
 * graphDatas. Picking a type opens AddMeterVaue, the report button opens EquipmentReport, the menu
 * logs out, and every resume checks the store for an update.
 */
package com.fendator.Fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendator.Activity.LoginActivity;
import com.fendator.Adapter.GraphReportAdapter;
import com.fendator.Helper.CommonHelper;
import com.fendator.Helper.DBController;
import com.fendator.Https.HttpImageHandler;
import com.fendator.Https.HttpRequestVO;
import com.fendator.R;
import com.fendator.Utils.GraphData;
import com.fendator.Utils.SharedData;
import com.fendator.VOClasses.DailyConsumedenergyReportVO;
import com.fendator.VOClasses.EquipmentListVO;
import com.fendator.VOClasses.EquipmentTypeListVO;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.rampo.updatechecker.UpdateChecker;
import com.rampo.updatechecker.UpdateCheckerResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Dashboard extends Fragment {
    FloatingActionButton fab_add, fab_report;
    Context context;
    View view;
    SharedData sharedData;
    DBController dbController;
    GraphReportAdapter adapter;
    /**
     * Labels shown in the type dialog. It starts with a placeholder that is replaced by the type
     * names once loaded, and it stays index-aligned with equipmentTypes so a clicked position maps
     * to a type.
     */
    List<String> typeList;
    /**
     * Backs the graph cards. Each daily-report reply appends one entry, and nothing in this class
     * removes entries.
     */
    List<GraphData> graphDatas;
    List<LineData> lineDatas;
    ArrayAdapter<String> arrayAdapter;
    RecyclerView recyclerView;
    String UserID, startDate, endDate;
    /**
     * Reset to an empty list in getEquipmentType just before the request is sent, and filled by
     * responseHandler.
     */
    List<EquipmentTypeListVO.EquipmentType> equipmentTypes;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the logout entry appears in the host's menu.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        context = getActivity();
        dbController = new DBController(context);
        sharedData = new SharedData(context);
        UserID = sharedData.getUserId();
        view = inflater.inflate(R.layout.frag_dashboard, container, false);
        fab_add = view.findViewById(R.id.fab_add);
        fab_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEqipmentTypeDialog();
            }
        });
        fab_report = view.findViewById(R.id.fab_report);
        fab_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EquipmentReport fragment = new EquipmentReport();
                // Replaces the dashboard in the container and adds the change to the back stack,
                // so Back returns here.
                getFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
            }
        });

        recyclerView = view.findViewById(R.id.recyclerView);

        typeList = new ArrayList<>();
        typeList.add("Select Equipment Type");
        // The dialog's ListView reads typeList through this adapter, so responseHandler's edits
        // show after it calls notifyDataSetChanged.
        arrayAdapter = new ArrayAdapter<>(context, R.layout.type_list_text, typeList);

        lineDatas = new ArrayList<>();
        graphDatas = new ArrayList<>();
        adapter = new GraphReportAdapter(context, graphDatas);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        // Report range: the last seven days up to today
        Calendar c = Calendar.getInstance();
        // Going back six days and counting today gives a seven-day range, inclusive: if today is
        // the 10th, startDate is the 4th, covering the 4th to the 10th.
        c.add(Calendar.DATE, -6);
        // Month names come from the device's default locale because no Locale is passed.
        SimpleDateFormat sdformat = new SimpleDateFormat("dd-MMM-yyyy");
        startDate = sdformat.format(c.getTime());
        endDate = CommonHelper.getDate();

        // Both requests start here and their replies come back separately through different
        // callbacks, so either may finish first.
        getEquipmentType();
        getAllEquipmentList(UserID);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The update check runs on every resume, so the update dialog can appear again each time
        // the screen returns while an update is available.
        checkForUpdate();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.logout:
                // Logging out only clears the login flag. LoginActivity is then started and the
                // host activity finished, so Back does not return to the dashboard.
                sharedData.setLoginStatus(false);
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                ((AppCompatActivity) context).finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showEqipmentTypeDialog() {
        // A new dialog is built on each tap, but it shares arrayAdapter, so it shows whatever
        // types have loaded so far.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);

        dialog.setContentView(R.layout.dialog_equip_type_list);
        ListView list = dialog.findViewById(R.id.type_list);
        list.setAdapter(arrayAdapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Until the types load, the list holds only the placeholder
                if (position >= equipmentTypes.size()) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The position indexes equipmentTypes directly. This works because typeList was
                // rebuilt from the same reply in the same order.
                bundle.putString("equipment_type_id", equipmentTypes.get(position).getValue());
                bundle.putString("equipment_type_name", equipmentTypes.get(position).getText());
                AddMeterVaue fragment = new AddMeterVaue();
                fragment.setArguments(bundle);
                getFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
                dialog.dismiss();

            }
        });

        dialog.show();

    }


    private void getEquipmentType() {
        // Replacing the list before the request keeps a reload from mixing new types with old
        // ones.
        equipmentTypes = new ArrayList<>();
        try {
            HttpRequestVO requestVO = new HttpRequestVO("http://api.example/Api/EquipmentTypeList");
            requestVO.requestMethod = "POST";
            new HttpImageHandler(getActivity(), new Handler(responseHandler)).execute(requestVO);
        } catch (NullPointerException e) {
            Log.e("Smart Restro", "Exceptions " + e);
        } catch (Exception e) {
            Log.e("Smart Restro", "Exceptions " + e);
        }
    }

    Handler.Callback responseHandler = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            String strResponse = (String) msg.obj;
            if (strResponse != null && !"Try Again".equalsIgnoreCase(strResponse)) {
                Log.e("response", strResponse);
                EquipmentTypeListVO equipmentTypeListVOResponse = dbController.EquipmentTypeListVOResponse(strResponse);
                List<EquipmentTypeListVO.EquipmentType> Objects = equipmentTypeListVOResponse.getMaster();
                // A null type list changes nothing and shows no toast, so the dialog keeps showing
                // the placeholder.
                if (Objects != null) {
                    equipmentTypes.addAll(Objects);
                    // Clearing removes the placeholder. Names are then added in reply order, which
                    // matches the order appended to equipmentTypes.
                    typeList.clear();
                    for (EquipmentTypeListVO.EquipmentType equipmentType : Objects) {
                        typeList.add(equipmentType.getText());
                    }
                    arrayAdapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(context, "Try Again", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    };


    /**
     * Only the result that reports an update to show does anything. Every other result from the
     * checker is ignored.
     */
    public void checkForUpdate() {
        new UpdateChecker(getActivity(), new UpdateCheckerResult() {
            @Override
            public void returnMultipleApksPublished() {

            }

            @Override
            public void foundUpdateAndShowIt(String versionDonwloadable) {

                // The dialog view is inflated with a null parent because AlertDialog.Builder
                // attaches it through setView.
                View updateDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_update_app, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(updateDialogView);

                TextView updateTextView = updateDialogView.findViewById(R.id.updatetes);
                updateTextView.setText("A new version of this APP is available!");
                Button Update = updateDialogView.findViewById(R.id.Update);
                Button Later = updateDialogView.findViewById(R.id.Later);

                final AlertDialog alert = builder.create();
                alert.show();

                Update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
                        try {
                            // Opens the store app through the market scheme first. If no activity
                            // can handle that, it falls back to the store's web page in a browser.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                });

                Later.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Later only closes the dialog. The next resume runs the check again.
                        alert.dismiss();
                    }
                });
            }

            @Override
            public void foundUpdateAndDontShowIt(String versionDonwloadable) {

            }

            @Override
            public void returnAppUnpublished() {

            }

            @Override
            public void returnNetworkError() {

            }

            @Override
            public void returnStoreError() {

            }

            @Override
            public void returnUpToDate(String s) {

            }
        });
        UpdateChecker.setSuccessfulChecksRequired(1);
        UpdateChecker.start();
    }


    private LineData generateData(int cnt) {

        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int i = 0; i < 12; i++) {
            entries.add(new Entry(i, (float) (Math.random() * 70) + 30));
        }

        LineDataSet d = new LineDataSet(entries, "New DataSet " + cnt);
        d.setColors(ColorTemplate.COLORFUL_COLORS);

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        sets.add(d);

        return new LineData(sets);
    }

    /**
     * The reply lists all of the user's equipment, and equipmentListResponseHandler then requests
     * one report per item.
     */
    private void getAllEquipmentList(String user_id) {
        try {
            HttpRequestVO requestVO = new HttpRequestVO("http://api.example/Api/AllEquipmentList");
            requestVO.params.put("UserId", user_id);
            requestVO.requestMethod = "POST";
            new HttpImageHandler(getActivity(), new Handler(equipmentListResponseHandler)).execute(requestVO);
        } catch (NullPointerException e) {
            Log.e("Smart Restro", "Exceptions " + e);
        } catch (Exception e) {
            Log.e("Smart Restro", "Exceptions " + e);
        }
    }

    Handler.Callback equipmentListResponseHandler = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            String strResponse = (String) msg.obj;
            if (strResponse != null && !"Try Again".equalsIgnoreCase(strResponse)) {
                Log.e("response", strResponse);
                EquipmentListVO equipmentListVOObjectResponse = dbController.EquipmentListVOResponse(strResponse);
                String msg_ = equipmentListVOObjectResponse.getMessage();
                List<EquipmentListVO.EquipmentListVOObject> Objects = equipmentListVOObjectResponse.getObject();
                // A null list shows the server message, while an empty list sends no reports and
                // shows nothing.
                if (Objects != null) {
                    // Request a daily report for every equipment of the user
                    for (EquipmentListVO.EquipmentListVOObject objectVO : Objects) {
                        // Each call starts its own request with its own callback, so the cards are
                        // appended in the order replies arrive, not in list order.
                        DailyConsumedenergyReport(startDate, endDate, objectVO.getEquipment_id());
                    }

                } else {
                    Toast.makeText(context, "" + msg_, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, "Try Again", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    };


    /**
     * Asks for the readings of one piece of equipment between the two dates computed in
     * onCreateView.
     */
    private void DailyConsumedenergyReport(String StartDate, String EndDate, String EquipmentID) {
        try {
            HttpRequestVO requestVO = new HttpRequestVO("http://api.example/Api/DailyConsumedenergyReport");
            requestVO.params.put("StartDate", StartDate);
            requestVO.params.put("EndDate", EndDate);
            requestVO.params.put("EquimpmentID", EquipmentID);
            requestVO.requestMethod = "POST";
            new HttpImageHandler(getActivity(), new Handler(dailyReportResponseHandler)).execute(requestVO);
        } catch (NullPointerException e) {
            Log.e("Smart Restro", "Exceptions " + e);
        } catch (Exception e) {
            Log.e("Smart Restro", "Exceptions " + e);
        }
    }

    Handler.Callback dailyReportResponseHandler = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            String strResponse = (String) msg.obj;
            if (strResponse != null && !"Try Again".equalsIgnoreCase(strResponse)) {
                Log.e("response", strResponse);
                DailyConsumedenergyReportVO dailyReportVOResponse = dbController.DailyConsumedenergyReportVOResponse(strResponse);
                String msg_ = dailyReportVOResponse.getMessage();
                List<DailyConsumedenergyReportVO.DailyReportVOObject> Objects = dailyReportVOResponse.getObject();
                // Requiring at least one reading guarantees x is at least 1 below, so the average
                // never divides by zero.
                if (Objects != null && !Objects.isEmpty()) {
                    List<Entry> entries = new ArrayList<>();
                    List<String> dates = new ArrayList<>();
                    // x is both the chart's x-axis index and the reading count, and dates.get(i)
                    // holds the date for the point at index i.
                    int x = 0;
                    float sum = 0;
                    for (DailyConsumedenergyReportVO.DailyReportVOObject objectVO : Objects) {
                        dates.add(objectVO.getReadingDate());
                        // Float.parseFloat throws if a TotalConsumption value is not numeric, and
                        // nothing here catches it.
                        entries.add(new Entry(x, Float.parseFloat(objectVO.getTotalConsumption())));
                        sum = sum + Float.parseFloat(objectVO.getTotalConsumption());
                        x++;
                    }
                    // Example: readings 2.0, 3.0 and 4.0 give points (0,2), (1,3) and (2,4), sum
                    // 9, x 3 and avg 3.0.
                    float avg = sum / x;
                    // The first reading supplies the card's header object and the dataset label,
                    // taken from its equipment name.
                    graphDatas.add(new GraphData(Objects.get(0), generateData(entries, Objects.get(0).getEquipmentName()), dates, avg));
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "" + msg_, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, "Try Again", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    };

    /**
     * Wraps the points in a single dataset labelled with the equipment name and coloured from
     * ColorTemplate.COLORFUL_COLORS.
     */
    private LineData generateData(List<Entry> list, String dataset) {
        LineDataSet d = new LineDataSet(list, dataset);
        d.setColors(ColorTemplate.COLORFUL_COLORS);
        ArrayList<ILineDataSet> sets = new ArrayList<>();
        sets.add(d);
        return new LineData(sets);
    }

}
