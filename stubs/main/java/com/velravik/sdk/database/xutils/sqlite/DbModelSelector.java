/*
 * Replacement for the xUtils 2 DbUtils API (repackaged here as com.velravik.sdk.database.xutils),
 * written on android.database.sqlite: only the members this app calls. Values always go to SQLite
 * as bound parameters.
 */
package com.velravik.sdk.database.xutils.sqlite;

/**
 * A SELECT of some columns of one entity class, read back as DbModel rows.
 */
public class DbModelSelector {

    private final Selector mSelector;
    private String[] mColumnNames;

    private DbModelSelector(Class<?> entityType) {
        this.mSelector = Selector.from(entityType);
    }

    public static DbModelSelector from(Class<?> entityType) {
        return new DbModelSelector(entityType);
    }

    public DbModelSelector select(String... columnNames) {
        this.mColumnNames = columnNames;
        return this;
    }

    public DbModelSelector where(String columnName, String op, Object value) {
        mSelector.where(columnName, op, value);
        return this;
    }

    public DbModelSelector and(String columnName, String op, Object value) {
        mSelector.and(columnName, op, value);
        return this;
    }

    public Selector getSelector() {
        return mSelector;
    }

    /**
     * The selected columns, or "*" when none were named.
     */
    public String toColumnSql() {
        if (mColumnNames == null || mColumnNames.length == 0) {
            return "*";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mColumnNames.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            // Each entry is quoted as one column name, so an expression such as COUNT(*) becomes
            // an identifier here, while xUtils 2 puts select's expressions into the SQL as given.
            sb.append(WhereBuilder.quote(mColumnNames[i]));
        }
        return sb.toString();
    }
}
