/*
 * Holds an author's local id, server id, name and the id of the book descriptor it is linked to,
 * plus a rough size estimate.
 */
package com.fenlerel.ubreader.sqlite.entity;

public class AuthorInfoEntity extends AbstractEntity {

	private static final long serialVersionUID = 1L;
	private int _authorId;
	private int _authorServerId;
	private String _name;
	
	private int _bookDescId;

	public void setAuthorId(int authorId) {
		this._authorId = authorId;
	}
	
	public int getAuthorServerId() {
		return _authorServerId;
	}

	public void setAuthorServerId(int authorServerId) {
		this._authorServerId = authorServerId;
	}

	public int getBookDescId() {
		return _bookDescId;
	}

	public void setBookDescId(int bookDescId) {
		this._bookDescId = bookDescId;
	}

	/**
	 * Counts two bytes per character, truncates to whole KB and adds one: a 600-character name
	 * gives 1200/1024 = 1, so 2; a null name gives 0.
	 */
	public int estimateSizeKb() {
		return _name == null ? 0 : _name.length() * 2 / 1024 + 1;
	}

	public String getName() {
		return _name;
	}

	public int getAuthorId() {
		return _authorId;
	}
	
	public void setName(String name) {
		this._name = name;
	}

}
