/*
 * Maps the device's current locale to one of a fixed set of language codes, falling back to
 * English. Separately, it tells whether the locale's language is Chinese.
 */
package com.velravik.sdk.utils;

import android.content.Context;

import java.util.Locale;

public class LanguageUtil {

    /**
     * 获取当前系统支持的语言
     */
    public static String getCurrentSystemLanguage(Context context) {
        String argeeLanguage = "en";
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Matching is case-insensitive on the locale's language code only, and country matters
        // only for Chinese. Example: pt_BR matches no branch and yields en.
        if (language
                .equalsIgnoreCase(java.util.Locale.JAPANESE.getLanguage())) {
            argeeLanguage = "ja";
        } else if (language
                .equalsIgnoreCase(java.util.Locale.ENGLISH.getLanguage())) {
            argeeLanguage = "en";
        } else if (language
                .equalsIgnoreCase(java.util.Locale.KOREAN.getLanguage())) {
            argeeLanguage = "ko";
        } else if (language
                .equalsIgnoreCase(java.util.Locale.FRENCH.getLanguage())) {
            argeeLanguage = "fr";
        } else if (language.equalsIgnoreCase("es")) {
            argeeLanguage = "es";
        } else if (language.equalsIgnoreCase("it")) {
            argeeLanguage = "it";
        } else if (language.equalsIgnoreCase("ru")) {
            argeeLanguage = "ru";
        } else if (language.equalsIgnoreCase("pl")) {
            argeeLanguage = "pl";
        } else if (language.equalsIgnoreCase("de")) {
            argeeLanguage = "de";
        } else if (language.equalsIgnoreCase("cs")) {
            argeeLanguage = "cs";
        } else if (language.equalsIgnoreCase("zh")) {
            // Only the mainland China country code gives zh-Hans. zh_TW, zh_HK, or zh with no
            // country all yield zh-Hant.
            if (country.equalsIgnoreCase("CN")) {
                argeeLanguage = "zh-Hans";
            } else {
                argeeLanguage = "zh-Hant";
            }
        } else {
            argeeLanguage = "en";
        }
        return argeeLanguage;
    }

    /**
     * 当前系统是否是中文系统
     * @return 当前系统是中文系统，返回TRUE，否则返回FALSE
     */
    public static boolean isChineseSystem(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // True for any Chinese locale whatever its country, so zh_TW counts as well as zh_CN.
        return language
                .equalsIgnoreCase("zh");
    }
}
