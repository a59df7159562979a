package com.galvotra.fisheye.util;

import android.animation.AnimatorListenerAdapter;

/**
 * The platform's empty animator listener, under the name this package uses.
 */
public abstract class AnimatorAdapter extends AnimatorListenerAdapter {
}
