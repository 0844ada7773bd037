/*
 * Stand-in for Google Analytics v2's GoogleAnalytics; the app only declares fields of this type.
 */
package com.google.analytics.tracking.android;

public class GoogleAnalytics {
}
