/*
 * Stand-in for the Eapil panorama renderer SDK (a vendor library no registry serves): only the
 * members this app calls. It draws nothing.
 */
package com.eapil.lib;

/**
 * Events of the SDK: authorisation, saved screenshots and loaded lens templates.
 */
public interface h {
    void onAuthSuccess();

    void onAppKeyExpired();

    void onAuthFailed();

    void onSaveFileSuccess();

    void onLoadTemplateSuccess();

    void onLoadTemplateFailed();
}
