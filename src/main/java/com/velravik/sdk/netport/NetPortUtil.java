/*
 * Helpers that turn an OkHttp request into a NetUrlEntity and build the ordered list of ports to
 * try for it. splitUrl copies the scheme, host and port out of the request URL, and
 * getPortList(NetUrlEntity) puts that port ahead of the protocol's default ports from
 * NetportConstant.
 */
package com.velravik.sdk.netport;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;

class NetPortUtil {

    /**
     * Copies the elements in array order into a new ArrayList; a null array throws
     * NullPointerException.
     */
    public static <T> List<T> arrayToList(T[] array) {
        List<T> list = new ArrayList<T>();
        for (int i = 0; i < array.length; i++) {
            list.add(array[i]);
        }
        return list;
    }

    /**
     * Integer.MIN_VALUE marks a failed parse: "80" gives 80, while "abc" or null gives
     * Integer.MIN_VALUE.
     */
    public static int getIntFromString(String str) {
        int value = Integer.MIN_VALUE;
        try {
            value = Integer.parseInt(str);
        } catch (NumberFormatException e) {

        }
        return value;
    }

    /**
     * The port string must parse as an int, or Integer.valueOf throws. For example, https with
     * port 8443 not among the defaults gives 8443 followed by the defaults. A port already in the
     * list keeps its place and is not added twice, and an unknown protocol gives a list holding
     * only the port.
     */
    public static List<Integer> getPortList(NetUrlEntity netUrlEntity) {
        String protocol = netUrlEntity.getProtocol();
        int port = Integer.valueOf(netUrlEntity.getPort());
        List<Integer> defaultList = getPortList(protocol);
        if (defaultList == null) {
            defaultList = new ArrayList<Integer>();
        }
        if (defaultList.indexOf(Integer.valueOf(port)) == -1) {
            defaultList.add(0, Integer.valueOf(port));
        }
        return defaultList;
    }

    private static List<Integer> getPortList(String protocol) {
        List<Integer> defaultList = null;
        if ("http".equalsIgnoreCase(protocol)) {
            defaultList = arrayToList(NetportConstant.DEFAULT_HTTP_PORTS);
        } else if ("https".equalsIgnoreCase(protocol)) {
            defaultList = arrayToList(NetportConstant.DEFAULT_HTTPS_PORTS);
        }
        return defaultList;
    }

    public static boolean isListEmpty(List list) {
        if (list == null) {
            return true;
        }
        return list.isEmpty();
    }

    public static NetUrlEntity splitUrl(Request request) {
        NetUrlEntity netUrlEntity = new NetUrlEntity();
        HttpUrl httpUrl = request.url();
        netUrlEntity.setProtocol(httpUrl.scheme());
        netUrlEntity.setHost(httpUrl.host());
        netUrlEntity.setPort(String.valueOf(httpUrl.port()));
        return netUrlEntity;
    }

}
