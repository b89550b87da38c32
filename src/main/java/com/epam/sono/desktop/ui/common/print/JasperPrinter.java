package com.epam.sono.desktop.ui.common.print;

import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.LocaleUtil;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

import javax.swing.JButton;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.view.JRViewer;
import net.sf.jasperreports.view.JasperViewer;

import org.apache.log4j.Logger;

/**
 * All work happens in the constructor. The report source is compiled on every call, then filled
 * and shown in a viewer window.
 */
public class JasperPrinter {

	private static final Logger LOG = Logger.getLogger(JasperPrinter.class);
	
	/**
	 * Компилирует, заполняет и показывает отчет JasperReports.
	 * @param dataSource источник данных - коллекция объектов, каждый со своими полями соответствующими отчету.
	 * @param params параметры отчета.
	 * @param reportFile {@link java.lang.String} файл отчета.
	 */
	public JasperPrinter(JRDataSource dataSource,
			Map<String, Object> params, String reportFile) {
		this(dataSource, params, reportFile, true);
	}
	
	/**
	 * Компилирует, заполняет и показывает отчет JasperReports.
	 * @param dataSource источник данных - коллекция объектов, каждый со своими полями соответствующими отчету.
	 * @param params параметры отчета.
	 * @param reportFile {@link java.lang.String} файл отчета.
	 * @param saveEnabled Признак возможности или невозможности сохранения файла внутри окна отчета.
	 */
	public JasperPrinter(JRDataSource dataSource, Map<String, Object> params, String reportFile, boolean saveEnabled) {
		InputStream res = getClass().getClassLoader().getResourceAsStream(reportFile);
		// Retries with a "./" prefix when the plain resource name is not found.
		if(res == null){
			res = getClass().getClassLoader().getResourceAsStream("./"+reportFile);
		}

		if (res!=null){
			try {
				long ms1 = System.currentTimeMillis();
				JasperReport jr = JasperCompileManager.compileReport(res);
				long ms2 = System.currentTimeMillis();
				LOG.debug("Compile report time: "+Long.valueOf(ms2-ms1).toString());
				JasperPrint jp = JasperFillManager.fillReport(jr, params, dataSource);
				LOG.debug("Fill report time: "+Long.valueOf(System.currentTimeMillis()-ms2).toString());				
				// With false, closing the viewer does not exit the application. The viewer locale
				// is always Russian, whatever the current locale.
				JasperViewer jasperViewer = new JasperViewer(jp, false, LocaleUtil.RUS_LOCALE);
				
				// скрытие кнопки сохранения через рефлексию
				if (!saveEnabled) {
 
					// Private fields "viewer" and "btnSave" are read by reflection. If the library
					// lacks them, NoSuchFieldException is logged and no window is shown.
					Field viewerField = JasperViewer.class.getDeclaredField("viewer");
					viewerField.setAccessible(true);
					JRViewer viewer = (JRViewer) viewerField.get(jasperViewer);
						 
					Field btnSaveField = JRViewer.class.getDeclaredField("btnSave");
					btnSaveField.setAccessible(true);
					JButton btnSave = (JButton) btnSaveField.get(viewer);
					btnSave.setVisible(false);
				}
				
				jasperViewer.setVisible(true);
			}
			catch (JRException e) {
				// Failures are only logged. The caller gets no exception and no window.
				LOG.error(e);
			} catch (NoSuchFieldException e) {
				LOG.error(e);
			} catch (IllegalAccessException e) {
				LOG.error(e);
			} finally {
				// The stream is closed on every path once compiling has ended.
				FileUtil.safeClose(res, "jasperPrinterRes");
			}
		}else{
			LOG.error("Report file not found");
		}
	}
}
