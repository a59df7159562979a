/*
 * Builds the current curtain track list from a device report rather than a command reply. fillData
 * reads getLongDatas, breaks it into CurtainTrack objects in groups of three, and keeps the list
 * for getCurrentCurtainTrackList.
 */
package com.velravik.sdk.iotdevice.func.smartcurtain.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.smartcurtain.CurtainTrack;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.ArrayList;
import java.util.List;

public class ObtainCurtainStateResult extends IotReportCmdResult {

    private List<CurtainTrack> mCurrentCurtainStateList;


    public ObtainCurtainStateResult(GetDeviceReportDataResult obtainResult) {
        super(obtainResult);
    }

    /**
     * Reads the values in order as number, state code and state value. Integer division decides
     * the track count: eight values make two tracks and the last two are ignored. An empty list
     * gives an empty result, not null.
     */
    private List<CurtainTrack> separateTrackFromLongList(List<Long> trackDataList) {
        if (trackDataList == null)
            return null;

        List<CurtainTrack> tracks = new ArrayList<>();
        int trackLength = trackDataList.size() / 3;
        for (int i = 0; i < trackLength; i++) {
            CurtainTrack track = new CurtainTrack();
            track.setTrackNo(trackDataList.get(i * 3).intValue());
            track.setTrackState(CurtainTrack.TrackState.getTrackState(trackDataList.get(i * 3 + 1).intValue()));
            track.setTrackStateValue(trackDataList.get(i * 3 + 2).intValue());
            tracks.add(track);
        }

        return tracks;
    }

    private void setCurtainTrackList(List<CurtainTrack> trackList) {
        mCurrentCurtainStateList = trackList;
    }

    @Override
    protected void fillData(GetDeviceReportDataResult getDeviceReportDataResult) {
        // A null report or a null data list returns early, so mCurrentCurtainStateList keeps its
        // default null.
        if (getDeviceReportDataResult == null ||
                getDeviceReportDataResult.getLongDatas() == null)
            return;

        List<CurtainTrack> tracks = separateTrackFromLongList(getDeviceReportDataResult.getLongDatas());
        setCurtainTrackList(tracks);
    }

    public List<CurtainTrack> getCurrentCurtainTrackList() {
        return mCurrentCurtainStateList;
    }
}
