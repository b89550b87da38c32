/*
 * Its main method has an empty body, so running it does nothing.
 */
package com.epam.sono.business.server.api.state.test;

public class Test {
	public static void main(String[] args) {
	}
}
