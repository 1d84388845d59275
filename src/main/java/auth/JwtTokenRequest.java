package auth;

/**
 * What GetJwtTokenUC hands to UserAuthService.signIn: the user's session token and the page to
 * open once the token is exchanged.
 */
public class JwtTokenRequest {

    private final String email;
    private final String password;

    public JwtTokenRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
