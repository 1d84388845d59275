/*
 * String keys for a stack trace, a message and a file path entry.
 */
package reader.logging;

public interface ErrorLogKeys {
    String STACKTRACE_KEY = "fbreader.stacktrace";

    String MESSAGE_KEY = "fbreader.message";

    String FILE_PATH_KEY = "fbreader.filePath";
}
