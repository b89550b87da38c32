/*
 * Base for the print classes: compiles a jrxml template from the classpath and formats dates for
 * report parameters, while subclasses supply getPrint.
 */
package com.epam.sono.resources.ts;

import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.logging.Logger;

import java.io.InputStream;
import java.util.Date;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;

public abstract class TSPrintBase {
	
	protected JasperReport compileReport(String fileName, ClassLoader classLoader) throws JRException {
		InputStream inputStream = classLoader.getResourceAsStream(fileName);
		// A missing resource is only logged; the null stream is still passed to the compiler.
		if (inputStream == null) {
			Logger.getLogger(getClass()).error("Resource " 
													+ fileName 
													+ " does not exist !");
		}
		try {
		    return JasperCompileManager.compileReport(inputStream);
		} finally {
		    // Runs whether compiling succeeds or throws, so the stream is closed either way.
		    FileUtil.safeClose(inputStream, fileName);
		}
	}
	
	public abstract JasperPrint getPrint();

	protected String getDateOnly(Date date) {
		return DateUtil.formatDate(date, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
	}

	protected String getDateWithTime(Date date) {
		return DateUtil.formatDate(date, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_COLONS);
	}
}
