/*
 * Maps a two-letter language code to one of two language constants, and getValue gives the code
 * back.
 */
package com.velravik.sdk.platform.constant.countrycode;

public enum Language {
    CHINESE("zh"),
    ENGLISH("en");

    private String language;

    Language(String language) {
        this.language = language;
    }

    public static Language getLanguage(String language) {
        if (CHINESE.language.equals(language)) {
            return CHINESE;
        } else if (ENGLISH.language.equals(language)) {
            return ENGLISH;
        }
        // Null and unknown codes such as "fr" fall through to CHINESE.
        return CHINESE;
    }

    public String getValue() {
        return this.language;
    }
}
