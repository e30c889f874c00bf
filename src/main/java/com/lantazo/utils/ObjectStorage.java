package com.lantazo.utils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectStorage {
	/**
	 * The file is private to the app, and it overwrites any existing file. obj must be
	 * Serializable, or writeObject throws.
	 */
	public static void saveObject(Context ctx, Object obj, String filename) throws IOException {
		FileOutputStream fos = ctx.openFileOutput(filename, Context.MODE_PRIVATE);
		try {
			ObjectOutputStream os = new ObjectOutputStream(fos);
			os.writeObject(obj);
			os.close();
		} finally {
			fos.close();
		}
	}

	/**
	 * Throws FileNotFoundException, an IOException, if nothing was saved under filename. The
	 * caller casts the result to the saved type.
	 */
	public static Object readObject(Context ctx, String filename) throws IOException, ClassNotFoundException {
		FileInputStream fis = ctx.openFileInput(filename);
		try {
			ObjectInputStream is = new ObjectInputStream(fis);

			Object obj = is.readObject();
			is.close();
			return obj;
		} finally {
			fis.close();
		}
	}
}
