/*
 * Hands its byte array to the fk constructor unchanged and overrides b to return k.a called with
 * an empty string.
 */
package com.google.android.gms.common;

final class fp extends fk {
	fp(byte[] b) {
		super(b);
	}

	@Override
	protected byte[] b() {
		return k.a("");
	}
}
