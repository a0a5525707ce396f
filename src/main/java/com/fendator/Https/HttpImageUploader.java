/*
 * Sends a multipart POST built from an HttpRequestVO and returns the response body as text. Each
 * entry of files maps a part name to a file path whose bytes are read fully into memory, and each
 * entry of params becomes a text part. The request goes out through a new DefaultHttpClient. A
 * socket timeout is thrown on to the caller, other I/O errors are printed instead of thrown, and
 * any method other than POST returns null without sending.
 */
package com.fendator.Https;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;

/**
 * Helper class with methods for handling direct HTTP requests.
 *
 */
public class HttpImageUploader {
	/**
	 * Execute the HTTP request and returns the response.
	 * 
	 * @param vo
	 *            the VO containing request info
	 * @return the result of the HTTP request
	 */
	public static String executeHttpRequest(HttpRequestVO vo) throws SocketTimeoutException {
		// HTTP request
		String responce = null;

		try {
			if (vo.requestMethod.equals(HttpPost.METHOD_NAME)) {
				
				
				 HttpClient httpClient = new DefaultHttpClient();
			    // http.agent is the system property holding the platform's default user-agent
			    // string.
			    httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT,System.getProperty("http.agent"));
			    HttpPost httpPost = new HttpPost(vo.url);

			    CustomMultiPartEntity multipartEntity = new CustomMultiPartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			    Set<Entry<String, String>> set = vo.files.entrySet();
			    Iterator<Entry<String, String>> i = set.iterator();

			    // iterate the files map and put
			    // the file contents to the multipart entity
			    while (i.hasNext()) {
			    	Entry<String, String> me = i.next();
			      byte[] data;
			      // try-with-resources closes the file even when reading fails; the IOException
			      // then falls through to the outer catch.
			      try (FileInputStream fileStream = new FileInputStream(new File(me.getValue()))) {
			        data = convertToByteArray(fileStream);
			      }
			      // The part's filename keeps the leading slash: /dir/photo.jpg gives /photo.jpg.
			      String path = me.getValue().substring(me.getValue().lastIndexOf("/"));
			      InputStreamBody inputStreamBody = new InputStreamBody(new ByteArrayInputStream(data), path);
			      multipartEntity.addPart(me.getKey(), inputStreamBody);
			      Log.e(me.getKey(), me.getValue());
			    }
			    Set<Entry<String, Object>> set2 = vo.params.entrySet();
			    Iterator<Entry<String, Object>> i2 = set2.iterator();
			    while (i2.hasNext()) {
			     Entry<String, Object> entry = i2.next();
			     // Values in params must be Strings; any other type fails these casts with a
			     // ClassCastException.
			     Log.e(entry.getKey(), (String) entry.getValue());
			     multipartEntity.addPart(entry.getKey(), new StringBody((String) entry.getValue()));
			    }
			    httpPost.setEntity(multipartEntity);

			   
			   
			    HttpResponse httpResponse = httpClient.execute(httpPost);
			 // We read the response
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				// The body is read whatever the status code, so an error page comes back as the
				// response text just like a success.
				HttpEntity resEntityGet = httpResponse.getEntity();
				if (resEntityGet == null)
					return null;

				InputStream inputStreamRes = resEntityGet.getContent();
				try {
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(inputStreamRes, "UTF-8"), 8);
					StringBuilder sbs = new StringBuilder();
					String line = null;
					while ((line = reader.readLine()) != null) {
						// Every line gets a \n appended, so a body of {"a":1} comes back as
						// {"a":1}\n and CRLF line endings become LF.
						sbs.append(line + "\n");
					}
					responce=sbs.toString();
				} finally {
					// Closing the stream also lets the connection go, after an I/O error too.
					inputStreamRes.close();
				}
			}
			
			
		} catch (SocketTimeoutException e) {
			// Rethrown so HttpImageHandler can turn it into "Try Again"; it must be caught before
			// IOException, its superclass, or Java rejects this catch as unreachable.
			throw e;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (responce != null)
			Log.d("responce", responce);
		return responce;
	}
	private static byte[] convertToByteArray(InputStream inputStream)
			throws IOException {
		// byte array
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Reads one byte per call until read returns -1 at end of file, so the whole file is held
		// in memory before its part is added.
		int nextChar = inputStream.read();// read from stream until read end of
											// file (-1)
		while (nextChar > -1) {
			bos.write(nextChar);
			nextChar = inputStream.read();
		}
		bos.flush();
		return bos.toByteArray();
	}
}
