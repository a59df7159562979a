/*
 * Base for lookup strategies such as CodeParserCDF, which implement getString and use the Context
 * kept in mContext; the constructor stores it as given, without a null check.
 */
package com.velravik.sdk.errorcode.parser;

import android.content.Context;

import com.velravik.sdk.errorcode.db.ErrorCode;

/**
 * One way of finding the text of an error code.
 */
public abstract class ErrorCodeParser {

    protected Context mContext;

    public ErrorCodeParser(Context context) {
        this.mContext = context;
    }

    /**
     * @return the text for the code's type, number and language, or null when not found
     */
    public abstract String getString(ErrorCode errorCode);
}
