package com.fenlerel.ubreader.launcher.network.entity;

/**
 * Base of the requests that concern one book.
 */
public class BaseBookRequest extends BaseRequest {
}
