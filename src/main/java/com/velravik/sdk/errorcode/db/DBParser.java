/*
 * An ErrorCodeParser that reads descriptions from the ErrorCodePortDb table, logs each hit and
 * returns null on a miss.
 */
package com.velravik.sdk.errorcode.db;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.velravik.sdk.errorcode.parser.ErrorCodeParser;

/**
 * 数据库查询方式
 */
public class DBParser extends ErrorCodeParser {

    public DBParser(Context context) {
        super(context);
    }

    @Override
    public String getString(ErrorCode errorCode) {
        // Stores the context on every lookup so getInstance cannot throw for a missing context;
        // the database instance itself is still created once.
        ErrorCodePortDb.init(mContext);
        String errorCodeString = ErrorCodePortDb.getInstance().queryErrorCode(errorCode);
        if (!TextUtils.isEmpty(errorCodeString)) {
            Log.d("ErrorCode", "get result from DB ：" + errorCode.getCodeNum() + " = " + errorCodeString);
        } else {
            // Turns an empty string into null so callers get a single value for "not found".
            errorCodeString = null;
        }
        return errorCodeString;
    }
}
