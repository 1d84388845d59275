/**
 * Error Prone flags any caller in this package that ignores a return value.
 */
@CheckReturnValue
@l7.j_2
package com.google.common.io;

import com.google.errorprone.annotations.CheckReturnValue;
