package com.velravik.sdk.iotdevice.func.garagedoor.result;

/**
 * 开关车库门的应答：{"method":"GarageDoorControl","request_id":..,"code":..}
 */
public class ControlGarageDoorResult extends BaseGarageDoorResult {
}
