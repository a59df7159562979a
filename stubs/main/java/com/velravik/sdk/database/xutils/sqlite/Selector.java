/*
 * Replacement for the xUtils 2 DbUtils API (repackaged here as com.velravik.sdk.database.xutils),
 * written on android.database.sqlite: only the members this app calls. Values always go to SQLite
 * as bound parameters.
 */
package com.velravik.sdk.database.xutils.sqlite;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A SELECT of whole rows of one entity class.
 */
public class Selector {

    private final Class<?> mEntityType;
    private WhereBuilder mWhere;
    private final List<String> mOrderBy = new ArrayList<>();
    private int mLimit = -1;

    private Selector(Class<?> entityType) {
        this.mEntityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String columnName, String op, Object value) {
        mWhere = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        if (mWhere == null) {
            mWhere = WhereBuilder.b();
        }
        mWhere.and(columnName, op, value);
        return this;
    }

    public Selector orderBy(String columnName, boolean desc) {
        mOrderBy.add(WhereBuilder.quote(columnName) + (desc ? " DESC" : " ASC"));
        return this;
    }

    public Selector limit(int limit) {
        this.mLimit = limit;
        return this;
    }

    public Class<?> getEntityType() {
        return mEntityType;
    }

    public WhereBuilder getWhereBuilder() {
        return mWhere;
    }

    /**
     * The part of the statement after FROM table: WHERE, ORDER BY and LIMIT.
     */
    public String toSqlTail() {
        StringBuilder sb = new StringBuilder();
        if (mWhere != null && mWhere.getWhereItemSize() > 0) {
            sb.append(" WHERE ").append(mWhere.toSql());
        }
        if (!mOrderBy.isEmpty()) {
            sb.append(" ORDER BY ").append(TextUtils.join(", ", mOrderBy));
        }
        if (mLimit >= 0) {
            sb.append(" LIMIT ").append(mLimit);
        }
        return sb.toString();
    }
}
