/*
 * Lists three states a use-case run can be in: success, error and loading.
 */
package com.fenlerel.ubreader.signin.presentation;

public enum UCExecutionStatus {
	SUCCESS, ERROR, LOADING
}
