package com.velravik.sdk.device.service.request;

/**
 * Lists the sensors paired with a hub.
 */
public class ListSensorRequest {
}
