package com.telnevia.satellitephoneapp.receiver;

import com.telnevia.satellitephoneapp.activity.AppController;
import com.telnevia.satellitephoneapp.helper.NetworkUtil;

/**
 * Whether the device has a connected network now.
 */
public class NetworkReciever {

    public static boolean isConnected() {
        return NetworkUtil.getConnectivityStatus(AppController.getInstance()) != NetworkUtil.TYPE_NOT_CONNECTED;
    }
}
