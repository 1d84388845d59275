/*
 * Decides whether a stored book's local cover file or file name no longer lines up with the book's
 * current data. Both checks are static, keep no state, and can be called in any order.
 */
package com.zenrebex.reader.domain.library.usecases.utils;

import com.zenrebex.reader.domain.common.models.Media365BookInfo;

public class BookInfoUtils {

    /**
     * Returns false when there is no cover URL. Otherwise it returns true unless the cover path
     * ends in "/", the URL's hashCode and then an extension. If that hash were 42,
     * "/covers/42.jpg" gives false and "/covers/x.jpg" gives true.
     */
    public static boolean isFileRenamed(Media365BookInfo bookInfo){
        String coverPath = bookInfo.getCoverImageFilePath();
        String coverUrl = bookInfo.getCoverImageURL();
        if(coverUrl == null){return false;}
        // the stored cover file is expected to be named after the hash of its URL
        int coverUrlHash = coverUrl.hashCode();
        if(coverPath == null || !coverPath.matches(".*/" + coverUrlHash + "\\..*")){
            return true;
        }
        return false;
    }

    /**
     * A null local file name always gives false; otherwise any difference, including a null server
     * name, gives true.
     */
    public static boolean isIdChanged(Media365BookInfo localBook, Media365BookInfo serverBook){
        String localFileName = localBook.getFileName();
        if(localFileName != null) {
            String serverFileName = serverBook.getFileName();
            return !localFileName.equals(serverFileName);
        }
        return false;
    }
}
