/*
 * Replacement for the xUtils 2 DbUtils API (repackaged here as com.velravik.sdk.database.xutils),
 * written on android.database.sqlite: only the members this app calls. Values always go to SQLite
 * as bound parameters.
 */
package com.velravik.sdk.database.xutils.table;

import java.util.HashMap;
import java.util.Map;

/**
 * One row of a DbModelSelector query, column name to value.
 */
public class DbModel {

    private final Map<String, String> mValues = new HashMap<>();

    public void add(String columnName, String value) {
        mValues.put(columnName, value);
    }

    public int getInt(String columnName) {
        return Integer.valueOf(mValues.get(columnName));
    }
}
