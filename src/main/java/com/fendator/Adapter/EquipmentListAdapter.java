/*
 * Lists equipment rows, each with a name and a scrollable location, and lets the user record a
 * daily reading for each item. Tapping a row opens the log-details fragment for that equipment on
 * the back stack. Tapping the add area opens a dialog with a date and a value. Every date change
 * asks the server for an entry already logged on that date and prefills the value. Submit then
 * sends an update with that entry's id, or a new entry with id "0". The dialog, its value field
 * and the fetched entry are held in adapter fields, so only the most recently opened dialog is
 * tracked.
 */
package com.fendator.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendator.Fragment.EquipmentLogDetails;
import com.fendator.Helper.CommonHelper;
import com.fendator.Helper.DBController;
import com.fendator.Https.HttpRequestHandler;
import com.fendator.Https.HttpRequestVO;
import com.fendator.R;
import com.fendator.Utils.SharedData;
import com.fendator.VOClasses.EquipmentListVO;
import com.fendator.VOClasses.EquipmentSaveDataVO;
import com.fendator.VOClasses.ResponseVO;

import java.util.List;

public class EquipmentListAdapter extends RecyclerView.Adapter<EquipmentListAdapter.EquipmentListViewHolder>
{
    Context context;
    List<EquipmentListVO.EquipmentListVOObject> list;
    /**
     * Value field of the currently open dialog, replaced each time showAddValueDialog runs and
     * written by the fetch callback.
     */
    EditText equip_value;
    SharedData sharedData;
    String UserId;
    /**
     * Most recently opened dialog; both network callbacks reach it through this field, and the
     * save callback dismisses it on success.
     */
    Dialog dialog;
    DBController dbController;
    /**
     * Entry fetched for the chosen date, or null when none has been found; submit uses it to
     * decide between updating and creating.
     */
    EquipmentSaveDataVO.EquipmentSaveDataVOObject saveDataVOObject;
    public EquipmentListAdapter(Context context, List<EquipmentListVO.EquipmentListVOObject> list)
    {
        this.context = context;
        this.list = list;
        dbController=new DBController(context);
        sharedData=new SharedData(context);
        // The user id is read once here and sent as created_by with every saved reading.
        UserId=sharedData.getUserId();
    }

