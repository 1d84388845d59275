package com.zenrebex.reader.domain.upload.usecases;

/**
 * Matches a file name against a list of names, ignoring case.
 */
public final class FileNameMatcher {
    private FileNameMatcher() {
    }

    public static boolean matchesAny(String[] names, String fileName) {
        for (String name : names) {
            if (name.equalsIgnoreCase(fileName)) return true;
        }
        return false;
    }
}
