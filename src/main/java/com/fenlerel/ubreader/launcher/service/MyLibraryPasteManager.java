/*
 * Moves the entries held in LibraryClipboard into a destination folder. paste reads the copied
 * items and the destination id, and stops quietly when the id is -1. It then rejects the whole
 * paste if any copied folder's path contains the destination's path, and otherwise hands off to
 * pasteBooks. pasteBooks moves books, and moves folders that have no same-titled folder at the
 * destination. A folder that does have one is merged: its contents are pasted recursively into
 * that folder and the source folder is deleted. All storage goes through the CategoryRepository
 * and BookRepository singletons.
 */
package com.fenlerel.ubreader.launcher.service;

import java.util.ArrayList;
import java.util.List;

public class MyLibraryPasteManager {
    /**
     * An empty parent is treated as the parent of every path. For example, "/a" matches "/a" and
     * "/a/b" but not "/ab".
     */
    private boolean isParentPath(String parent, String child) {
        if (parent.length() == 0) {
            return true;
        }

        if (child.length() == 0) {
            // With an empty child, the result is true only when the parent's sole or last slash is
            // its first character: "/a" gives true and "/a/b" gives false.
            return (parent.lastIndexOf('/') == 0);
        }

        // This is a prefix test on whole path segments. Equal paths also match, so a folder cannot be
        // pasted into itself.
        return child.equals(parent)
                || child.startsWith(parent.endsWith("/") ? parent : parent + "/");
    }

    /**
     * Returns the first entry whose title equals exactly, or null when none does. pasteBooks calls
     * it only after containsSameTitle has found a match.
     */
    private IBookInfo findSameTitle(List<IBookInfo> books, IBookInfo book) {
        for (IBookInfo aux : books) {
            if (aux.getTitle().equals(book.getTitle())) {
                return aux;
            }
        }

        return null;
    }

    private boolean containsSameTitle(List<IBookInfo> books, IBookInfo book) {
        for (IBookInfo aux : books) {
            if (aux.getTitle().equals(book.getTitle())) {
                return true;
            }
        }

        return false;
    }

    private void pasteBooks(List<IBookInfo> books, IBookInfo destination) {
        CategoryRepository entityRepository = CategoryRepository.getInstance();

        // The destination's folders are read once, before any move. Merge targets are therefore
        // only folders that were there at the start.
        List<IBookInfo> rootBooks = entityRepository.getCategories(destination
                .getContainerId());
        for (IBookInfo book : books) {
            if (book.isFolder()) {

                if (containsSameTitle(rootBooks, book)) {
                    // merge the folder's content into the existing folder with the same title
                    IBookInfo rootFolder = findSameTitle(rootBooks, book);
                    // The matching folder is the copied folder itself, which is already in the
                    // destination, so it is left alone rather than merged into itself and deleted.
                    if (rootFolder.getContainerId() == book.getContainerId()) {
                        continue;
                    }
                    // The recursion applies the same merge rule at every level, so nested folders
                    // with matching titles merge as well. Children are moved before the source
                    // folder is deleted.
                    pasteBooks(getBooksInContainer(book.getContainerId()),
                            rootFolder);
                    entityRepository.deleteCategory(book);
                } else {
                    entityRepository.moveCategory(book, destination);
                }

            } else {
                entityRepository.moveBook(book, destination.getContainerId());
            }
        }
    }

    public List<IBookInfo> getBooksInContainer(int containerId) {
        List<IBookInfo> books = new ArrayList<IBookInfo>();

        // Folders come before books in the returned list.
        books.addAll(CategoryRepository.getInstance().getCategories(containerId));
        books.addAll(BookRepository.getInstance().getBooks(containerId));

        return books;
    }

    public void paste() throws PasteInChildException {
        LibraryClipboard clipboard = LibraryClipboard.getInstance();
        List<IBookInfo> booksToPaste = clipboard.getCopiedItems();
        int destinationId = clipboard.getPasteDestinationId();

        // -1 means no destination has been chosen, and nothing is pasted.
        if (destinationId == -1) {
            return;
        }

        CategoryRepository entityRepository = CategoryRepository.getInstance();
        IBookInfo selectedFolderBook = entityRepository
                .getCategory(destinationId);

        // Every copied folder is checked before anything moves, so a paste that throws leaves the
        // library unchanged.
        for (IBookInfo book : booksToPaste) {
            if (book.isFolder()) {
                // The copied folder's path is passed as the parent and the destination's path as
                // the child; for example, pasting "/a" into "/a/b" throws.
                if (isParentPath(book.getPath(), selectedFolderBook.getPath())) {
                    throw new PasteInChildException();
                }
            }
        }

        pasteBooks(booksToPaste, selectedFolderBook);
    }

    public static class PasteInChildException extends Exception {
        private static final long serialVersionUID = 1L;
    }
}
