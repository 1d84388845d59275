/*
 * Mutable pair of two strings with public fields; the no-argument constructor leaves both of them
 * null.
 */
package app.book.request;

public class StringPair {

	public String first;
	public String second;

	public StringPair() {
	}

	public StringPair(String first, String second) {
		this.first = first;
		this.second = second;
	}

	public String getSecond() {
		return second;
	}

	public String getFirst() {
		return first;
	}
}
