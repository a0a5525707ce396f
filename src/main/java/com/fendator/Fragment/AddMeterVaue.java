/*
 * Lists the user's equipment of one type, loaded from the server each time the fragment resumes.
 * The fragment must be created with the arguments "equipment_type_id" and "equipment_type_name",
 * which Dashboard supplies when a type is picked. onCreateView reads the user id and these
 * arguments and binds equipmentListObjects to the RecyclerView adapter. onResume posts the
 * request, and responseHandler parses the reply through DBController and swaps the list contents
 * in place before notifying the adapter.
 */
package com.fendator.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fendator.Adapter.EquipmentListAdapter;
import com.fendator.Helper.DBController;
import com.fendator.Https.HttpRequestHandler;
import com.fendator.Https.HttpRequestVO;
import com.fendator.R;
import com.fendator.Utils.SharedData;
import com.fendator.VOClasses.EquipmentListVO;

import java.util.ArrayList;
import java.util.List;

public class AddMeterVaue extends Fragment implements View.OnClickListener {
    Context context;
    RecyclerView recyclerView;
    Button submit;
    EditText et_equip_value;
    TextView tv_value_unit, tv_date;
    View view;
    Spinner sp_equip;
    DBController dbController;
    SharedData sharedData;
    String UserId, EquipmentTypeId, EquipmentTypeName;
    EquipmentListAdapter adapter;
    /**
     * This is the list given to the adapter; the response handler only changes it in place with
     * clear and addAll and then calls notifyDataSetChanged, so the rows follow it.
     */
    List<EquipmentListVO.EquipmentListVOObject> equipmentListObjects;
    List<String> equip_list;
    TextView equipment_type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        context = getActivity();
        dbController = new DBController(context);
        sharedData = new SharedData(context);
        UserId = sharedData.getUserId();
        // getArguments() returns null when no arguments were set, so opening this fragment without
        // a bundle throws NullPointerException here.
        EquipmentTypeId = getArguments().getString("equipment_type_id");
        EquipmentTypeName = getArguments().getString("equipment_type_name");
        view = inflater.inflate(R.layout.frag_add_value, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        equipment_type = view.findViewById(R.id.equipment_type);
        equipment_type.setText(EquipmentTypeName);

        equipmentListObjects = new ArrayList<>();
        adapter = new EquipmentListAdapter(context, equipmentListObjects);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen reloads the list from the
        // server.
        getEquipmentList();
    }

    private void getEquipmentList() {
        try {
            HttpRequestVO requestVO = new HttpRequestVO("http://api.example/Api/EquipmentList");
            requestVO.params.put("UserId", UserId);
            requestVO.params.put("EquipmentTypeId", EquipmentTypeId);
            requestVO.requestMethod = "POST";
            // The Handler is created on the main thread during onResume, so responseHandler also
            // runs there and can touch the adapter and show toasts.
            new HttpRequestHandler(getActivity(), new Handler(responseHandler)).execute(requestVO);
        } catch (NullPointerException e) {
            // A failure while building or starting the request is only logged; the list keeps its
            // previous rows and no message is shown.
            Log.e("Smart Restro", "Exceptions " + e);
        } catch (Exception e) {
            Log.e("Smart Restro", "Exceptions " + e);
        }
    }

    Handler.Callback responseHandler = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            String strResponse = (String) msg.obj;
            // A null reply or the literal text "Try Again", compared ignoring case, counts as a
            // failed request and only gets a short toast.
            if (strResponse != null && !"Try Again".equalsIgnoreCase(strResponse)) {
                Log.e("response", ":" + strResponse);
                EquipmentListVO equipmentListVOObjectResponse = dbController.EquipmentListVOResponse(strResponse);
                String msg_ = equipmentListVOObjectResponse.getMessage();
                List<EquipmentListVO.EquipmentListVOObject> Objects = equipmentListVOObjectResponse.getObject();

                // Only a message type of "0" is treated as success; any other value shows the
                // server's message and leaves the current rows untouched.
                if ("0".equalsIgnoreCase(equipmentListVOObjectResponse.getMessageType())) {
                    // Clearing first keeps repeated resumes from appending the same equipment
                    // twice.
                    equipmentListObjects.clear();
                    equipmentListObjects.addAll(Objects);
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


    @Override
    public void onClick(View v) {
        v.getId();
    }

}
