/*
 * Row class for the error_code table: each annotated field maps to the named column, and id is the
 * key. Writers set type, number, language and text before storing a row; readers take back only
 * the text.
 */
package com.velravik.sdk.errorcode.db;

import com.velravik.sdk.database.xutils.annotation.Column;
import com.velravik.sdk.database.xutils.annotation.Id;
import com.velravik.sdk.database.xutils.annotation.Table;

/**
 * One stored error-code text; codeType holds ErrorCode.CodeType's number.
 */
@Table(name = "error_code")
public class ErrorCodeBean {

    @Id
    private int id;
    @Column(column = "codeNum")
    private int codeNum;
    @Column(column = "codeType")
    private int codeType;
    @Column(column = "languageType")
    private String languageType;
    @Column(column = "codeString")
    private String codeString;

    public String getCodeString() {
        return codeString;
    }

    public void setCodeNum(int codeNum) {
        this.codeNum = codeNum;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    public void setCodeString(String codeString) {
        this.codeString = codeString;
    }
}
