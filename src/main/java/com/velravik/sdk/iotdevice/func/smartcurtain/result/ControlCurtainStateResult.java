/*
 * Turns the long arguments of a curtain control reply into a list of CurtainTrack objects.
 * fillData splits the reply's longs into tracks with separateTrackFromLongList, and
 * getCurrentCurtainTrackList returns the stored list.
 */
package com.velravik.sdk.iotdevice.func.smartcurtain.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.smartcurtain.CurtainTrack;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.List;

public class ControlCurtainStateResult extends IotRunResult {

    private List<CurtainTrack> mCurrentCurtainStateList;

    public ControlCurtainStateResult(IotRunCmdResult iotRunCmdResult) {
        super(iotRunCmdResult);
    }

    /**
     * Each track uses three values in a row: track number, state code and state value. The count
     * is size / 3, so extra values are dropped: seven values give two tracks and the seventh is
     * ignored. Each long is cut to an int with intValue.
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
    protected void fillData(IotRunCmdResult iotRunCmdResult) {
        // If the reply or its longs are null, the field is never set, so the getter returns null
        // and not an empty list.
        if (iotRunCmdResult == null ||
                iotRunCmdResult.getLongArgs() == null)
            return;

        List<CurtainTrack> tracks = separateTrackFromLongList(iotRunCmdResult.getLongArgs());
        setCurtainTrackList(tracks);
    }

    public List<CurtainTrack> getCurrentCurtainTrackList() {
        return mCurrentCurtainStateList;
    }
}
