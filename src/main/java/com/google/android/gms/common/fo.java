/*
 * Hands its byte array to the fk constructor unchanged and overrides b to return the result of
 * calling k.a with an empty string.
 */
package com.google.android.gms.common;

final class fo extends fk {
	fo(byte[] b) {
		super(b);
	}

	@Override
	protected byte[] b() {
		return k.a("");
	}
}
