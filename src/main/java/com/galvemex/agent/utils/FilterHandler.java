/*
 * Builds ResResponse objects from one of two sources: the body of a URL fetched with an HTTP GET,
 * or an asset file bundled with the app. Either method returns null when it cannot get the data,
 * so callers must check for null.
 */
package com.galvemex.agent.utils;

import android.content.Context;

import com.galvemex.webui.response.ResResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class FilterHandler {

    public static ResResponse getRes(String url){
        HttpGet get=new HttpGet(url);
        HttpClient client=new DefaultHttpClient();
        byte [] data=null;
        String cset="utf-8";
        String mime="text/html";
        try {
            HttpResponse resp = client.execute(get);
            // Only a 200 reply fills data; any other status leaves it null, and the method then
            // returns null.
            if (null != resp && HttpStatus.SC_OK == resp.getStatusLine().getStatusCode()) {
                HttpEntity entity = resp.getEntity();
                data=EntityUtils.toByteArray(entity);
                // The utf-8 default is replaced by the charset the entity declares, which can be
                // null when the Content-Type names none.
                cset = EntityUtils.getContentCharSet(entity);
                Header ct=entity.getContentType();
                if(ct!=null){
                    mime=ct.getValue();
                    int idx=mime.indexOf(";");
                    // Everything from the first semicolon on is dropped, so "text/html;
                    // charset=gbk" becomes "text/html".
                    mime = (idx==-1) ? mime : mime.substring(0,idx);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs after the body has been copied into the byte array, so releasing the
            // connection does not affect the stream that is returned.
            get.abort();
            client.getConnectionManager().shutdown();
        }
        if(data!=null){
            InputStream is=new ByteArrayInputStream(data);
            return new ResResponse(mime, cset, is);
        }
        else{
            return null;
        }
    }

    public static ResResponse location(Context context){
        InputStream is=null;
        try {
            // A missing asset throws IOException, which is logged and leaves is null.
            is=context.getAssets().open("reqlocal");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(is==null){
            return null;
        }
        else{
            return new ResResponse("text/plain", "utf-8", is);
        }
    }
}
