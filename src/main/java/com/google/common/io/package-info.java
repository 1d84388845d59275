/**
 * Package defaults: unannotated types are non-null, and method results should be used.
 */
@CheckReturnValue
@NullMarked
package com.google.common.io;

import com.google.errorprone.annotations.CheckReturnValue;
import org.jspecify.annotations.NullMarked;
