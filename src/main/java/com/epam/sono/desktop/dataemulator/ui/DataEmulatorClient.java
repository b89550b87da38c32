/*
 * Starts the data emulator by building and showing its main window.
 */
package com.epam.sono.desktop.dataemulator.ui;

public class DataEmulatorClient {

	public static void main(String[] args) {

		new MainUIFrame();
	}
}
