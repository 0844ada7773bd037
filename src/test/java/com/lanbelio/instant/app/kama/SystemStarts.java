package com.lanbelio.instant.app.kama;

import android.app.ActivityTaskManager;
import android.app.IActivityTaskManager;
import android.content.Intent;

import java.lang.reflect.Proxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's activity service, which Activity.startActivityIfNeeded calls directly: it records
 * the intents, as the service would receive them, where Robolectric's own answers nothing.
 */
@Implements(value = ActivityTaskManager.class, isInAndroidSdk = false)
public class SystemStarts {

	static Intent last;

	@Implementation
	protected static IActivityTaskManager getService() {
		final IActivityTaskManager service = ReflectionHelpers.createDeepProxy(IActivityTaskManager.class);
		return (IActivityTaskManager) Proxy.newProxyInstance(IActivityTaskManager.class.getClassLoader(),
				new Class<?>[] { IActivityTaskManager.class }, (proxy, method, args) -> {
					if (method.getName().equals("startActivity"))
						last = (Intent) args[3];
					return method.invoke(service, args);
				});
	}
}
