package com.fenlerel.ubreader.launcher.network;

import com.fenlerel.ubreader.sqlite.entity.BookDescriptorEntity;

/**
 * The account requests of the older store screens; each answers through the screen's
 * {@link NetworkManager.NetworkResponseListener}.
 */
public interface AccountOperation {
    void login(String user, String password);

    /**
     * Logs in again with the session kept from the last login, if any.
     */
    void autoLogin();

    void createAccount(String user, String password);

    void requestPasswordReset(String email);

    void changePassword(String oldPassword, String newPassword);

    void logout();

    /**
     * Asks the store for a free book for the logged account.
     */
    void requestFreeBook(BookDescriptorEntity book);
}
