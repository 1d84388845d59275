/*
 * Models a user account: username, password, a temporary user name, and flags for temp and
 * registered status. Instances come from create, createTempUser or copyAsTempUser; the last two
 * derive the password from the username's local part. ANONYMOUS_USER is a shared instance with an
 * empty username and temp name, a null password and the temp flag set. equals and hashCode cover
 * the temp flag, password, temp name and username on top of AbstractEntity's fields, but not the
 * registered flag.
 */
package com.fenlerel.ubreader.sqlite.entity;

import java.util.UUID;

public class UserEntity extends AbstractEntity {

    private static final long serialVersionUID = 1L;

    private boolean isTempUser;
    private String password;
    private String tempUser;
    private String username;
    private boolean isRegistered;
    /**
     * Its temp name is empty, so it must not be passed through copyAsTempUser, whose password
     * derivation needs an '@'.
     */
    public static final UserEntity ANONYMOUS_USER = create("", null, "", true, false);

    public static UserEntity create(String username, String password, String tempUser, boolean isTempUser, boolean isRegistered) {
        UserEntity userEntity = new UserEntity();
        userEntity.username = username;
        userEntity.password = password;
        userEntity.tempUser = tempUser;
        userEntity.isTempUser = isTempUser;
        userEntity.isRegistered = isRegistered;
        return userEntity;
    }

    private static String buildPassword(final UserEntity user) {
        return derivePassword(user.username);
    }

    public static String derivePassword(String username) {
        // Takes the part before the first '@', reverses it and keeps at most 15 characters, so
        // alice@host gives ecila. A username without '@' makes indexOf return -1 and substring
        // throw, and a leading '@' gives an empty password.
        String lowerUsername = username.substring(0, username.indexOf('@'));
        StringBuffer sb = new StringBuffer(lowerUsername);
        String password = sb.reverse().toString();
        int passwordLength = password.length();
        if (passwordLength > 15) {
            password = password.substring(0, 15);
        }

        return password;
    }


    public static UserEntity createTempUser() {
        UserEntity user = new UserEntity();
        // The name is 32 hex characters from a random UUID with the dashes removed, plus a fixed
        // domain suffix. Its reversed local part is cut to 15 characters for the password.
        String tempUserName = UUID.randomUUID().toString().replaceAll("-", "").concat("@temp-users.example");

        user.username = tempUserName;
        user.password = buildPassword(user);
        user.tempUser = tempUserName;
        user.isTempUser = true;
        user.isRegistered = false;

        return user;
    }


    /**
     * Builds a temp-user view of this account: the temp name becomes the username and the password
     * is derived from it, while the registered flag is kept. tempUser must be non-null and contain
     * '@'.
     */
    public UserEntity copyAsTempUser() {
        UserEntity user = new UserEntity();

        user.username = this.tempUser;
        // buildPassword reads user.username, so the username must be assigned before this line.
        user.password = buildPassword(user);
        user.tempUser = this.tempUser;
        user.isTempUser = true;
        user.isRegistered = this.isRegistered;

        return user;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // AbstractEntity's equality must hold first; the fields below are then compared
        // null-safely.
        if (!super.equals(other)) return false;
        if (UserEntity.class != other.getClass()) return false;
        UserEntity that = (UserEntity) other;
        if (isTempUser != that.isTempUser) return false;
        if (password == null) {
            if (that.password != null) return false;
        } else if (!password.equals(that.password)) return false;
        if (tempUser == null) {
            if (that.tempUser != null) return false;
        } else if (!tempUser.equals(that.tempUser)) return false;
        if (username == null) {
            if (that.username != null) return false;
        } else if (!username.equals(that.username)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. isRegistered is
        // left out to match equals.
        result = prime * result + (isTempUser ? 1231 : 1237);
        result = prime * result + ((password == null) ? 0 : password.hashCode());
        result = prime * result + ((tempUser == null) ? 0 : tempUser.hashCode());
        result = prime * result + ((username == null) ? 0 : username.hashCode());

        return result;
    }

    public boolean isRegistered() {
        return isRegistered;
    }

    public boolean isTempUser() {
        return isTempUser;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setRegistered(boolean isRegistered) {
        this.isRegistered = isRegistered;
    }

    public void setTempUserName(String tempUserName) {
        this.tempUser = tempUserName;
    }

    public String getTempUserName() {
        return tempUser;
    }

    public void setTempUserFlag(boolean isTempUser) {
        this.isTempUser = isTempUser;
    }

}
