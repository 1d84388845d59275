package com.zenrebex.common.enums;

/**
 * Kind of a user mark in a book; stored by name in the UserMarks table.
 */
public enum UserMarkType {
    BOOKMARK, HIGHLIGHT, NOTE, QUOTE
}
