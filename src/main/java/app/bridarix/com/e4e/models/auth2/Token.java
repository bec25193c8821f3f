package app.bridarix.com.e4e.models.auth2;

/**
 * An OAuth token answer: the access token's value and the refresh token that can renew it.
 */
public class Token {
    private String value;
    /**
     * Null when the answer carries no refresh token, so check it before reading its value.
     */
    private RefreshToken refreshToken;

    public String getValue() {
        return value;
    }

    public RefreshToken getRefreshToken() {
        return refreshToken;
    }

    public static class RefreshToken {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
