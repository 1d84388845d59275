package ttsutils

import com.fenlerel.ubreader.reader.tts.TtsUtterance
import com.zenrebex.reader.domain.reading.models.SentenceDM

/**
 * Makes the utterances that TTS speaks from the sentences of one item (a PDF page): each keeps its
 * sentence's text and character positions, and its id is the item's id with the sentence's index,
 * so the second sentence of "42_7" is "42_7_1".
 */
object TtsSentenceFactory {
    fun create(itemId: String, sentences: List<SentenceDM>): List<TtsUtterance<Int>> =
        sentences.mapIndexed { index, sentence ->
            TtsUtterance(sentence.startPosition, sentence.endPosition, sentence.text, itemId + "_" + index)
        }
}
