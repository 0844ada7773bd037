/*
 * Stand-in for the Facebook SDK's FacebookError.
 */
package com.lanbelio.instant.app.kama.Facebook;

public class FacebookError extends RuntimeException {
	public FacebookError(String message) {
		super(message);
	}
}
