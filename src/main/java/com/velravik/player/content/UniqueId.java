/*
 * Wraps the key of one playable item in a subclass per kind, so callers branch with instanceof and
 * then cast getUniqueId to the type that kind carries. toString shows the subclass name and the
 * value, expanding arrays. Each subclass only stores what its constructor was given; arrays are
 * kept, not copied, so later changes made by the caller show through.
 */
package com.velravik.player.content;

import java.util.Arrays;

/**
 * Names one playable item of the player's data source. The kind of id tells what is played: a
 * device's live video, channels of an NVR (flat or as a matrix), a cloud record, an SD card record
 * or a local file.
 */
public abstract class UniqueId {

    /**
     * The value this id carries: a String for device, cloud, SD and local ids, an int[] for
     * channel numbers and an int[][] for a channel matrix.
     */
    public abstract Object getUniqueId();

    @Override
    public String toString() {
        Object value = getUniqueId();
        String text;
        // An int[][] is an Object[], so a matrix takes the deepToString branch, for example
        // MultiChannelNumber{[[1, 2], [3, 4]]}. An int[] is not an Object[], so it needs its own
        // branch, for example ChannelNumber{[1, 2]}.
        if (value instanceof Object[]) {
            text = Arrays.deepToString((Object[]) value);
        } else if (value instanceof int[]) {
            text = Arrays.toString((int[]) value);
        } else {
            // Strings and null fall through to valueOf, for example DeviceId{null} for a null id.
            text = String.valueOf(value);
        }
        return getClass().getSimpleName() + "{" + text + "}";
    }

    public static class DeviceId extends UniqueId {
        private final String deviceId;

        public DeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        @Override
        public Object getUniqueId() {
            return deviceId;
        }
    }

    public static class ChannelNumber extends UniqueId {
        private final int[] channels;

        public ChannelNumber(int[] channels) {
            this.channels = channels;
        }

        @Override
        public Object getUniqueId() {
            return channels;
        }
    }

    public static class MultiChannelNumber extends UniqueId {
        private final int[][] matrix;

        public MultiChannelNumber(int[][] matrix) {
            this.matrix = matrix;
        }

        @Override
        public Object getUniqueId() {
            return matrix;
        }
    }

    public static class CloudId extends UniqueId {
        private final String cloudId;

        public CloudId(String cloudId) {
            this.cloudId = cloudId;
        }

        @Override
        public Object getUniqueId() {
            return cloudId;
        }
    }

    public static class SdId extends UniqueId {
        private final String sdId;

        public SdId(String sdId) {
            this.sdId = sdId;
        }

        @Override
        public Object getUniqueId() {
            return sdId;
        }
    }

    public static class LocalRecordId extends UniqueId {
        private final String localId;

        public LocalRecordId(String localId) {
            this.localId = localId;
        }

        @Override
        public Object getUniqueId() {
            return localId;
        }
    }
}
