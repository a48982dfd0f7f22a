/*
 * Empty class with no fields or methods; it holds no data of its own.
 */
package com.torrivia.alliance.base.recycle;

public class BaseBean {
}
