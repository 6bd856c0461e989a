/*
 * Mutable holder that pairs a name, a country code, an int flag icon and a language name.
 */
package com.cylatro.hdcamera.model;

/**
 * The single constructor requires all four values together, and each one can be replaced later
 * through its setter.
 */
public class LanguageModel {

    /**
     * Fields are package-private, so classes in the same package can read or change them without
     * the accessors.
     */
    String name;
    String countryCode;
    /**
     * Stored as an int rather than a reference, so its meaning depends entirely on how callers
     * resolve it.
     */
    int flagIcon;
    String languageName;

    public LanguageModel(String name, String countryCode, int flagIcon, String languageName) {
        this.name = name;
        this.countryCode = countryCode;
        this.flagIcon = flagIcon;
        this.languageName = languageName;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public int getFlagIcon() {
        return this.flagIcon;
    }

    public String getLanguageName() {
        return this.languageName;
    }

    public String getName() {
        return this.name;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setFlagIcon(int flagIcon) {
        this.flagIcon = flagIcon;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public void setName(String name) {
        this.name = name;
    }
}
