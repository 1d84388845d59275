package tts

import com.fenlerel.ubreader.reader.tts.TtsUtterance
import com.zenrebex.reader.renderer.zlibrary.text.view.TextBlock
import com.zenrebex.reader.renderer.zlibrary.text.view.TextFixedPosition
import com.zenrebex.reader.renderer.zlibrary.text.view.TextPosition

/**
 * Splits a page's text blocks into sentences to read aloud. A sentence ends after '.', '!' or '?'
 * or with its block; its positions are the paragraph and the words it starts and ends at. Each
 * utterance id joins the item id and the sentence's place, e.g. "42_3_0".
 */
object TtsSentenceBuilder {
    fun build(itemId: String, blocks: List<TextBlock>?): List<TtsUtterance<TextPosition>> {
        val sentences = mutableListOf<TtsUtterance<TextPosition>>()
        for (block in blocks.orEmpty()) {
            val paragraph = block.start.paragraphIndex
            val words = block.text.split(' ').filter { it.isNotEmpty() }
            var first = 0
            for (index in words.indices) {
                val word = words[index]
                if (index == words.lastIndex || word.endsWith('.') || word.endsWith('!') || word.endsWith('?')) {
                    val startWord = block.start.elementIndex + first
                    val endWord = block.start.elementIndex + index
                    sentences.add(
                        TtsUtterance(
                            TextFixedPosition(paragraph, startWord, 0),
                            TextFixedPosition(paragraph, endWord, word.length),
                            words.subList(first, index + 1).joinToString(" "),
                            "${itemId}_${paragraph}_$startWord"
                        )
                    )
                    first = index + 1
                }
            }
        }
        return sentences
    }
}
