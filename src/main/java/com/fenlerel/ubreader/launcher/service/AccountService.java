package com.fenlerel.ubreader.launcher.service;

/**
 * The account the older store screens are logged in with: the user's e-mail and the session that
 * the book service gave it, and whether a login is under way.
 */
public class AccountService {
    private static final AccountService INSTANCE = new AccountService();

    private final Session session = new Session();
    private String currentUser;

    public static class Session {
        private boolean pending;
        private String token;

        /**
         * True while a login or a session check is waiting for the server.
         */
        public boolean isPending() {
            return pending;
        }

        public void setPending(boolean pending) {
            this.pending = pending;
        }

        public String getToken() {
            return token;
        }
    }

    public static AccountService getInstance() {
        return INSTANCE;
    }

    public Session getSession() {
        return session;
    }

    /**
     * The logged user's e-mail, or null when nobody is logged in.
     */
    public String getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(String user, String sessionToken) {
        currentUser = user;
        session.token = sessionToken;
    }

    public void clear() {
        setCurrentUser(null, null);
    }
}
