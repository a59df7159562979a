/*
 * Maps the string codes "100" to "104" onto page-handling actions and back.
 */
package com.velravik.cloud.utils;

public enum WebAction {
    /**
     * 正常处理
     */
    NORMAL("100"),
    /**
     * 立即返回APP
     */
    RETURN_APP_IMMEDIATELY("101"),
    /**
     * 修改返回行为为返回APP
     */
    MODIFY_BACK_BUTTON_TO_BACK_APP("102"),

    /**
     * 无具体行为
     */
    NO_ACTION("103"),

    /**
     * 修改返回行为为重新加载网页
     */
    MODIFY_BACK_BUTTON_TO_RELOAD("104");


    private String action;


    private WebAction(String action) {
        this.action = action;
    }

    /**
     * Compares against each code in turn; an unknown code such as "999" falls back to NORMAL,
     * while a null argument throws NullPointerException because equals is called on it.
     */
    public static WebAction getWebAction(String action) {
        return action.equals(NORMAL.action) ? NORMAL :
                action.equals(RETURN_APP_IMMEDIATELY.action) ? RETURN_APP_IMMEDIATELY :
                        action.equals(MODIFY_BACK_BUTTON_TO_BACK_APP.action) ? MODIFY_BACK_BUTTON_TO_BACK_APP :
                                action.equals(NO_ACTION.action) ? NO_ACTION : action.equals(MODIFY_BACK_BUTTON_TO_RELOAD.action) ? MODIFY_BACK_BUTTON_TO_RELOAD : NORMAL;
    }

    /**
     * Returns the code string, e.g. "102" for MODIFY_BACK_BUTTON_TO_BACK_APP.
     */
    public String getAction() {
        return action;
    }
}
