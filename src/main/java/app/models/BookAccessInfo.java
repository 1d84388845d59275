/*
 * Immutable holder that pairs a book's domain info with a token string and a title. All three are
 * set once in the constructor and are only read afterwards.
 */
package app.models;

import com.zenrebex.reader.domain.common.models.Media365BookInfo;

public class BookAccessInfo {


  private final Media365BookInfo bookInfo;
  private final String token;
  private final String title;

  public BookAccessInfo(Media365BookInfo bookInfo, String token, String title) {
    this.bookInfo = bookInfo;
    this.token = token;
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  public Media365BookInfo getBookInfo() {
    return bookInfo;
  }

  public String getToken() {
    return token;
  }
}
