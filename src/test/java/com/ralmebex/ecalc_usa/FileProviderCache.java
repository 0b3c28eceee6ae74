package com.ralmebex.ecalc_usa;

import androidx.core.content.FileProvider;

import java.util.Map;

import org.robolectric.util.ReflectionHelpers;

/**
 * FileProvider keeps the folders it read first in a static cache, while each Robolectric test has
 * folders of its own: a test that shares a file clears it first.
 */
final class FileProviderCache {

	static void fClear() {
		// getStaticField finds the cache by its field name, so renaming that field makes this fail
		// at run time.
		ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
	}
}
