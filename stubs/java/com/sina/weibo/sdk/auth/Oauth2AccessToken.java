/*
 * Plain stand-in for the Weibo share SDK (com.sina.weibo.sdk), a service that can't be had here:
 * only the members the app calls, written from those calls (and from what its AccessTokenKeeper
 * needs to store a token and read it back).
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

/**
 * A Weibo sign-in token: the user id, the token, the refresh token and when the token expires.
 */
public class Oauth2AccessToken {
    private String uid = "";
    private String token = "";
    private String refreshToken = "";
    private long expiresTime;

    public Oauth2AccessToken() {
    }

    /**
     * Reads a token from a sign-in's answer, with the usual OAuth 2 keys ("uid", "access_token",
     * "refresh_token", and "expires_in" in seconds from now).
     *
     * @return the token, or null when there is no answer
     */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        if (values == null) {
            return null;
        }
        Oauth2AccessToken parsed = new Oauth2AccessToken();
        parsed.setUid(values.getString("uid", ""));
        parsed.setToken(values.getString("access_token", ""));
        parsed.setRefreshToken(values.getString("refresh_token", ""));
        String expiresIn = values.getString("expires_in");
        if (expiresIn != null && !expiresIn.isEmpty()) {
            try {
                parsed.setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
            } catch (NumberFormatException e) {
                parsed.setExpiresTime(0);
            }
        }
        return parsed;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * When the token expires, in milliseconds since the epoch; 0 when unknown.
     */
    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
