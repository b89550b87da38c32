/*
 * Shows import error text in a read-only scrolling area above a prompt label. Before the dialog
 * appears, the same text is written as UTF-8 to a time-stamped .log file in the given folder. The
 * returned value is the JOptionPane option the user chose.
 */
package com.epam.sono.desktop.ui.ni.vat.report.dialogs.save;

import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.Component;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class ImportErrorLogDialog {

	private static final String EXT = "log";

	public static int showImportErrorDialog(String message, String path) throws IOException {

		JPanel panel = new JPanel();

		panel.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel.setAlignmentY(Component.TOP_ALIGNMENT);
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		JTextArea textArea = new JTextArea(20, 50);
		textArea.setEditable(false);
		textArea.setText(message);
		// Moves the caret to the start so that a long log opens scrolled to its first line.
		textArea.setCaretPosition(0);

		JScrollPane scrollPane = new JScrollPane(textArea);
		scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		scrollPane.setAlignmentY(Component.TOP_ALIGNMENT);

		JLabel label = new JLabel(GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDIMPORTDIALOG_CONTINUE),
				SwingConstants.LEFT);
		label.setAlignmentX(Component.LEFT_ALIGNMENT);

		panel.add(scrollPane);
		panel.add(Box.createVerticalStrut(5));
		panel.add(label);

		// The name follows the pattern LOG_yyyy_MM_dd_hh_mm.log. The hour uses hh, a 12-hour
		// clock, so runs in the same minute, or twelve hours apart, produce the same name and the
		// later one overwrites the earlier file.
		String filename = "LOG" + new SimpleDateFormat("_yyyy_MM_dd_hh_mm").format(Calendar.getInstance().getTime()) + "."
				+ EXT;
		// Only a backslash is used as the separator, so a path such as "C:\\logs" becomes
		// "C:\\logs\\". A null path throws NullPointerException.
		if (!path.endsWith("\\"))
			path = path + "\\";

		// An IOException from opening or writing the file propagates before the dialog is shown.
		FileOutputStream fileOutputStream = new FileOutputStream(path + filename);
		fileOutputStream.write(message.getBytes("UTF-8"));
		fileOutputStream.close();

		// With null options, the result is YES_OPTION (0), NO_OPTION (1), or CLOSED_OPTION (-1) if
		// the window is closed.
		int result = JOptionPane.showOptionDialog(AbstractSonoClient.getApplicationFrame(), panel,
				GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDIMPORTDIALOG_ERROR), JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE, null, null, null);

		return result;
	}

}
