/*
 * Replacement for the pickerview library's TimePickerView (com.bigkoo.pickerview), which no
 * registry serves: written from the app's calls. The app only declares a field of this type and
 * never makes or uses one (its date picker is its own view.CustomDatePicker), so the class has no
 * members.
 */
package com.bigkoo.pickerview;

public class TimePickerView {
}
