/*
 * Resolves an error code's text through a static cache, then the database, then the asset tables.
 * The cache key is a new ErrorCode built from the argument with its text cleared, so the text
 * field never differs between keys. An empty string from any source counts as not found, and only
 * non-empty texts are cached, so a miss is looked up in the database and assets again on every
 * call.
 */
package com.velravik.sdk.errorcode.parser;

import android.content.Context;
import android.text.TextUtils;

import com.velravik.sdk.errorcode.db.DBParser;
import com.velravik.sdk.errorcode.db.ErrorCode;
import com.velravik.sdk.errorcode.file.GetAssetFile;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Looks a code up in three places in turn: the in-memory Cache, the Database, then the asset
 * Files (markdown tables "errorcode/ec_type_language*.md"; reading a table stores all its rows
 * in the database). A text found is kept in the cache.
 */
public class CodeParserCDF extends ErrorCodeParser {

    /**
     * Asset directory of the error-code tables.
     */
    private static final String ASSET_DIR = "errorcode";

    /**
     * Static and concurrent, so every parser on every thread shares it; entries are never removed.
     */
    private static final Map<ErrorCode, String> CACHE = new ConcurrentHashMap<>();

    private final DBParser mDbParser;
    private final GetAssetFile mAssetFile = new GetAssetFile();

    public CodeParserCDF(Context context) {
        super(context);
        mDbParser = new DBParser(context);
    }

    @Override
    public String getString(ErrorCode errorCode) {
        ErrorCode key = new ErrorCode(errorCode);
        key.setCodeString(null);
        String result = CACHE.get(key);
        if (result != null) {
            return result;
        }
        result = mDbParser.getString(errorCode);
        if (TextUtils.isEmpty(result)) {
            // Reset because the database may have returned an empty string; files are tried in
            // listNames order, and the first non-empty text wins.
            result = null;
            List<String> files = mAssetFile.listNames(ASSET_DIR, errorCode, mContext);
            for (String file : files) {
                result = mAssetFile.getErrorCode(mContext, file, errorCode);
                if (!TextUtils.isEmpty(result)) {
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(result)) {
            CACHE.put(key, result);
        }
        return TextUtils.isEmpty(result) ? null : result;
    }
}
