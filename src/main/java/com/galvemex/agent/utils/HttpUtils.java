/*
 * Blocking HTTP helpers that send a form-encoded POST, or a GET with a query string, and return
 * the response body as a UTF-8 string. The public methods only turn a parameter map into the shape
 * the private ones need. Each private call builds its own client and shuts its connection manager
 * down when it finishes. A null result means a failed request or a status other than 200, while an
 * empty string means a 200 reply whose body is missing or could not be read.
 */
package com.galvemex.agent.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpUtils {

    private static String TAG = HttpUtils.class.getSimpleName();

    public static String post(String url, Map<String, String> params) {
        List<NameValuePair> listParams = new ArrayList<NameValuePair>();
        // params must not be null, because entrySet is called on it directly.
        Iterator<Entry<String, String>> ite = params.entrySet().iterator();
        while (ite.hasNext()) {
            Entry<String, String> kv = ite.next();
            listParams.add(new BasicNameValuePair(kv.getKey(), kv.getValue()));
        }
        return post(url, listParams);
    }

    public static String get(String url, Map<String, String> params) {
        String s="";
        if(params!=null&&!params.isEmpty()){
                Iterator<Map.Entry<String, String>> it=params.entrySet().iterator();
                while(it.hasNext()){
                    Map.Entry<String,String> entry=it.next();
                    // Keys and values are percent-encoded and each pair ends with &, so {q: "a b"}
                    // gives "q=a%20b&".
                    s+=Uri.encode(entry.getKey())+"="+Uri.encode(entry.getValue())+"&";
                }
        }
        if(!TextUtils.isEmpty(s)){
            // The trailing & is cut off before the string goes after ?. With no parameters the URL
            // is left as it is.
            url=url+"?"+s.substring(0,s.length()-1);
        }
        return get(url);
    }


    private static String post(String url, List<NameValuePair> params) {
        Log.d(TAG, "post url=" + url);
        Log.d(TAG, "post dat=" + params.toString());
        HttpPost post = new HttpPost(url);
        HttpClient client = new DefaultHttpClient();
        try {
            // If the pairs cannot be encoded, control falls through to the catch and the method
            // returns null.
            post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            HttpResponse resp = client.execute(post);
            if (null != resp && HttpStatus.SC_OK == resp.getStatusLine().getStatusCode()) {
                HttpEntity entity = resp.getEntity();
                // The body is read before the finally block aborts the request and shuts the
                // client down.
                return getContent(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            post.abort();
            client.getConnectionManager().shutdown();
        }
        return null;
    }

    private static String get(String url) {
        Log.d(TAG, "get url=" + url);
        HttpGet get = new HttpGet(url);
        HttpClient client = new DefaultHttpClient();
        try {
            HttpResponse resp = client.execute(get);
            if (null != resp && HttpStatus.SC_OK == resp.getStatusLine().getStatusCode()) {
                HttpEntity entity = resp.getEntity();
                return getContent(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            get.abort();
            client.getConnectionManager().shutdown();
        }
        return null;
    }

    private static String getContent(HttpEntity entity) {
        if (null == entity) {
            return "";
        }
        String rs = "";
        try {
            rs = EntityUtils.toString(entity, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rs;
    }
}
