/*
 * Lists four network setup methods by integer code and parses a comma-separated code list into
 * them in input order.
 */
package com.velravik.sdk.platform.constant.device;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public enum NetworkConfigureMethod {
    WIFI_AP(1),
    RJ45(2),
    DANA_AUDIO(3),
    DANA_AIRLINK(4);

    private int num;
    NetworkConfigureMethod(int num) {
        this.num = num;
    }

    public static NetworkConfigureMethod getNetworkConfigureMethod(int num){
        if (WIFI_AP.num == num)
            return WIFI_AP;
        else if (RJ45.num == num)
            return RJ45;
        else if (DANA_AUDIO.num == num)
            return DANA_AUDIO;
        else if (DANA_AIRLINK.num == num)
            return DANA_AIRLINK;

        // Codes outside 1 to 4 return null, which handleDeviceNetworkConfigure filters out.
        return null;
    }

    public static List<NetworkConfigureMethod> handleDeviceNetworkConfigure(String configureWays){
        // An ArrayList keeps input order and duplicates, so "1,1,3" gives WIFI_AP twice, then
        // DANA_AUDIO.
        List<NetworkConfigureMethod> networkConfigureWays = new ArrayList<>();
        if(!TextUtils.isEmpty(configureWays)){
            // Without commas, split yields the whole string as one piece, so a single code needs
            // no separate path.
            String[] wayList = configureWays.split(",");
            for(String way : wayList){
                // No try surrounds this parse, so a non-numeric piece such as "a", " 2" or the
                // empty piece in "1,,2" throws NumberFormatException out of the method.
                NetworkConfigureMethod m = getNetworkConfigureMethod(Integer.parseInt(way));
                if(m != null){
                    networkConfigureWays.add(m);
                }
            }
        }
        return networkConfigureWays;
    }

    public int getNum() {
        return num;
    }

}
