/*
 * Parses markdown tables of error codes, stores every row in ErrorCodePortDb, and returns the text
 * for one requested code. Subclasses decide where files come from by listing and opening them, and
 * getResult chooses the parser by file extension.
 */
package com.velravik.sdk.errorcode.file;

import android.content.Context;
import android.text.TextUtils;

import com.velravik.sdk.errorcode.db.ErrorCode;
import com.velravik.sdk.errorcode.db.ErrorCodePortDb;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;

public abstract class GetDirFile {

    abstract String getErrorCode(Context context, String fileName, ErrorCode errorCode);

    abstract List<String> listNames(String dirName, ErrorCode errorCode, Context context);

    /**
     * Only names ending in .md are parsed; any other name returns null without reading.
     */
    protected String getResult(BufferedReader bufReader, String fileName, ErrorCode errorCode) throws IOException {
        if (fileName.endsWith(".md")) {
            return getMdResult(bufReader,errorCode);
        }
        return null;
    }

    /**
     * Keeps reading after a match so that every valid row reaches the database. If several rows
     * match, the last one wins. The reader is closed only after the whole file is read.
     */
    private String getMdResult(BufferedReader bufReader, ErrorCode errorCode) throws IOException {
        String result = null;
        String lineTxt = "";
        while ((lineTxt = bufReader.readLine()) != null) {
            if (lineTxt.contains("|")) {
                String [] array = lineTxt.split("\\|");
                // A row such as 404 | Not found splits into two cells and is kept. Rows with more
                // than three cells are skipped, and in a three-cell row the middle cell is
                // ignored.
                if (array==null||array.length<1||array.length>3) continue;
                if (!TextUtils.isDigitsOnly(array[0].trim()))  continue;
                int codeNum = 1;
                try {
                    // Digit-only text too large for an int, such as 99999999999, passes the check
                    // above but fails here, so that row is skipped.
                    codeNum = Integer.parseInt(array[0].trim());
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                //找code num的同时,把所有code都添加到数据库
                String codeString = "";
                if (array.length>1) {
                    codeString = array[array.length-1].trim();
                }
                ErrorCode errorCodeItem = new ErrorCode();
                errorCodeItem.setCodeNum(codeNum);
                errorCodeItem.setCodeType(errorCode.getCodeType());
                errorCodeItem.setLanguageType(errorCode.getLanguageType());
                errorCodeItem.setCodeString(codeString);
                ErrorCodePortDb.getInstance().addItem(errorCodeItem);
                // A match is decided by ErrorCode.equals between the new row and the requested
                // code.
                if (errorCodeItem.equals(errorCode)) {
                    result = codeString;
                }
            }
        }
        bufReader.close();
        return result;
    }

}
