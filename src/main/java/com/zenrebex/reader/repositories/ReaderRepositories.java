/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.zenrebex.reader.repositories;

class ReaderRepositories {
}
