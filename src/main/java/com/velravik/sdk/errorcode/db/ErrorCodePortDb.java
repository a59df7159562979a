/*
 * Singleton DbService over a table of ErrorCodeBean rows keyed by code number, category number and
 * language. init must store a Context before the first getInstance, which creates the instance and
 * the table once; later init calls change only the stored context. Writes and queries are
 * synchronized on the instance. A query that finds more than one matching row deletes every row of
 * that category and language. Database errors are printed and otherwise ignored, so a failed write
 * is silent and a failed query returns null.
 */
package com.velravik.sdk.errorcode.db;

import android.content.Context;

import com.velravik.sdk.database.DbService;
import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.sqlite.WhereBuilder;

import java.util.List;

/**
 *
 *         错误码数据库 单例设计模式 <br>
 *         主要负责增加、删除、查找错误码。<br>
 *         使用这个类进行数据库操作，需要在创建实例前调用init方法
 */
public class ErrorCodePortDb extends DbService {

    private static ErrorCodePortDb mErrorCodePortDb;

    private static Context sContext;

    private ErrorCodePortDb(Context context) {
        super(context);
    }

    /**
     * 创建数据库的表
     */
    private void createDB() {
        try {
            // Creates the table only if it is missing, so existing rows survive; a failure is
            // printed and later calls still run against the database.
            getDb().createTableIfNotExist(ErrorCodeBean.class);
        } catch (DbException e) {
            // TODO ：后续完善
            e.printStackTrace();
        }
    }

    /**
     * 获取实例  单例模式
     */
    public final static ErrorCodePortDb getInstance() {
        // The context is checked before locking, and once the instance exists sContext is no
        // longer consulted.
        if (mErrorCodePortDb == null) {
            if (sContext == null) {
                throw new IllegalStateException("ErrorCodePortDb should call method init() first");
            }
            synchronized (ErrorCodePortDb.class) {
                if (mErrorCodePortDb == null) {
                    mErrorCodePortDb = new ErrorCodePortDb(sContext);
                    mErrorCodePortDb.createDB();
                }
            }
        }
        return mErrorCodePortDb;
    }

    /**
     * 初始化 context参数
     *
     * @param context
     */
    public static void init(Context context) {
        sContext = context;
    }

    /**
     * 增加错误码
     *
     * @param errorCode
     */
    public synchronized void addItem(ErrorCode errorCode) {
        // The category is stored by its number, e.g. PLATFORM as 2; no check for an existing row
        // with the same key is made here, and queryErrorCode treats more than one matching row as
        // a conflict.
        ErrorCodeBean bean = new ErrorCodeBean();
        bean.setCodeNum(errorCode.getCodeNum());
        bean.setCodeString(errorCode.getCodeString());
        bean.setCodeType(errorCode.getCodeType().getInt());
        bean.setLanguageType(errorCode.getLanguageType());
        try {
            getDb().save(bean);
        } catch (DbException e) {
            // TODO ：后续完善
            e.printStackTrace();
        }
    }

    /**
     * 增加错误码列表
     *
     * @param errorCodes
     */
    public synchronized void addItems(List<ErrorCode> errorCodes) {
        // Each item is saved on its own, so a DbException on one is printed and the rest are still
        // saved, while a null codeType throws and stops the loop.
        for (ErrorCode item : errorCodes) {
            ErrorCodeBean bean = new ErrorCodeBean();
            bean.setCodeNum(item.getCodeNum());
            bean.setCodeString(item.getCodeString());
            bean.setCodeType(item.getCodeType().getInt());
            bean.setLanguageType(item.getLanguageType());
            try {
                getDb().save(bean);
            } catch (DbException e) {
                // TODO ：后续完善
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除某一个错误码
     *
     * @param errorCode
     */
    public synchronized void deleteItem(ErrorCode errorCode) {
        try {
            // Matches all three key columns, so only rows with that number, category and language
            // are removed.
            getDb().delete(ErrorCodeBean.class,
                    WhereBuilder.b()
                            .expr("codeNum", "=", errorCode.getCodeNum())
                            .and("codeType", "=", errorCode.getCodeType().getInt())
                            .and("languageType", "=", errorCode.getLanguageType()));
        } catch (DbException e) {
            // TODO ：后续完善
            e.printStackTrace();
        }
    }

    /**
     * 删除某一类型、某一语言的所有的错误码
     *
     * @param errorCode
     */
    public synchronized void deleteType(ErrorCode errorCode) {
        try {
            // Ignores codeNum and removes every row of the category and language, for example all
            // English platform codes.
            getDb().delete(ErrorCodeBean.class,
                    WhereBuilder.b()
                            .expr("codeType", "=", errorCode.getCodeType().getInt())
                            .and("languageType", "=", errorCode.getLanguageType()));
        } catch (DbException e) {
            // TODO ：后续完善
            e.printStackTrace();
        }
    }

    /**
     * 根据 错误码类型，错误码编号，错误码描述语言 查找某个错误码描述 <br>
     * 等于这三个条件的错误码，在数据库中可能会有不同的错误码描述，应该避免该类情况的出现
     * @param errorCode 错误码
     * @return 错误码描述
     */
    public synchronized String queryErrorCode(ErrorCode errorCode) {
        List<ErrorCodeBean> beans = null;
        String codeString = null;
        try {
            // A DbException leaves beans null, which is handled the same as no match.
            beans = getDb().findAll(
                    Selector.from(ErrorCodeBean.class)
                            .where("codeNum", "=", errorCode.getCodeNum())
                            .and("codeType", "=", errorCode.getCodeType().getInt())
                            .and("languageType", "=", errorCode.getLanguageType()));
        } catch (DbException e) {
            // TODO ：后续完善
            e.printStackTrace();
        }
        //存在两个以上的记录时，删除该类型、该语言的所有错误码，返回null
        if (beans == null || beans.size() == 0) {
                //不存在持久化对象 ，返回null ，交给上层重新处理
        } else if (beans.size() > 1) {
            // With two rows for code 1001, PLATFORM, "en", every English platform row goes, not
            // only the duplicates; the call takes the instance lock again, which synchronized
            // allows on the same thread.
            deleteType(errorCode);
        } else {
            // With exactly one row its description is returned as stored, which may itself be null
            // or empty.
            codeString = beans.get(0).getCodeString();
        }
        return codeString;
    }
}
