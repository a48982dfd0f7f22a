/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.torrivia.alliance.bean;

public class MarketDataCheckChildBean {
}
