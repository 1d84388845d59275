package com.zenrebex.reader.domain.library.exceptions

import com.zenrebex.reader.domain.common.exceptions.UseCaseException

/**
 * A collection was to be moved into itself or into one of its own sub-collections.
 */
class PasteInChildException : UseCaseException()
