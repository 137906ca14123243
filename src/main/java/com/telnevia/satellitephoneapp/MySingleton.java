package com.telnevia.satellitephoneapp;

import android.content.Context;

import com.android.volley.Request;
import com.telnevia.satellitephoneapp.activity.AppController;

/**
 * Request queue access under the name the report screens use; the requests go to the
 * application's one queue.
 */
public class MySingleton {

    private static MySingleton mInstance;

    public static synchronized MySingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MySingleton();
        }
        return mInstance;
    }

    public <T> void addToRequestque(Request<T> request) {
        AppController.getInstance().addToRequestQueue(request);
    }
}
