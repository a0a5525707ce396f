/*
 * Signs a user in from a login id and password. The submit button first makes sure
 * READ_PHONE_STATE is granted. It then gathers the stored token and an Android version string and,
 * when both fields are filled, posts everything to the login service. An answer carrying a user
 * object is saved through SharedData.setUserData, and the app moves on to BaseActivity; any other
 * answer shows a toast. While the permission is missing, a tap only requests it and sends nothing.
 */
package com.fendator.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fendator.Activity.BaseActivity;
import com.fendator.Helper.CommonHelper;
import com.fendator.Helper.DBController;
import com.fendator.Https.HttpRequestHandler;
import com.fendator.Https.HttpRequestVO;
import com.fendator.R;
import com.fendator.Utils.SharedData;
import com.fendator.VOClasses.LoginVO;

public class Login extends Fragment implements View.OnClickListener {
    View view;
    Context context;
    Dialog dialog;
    DBController dbController;
    EditText et_loginid, et_password;
    Button btn_submit;
    SharedData sharedData;
    String TOKEN_NO, IMEI_NO, OS_VIRSON;
    String UserID, FullName, LoginID, EmailID, Mobile, RoleBit, RoleName, RoleId ;
    /**
     * Request code sent with the permission request so its result can be told apart from other
     * requests.
     */
    int PERMISSIONS_PHONESTATE = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_login, container, false);
        context = getActivity();
        dbController = new DBController(context);
        et_loginid = view.findViewById(R.id.et_loginid);
        et_password = view.findViewById(R.id.et_password);
        btn_submit = view.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        sharedData = new SharedData(getActivity());
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    // ActivityCompat.requestPermissions delivers the result to the host activity's
                    // onRequestPermissionsResult, not to this fragment.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.READ_PHONE_STATE}, PERMISSIONS_PHONESTATE);
                } else {
                    IMEI_NO = "null";
                    OS_VIRSON = getAndroidVersion();
                    TOKEN_NO = sharedData.getToken();
                    // Both fields must be non-empty by CommonHelper's test; otherwise the click
                    // does nothing and shows no message.
                    if (!CommonHelper.isEmptyEditText(et_loginid) && !CommonHelper.isEmptyEditText(et_password)) {
                        String strLoginId = et_loginid.getText().toString();
                        String strPass = et_password.getText().toString();
                        getLogin(strLoginId, strPass, TOKEN_NO, IMEI_NO, OS_VIRSON);
                    }
                }
                break;
        }
    }

    /**
     * imei is final because the callback below reads it after this method has returned.
     */
    public void getLogin(String login, String password, String token, final String imei, String osVersion) {
        try {
            HttpRequestVO requestVO = new HttpRequestVO("https://api.example/Api/GetUserLogin");
            requestVO.params.put("loginId", login);
            requestVO.params.put("Pwd", password);
            requestVO.params.put("ImeiNumber", imei);
            requestVO.params.put("TokenNumber", token);
            requestVO.params.put("OsVersion", osVersion);
            requestVO.requestMethod = "POST";

            final Handler.Callback callback = new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    String response = (String) message.obj;
                    if (response != null && !"Try Again".equalsIgnoreCase(response)) {
                        Log.e("response", ":" + response);
                        LoginVO VO = dbController.LoginVO_Response(response);
                        VO.getMessage();
                        LoginVO.LoginVOObject object = VO.getObject();
                        // A non-null user object alone means success, whatever the message says; a
                        // null object shows the login error string from resources.
                        if (object != null) {
                            UserID = object.getUserID();
                            FullName = object.getFullName();
                            LoginID = object.getLogin_id();
                            EmailID = object.getEmailId();
                            Mobile = object.getMobile();
                            RoleBit = object.getRoleBit();
                            RoleName = object.getRoleName();
                            RoleId = object.getRoleId();
                            // The user data is stored before redirectNext starts BaseActivity, so
                            // it is already saved when that activity starts.
                            sharedData.setUserData(UserID, FullName, LoginID, EmailID, Mobile, RoleBit, RoleName, RoleId, imei, true);
                            redirectNext();
                        } else {
                            Toast.makeText(context, "" + context.getResources().getString(R.string.frag_login_login_error), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, "Try Again", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            };
            new HttpRequestHandler(getActivity(), new Handler(callback)).execute(requestVO);
        } catch (NullPointerException e) {
            Log.e("Smart Restro", "Exceptions " + e);
        } catch (Exception e) {
            Log.e("Smart Restro", "Exceptions " + e);
        }
    }

    public String getIMEI() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    /**
     * Returns text of the form "Version: <SDK level> OS-Version(<release name>)", which is sent as
     * OsVersion.
     */
    public String getAndroidVersion() {
        String release = Build.VERSION.RELEASE;
        int sdkVersion = Build.VERSION.SDK_INT;
        return "Version: " + sdkVersion + " OS-Version(" + release + ")";
    }

    public void redirectNext() {
        // The intent carries no flags or extras; the signed-in user's data reaches the next screen
        // only through SharedData.
        Intent intent = new Intent(context, BaseActivity.class);
        context.startActivity(intent);
        // Finishing the host activity keeps the back button from returning to the login screen.
        // context is that activity even when the answer comes after the fragment was detached.
        ((Activity) context).finish();
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
