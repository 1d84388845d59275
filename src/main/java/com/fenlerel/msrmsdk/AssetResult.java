/*
 * Empty base type for results, extended by ByteBufferResult, which carries raw bytes.
 */
package com.fenlerel.msrmsdk;

public class AssetResult {}
