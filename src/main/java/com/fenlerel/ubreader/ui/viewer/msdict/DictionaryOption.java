/*
 * Pairs a display title and a type code (TYPE_PRIMARY 1 or TYPE_SECONDARY 2) with a dictionary.
 * The two-argument constructor is private, so every instance is built through the public
 * three-argument one.
 */
package com.fenlerel.ubreader.ui.viewer.msdict;

class DictionaryOption {

    public static final int TYPE_PRIMARY = 1;
    public static final int TYPE_SECONDARY = 2;

    private final int type;
    private final String title;
    /**
     * Not final because it is assigned after the call to the delegated constructor. It holds
     * whatever was passed in, including null.
     */
    private DictionaryClient.DictionaryInfo dictionary;

    private DictionaryOption(int type, String title) {
        this.type = type;
        this.title = title;
    }


    public DictionaryOption(int type, String title, DictionaryClient.DictionaryInfo dict) {
        this(type, title);
        this.dictionary = dict;
    }

    public DictionaryClient.DictionaryInfo getDictionary() {
        return dictionary;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

}
