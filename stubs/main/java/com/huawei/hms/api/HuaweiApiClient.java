/*
 * Stand-in for Huawei Mobile Services (HMS), which no public registry serves: only the members
 * this app calls. This device has no HMS core, so connecting always fails with SERVICE_MISSING.
 */
package com.huawei.hms.api;

import android.content.Context;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.ArrayList;
import java.util.List;

public class HuaweiApiClient {

    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult connectionResult);
    }

    /**
     * Kept but never called: connect only reports failure, so onConnected and
     * onConnectionSuspended never run in this stub.
     */
    private final List<ConnectionCallbacks> mCallbacks;
    private final List<OnConnectionFailedListener> mFailedListeners;

    private HuaweiApiClient(Builder builder) {
        this.mCallbacks = builder.mCallbacks;
        this.mFailedListeners = builder.mFailedListeners;
    }

    /**
     * No HMS core here: every failure listener is told SERVICE_MISSING at once.
     */
    public void connect() {
        for (OnConnectionFailedListener listener : mFailedListeners) {
            listener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
        }
    }

    public static class Builder {
        private final List<ConnectionCallbacks> mCallbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> mFailedListeners = new ArrayList<>();

        /**
         * The context is ignored here, as are the API, its options and the scopes given to addApi
         * and addScope; HMS uses them to set up the connection.
         */
        public Builder(Context context) {
        }

        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            mFailedListeners.add(listener);
            return this;
        }

        public HuaweiApiClient build() {
            return new HuaweiApiClient(this);
        }
    }
}
