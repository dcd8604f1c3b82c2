/*
 * Stand-in for the statistics SDK's start-up exception, thrown by com.tencent.b.i.a(ctx, key,
 * version) (no registry serves the SDK).
 */
package com.tencent.b;

public class a_2 extends Exception {
	public a_2(String message) {
		super(message);
	}
}
