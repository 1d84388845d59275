/*
 * Declares an empty final class with no fields or methods.
 */
package com.fenlerel.ubreader.reader.tts;

public final class TtsConstants {
}
