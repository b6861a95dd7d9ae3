/*
 * Handles blocking HTTP work: URL-encoded form posts through the Apache HttpClient and image
 * downloads through URLConnection. sendPost passes straight to sendPostOnly. sendPostOnly sends
 * the body with ten-second limits and, on status 200, turns the response body into text through
 * convertStreamToString. Every method is synchronized on the instance, so one CmsHttp object runs
 * one request at a time. The public encoding field sets both how the request is encoded and how
 * the response is decoded. Exceptions are logged and become null or empty results instead of being
 * thrown.
 */
package com.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class CmsHttp {
	public String      mimeType          = "text/html";
	public String      encoding       = "UTF-8";
	/**
	 * Milliseconds (10,000). Posts use it as the connect limit, the socket-read limit and the
	 * connection-manager wait limit; images use it only as the connect limit.
	 */
	public int         REGISTRATION_TIMEOUT = 10 * 1000;
	public String      TAG               = "CmsHttp";
	/**
     * sendPostOnly : Post방식으로 서버와 통신함.
     * @param String url-통신할 주소, ArrayList<NameValuePair> params-보낼 파라메터들
     * @return String - 서버에서 받은 값(문자열),예외발생시 null
     */
	public synchronized String sendPostOnly(String url, ArrayList<NameValuePair> params) {
    	// response is assigned only after a 200 with a non-null entity, so every other path
    	// returns null: another status, a missing body or a caught exception.
    	InputStream ins = null;
    	String response = null;
    	try {
    		HttpEntity httpEntity;
        	try {
        		// The pairs are percent-encoded in the charset named by encoding. An unknown name
        		// becomes an AssertionError, which is an Error, so neither this method's Exception
        		// handler nor sendPost's catches it.
        		httpEntity = new UrlEncodedFormEntity(params, encoding);
        	} catch (UnsupportedEncodingException e) {
        		throw new AssertionError(e);
        	}

        	HttpPost request = new HttpPost(url);
        	// Copies the entity's form Content-Type, including its charset, onto the request
        	// headers.
        	request.addHeader(httpEntity.getContentType());
        	request.setEntity(httpEntity);
        	
        	Log.i(TAG, httpEntity.getContentType().toString());
	        // Each call makes a new client and shuts its connection manager down in the finally
	        // block, so no connection is kept between calls.
	        HttpClient httpclient = new DefaultHttpClient();
	        final HttpParams httpParams = httpclient.getParams();
	        HttpConnectionParams.setConnectionTimeout(httpParams, REGISTRATION_TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpParams, REGISTRATION_TIMEOUT);
			ConnManagerParams.setTimeout(httpParams, REGISTRATION_TIMEOUT);
	        
	        try {
        		HttpResponse res = httpclient.execute(request);
	        	if (res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    if (Log.isLoggable(TAG, Log.VERBOSE)) {                                                                     
                        Log.i(TAG, "Successful authentication");                
                    }
	        		HttpEntity out = res.getEntity();
	        		if (out == null)
	        		{
	        			return response;
	        		}
	        		ins = out.getContent();
	        		// Lines are rejoined with "\n", so a non-empty body always comes back ending
	        		// in a newline.
	        		response = convertStreamToString(ins);
	                if(ins != null){
	                    ins.close();
	                }
	        	} else {
                    if (Log.isLoggable(TAG, Log.VERBOSE)) {                                                                 
                        Log.i(TAG, "Error Process" + res.getStatusLine());             
                    }
	        		// A non-200 status returns null without reading the body; the finally below
	        		// closes the connection.
	        		return response;
	        	}
	        } catch (IOException e) {
                if (Log.isLoggable(TAG, Log.VERBOSE)) {                                                                     
                    Log.i(TAG, "IOException when getting authtoken", e);       
                }
	        } finally {
                if (Log.isLoggable(TAG, Log.VERBOSE)) {                                                                         
                    Log.i(TAG, "completing");                     
                }
	        	// 연결을 닫아 소켓이 남지 않게 한다 (읽지 않은 본문도 함께 정리).
	        	httpclient.getConnectionManager().shutdown();
	        }
    	} catch(Exception e){
    		// Catches anything thrown outside the inner IOException handler, such as an
    		// unparseable URL rejected by the HttpPost constructor; response stays null.
    		Log.i(TAG,"sendPostOnly : "+e.toString());
    	}
        return response;	
	}
    /**
     * Returns sendPostOnly's result unchanged, null included, and returns "" only if an Exception
     * escapes it. The nested call re-enters the same instance lock.
     */
    public synchronized String sendPost(String url, ArrayList<NameValuePair> params) {
    	try {
    		return sendPostOnly(url, params);
    	} catch (Exception e){
    		Log.i(TAG,"sendPost : "+e.toString());
    		return "";
    	}
    }
    
    /**
     * Reads the whole stream as text in the encoding charset and ends every line with "\n": "a" CR
     * LF "b" gives "a\nb\n". The finally block closes the stream; a read error returns whatever
     * was read so far, and a null stream ends in the outer catch and gives "".
     */
    public synchronized String convertStreamToString(InputStream is) { 
    	try {
            /*
             * To convert the InputStream to String we use the
             * BufferedReader.readLine() method. We iterate until the
             * BufferedReader return null which means there's no more data to
             * read. Each line will appended to a StringBuilder and returned as
             * String.
             */
            BufferedReader reader = null;
            StringBuilder sb = new StringBuilder();

            try {
                reader = new BufferedReader(new InputStreamReader(is, encoding), 8);
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                reader.close();
            } catch (IOException e) {
            	Log.i(TAG,"convertStreamToString : "+e.toString());
                e.printStackTrace();
            } finally {
                try {
                	is.close();
                } catch (IOException e) {
                	Log.i(TAG,"convertStreamToString : "+e.toString());
                    e.printStackTrace();
                }
            }
            return sb.toString();
    	} catch(Exception e){
    		e.printStackTrace();
    		Log.i(TAG,"convertStreamToString : "+e.toString());
    	}
    	return "";
    }
    
    /**
     * Returns null if the URL is malformed, the connection or read fails, or BitmapFactory cannot
     * decode the bytes.
     */
    public synchronized Bitmap getImageFromURL(String url) {
    	try {
    		URL imageUrl = new URL(url);
			
			URLConnection conn = imageUrl.openConnection();
			// The connect timeout is set before connect() so it bounds this connection attempt.
			conn.setConnectTimeout(REGISTRATION_TIMEOUT);
			conn.connect();
			
			// With a known length, for example 20,000 bytes, the buffer is sized to hold the whole
			// image.
			int nSize = conn.getContentLength();
			// 길이를 모르면(-1) 기본 버퍼 크기를 사용
			BufferedInputStream bis = nSize > 0
					? new BufferedInputStream(conn.getInputStream(), nSize)
					: new BufferedInputStream(conn.getInputStream());
			
			Bitmap bm = BitmapFactory.decodeStream(bis);
			bis.close();
			
			return bm;
    	}catch(Exception e){
    		e.printStackTrace();
    		Log.i(TAG,"getImageFromURL : "+e.toString());
    	}
        return null;
    }
}
