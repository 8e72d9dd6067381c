package com.telmevel.frameworks.util.json;

import com.telmevel.frameworks.util.singleton.SingletonUtilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONFeedLoadUtilities {
	public static final String JSON_DETAILS_ARRAY_KEY = "detailsArray";
	
	/**
	 * Load JSON response from feed (assumed to be a JSONObject).
	 * @param feedURL
	 * @return
	 */
	public JSONObject invokeJSONFeed(String feedURL) throws IOException, JSONException {
		JSONObject json = null;
		BufferedReader reader = null;
		
		try {
			// Null on a non-200 status. The reader then throws NullPointerException, the generic
			// catch swallows it, and null is returned.
			InputStream gZippedInputStream = getGzipStream(feedURL);
			
			List<String> responseLines = new ArrayList<String>();
	        // Decodes with the platform default charset.
	        reader = new BufferedReader(new InputStreamReader(gZippedInputStream));
	        String line;
	        int size = 0;
	        StringBuilder stringBuilder = new StringBuilder(size);
	        
	        // readLine drops line terminators, so the lines are joined without separators. JSON
	        // strings cannot hold raw newlines, so the text still parses.
	        while ((line = reader.readLine()) != null) {
	        	size = size + line.length();
	        	responseLines.add(line);
	        }
	        
	        for(String s : responseLines){
	        	stringBuilder.append(s);
	        }
	        
	        String output = stringBuilder.toString();
	        
			json = new JSONObject(output);
			// Every successful result gets timeout false, which overwrites any "timeout" field in
			// the feed.
			json.put("timeout", false);
			
			reader.close();
			responseLines.clear();
		} catch (ConnectTimeoutException ce) {
			json = new JSONObject();
			json.put("timeout", true);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing the reader also frees the shared client's connection when the body is not
			// JSON or reading fails midway. A failed close is ignored, like the failures above.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		
		return json;
	}


	/**
	 * Load JSON response from feed (assumed to be a JSONArray).
	 * @param feedURL
	 * @return
	 */
	public JSONObject invokeArrayJSONFeed(String feedURL) throws ClientProtocolException, IOException, ParseException, JSONException {
		JSONObject arrayJsonObject = new JSONObject();
		HttpClient httpClient = SingletonUtilities.getInstance().getHttpClient();
		HttpContext httpContext = SingletonUtilities.getInstance().getHttpContext();
		HttpPost httpPost = new HttpPost(feedURL);
        httpPost.setParams(SingletonUtilities.getInstance().getHttpParams());

        // The status code is not checked, so any body is parsed as an array. A non-array body
        // throws JSONException to the caller.
        HttpResponse response = httpClient.execute(httpPost, httpContext);
        if (response != null) {
            JSONArray detailsArray = new JSONArray(EntityUtils.toString(response.getEntity()));
            arrayJsonObject.put(JSON_DETAILS_ARRAY_KEY, detailsArray);
            arrayJsonObject.put("timeout", false);
        } else {
        	arrayJsonObject.put("timeout", true);
        }
        
		return arrayJsonObject;
	}

	
    /**
     * POST to the URL asking for a gzip-compressed response and return the
     * content stream, decompressed if the server sent it gzipped.
     * Returns null if the response status is not 200.
     * 
     * @param url - URL Path
     * @return
     * @throws Exception
     */
	protected InputStream getGzipStream(String url) throws Exception {
            
        InputStream inStream = null;
        HttpClient httpClient = SingletonUtilities.getInstance().getHttpClient();
        HttpContext httpContext = SingletonUtilities.getInstance().getHttpContext();
        HttpPost httpPost = new HttpPost(url);
        httpPost.setParams(SingletonUtilities.getInstance().getHttpParams());

        HttpUriRequest request = httpPost;
        // Asking for gzip does not force it. The Content-Encoding check below decides whether to
        // decompress.
        request.addHeader("Accept-Encoding", "gzip");
                
        HttpResponse response = httpClient.execute(request, httpContext);

        // On any other status the entity is consumed, so the shared client's connection is
        // freed for the next request, and null is returned.
        if (response.getStatusLine().getStatusCode() == 200){
            HttpEntity entity = response.getEntity();
            inStream = entity.getContent();
            Header contentEncoding = response.getFirstHeader("Content-Encoding");
            if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")){
                inStream =  new GZIPInputStream(inStream);
            }
        } else {
            EntityUtils.consume(response.getEntity());
        }
         
        return inStream; 
    }
}
