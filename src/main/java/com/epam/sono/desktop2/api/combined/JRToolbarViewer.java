package com.epam.sono.desktop2.api.combined;

import java.awt.event.ActionListener;
import java.io.InputStream;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JRViewer;

/**
 * The Class JRToolbarViewer
 */
public class JRToolbarViewer extends JRViewer {

	private static final long serialVersionUID = -8492029738620283392L;

	/**
	 * Defaults to false, which makes refreshPage hide the save button.
	 */
	private boolean btnSaveButtonEnabled;

	@SuppressWarnings("unused")
	/**
	 * JRToolbarViewer
	 * @param reportFileName
	 * @param isXmlTemplate
	 * @throws JRException
	 */
	public JRToolbarViewer(String reportFileName, boolean isXmlTemplate)
			throws JRException {
		super(reportFileName, isXmlTemplate);
	}

	/**
	 * JRToolbarViewer
	 * @param inputStream
	 * @param isXmlTemplate
	 * @throws JRException
	 */
	public JRToolbarViewer(InputStream inputStream, boolean isXmlTemplate)
			throws JRException {
		super(inputStream, isXmlTemplate);
	}

	/**
	 * JRToolbarViewer
	 * @param jasperPrint
	 */
	public JRToolbarViewer(JasperPrint jasperPrint) {
		super(jasperPrint);
	}

	/**
	 * JRToolbarViewer
	 * @param reportFileName
	 * @param isXmlTemplate
	 * @param locale
	 * @throws JRException
	 */
	public JRToolbarViewer(String reportFileName, boolean isXmlTemplate,
			Locale locale) throws JRException {
		super(reportFileName, isXmlTemplate, locale);
	}

	/**
	 * JRToolbarViewer
	 * @param inputStream
	 * @param isXmlTemplate
	 * @param locale
	 * @throws JRException
	 */
	public JRToolbarViewer(InputStream inputStream, boolean isXmlTemplate,
			Locale locale) throws JRException {
		super(inputStream, isXmlTemplate, locale);
	}

	/**
	 * JRToolbarViewer
	 * @param jasperPrint
	 * @param locale
	 * @param btnSaveButtonEnabled
	 * @throws JRException
	 */
	public JRToolbarViewer(JasperPrint jasperPrint, Locale locale, boolean btnSaveButtonEnabled) throws JRException {
		super(jasperPrint, locale);
		// The button's enabled state, its visibility and the btnSaveButtonEnabled field are all set
		// here, so refreshPage keeps the save button shown when the caller asked for it.
		this.btnSaveButtonEnabled = btnSaveButtonEnabled;
		btnSave.setVisible(btnSaveButtonEnabled);
		btnSave.setEnabled(btnSaveButtonEnabled);
	}

	/**
	 * JRToolbarViewer
	 * @param jasperPrint
	 * @param locale
	 */
	public JRToolbarViewer(JasperPrint jasperPrint, Locale locale) {
		super(jasperPrint, locale);
	}

	/**
	 * JRToolbarViewer
	 * @param reportFileName
	 * @param isXmlTemplate
	 * @param locale
	 * @param resBundle
	 * @throws JRException
	 */
	public JRToolbarViewer(String reportFileName, boolean isXmlTemplate, Locale locale,
			ResourceBundle resBundle) throws JRException {
		super(reportFileName, isXmlTemplate, locale, resBundle);
	}

	/**
	 * JRToolbarViewer
	 * @param inputStream
	 * @param isXmlTemplate
	 * @param locale
	 * @param resBundle
	 * @throws JRException
	 */
	public JRToolbarViewer(InputStream inputStream, boolean isXmlTemplate, Locale locale,
			ResourceBundle resBundle) throws JRException {
		super(inputStream, isXmlTemplate, locale, resBundle);
	}

	/**
	 * JRToolbarViewer
	 * @param jasperPrint
	 * @param locale
	 * @param resBundle
	 */
	public JRToolbarViewer(JasperPrint jasperPrint, Locale locale, ResourceBundle resBundle) {
		super(jasperPrint, locale, resBundle);
	}

	/**
	 * addPrintBtnListener
	 * @param listener
	 */
	public void addPrintBtnListener(ActionListener listener) {
		// Removes every listener already on the print button, including any the parent viewer
		// installed, so the given listener fully replaces the default print action.
		for (ActionListener actionListener : btnPrint.getActionListeners()) {
			btnPrint.removeActionListener(actionListener);
		}
		btnPrint.addActionListener(listener);
	}

	public void setBtnSaveButtonEnabled(boolean btnSaveButtonEnabled) {
		this.btnSaveButtonEnabled = btnSaveButtonEnabled;
	}

	public boolean isBtnSaveButtonEnabled() {
		return btnSaveButtonEnabled;
	}

	@Override
	protected void refreshPage() {
		super.refreshPage();
		// The save button is only ever hidden here, never made visible again. Turning the flag
		// back on after a hide leaves the button hidden. This runs after super.refreshPage(), so
		// it is the last change made on each refresh.
		if (!btnSaveButtonEnabled) {
			btnSave.setVisible(btnSaveButtonEnabled);
		}
	}

	/**
	 * getSaveButton
	 * @return save button
	 */
	public JButton getSaveButton(){
		return btnSave;
	}

	/**
	 * getPrintButton
	 * @return print button
	 */
	public JButton getPrintButton(){
		return btnPrint;
	}

	/**
	 * getReloadButton
	 * @return reload button
	 */
	public JButton getReloadButton(){
		return btnReload;
	}

}
