/*
 * Empty class with no fields or methods; it holds no data.
 */
package com.torrivia.alliance.bean;

public class ExcellentTutorBean {
}
