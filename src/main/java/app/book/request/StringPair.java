package app.book.request;

public class StringPair {

	private final String first ;
	private final String second ;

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
