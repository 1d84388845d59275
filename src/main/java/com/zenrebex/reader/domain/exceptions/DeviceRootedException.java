/*
 * Marker UseCaseException subtype that has only the default constructor.
 */
package com.zenrebex.reader.domain.exceptions;

import com.zenrebex.reader.domain.common.exceptions.UseCaseException;

public class DeviceRootedException  extends UseCaseException {
}
