/*
 * Lazily created shared writer that appends lines to a Swing text area; setPaneForWriting must be
 * called before trace or error, because print uses the area directly.
 */
package com.epam.sono.desktop.ui.importer.fno;

import javax.swing.JTextArea;

public class PaneWriter {

	private JTextArea paneForWriting;

	private static final String newline = "\n";
	private static PaneWriter instance;

	public static PaneWriter getInstance() {
		if (instance == null) {
			instance = new PaneWriter();
		}
		return instance;
	}

	private void print(String message) {
		paneForWriting.append(message + newline);
		// Moving the caret to the end of the document keeps the newest line in view.
		paneForWriting.setCaretPosition(paneForWriting.getDocument().getLength());
	}

	public void trace(String message) {
		print(message);
	}

	public void error(String message) {
		print("RUNTIME ERROR: " + message);
	}

	public void setPaneForWriting(JTextArea paneForWriting) {
		this.paneForWriting = paneForWriting;
	}

}
