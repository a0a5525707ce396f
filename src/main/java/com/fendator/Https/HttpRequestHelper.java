/*
 * Sends one blocking form POST and returns the answer's text, so it must run off the main thread.
 * Each call builds its own client, so calls share no connection or cookies. Only
 * SocketTimeoutException reaches the caller; every other I/O failure ends as a null result.
 */
package com.fendator.Https;

import android.util.Log;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Like HttpImageUploader, but sends vo.params as a plain form POST.
 */
public class HttpRequestHelper {
	/**
	 * Returns the response body, or null when the method is not POST, there is no entity, or an
	 * I/O error was logged; a time-out is passed on to the caller.
	 */
	public static String executeHttpRequest(HttpRequestVO vo) throws SocketTimeoutException {
		String responce = null;
		try {
			// Any other method name skips the request entirely, and the result stays null.
			if (vo.requestMethod.equals(HttpPost.METHOD_NAME)) {
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(vo.url);
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				for (Entry<String, Object> entry : vo.params.entrySet()) {
					// Each value is cast to String, so a param of any other type throws
					// ClassCastException, which is not caught here.
					pairs.add(new BasicNameValuePair(entry.getKey(), (String) entry.getValue()));
				}
				// Values are form-encoded as UTF-8, so for example a space is sent as "+".
				httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));

				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity resEntityGet = httpResponse.getEntity();
				if (resEntityGet == null)
					return null;
				responce = EntityUtils.toString(resEntityGet, HTTP.UTF_8);
			}
		} catch (SocketTimeoutException e) {
			// SocketTimeoutException is a subclass of IOException, so it must be caught and
			// rethrown first, or the broader catch below would swallow it.
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (responce != null)
			Log.d("responce", responce);
		return responce;
	}
}
