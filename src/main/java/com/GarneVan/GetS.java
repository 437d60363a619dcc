/*
 * Loads the HelloJNI native library on class load and declares two native string methods.
 */
package com.GarneVan;

public class GetS {
	static {
		System.loadLibrary("HelloJNI");

	}

	protected native String HelloJNI();
	protected native String HelloJNII();

}
