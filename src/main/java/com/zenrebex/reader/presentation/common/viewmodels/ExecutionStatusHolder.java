/*
 * Exposes a UCExecutionStatus so generic view-model code can read a value's execution state.
 */
package com.zenrebex.reader.presentation.common.viewmodels;

import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;

public interface ExecutionStatusHolder {

    UCExecutionStatus getStatus();

}
