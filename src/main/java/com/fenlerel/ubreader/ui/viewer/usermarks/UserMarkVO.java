package com.fenlerel.ubreader.ui.viewer.usermarks;

import com.fenlerel.ubreader.sqlite.entity.UsermarkEntity;

import java.util.Date;

/**
 * One row of a user marks list: a stored mark, or a chapter header (text is the chapter title)
 * placed before the marks of that chapter.
 */
public class UserMarkVO {
  private long id;
  private String text;
  private boolean header;
  private String name;
  private String location;
  private Date createdDate;
  private double startPage;
  private UsermarkEntity.UserMarkType type;
  private String chapter;
  private String note;

  public long getId() { return id; }
  public void setId(long id) { this.id = id; }
  public String getText() { return text; }
  public void setText(String text) { this.text = text; }
  public boolean isHeader() { return header; }
  public void setHeader(boolean header) { this.header = header; }
  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public void setLocation(String location) { this.location = location; }
  public Date getCreatedDate() { return createdDate; }
  public void setCreatedDate(Date createdDate) { this.createdDate = createdDate; }
  public double getStartPage() { return startPage; }
  public void setStartPage(double startPage) { this.startPage = startPage; }
  public UsermarkEntity.UserMarkType getType() { return type; }
  public void setType(UsermarkEntity.UserMarkType type) { this.type = type; }

  /** The stored TYPE column: the name of a UserMarkType. */
  public void setTypeName(String typeName) {
    this.type = typeName == null ? null : UsermarkEntity.UserMarkType.valueOf(typeName);
  }

  public String getChapter() { return chapter; }
  public void setChapter(String chapter) { this.chapter = chapter; }
  public String getNote() { return note; }
  public void setNote(String note) { this.note = note; }
}
