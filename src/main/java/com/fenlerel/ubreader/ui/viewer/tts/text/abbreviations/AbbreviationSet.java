package com.fenlerel.ubreader.ui.viewer.tts.text.abbreviations;

import java.util.HashSet;
import java.util.Set;

/** Abbreviations whose full stop does not end a sentence read aloud. */
public abstract class AbbreviationSet {
	private final Set<String> abbreviations = new HashSet<String>();

	public void add(String abbreviation) {
		abbreviations.add(abbreviation.trim());
	}
}
