/*
 * Loads the system partition's build.prop into a Properties table once, when newInstance builds
 * the reader. Later lookups read from that in-memory copy, so changes to the file made after
 * construction are not seen.
 */
package com.lantazo.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class BuildPropReader {
	private final Properties properties;

	private BuildPropReader() throws IOException {
		InputStream inputStream = new FileInputStream(new File(Environment.getRootDirectory(), "build" + ".prop"));
		properties = new Properties();
		properties.load(inputStream);
		inputStream.close();
	}

	public static BuildPropReader newInstance() throws IOException {
		return new BuildPropReader();
	}

	public String getProperty(String name) {
		return properties.getProperty(name);
	}

	/**
	 * Returns defaultValue when the key is absent.
	 */
	public String getProperty(String name, String defaultValue) {
		return properties.getProperty(name, defaultValue);
	}
}
