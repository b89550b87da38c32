/*
 * Lets the user save a form model as an Excel .xls file. init builds a save chooser limited to
 * .xls files and shows it. Confirming a file runs the export through MopHelper, and the outcome or
 * the IOException message is reported in a dialog over the chooser. init must be called for
 * anything to happen.
 */
package com.epam.sono.desktop.ui.ni.fno;

import com.epam.sono.app.helper.fno.MopHelper;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

public class ExcelExportDialog {

	public static final String ERROR_EXPORT = GuiBundleHolder.getMessage(DesktopKeyHolder.EXCELEXPORTDIALOG_ERROR_EXPORT);
	public static final String EXPORT_RESULT = GuiBundleHolder.getMessage(DesktopKeyHolder.EXCELEXPORTDIALOG_EXPORT_RESULT);
	public static final String EXPORT_FINISHED = GuiBundleHolder.getMessage(DesktopKeyHolder.EXCELEXPORTDIALOG_EXPORT_FINISHED);
	public static final String ERROR_EXPORT_FINISHED = GuiBundleHolder.getMessage(DesktopKeyHolder.EXCELEXPORTDIALOG_ERROR_EXPORT_FINISHED);
	
	private class ExcelFileFilter extends FileFilter {

		@Override
		public boolean accept(File f) {
			// Directories always pass so the user can browse folders; files pass when their name
			// ends in .xls in any letter case.
			boolean condition = f.isDirectory();
			if (f.getName().toLowerCase().endsWith(".xls")) {
				condition = true;
			}
			return condition;
		}

		@Override
		public String getDescription() {
			return "*.xls";
		}

	}

	private FnoModel fnoModel;
	private Component parent;
	
	private JFileChooser chooser; 

	public ExcelExportDialog(FnoModel fnoModel, Component parent) {
		this.fnoModel = fnoModel;
		this.parent = parent;
	}

	public void init() {

		chooser = new JFileChooser();		
		// Without the all-files filter the chooser lists only what ExcelFileFilter accepts.
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.setFileFilter(new ExcelFileFilter());
		chooser.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) { 
				// export only when the user confirms the save
				if (JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand())) {
					exportMop(getSelectedFile());
				}
			}
		});
		
		chooser.showSaveDialog(parent);
	}

	private File getSelectedFile(){
		File file = chooser.getSelectedFile();
		// When the path lacks the .xls ending it is appended, so a chosen .../report becomes
		// .../report.xls.
		String filePath = chooser.getSelectedFile().getAbsolutePath();
		if (!filePath.endsWith(".xls")) {
			file = new File(filePath + ".xls");
		}
		
		return file;
	}

	private void exportMop(File file) {
		try {
			MopHelper mopHelper = new MopHelper();
			// A false return and a thrown IOException are reported differently: the first with a
			// fixed message, the second with the exception's own text.
			if (mopHelper.exportToExcel(fnoModel, file)) {
				JOptionPane.showMessageDialog(chooser, EXPORT_FINISHED, EXPORT_RESULT, JOptionPane.WARNING_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(chooser, ERROR_EXPORT_FINISHED, EXPORT_RESULT, JOptionPane.WARNING_MESSAGE);
			}
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(chooser, ex.getMessage(), ERROR_EXPORT, JOptionPane.ERROR_MESSAGE);
		}		
	}

}
