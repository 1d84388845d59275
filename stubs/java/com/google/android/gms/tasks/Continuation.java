/*
 * Stand-in for Google Play services tasks, as the Google Sign-In stand-in hands them out: a task already complete.
 */
package com.google.android.gms.tasks;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
