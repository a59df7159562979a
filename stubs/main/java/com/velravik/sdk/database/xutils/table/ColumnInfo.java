/*
 * Replacement for the xUtils 2 DbUtils API (repackaged here as com.velravik.sdk.database.xutils),
 * written on android.database.sqlite: only the members this app calls. Values always go to SQLite
 * as bound parameters.
 */
package com.velravik.sdk.database.xutils.table;

import android.database.Cursor;

import com.velravik.sdk.database.xutils.sqlite.WhereBuilder;

import java.lang.reflect.Field;

/**
 * One column of an entity table and the field behind it.
 */
public class ColumnInfo {

    private final String mName;
    private final Field mField;
    private final String mSqlType;

    ColumnInfo(String name, Field field) {
        this.mName = name;
        this.mField = field;
        this.mSqlType = TableInfo.sqlType(field.getType());
        field.setAccessible(true);
    }

    public String getName() {
        return mName;
    }

    public String getSqlType() {
        return mSqlType;
    }

    /**
     * An int or long key is numbered by SQLite.
     */
    public boolean isAutoIncrement() {
        Class<?> type = mField.getType();
        return type == int.class || type == Integer.class || type == long.class || type == Long.class;
    }

    /**
     * The field's value as SQLite stores it.
     */
    public Object getSqlValue(Object entity) {
        try {
            return WhereBuilder.toSqlValue(mField.get(entity));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setKey(Object entity, long key) throws IllegalAccessException {
        Class<?> type = mField.getType();
        if (type == int.class || type == Integer.class) {
            mField.set(entity, (int) key);
        } else if (type == long.class || type == Long.class) {
            mField.set(entity, key);
        }
    }

    void setValue(Object entity, Cursor cursor, int index) throws IllegalAccessException {
        Class<?> type = mField.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                mField.set(entity, null);
            }
            return;
        }
        Object value;
        if (type == int.class || type == Integer.class) {
            value = cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            value = cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            value = cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            value = (byte) cursor.getInt(index);
        } else if (type == boolean.class || type == Boolean.class) {
            value = cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            value = cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            value = cursor.getDouble(index);
        } else if (type == char.class || type == Character.class) {
            String s = cursor.getString(index);
            value = s.isEmpty() ? '\0' : s.charAt(0);
        } else if (type == java.util.Date.class) {
            value = new java.util.Date(cursor.getLong(index));
        } else if (type == byte[].class) {
            value = cursor.getBlob(index);
        } else {
            value = cursor.getString(index);
        }
        mField.set(entity, value);
    }
}
