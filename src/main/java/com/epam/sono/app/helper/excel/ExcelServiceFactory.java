package com.epam.sono.app.helper.excel;

import com.epam.sono.app.exception.TooLargeExcelFileException;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;
import com.jacob.activeX.ActiveXComponent;

import java.io.File;

/**
 * Describes the factory that provides services involved into integration of XLS and database or FNO.
 */
public final class ExcelServiceFactory {

    private static final Logger LOGGER = Logger.getLogger(ExcelServiceFactory.class);
    private boolean isExcelAutomationAvailable;

    // singleton instance, created when the class is loaded
    private static final ExcelServiceFactory INSTANCE;

    static {
	// used for an automatic method for releasing the resources obtained through the use of Excel
	System.setProperty("com.jacob.autogc", "true");

	INSTANCE = new ExcelServiceFactory();
    }

    /**
     * <p>
     * Assume that excel version must be not less than 10
     * </p>
     */
    private ExcelServiceFactory() {
	ActiveXComponent excel = null;
	try {
	    // Analyze the operating system
	    if (System.getProperty("os.name").indexOf("Windows") >= 0) {
		excel = new ActiveXComponent("Excel.Application");

		// The version is parsed as a number, so "11.0" passes the check and "9.0" does not.
		double version = Double.valueOf(excel.getProperty("Version").getString()).doubleValue();
		if (version >= 10.0) {
		    // YES: Excel automation is present
		    isExcelAutomationAvailable = true;
		}
	    }
	} catch (Throwable e) {
	    // Excel automation failed
	    isExcelAutomationAvailable = false;
	} finally {
	    if (excel != null) {
		// The probe instance is released whether or not the version check passed.
		excel.safeRelease();
	    }
	}
	LOGGER.info("Excel automation found: {}", isExcelAutomationAvailable);
    }

    // Constant for XLS file size threshold
    private static final long SOURCE_LENGTH_THRESHOLD = 1024 * 1024 * 10;

    /**
     * Gets Excel FNO loader. Depending from the size of excel file and OS environment it creates loader according
     * optimal requirements.
     * 
     * @param source excel file for of loader.
     * @return depending from the size of excel file and OS environment it returns COM loader if is windows OS and
     * Microsoft excel is installed or JXL loader in other cases.
     * @throws BusinessException
     */
    public static ExcelFnoLoader getExcelFnoLoader(File source) throws BusinessException {
	if ((source != null) && source.exists() && source.isFile()) {
	    // The size limit applies only to the JXL loader. The COM loader accepts any size.
	    if (INSTANCE.isExcelAutomationAvailable) {
		return new ExcelCOMLoader(source);
	    } else {
		if (source.length() > SOURCE_LENGTH_THRESHOLD) {
		    throw new TooLargeExcelFileException();
		}
		return new ExcelJXLLoader(source);
	    }
	} else {
	    // Covers a null source, a missing file and a directory.
	    throw new BusinessException("Provided source is illegal");
	}
    }

    // Constant for rows count breakpoint
    private static final long ROW_COUNT_THRESHOLD = 45000;

    /**
     * @param countOfRows expected count of rows to export.
     * @return proper exporter for excel file according environment and types of exported forms. If exporting data is
     * too large and Java library will be used for the exporting the method throws TooLargeExcelFileException.
     * @throws TooLargeExcelFileException if data is too large and Java library will be used for the exporting
     */
    public static ExcelSheetExporter getExcelSheetExporter(int countOfRows) throws TooLargeExcelFileException {
	// Check if Excel automation is available
	if (INSTANCE.isExcelAutomationAvailable) {
	    // YES: Excel automation is present
	    return new ExcelCOMExporter();
	} else {
	    // NO: no solution to export data so large
	    if (countOfRows > ROW_COUNT_THRESHOLD) {
		throw new TooLargeExcelFileException();
	    }
	    // NO: Excel automation is not present
	    return new ExcelJXLExporter();
	}
    }
}
