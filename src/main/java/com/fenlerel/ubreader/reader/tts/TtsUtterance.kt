package com.fenlerel.ubreader.reader.tts

import java.io.File

data class TtsUtterance<POSITION>(val startPosition: POSITION, val endPosition: POSITION,
                               val text: String, val utteranceId: String, var audioFile: File? = null) {

    // audioFile is not taken into account for equality
    override fun equals(other: Any?): Boolean {
        // With a star projection, utterances of different POSITION types compare equal when their
        // positions are equal.
        if (other !is TtsUtterance<*>) {
            return false
        }
        return startPosition == other.startPosition && endPosition == other.endPosition &&
                text == other.text && utteranceId == other.utteranceId
    }

    // audioFile is not taken into account for the hash code either
    override fun hashCode(): Int {
        var result = startPosition?.hashCode() ?: 0
        result = 31 * result + (endPosition?.hashCode() ?: 0)
        result = 31 * result + text.hashCode()
        result = 31 * result + utteranceId.hashCode()
        return result
    }
}
