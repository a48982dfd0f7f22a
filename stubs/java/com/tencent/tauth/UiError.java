/*
 * Plain stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), a service that
 * can't be had here: only the members the app calls, written from those calls.
 */
package com.tencent.tauth;

/**
 * Why a QQ call failed.
 */
public class UiError {
    public final int errorCode;
    public final String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
