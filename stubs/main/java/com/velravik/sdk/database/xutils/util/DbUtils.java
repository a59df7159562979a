/*
 * Replacement for the xUtils 2 DbUtils API (repackaged here as com.velravik.sdk.database.xutils),
 * written on android.database.sqlite: only the members this app calls. Values always go to SQLite
 * as bound parameters.
 */
package com.velravik.sdk.database.xutils.util;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.DbModelSelector;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.sqlite.WhereBuilder;
import com.velravik.sdk.database.xutils.table.ColumnInfo;
import com.velravik.sdk.database.xutils.table.DbModel;
import com.velravik.sdk.database.xutils.table.TableInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One SQLite database of entity tables, one shared instance per database name. As in xUtils,
 * saving creates the table; finding in a table that does not exist yet gives null, and updating
 * or deleting there does nothing.
 */
public class DbUtils {

    private static final String DEFAULT_DB_NAME = "xUtils.db";
    private static final Map<String, DbUtils> INSTANCES = new HashMap<>();

    private final String mDbName;
    private final SQLiteDatabase mDatabase;
    private final Set<String> mKnownTables = new HashSet<>();

    private DbUtils(Context context, String dbName) {
        this.mDbName = dbName;
        this.mDatabase = context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    public static DbUtils create(Context context) {
        return create(context, DEFAULT_DB_NAME);
    }

    public static synchronized DbUtils create(Context context, String dbName) {
        DbUtils dbUtils = INSTANCES.get(dbName);
        if (dbUtils == null || !dbUtils.mDatabase.isOpen()) {
            dbUtils = new DbUtils(context, dbName);
            INSTANCES.put(dbName, dbUtils);
        }
        return dbUtils;
    }

    /**
     * Closes the database; the next create of the same name opens it again.
     */
    public void close() {
        synchronized (DbUtils.class) {
            if (INSTANCES.get(mDbName) == this) {
                INSTANCES.remove(mDbName);
            }
        }
        mDatabase.close();
    }

    public synchronized void createTableIfNotExist(Class<?> entityType) throws DbException {
        TableInfo table = TableInfo.get(entityType);
        if (mKnownTables.contains(table.getTableName())) {
            return;
        }
        try {
            mDatabase.execSQL(table.createTableSql());
        } catch (SQLException e) {
            throw new DbException(e);
        }
        mKnownTables.add(table.getTableName());
    }

    public synchronized boolean tableIsExist(Class<?> entityType) throws DbException {
        String tableName = TableInfo.get(entityType).getTableName();
        if (mKnownTables.contains(tableName)) {
            return true;
        }
        Cursor cursor = null;
        try {
            cursor = mDatabase.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[]{tableName});
            boolean exists = cursor.moveToFirst() && cursor.getInt(0) > 0;
            if (exists) {
                mKnownTables.add(tableName);
            }
            return exists;
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Inserts the entity as a new row; an int or long key is set on the entity from SQLite.
     */
    public void save(Object entity) throws DbException {
        createTableIfNotExist(entity.getClass());
        TableInfo table = TableInfo.get(entity.getClass());
        List<String> names = new ArrayList<>();
        List<Object> args = new ArrayList<>();
        ColumnInfo id = table.getId();
        if (id != null && !id.isAutoIncrement()) {
            names.add(WhereBuilder.quote(id.getName()));
            args.add(id.getSqlValue(entity));
        }
        for (ColumnInfo column : table.getColumns()) {
            names.add(WhereBuilder.quote(column.getName()));
            args.add(column.getSqlValue(entity));
        }
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(WhereBuilder.quote(table.getTableName()));
        if (names.isEmpty()) {
            sql.append(" DEFAULT VALUES");
        } else {
            sql.append(" (").append(TextUtils.join(", ", names)).append(") VALUES (").append(placeholders(names.size())).append(')');
        }
        SQLiteStatement statement = null;
        try {
            statement = mDatabase.compileStatement(sql.toString());
            bind(statement, args);
            long rowId = statement.executeInsert();
            if (rowId == -1) {
                throw new DbException("insert into " + table.getTableName() + " failed");
            }
            // Unlike xUtils 2, whose save leaves the entity untouched and only saveBindingId
            // writes the new key back, this stub's save sets an int or long key from the insert's
            // row id.
            if (id != null && id.isAutoIncrement()) {
                id.setKey(entity, rowId);
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    /**
     * Writes the named columns (all when none are named) to the row with the entity's key.
     */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        ColumnInfo id = TableInfo.get(entity.getClass()).getId();
        if (id == null) {
            throw new DbException(entity.getClass().getName() + " has no id");
        }
        update(entity, WhereBuilder.b(id.getName(), "=", id.getSqlValue(entity)), updateColumnNames);
    }

    /**
     * Writes the named columns (all when none are named) of the entity to every row the clause
     * selects; an empty clause selects every row.
     */
    public void update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames) throws DbException {
        if (!tableIsExist(entity.getClass())) {
            return;
        }
        TableInfo table = TableInfo.get(entity.getClass());
        Set<String> wanted = updateColumnNames == null || updateColumnNames.length == 0
                ? null : new LinkedHashSet<>(Arrays.asList(updateColumnNames));
        List<String> sets = new ArrayList<>();
        List<Object> args = new ArrayList<>();
        for (ColumnInfo column : table.getColumns()) {
            if (wanted == null || wanted.contains(column.getName())) {
                sets.add(WhereBuilder.quote(column.getName()) + " = ?");
                args.add(column.getSqlValue(entity));
            }
        }
        if (sets.isEmpty()) {
            return;
        }
        StringBuilder sql = new StringBuilder("UPDATE ").append(WhereBuilder.quote(table.getTableName()))
                .append(" SET ").append(TextUtils.join(", ", sets));
        appendWhere(sql, args, whereBuilder);
        execute(sql.toString(), args);
    }

    public void updateAll(List<?> entities, WhereBuilder whereBuilder, String... updateColumnNames) throws DbException {
        if (entities == null) {
            return;
        }
        for (Object entity : entities) {
            update(entity, whereBuilder, updateColumnNames);
        }
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        if (!tableIsExist(entityType)) {
            return;
        }
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("DELETE FROM ").append(WhereBuilder.quote(TableInfo.get(entityType).getTableName()));
        appendWhere(sql, args, whereBuilder);
        execute(sql.toString(), args);
    }

    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        List<T> list = findAll(selector.limit(1));
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        if (!tableIsExist(selector.getEntityType())) {
            return null;
        }
        TableInfo table = TableInfo.get(selector.getEntityType());
        String sql = "SELECT * FROM " + WhereBuilder.quote(table.getTableName()) + selector.toSqlTail();
        List<T> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mDatabase.rawQuery(sql, queryArgs(selector.getWhereBuilder()));
            while (cursor.moveToNext()) {
                result.add((T) table.newEntity(cursor));
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public List<DbModel> findDbModelAll(DbModelSelector selector) throws DbException {
        Selector inner = selector.getSelector();
        if (!tableIsExist(inner.getEntityType())) {
            return null;
        }
        String sql = "SELECT " + selector.toColumnSql() + " FROM "
                + WhereBuilder.quote(TableInfo.get(inner.getEntityType()).getTableName()) + inner.toSqlTail();
        List<DbModel> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mDatabase.rawQuery(sql, queryArgs(inner.getWhereBuilder()));
            while (cursor.moveToNext()) {
                DbModel model = new DbModel();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    model.add(cursor.getColumnName(i), cursor.isNull(i) ? null : cursor.getString(i));
                }
                result.add(model);
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private void appendWhere(StringBuilder sql, List<Object> args, WhereBuilder whereBuilder) {
        if (whereBuilder != null && whereBuilder.getWhereItemSize() > 0) {
            sql.append(" WHERE ").append(whereBuilder.toSql());
            args.addAll(whereBuilder.getArgs());
        }
    }

    private void execute(String sql, List<Object> args) throws DbException {
        SQLiteStatement statement = null;
        try {
            statement = mDatabase.compileStatement(sql);
            bind(statement, args);
            statement.executeUpdateDelete();
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    /**
     * Query parameters as text; SQLite compares them to INTEGER and REAL columns as numbers.
     */
    private static String[] queryArgs(WhereBuilder whereBuilder) {
        if (whereBuilder == null || whereBuilder.getWhereItemSize() == 0) {
            return null;
        }
        List<Object> args = whereBuilder.getArgs();
        String[] result = new String[args.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = String.valueOf(args.get(i));
        }
        return result;
    }

    private static void bind(SQLiteStatement statement, List<Object> args) {
        for (int i = 0; i < args.size(); i++) {
            Object value = args.get(i);
            int index = i + 1;
            if (value == null) {
                statement.bindNull(index);
            } else if (value instanceof byte[]) {
                statement.bindBlob(index, (byte[]) value);
            } else if (value instanceof Float || value instanceof Double) {
                statement.bindDouble(index, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                statement.bindLong(index, ((Number) value).longValue());
            } else {
                statement.bindString(index, value.toString());
            }
        }
    }

    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ", ?");
        }
        return sb.toString();
    }
}