    @Override
    public EquipmentListViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.adpt_equipment_list, parent, false);
        return new EquipmentListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EquipmentListViewHolder viewHolder,final int position)
    {
        // data and position are final so the click listeners below capture this row's values.
        final EquipmentListVO.EquipmentListVOObject data = list.get(position);

        // A scrolling movement method lets long location text scroll inside its view.
        viewHolder.equip_location.setMovementMethod(new ScrollingMovementMethod());
        viewHolder.equip_name.setText(data.getEquipment_name());
        viewHolder.equip_location.setText(data.getLocationName());
        viewHolder.ll_add_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddValueDialog(data,position);
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EquipmentLogDetails logDetails=new EquipmentLogDetails();
                Bundle bundle = new Bundle();
                // The whole row object goes to the details fragment as a serializable argument
                // under "equipment_details".
                bundle.putSerializable("equipment_details",data);
                logDetails.setArguments(bundle);
                ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction().replace(R.id.container,logDetails).addToBackStack(null).commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Caches the row's views; ll_add_value is the tap target that opens the add-value dialog.
     */
    public class EquipmentListViewHolder extends RecyclerView.ViewHolder
    {
        TextView equip_name,equip_location;
        ImageView add_value;
        LinearLayout ll_add_value;
        public EquipmentListViewHolder(View itemView) {
            super(itemView);
            equip_name=itemView.findViewById(R.id.equip_name);
            equip_location=itemView.findViewById(R.id.equip_location);
            add_value=itemView.findViewById(R.id.add_value);
            ll_add_value=itemView.findViewById(R.id.ll_add_value);
        }
    }
    private void showAddValueDialog(final EquipmentListVO.EquipmentListVOObject data, int position)
    {
        // Clearing the previous dialog's fetched entry keeps submit from updating a log that
        // belongs to another equipment item or date.
        saveDataVOObject=null;
        dialog =new Dialog(context);
        dialog.setContentView(R.layout.dialog_add_value);
        // Stretches the dialog window to full width while its height follows the content.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        equip_value=dialog.findViewById(R.id.equip_value);
        TextView equip_unit=dialog.findViewById(R.id.equip_unit);
        equip_unit.setText(data.getUnit_name());
        final TextView date = dialog.findViewById(R.id.tv_date);
        date.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping the date hands the view to CommonHelper.setDate, and any text written
                // into it fires the watcher below.
                CommonHelper.setDate(context,date);
            }
        });
        date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty date is skipped, so no lookup runs until a date is present.
                if (!date.getText().toString().equalsIgnoreCase(""))
                {
                    String strDate=date.getText().toString();
                    String strId=data.getEquipment_id();
                    // Clearing before the request means that if it fails or finds nothing, submit
                    // falls back to creating a new entry.
                    saveDataVOObject=null;
                    GetEquipmentSaveDataVO(strId,strDate);
                }
            }
        });
        Button submit=dialog.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // When an entry exists for this date, its daily log id is sent so the server
                // updates that record; an empty value field sends nothing in either branch.
                if(saveDataVOObject!=null)
                {
                    if (!CommonHelper.isEmptyEditText(equip_value))
                    {
                        String strEquipLogId=saveDataVOObject.getEquipment_daily_log_id();
                        String strEquipId=data.getEquipment_id();
                        String strDate=date.getText().toString();
                        String strValue=equip_value.getText().toString();
                        CreateUpdateEquipmentDailyLog(strEquipLogId,strEquipId,strDate,strValue,UserId);
                    }
                }
                else
                {
                    if (!CommonHelper.isEmptyEditText(equip_value))
                    {
                        // "0" as the log id is what this adapter sends when no existing entry was
                        // found, so a new one is created.
                        String strEquipLogId="0";
                        String strEquipId=data.getEquipment_id();
                        String strDate=date.getText().toString();
                        String strValue=equip_value.getText().toString();
                        CreateUpdateEquipmentDailyLog(strEquipLogId,strEquipId,strDate,strValue,UserId);
                    }
                }
            }
        });
        dialog.show();
        // The initial date is set after the listeners are attached, so the watcher fires and the
        // lookup for that date starts as soon as the dialog opens.
        date.setText(CommonHelper.getDate());
    }
    /**
     * Posts the equipment id and date to fetch any reading already logged; HttpRequestHandler runs
     * the request and delivers the response as a String in message.obj through a Handler built on
     * the calling thread.
     */
    private void GetEquipmentSaveDataVO(String equipment_id,String date)
    {
        try {
            HttpRequestVO request = new HttpRequestVO("http://api.example/Api/EquipmentSaveData");
            request.params.put("equipment_id", equipment_id);
            request.params.put("Date", date);
            request.requestMethod = "POST";

            // Create Handler to Get Response

            Handler.Callback callback = new Handler.Callback() {
                public boolean handleMessage(Message message) {
                    // The answer for a date that is no longer chosen is dropped
                    if (!date.equals(((TextView) dialog.findViewById(R.id.tv_date)).getText().toString())) {
                        return true;
                    }
                    String response = (String) message.obj;
                    // Both callbacks treat a null response or the text "Try Again" as a failed
                    // request.
                    if (response != null && !"Try Again".equalsIgnoreCase(response)) {
                        Log.e("response", ":" + response);
                        EquipmentSaveDataVO VO = dbController.EquipmentSaveDataVOResponse(response);
                        String strMess = VO.getMessage();
                        EquipmentSaveDataVO.EquipmentSaveDataVOObject Object = VO.getObject();

                        // Message type "0" means an entry exists: it becomes the update target and
                        // its value is shown. Any other type clears the field and shows the
                        // server's message.
                        if ("0".equalsIgnoreCase(VO.getMessageType())) {
                            saveDataVOObject=Object;
                            equip_value.setText(Object.getEquipment_daily_log_value());
                        }
                        else {
                            equip_value.setText("");
                            Toast.makeText(context, "" + strMess, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, "Try Again", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            };
            new HttpRequestHandler((AppCompatActivity) context, new Handler(callback)).execute(request);
        }
        catch (NullPointerException ne){
            Log.e("Smart Restro","Exceptions "+ne);
        }
        catch (Exception e){
            Log.e("Smart Restro","Exceptions "+e);
        }
    }
    /**
     * Sends the reading, and the server creates or updates it depending on equipment_daily_log_id;
     * on message type "0" the dialog closes, otherwise it stays open showing the message so the
     * user can retry.
     */
    private void CreateUpdateEquipmentDailyLog(String equipment_daily_log_id,String equipment_id,String equipment_daily_log_date,String equipment_daily_log_value,String created_by)
    {
        try {
            HttpRequestVO request = new HttpRequestVO("http://api.example/Api/CreateUpdateEquipmentDailyLog");
            request.params.put("equipment_daily_log_id", equipment_daily_log_id);
            request.params.put("equipment_id", equipment_id);
            request.params.put("equipment_daily_log_date", equipment_daily_log_date);
            request.params.put("equipment_daily_log_value", equipment_daily_log_value);
            request.params.put("created_by",created_by);
            request.requestMethod = "POST";

            // Create Handler to Get Response

            Handler.Callback callback = new Handler.Callback() {
                public boolean handleMessage(Message message) {
                    String response = (String) message.obj;
                    if (response != null && !"Try Again".equalsIgnoreCase(response)) {
                        Log.e("response", ":" + response);
                        ResponseVO VO = dbController.GetResponse(response);
                        String strMess = VO.getMessage();

                        if ("0".equalsIgnoreCase(VO.getMessageType())) {
                            Toast.makeText(context, "" + strMess, Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                        }
                        else {
                            Toast.makeText(context, "" + strMess, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, "Try Again", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            };
            new HttpRequestHandler((AppCompatActivity) context, new Handler(callback)).execute(request);
        }
        catch (NullPointerException ne){
            Log.e("Smart Restro","Exceptions "+ne);
        }
        catch (Exception e){
            Log.e("Smart Restro","Exceptions "+e);
        }
    }
}
