/*
 * Holds one process-wide HTTP client, context and parameter set, which the JSON feed loaders share
 * for their POST requests. getInstance creates the instance on its first call. The constructor
 * sets the connect and read timeouts and attaches a cookie store to the context.
 */
package com.telmevel.frameworks.util.singleton;

import org.apache.http.client.HttpClient;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class SingletonUtilities {
	
	/**
	 * HttpConnectionParams takes milliseconds, so 50000 gives a 50-second limit for both
	 * connecting and reading.
	 */
	public static final int NETWORK_HTTP_TIMEOUT_VALUE = 50000;
	protected static SingletonUtilities INSTANCE = null;
	protected HttpClient httpClient;
	protected HttpContext httpContext;
	protected HttpParams httpParams = null;
	
	
	//-----------------
	// Constructors
	//-----------------
	protected SingletonUtilities() {
		httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, NETWORK_HTTP_TIMEOUT_VALUE);
		HttpConnectionParams.setSoTimeout(httpParams, NETWORK_HTTP_TIMEOUT_VALUE);
		httpClient = new DefaultHttpClient(httpParams);
		BasicCookieStore store = new BasicCookieStore();
		httpContext = new BasicHttpContext();
		// Every request executed with this context reads from and adds to this one store, so
		// cookies carry over from one call to the next.
		httpContext.setAttribute(ClientContext.COOKIE_STORE, store);
	}

	//-----------------
	// Singleton
	//-----------------
	public static SingletonUtilities getInstance() {
		// The first caller builds the client. Every later call returns that same object.
		if (INSTANCE == null) {
			INSTANCE = new SingletonUtilities();
		}
		
		return INSTANCE;
	}
	
	/**
	 * Return the HttpClient option used for executing web requests.
	 * @return
	 */
	public HttpClient getHttpClient() {
		return httpClient;
	}
	
	/**
	 * Return the HttpContext option used for executing web requests.
	 * @return
	 */
	public HttpContext getHttpContext() {
		return httpContext;
	}
	
	
	/**
	 * Return the HttpParams option used for executing web requests.
	 * @return
	 */
	public HttpParams getHttpParams() {
		// The constructor already sets httpParams, so this rebuild with the same timeouts runs
		// only after the field has been set to null.
		if (httpParams == null) {
			httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, NETWORK_HTTP_TIMEOUT_VALUE);
			HttpConnectionParams.setSoTimeout(httpParams, NETWORK_HTTP_TIMEOUT_VALUE);
		}
		
		return httpParams;
	}
	
}
