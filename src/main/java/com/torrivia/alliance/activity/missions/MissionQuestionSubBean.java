/*
 * An empty class with no fields or methods; it carries no data.
 */
package com.torrivia.alliance.activity.missions;

public class MissionQuestionSubBean {
}
