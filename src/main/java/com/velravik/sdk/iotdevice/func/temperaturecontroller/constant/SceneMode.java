/*
 * Maps scene codes 0 to 2 to scene constants and back, with 0 standing for EXIT_SCENE.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.constant;

public enum SceneMode {

    EXIT_SCENE(0), ENERGY_CONSERVATION(1), LEAVE_HOME(2);


    private int mode;

    SceneMode(int value) {
        mode = value;
    }

    /**
     * Any code outside 0 to 2 yields null.
     */
    public static SceneMode getSceneMode(int mode) {
        return mode == EXIT_SCENE.getMode() ? EXIT_SCENE : mode == ENERGY_CONSERVATION.getMode() ? ENERGY_CONSERVATION : mode == LEAVE_HOME.getMode() ? LEAVE_HOME : null;
    }

    public int getMode() {
        return mode;
    }

}
