package com.cl.bdj.util;

/**
 * The player's trace: information to standard output, errors and stacks to standard error.
 */
public class BDJTrace {

	public static void info(String message) {
		System.out.println(message);
	}

	public static void error(String message) {
		System.err.println(message);
	}

	public static void printStack(StackTraceElement[] stack) {
		for (int i = 0; i < stack.length; i++) {
			System.err.println("\tat " + stack[i]);
		}
	}
}
