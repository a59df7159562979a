package com.velravik.sdk.romupgrade.ipc;

import com.velravik.sdk.romcheck.RomCheckResponse;

/**
 * ipc固件检测的应答, 与RomCheck的应答相同
 */
public class IpcRomCheckResponse extends RomCheckResponse {
}
