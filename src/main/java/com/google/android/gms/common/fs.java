/*
 * Hands its byte array to the fk constructor unchanged and overrides b so that each call returns
 * k.a applied to an empty string.
 */
package com.google.android.gms.common;

final class fs extends fk {
	fs(byte[] b) {
		super(b);
	}

	@Override
	protected byte[] b() {
		return k.a("");
	}
}
