/*
 * Replacement for the xUtils 2 DbUtils API (repackaged here as com.velravik.sdk.database.xutils),
 * written on android.database.sqlite: only the members this app calls. Values always go to SQLite
 * as bound parameters.
 */
package com.velravik.sdk.database.xutils.sqlite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A WHERE clause of conditions joined by AND; every value becomes a "?" parameter.
 */
public class WhereBuilder {

    private final StringBuilder mSql = new StringBuilder();
    private final List<Object> mArgs = new ArrayList<>();
    private int mItemCount;

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().expr(columnName, op, value);
    }

    public WhereBuilder expr(String columnName, String op, Object value) {
        return and(columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        if (mItemCount > 0) {
            mSql.append(" AND ");
        }
        String operator = checkOperator(op);
        mSql.append(quote(columnName)).append(' ');
        if (value == null) {
            if ("=".equals(operator) || "==".equals(operator) || "IS".equals(operator)) {
                mSql.append("IS NULL");
            } else if ("!=".equals(operator) || "<>".equals(operator) || "IS NOT".equals(operator)) {
                mSql.append("IS NOT NULL");
            } else {
                throw new IllegalArgumentException("null value for operator " + op);
            }
        } else {
            mSql.append(operator).append(" ?");
            mArgs.add(toSqlValue(value));
        }
        mItemCount++;
        return this;
    }

    public int getWhereItemSize() {
        return mItemCount;
    }

    /**
     * The clause without the WHERE keyword; empty when there is no condition.
     */
    public String toSql() {
        return mSql.toString();
    }

    public List<Object> getArgs() {
        return Collections.unmodifiableList(mArgs);
    }

    private static String checkOperator(String op) {
        String operator = op == null ? "" : op.trim().toUpperCase(Locale.US);
        // Only these operators pass; IN and BETWEEN, which xUtils 2 accepts with a collection or
        // array value, throw IllegalArgumentException in this stub.
        switch (operator) {
            case "=":
            case "==":
            case "!=":
            case "<>":
            case "<":
            case "<=":
            case ">":
            case ">=":
            case "LIKE":
            case "NOT LIKE":
            case "IS":
            case "IS NOT":
                return operator;
            default:
                throw new IllegalArgumentException("unsupported operator: " + op);
        }
    }

    /**
     * A quoted SQL identifier.
     */
    public static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * The value SQLite stores for a Java value: booleans as 1 or 0, dates as milliseconds.
     */
    public static Object toSqlValue(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        } else if (value instanceof java.util.Date) {
            return ((java.util.Date) value).getTime();
        } else if (value instanceof Character || value instanceof Enum) {
            return value.toString();
        }
        return value;
    }
}
