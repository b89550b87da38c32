/*
 * Builds a JasperReports print of a declaration request as a list of title/value rows. The
 * constructor compiles the report template only while the static report field is still null,
 * choosing the Kazakh or Russian template from the default locale at that moment, and then keeps
 * the given row list. getPrint fills that compiled report with the rows and a current-date
 * parameter. The static createColumnValuePairList helpers produce those rows, either from parallel
 * arrays or from a request and its visible journal columns, and dates are formatted with one
 * shared SimpleDateFormat.
 */
package com.epam.sono.desktop2.modules.ts.reports;

import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.modules.ts.common.entity.property.EntityPropertyValueResolver;
import com.epam.sono.desktop2.modules.ts.common.journal.ColumnEnum;
import com.epam.soto.persistence.entity.data.DeclarationRequest;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class DeclarationRequestPrintHelper {

    /**
     * Shared by getPrint for the current-date parameter and by objectToNotNullStringOrDate for
     * date cell values, so both use the same pattern.
     */
    private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat(DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS.getFormat());

    private static final String REQUEST_REPORT_PATH_RU = "reports/ts/RequestReport_RU.jrxml";
    private static final String REQUEST_REPORT_PATH_KZ = "reports/ts/RequestReport_KZ.jrxml";

    private static final String RUNTIME_EXCEPTION_MESSAGE = "Neccessary reports were not compiled.";
    private static final String DATA_NOT_PREPARED_EXCEPTION_MESSAGE = "Data was not prepared for printing";

    private static final String CURRENT_DATE_PARAM = "currentDate";

    /**
     * Compiled template shared by every instance; once set, the template chosen at that moment
     * stays in use for later instances even if the default locale changes.
     */
    private static JasperReport declarationRequestReport = null;

    private List<ColumnValuePair> columnValuePairList = null;

    public DeclarationRequestPrintHelper(List<ColumnValuePair> columnValuePairList) {
        try {
            // Compiles only while the cache is empty; if compilation throws, the field stays null
            // and the next construction tries again.
            if(declarationRequestReport == null){
                declarationRequestReport = compileReport( LocaleUtil.defaultLocaleIsKazakh() ? REQUEST_REPORT_PATH_KZ : REQUEST_REPORT_PATH_RU, JasperReport.class.getClassLoader() );
            }
        } catch (JRException e) {
            // The checked JRException is wrapped so callers of the constructor need no throws
            // clause.
            throw new RuntimeException(RUNTIME_EXCEPTION_MESSAGE, e);
        }
        this.columnValuePairList = columnValuePairList;
    }

    public JasperPrint getPrint() {
        // Each ColumnValuePair becomes one report row, and the report reads its fields through the
        // bean getters getColumn and getValue.
        JRBeanCollectionDataSource historyDataSource = new JRBeanCollectionDataSource(columnValuePairList);
        Map<String, Object> paramMap = new HashMap<>();
        // Today's date is passed as an already formatted string under the currentDate parameter,
        // not as a Date.
        paramMap.put(CURRENT_DATE_PARAM, SIMPLE_DATE_FORMAT.format(new Date()));
        JasperPrint jasperPrint = null;
        try {
            // Requires the constructor to have set declarationRequestReport; the compiled report
            // is reused for every fill.
            jasperPrint = JasperFillManager.fillReport(declarationRequestReport, paramMap, historyDataSource);
        } catch (JRException ex) {
            throw new RuntimeException(DATA_NOT_PREPARED_EXCEPTION_MESSAGE, ex);
        }
        return jasperPrint;
    }

    public void print() {
    }

    /**
     * The resource path is resolved through the given class loader; the constructor passes
     * JasperReport's loader, so the template must be on that loader's classpath.
     */
    private JasperReport compileReport(String fileName, ClassLoader classLoader) throws JRException {
        InputStream inputStream = classLoader.getResourceAsStream(fileName);

        // A missing resource is only logged here; the null stream is still handed to the compiler.
        if (inputStream == null) {
            Logger.getLogger(getClass()).error("Resource " + fileName + " does not exist !");
        }
        try  {
            return JasperCompileManager.compileReport(inputStream);
        } finally {
            // The stream is closed whether compilation returns or throws.
            FileUtil.safeClose(inputStream, fileName);
        }
    }

    /**
     * Pairs names and values by index up to the shorter array, so 3 names and 2 values give 2
     * rows; String.valueOf turns a null value into the text "null".
     */
    public static List<ColumnValuePair> createColumnValuePairList(String[] columnNames, Object[] data){
        List<ColumnValuePair> columnValuePairList = new ArrayList<>();
        for (int i = 0; i < Math.min(columnNames.length, data.length); i++) {
            columnValuePairList.add(new ColumnValuePair(columnNames[i], String.valueOf(data[i])));
        }
        return columnValuePairList;
    }

    /**
     * One row per visible column, in list order, with the column title and the value the resolver
     * reads from the request for that column.
     */
    public static List<ColumnValuePair> createColumnValuePairList(List<ColumnEnum> visibleColumnNames, DeclarationRequest request, EntityPropertyValueResolver<DeclarationRequest> propertiesResolver){
        List<ColumnValuePair> columnValuePairList = new ArrayList<>();
        for (ColumnEnum column : visibleColumnNames) {
            columnValuePairList.add(new ColumnValuePair(column.getTitle(), objectToNotNullStringOrDate(propertiesResolver.getValueByColumn(request, column))));
        }
        return columnValuePairList;
    }

    /**
     * Null becomes an empty string, a Date is formatted with the shared pattern, and anything else
     * uses toString.
     */
    private static String objectToNotNullStringOrDate(Object value){
        if(value == null) {
            return "";
        }
        if(value instanceof Date){
            return SIMPLE_DATE_FORMAT.format(value);
        }
        return value.toString();
    }

    /**
     * Row bean for the report data source; its constructor is private, so rows are created only
     * through the factory methods above.
     */
    public static class ColumnValuePair {
        private String column;
        private String value;

        private ColumnValuePair(String column, String value) {
            this.column = column;
            this.value = value;
        }

        public String getColumn() {
            return column;
        }

        public void setColumn(String column) {
            this.column = column;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }



}
