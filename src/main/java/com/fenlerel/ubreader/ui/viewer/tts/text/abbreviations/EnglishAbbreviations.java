package com.fenlerel.ubreader.ui.viewer.tts.text.abbreviations;

/** The English set, filled from the app's list (res/xml/abbr.xml). */
public class EnglishAbbreviations extends AbbreviationSet {
}
