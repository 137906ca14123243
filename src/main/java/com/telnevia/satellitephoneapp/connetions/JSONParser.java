package com.telnevia.satellitephoneapp.connetions;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

/**
 * Sends name/value pairs to a backend script and reads its JSON reply.
 */
public class JSONParser {

    /**
     * "POST" sends the pairs form-encoded in UTF-8, any other method as a query string. Returns
     * null when the request fails or the reply is not a JSON object.
     */
    @SuppressWarnings("deprecation")
    public static JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse response;
            if (method.equals("POST")) {
                HttpPost httpPost = new HttpPost(url);
                httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                response = httpClient.execute(httpPost);
            } else {
                response = httpClient.execute(new HttpGet(url + "?" + URLEncodedUtils.format(params, "UTF-8")));
            }
            return new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
