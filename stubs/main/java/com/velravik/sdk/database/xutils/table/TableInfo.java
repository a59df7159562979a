/*
 * Replacement for the xUtils 2 DbUtils API (repackaged here as com.velravik.sdk.database.xutils),
 * written on android.database.sqlite: only the members this app calls. Values always go to SQLite
 * as bound parameters.
 */
package com.velravik.sdk.database.xutils.table;

import android.database.Cursor;
import android.text.TextUtils;

import com.velravik.sdk.database.xutils.annotation.Column;
import com.velravik.sdk.database.xutils.annotation.Id;
import com.velravik.sdk.database.xutils.annotation.Table;
import com.velravik.sdk.database.xutils.sqlite.WhereBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Table layout of an entity class: table name, id and columns, read once from its annotations
 * and fields (superclass fields included; static, transient and unstorable fields left out).
 */
public class TableInfo {

    private static final Map<Class<?>, TableInfo> CACHE = new ConcurrentHashMap<>();

    private final Class<?> mEntityType;
    private final String mTableName;
    private ColumnInfo mId;
    private final List<ColumnInfo> mColumns = new ArrayList<>();

    private TableInfo(Class<?> entityType) {
        this.mEntityType = entityType;
        Table table = entityType.getAnnotation(Table.class);
        mTableName = table != null && !TextUtils.isEmpty(table.name())
                ? table.name() : entityType.getName().replace('.', '_');
        ColumnInfo namedId = null;
        for (Class<?> cls = entityType; cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                Id id = field.getAnnotation(Id.class);
                Column column = field.getAnnotation(Column.class);
                String name = id != null && !TextUtils.isEmpty(id.column()) ? id.column()
                        : column != null && !TextUtils.isEmpty(column.column()) ? column.column()
                        : field.getName();
                ColumnInfo info = new ColumnInfo(name, field);
                if (id != null && mId == null) {
                    mId = info;
                } else {
                    if (namedId == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                        namedId = info;
                    }
                    mColumns.add(info);
                }
            }
        }
        if (mId == null && namedId != null) {
            mColumns.remove(namedId);
            mId = namedId;
        }
    }

    public static TableInfo get(Class<?> entityType) {
        TableInfo info = CACHE.get(entityType);
        if (info == null) {
            info = new TableInfo(entityType);
            CACHE.put(entityType, info);
        }
        return info;
    }

    public String getTableName() {
        return mTableName;
    }

    /**
     * The key column, or null for a class without one.
     */
    public ColumnInfo getId() {
        return mId;
    }

    /**
     * The columns other than the key.
     */
    public List<ColumnInfo> getColumns() {
        return Collections.unmodifiableList(mColumns);
    }

    public String createTableSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(WhereBuilder.quote(mTableName)).append(" (");
        boolean first = true;
        if (mId != null) {
            sb.append(WhereBuilder.quote(mId.getName())).append(' ').append(mId.getSqlType())
                    .append(mId.isAutoIncrement() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            first = false;
        }
        for (ColumnInfo column : mColumns) {
            if (!first) {
                sb.append(", ");
            }
            sb.append(WhereBuilder.quote(column.getName())).append(' ').append(column.getSqlType());
            first = false;
        }
        return sb.append(')').toString();
    }

    /**
     * A new entity filled from the cursor's current row; columns the class lacks are skipped.
     */
    public Object newEntity(Cursor cursor) throws ReflectiveOperationException {
        java.lang.reflect.Constructor<?> constructor = mEntityType.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object entity = constructor.newInstance();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            ColumnInfo column = findColumn(cursor.getColumnName(i));
            if (column != null) {
                column.setValue(entity, cursor, i);
            }
        }
        return entity;
    }

    private ColumnInfo findColumn(String name) {
        if (mId != null && mId.getName().equals(name)) {
            return mId;
        }
        for (ColumnInfo column : mColumns) {
            if (column.getName().equals(name)) {
                return column;
            }
        }
        return null;
    }

    /**
     * SQLite type of a storable Java type, or null when the type is not stored.
     */
    static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == java.util.Date.class) {
            return "INTEGER";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        } else if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        } else if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }
}
