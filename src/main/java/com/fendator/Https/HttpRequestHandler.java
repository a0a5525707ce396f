package com.fendator.Https;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.net.SocketTimeoutException;

/**
 * HTTP request handler class. Makes the HTTP request in background in a
 * different thread. The request is done by calling the execute() method with
 * an HttpRequestVO as parameter. A show dialog option is exposed if you want
 * to show a progress dialog when making the request. The result is sent back
 * through the handler passed to the constructor, under the DATA key.
 */
public class HttpRequestHandler extends AsyncTask<HttpRequestVO, Integer, String>{
	public static final String DATA = "DATA";
	protected Activity activity;
	protected Handler handler;
	/**
	 * Read in onPreExecute, so it must be set before execute().
	 */
	public boolean showDialog = true;
	protected ProgressDialog dialog;
	protected int requestCode;

	public HttpRequestHandler(Activity activity, Handler handler, int requestCode) {
		this.activity = activity;
		this.handler = handler;
		this.requestCode = requestCode;
	} 

	public HttpRequestHandler(Activity activity, Handler handler) {
		this(activity, handler, -1);
	}
	@Override
	protected void onPreExecute() {
		// if dialog enabled
		if (showDialog &&  !activity.isFinishing()) {
			// Skipped for a finishing activity, since a dialog cannot attach to a window that is
			// going away.
			dialog = ProgressDialog.show(activity, "", "Please Wait...", true);
		}
	}

	@Override
	protected String doInBackground(HttpRequestVO... request) {
		String response = null;
		// Execute the request
		if (request != null && request.length > 0) {
			try {
				 // Only request[0] is executed; with no request the result is null.
				 response=HttpRequestHelper.executeHttpRequest(request[0]);
			} catch (SocketTimeoutException e) {
				// A timeout is reported as the literal "Try Again"; other null results pass
				// through unchanged.
				response="Try Again";
				e.printStackTrace();	
			}
			 
			 
		}
		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		// dialog is null when showDialog was false or the activity was finishing at start.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		// sending the result to activity
		try {
			// A null handler or a failed send is caught and logged, and the result is dropped.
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
