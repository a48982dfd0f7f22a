package com.torrivia.alliance.activity.wxapi;

/**
 * The Weibo token store under the name activity.wxapi.ShareUtils reaches it by: it is
 * wxapi.AccessTokenKeeper, whose static readAccessToken and writeAccessToken this name reaches.
 */
public class AccessTokenKeeper extends com.torrivia.alliance.wxapi.AccessTokenKeeper {

    private AccessTokenKeeper() {
    }
}
