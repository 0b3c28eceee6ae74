package com.ralmebex.ecalc_usa;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileProvider keeps the folders it read first in a static cache, while each Robolectric test has
 * folders of its own: a test that shares a file clears it first.
 */
final class FileProviderCache {

	static void fClear() throws Exception {
		Field fCache = FileProvider.class.getDeclaredField("sCache");
		fCache.setAccessible(true);
		((Map<?, ?>) fCache.get(null)).clear();
	}
}
