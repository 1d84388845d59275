package com.fenlerel.ubreader.ui.viewer.tts.text.abbreviations;

/** The set for languages with no list of their own: empty. */
public class DefaultAbbreviations extends AbbreviationSet {
}
