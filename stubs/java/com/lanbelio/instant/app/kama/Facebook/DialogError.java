/*
 * Stand-in for the Facebook SDK's DialogError.
 */
package com.lanbelio.instant.app.kama.Facebook;

public class DialogError extends Throwable {
}
