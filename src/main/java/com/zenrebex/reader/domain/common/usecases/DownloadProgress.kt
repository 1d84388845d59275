/*
 * Mutable holder for a download's description and its progress against a total, reported as a
 * whole-number percentage.
 */
package com.zenrebex.reader.domain.common.usecases

class DownloadProgress {
    var description: String
    var progress: Long = 0
    var total: Long = 0

    constructor() {
        description = ""
    }

    constructor(description: String, progress: Long) {
        this.description = description
        this.progress = progress
    }

    /**
     * Divides in floating point and truncates, so 50 of 200 gives 25 and 199 of 200 gives 99.
     */
    fun getPercent(): Int {
        return (progress / total.toDouble() * 100).toInt()
    }

}
