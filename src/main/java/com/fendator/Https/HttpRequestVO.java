package com.fendator.Https;

import java.util.HashMap;
import java.util.Map;

/**
 * Value object class containing all the parameters that can be passed to HTTP
 * calls made by underline layer on the format specified by the class.
 * 
 */
public class HttpRequestVO {
	/**
	 * All maps start empty, never null, so callers can put entries directly.
	 */
	public Map<String, Object> params = new HashMap<String, Object>();
	public Map<String, String> urlParams = new HashMap<String, String>();
	public Map<String, Object> jsonParams = new HashMap<String, Object>();
	public Map<String, String> headres = new HashMap<String, String>();
	public Map<String, String> files = new HashMap<String, String>();
	/**
	 * The constructor sets only url; requestMethod must be assigned before the request runs.
	 */
	public String requestMethod, url;

	/**
	 * Sets the url to connect to.
	 * 
	 * @param url
	 *            is the http url for the request
	 */
	public HttpRequestVO(String url) {
		this.url = url;
	}
}
