/*
 * Plain stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), a service that
 * can't be had here: only the members the app calls, written from those calls.
 */
package com.tencent.tauth;

/**
 * Hears how a QQ share ended, on the main thread.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
