/*
 * Converts each list of marks with string positions into marks with ReadingPosition values,
 * parsing both ends through PdfGetUserMarksForBookUC.parseRange, and forwards the result to the
 * wrapped downstream collector.
 */
package com.zenrebex.reader.domain.reading.usecases

import com.zenrebex.reader.domain.reading.models.UserMarkDomainModel
import kotlinx.coroutines.flow.FlowCollector
import readerposition.ReadingPosition

internal class MarksCollector(private val uc: PdfGetUserMarksForBookUC, private val collector: FlowCollector<List<UserMarkDomainModel<ReadingPosition>>>) :
    FlowCollector<List<UserMarkDomainModel<String>>> {
    override suspend fun emit(list: List<UserMarkDomainModel<String>>) {
        mapAndEmit(list)
    }

    private suspend fun mapAndEmit(list: List<UserMarkDomainModel<String>>) {
        val newList = arrayListOf<UserMarkDomainModel<ReadingPosition>>()
        list.forEach {
            // For example "3;12" becomes ReadingPosition(3, 12); text with no ';' or with
            // non-numeric parts throws and stops the whole list.
            val start = uc.parseRange(it.startPosition)
            val end = uc.parseRange(it.endPosition)
            // startPosition must parse to a position or the !! throws, but a null endPosition stays
            // null.
            val element = UserMarkDomainModel<ReadingPosition>(
                it.id,
                it.type,
                start!!, end,
                it.note,
                it.textSnippet,
                it.chapter,
                it.createdDate,
                it.bookId
            )
            newList.add(element)
        }
        // One list goes downstream for each list received, so an empty upstream list still reaches
        // the collector as an empty list.
        collector.emit(newList)
    }
}
