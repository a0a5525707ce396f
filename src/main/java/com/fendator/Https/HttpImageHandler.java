/*
 * Runs an upload through HttpImageUploader on an AsyncTask's background thread, showing a progress
 * dialog on the UI thread before and dismissing it after. The result string goes to the given
 * Handler both under the DATA key of the message Bundle and as msg.obj. It is null when no request
 * was passed or the uploader returned nothing.
 */
package com.fendator.Https;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.net.SocketTimeoutException;

public class HttpImageHandler extends AsyncTask<HttpRequestVO, Integer, String>{
	public static final String DATA = "DATA";
	protected Activity activity;
	protected Handler handler;
	/**
	 * Read in onPreExecute, so it has to be set before execute().
	 */
	public boolean showDialog = true;
	protected ProgressDialog dialog;
	protected int requestCode;

	public HttpImageHandler(Activity activity, Handler handler, int requestCode) {
		this.activity = activity;
		this.handler = handler;
		this.requestCode = requestCode;
	} 

	public HttpImageHandler(Activity activity, Handler handler) {
		this(activity, handler, -1);
	}
	@Override
	protected void onPreExecute() {
		// if dialog enabled
		if (showDialog &&  !activity.isFinishing()) {
			dialog = ProgressDialog.show(activity, "", "Please Wait...", true);
		}
	}

	@Override
	protected String doInBackground(HttpRequestVO... request) {
		String response = null;
		// Execute the request
		if (request != null && request.length > 0) {
			try {
				 response=HttpImageUploader.executeHttpRequest(request[0]);
			} catch (SocketTimeoutException e) {
				// A socket timeout becomes the literal text "Try Again", which a handler can tell
				// apart from the null that other failures give.
				response="Try Again";
				e.printStackTrace();	
			}
			 
			 
		}
		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		// The dialog is null when showDialog was off or the activity was already finishing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		// sending the result to activity
		try {
			Message msg = handler.obtainMessage();
			Bundle b = new Bundle();
			b.putString(DATA, result);
			msg.setData(b);
			msg.obj = result;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
