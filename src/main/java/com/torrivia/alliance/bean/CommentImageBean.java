/*
 * Declares no fields or methods, so every instance carries no state.
 */
package com.torrivia.alliance.bean;

public class CommentImageBean {
}
