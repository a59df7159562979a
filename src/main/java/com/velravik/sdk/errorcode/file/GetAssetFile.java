/*
 * Reads error-code text from files packaged in the app's assets, supplying the two source-specific
 * steps that GetDirFile leaves abstract: finding the files and opening one for the shared parser.
 */
package com.velravik.sdk.errorcode.file;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.velravik.sdk.errorcode.db.ErrorCode;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class GetAssetFile extends GetDirFile{

    /**
     * Returns null when the asset cannot be opened, or when the name does not end in .md, because
     * getResult parses only markdown.
     */
    @Override
    public String getErrorCode(Context context, String fileNamePath, ErrorCode errorCode) {
        String result = null;
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bufReader = new BufferedReader(new InputStreamReader(assetManager.open(fileNamePath)));
            result = getResult(bufReader,fileNamePath,errorCode);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Selects files by name prefix. For example, a code type whose toString is http with language
     * en selects ec_http_en.md. A failed listing gives an empty list rather than null, and each
     * entry is dirName joined to the file name.
     */
    @Override
    public List<String> listNames(String dirName, ErrorCode errorCode, Context context) {
        String folderStart = "ec_"+errorCode.getCodeType().toString()+"_"+errorCode.getLanguageType();
        String[] result = null;
        List<String> pathList = new ArrayList<String>();
        try {
            result = context.getAssets().list(dirName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result!=null) {
            for (String string : result) {
               if (string.startsWith(folderStart)) {
                   Log.d("ErrorCode","read file "+string);
                   pathList.add(dirName+ File.separator+string);
               }
            }
        }
        return pathList;
    }

}
