/*
 * Duplicates each write, append, flush and close to two underlying writers, always calling first
 * and then second. Nothing is buffered here; each call passes straight through to both targets.
 */
package com.fenlerel.util;

import java.io.IOException;
import java.io.Writer;

class TeeWriter extends Writer {
	/**
	 * Both targets are closed when this writer is closed.
	 */
	private Writer first, second;
	
	public TeeWriter(Writer first, Writer second) {
		this.first = first;
		this.second = second;
	}
	
	@Override
	public void close() throws IOException {
		// If a call on first throws, the matching call on second is skipped. This holds for every
		// method, so close can leave second open.
		first.close();
		second.close();		
	}

	@Override
	public void flush() throws IOException {
		first.flush();
		second.flush();
	}

	@Override
	public void write(char[] buffer, int offset, int count) throws IOException {
		first.write(buffer, offset, count);
		second.write(buffer, offset, count);
	}

	@Override
	public void write(char[] buffer) throws IOException {
		first.write(buffer);
		second.write(buffer);
	}

	@Override
	public Writer append(char c) throws IOException {
		first.append(c);
		second.append(c);
		// Returning this rather than a target lets chained appends keep reaching both writers.
		return this;
	}

	@Override
	public void write(int oneChar) throws IOException {
		first.write(oneChar);
		second.write(oneChar);
	}

	@Override
	public Writer append(CharSequence csq, int start, int end) throws IOException {
		first.append(csq, start, end);
		second.append(csq, start, end);
		return this;
	}

	@Override
	public void write(String str, int offset, int count) throws IOException {
		first.write(str, offset, count);
		second.write(str, offset, count);
	}

	@Override
	public Writer append(CharSequence csq) throws IOException {
		first.append(csq);
		second.append(csq);
		return this;
	}

	@Override
	public void write(String str) throws IOException {
		first.write(str);
		second.write(str);
	}
}
