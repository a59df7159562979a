/*
 * Lists the three viewing modes of the dome; the order of the constants fixes their ordinal
 * values.
 */
package com.galvotra.fisheye.scene;

/**
 * How the dome is looked at: DOME1 from above (SCENE1), DOME2 from inside (SCENE2),
 * DOME_HOR_NORMAL the wall-mounted dome panned from inside (DomeSceneHorizontal2).
 */
public enum SceneMode {
    DOME1,
    DOME2,
    DOME_HOR_NORMAL
}
