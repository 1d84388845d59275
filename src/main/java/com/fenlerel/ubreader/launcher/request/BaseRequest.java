package com.fenlerel.ubreader.launcher.request;

/**
 * A request of the older store that a screen waits for until it is done or cancelled.
 */
public abstract class BaseRequest {
}
