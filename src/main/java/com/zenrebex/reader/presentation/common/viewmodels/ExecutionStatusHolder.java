package com.zenrebex.reader.presentation.common.viewmodels;

import com.zenrebex.reader.presentation.common.UCExecutionStatus;

/**
 * Status source that StatusDedupLiveData reads; LOADING re-enables delivery.
 */
public interface ExecutionStatusHolder {

    UCExecutionStatus getStatus();

}
