package com.example.ocp.bean;

/**
 * Token and session for the menu-authority query; HttpUtils sends them as headers.
 */
public class QueryMenuAuthorityRequest {

    private String access_token;
    private String sessionId;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
