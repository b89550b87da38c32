/*
 * Builds a JasperReports print of a single Stub for preview and printing. getJasperPrint returns
 * null when there is no stub. Otherwise, buildStubReport compiles a language-specific template,
 * fills the parameters from the payer name, the re-parsed document XML and the FNO definition, and
 * fills the report with a one-record bean data source. When the stored XML cannot be parsed, the
 * error is logged and null is returned instead of an exception.
 */
package com.epam.sono.desktop2.modules.fnocompletion.uo.pages;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.security.context.UOSecurityContext;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.authority.Stub;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.security.setting.SettingLangTypeEnum;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.api.combined.ZJasperReport;
import com.epam.sono.resources.api.ZJasperCustomReport;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class StubPreviewReport implements ZJasperCustomReport {

    private static final Logger LOGGER = Logger.getLogger(StubPreviewReport.class);

    private static final String REPORT_DEFINITION_FILE_RU = "reports/fno/StubReport_RU.jrxml";

    private static final String REPORT_DEFINITION_FILE_KZ = "reports/fno/StubReport_KZ.jrxml";

    /**
     * May be null, in which case getJasperPrint produces no print.
     */
    private Stub stub;

    public StubPreviewReport(Stub stub){
        this.stub = stub;
    }

    @Override
    public JasperPrint getJasperPrint() throws JRException {
        if (this.stub != null) {
            return buildStubReport();
        }
        return null;
    }

    private JasperPrint buildStubReport() throws JRException {
        // The template is loaded through ZJasperReport's class loader and compiled on each build.
        JasperReport jasperReport = compileReport(ZJasperReport.class.getClassLoader());
        Map<String, Object> params = new HashMap<>();
        List<Stub> stubs = new ArrayList<>();

        FnoDOMDelegate fnoDomDelegate = new FnoDOMDelegateImpl();
        FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();
        String payerName  = fnoDataDelegate.getPayerName(stub.getDocument().getId());
        // The report has a separate payer name field for each name length range
        if (payerName.length() > 256 && payerName.length() < 512) {
            // Lengths 257 to 511 land here; for example, a 300-character name fills payerName_9.
            // Exactly one of the three keys is set.
            params.put("payerName_9", payerName);
        } else if (payerName.length() >= 512) {
            // Names of 512 characters or more, such as 600, fill payerName_7.
            params.put("payerName_7", payerName);
        } else {
            // Names of 256 characters or fewer, including an empty name, fill payerName_10.
            params.put("payerName_10", payerName);
        }

        FnoData fnoData;
        try {
            // The stub document's XML is re-parsed from its UTF-8 bytes to read the form code,
            // version and the payerIin value from the first form.
            fnoData = FnoDataHelper.getFnoDataByXml(stub.getDocument().getDocData().getBytes("UTF-8"));
        } catch (BusinessException be) {
            LOGGER.error(be.getMessage());
            return null;
        } catch (UnsupportedEncodingException ue) {
            LOGGER.error(ue.getMessage());
            return null;
        }
        params.put("payerIin", FnoDataHelper.getIinBinOnFirstForm(fnoData));

        String fnoCode = fnoData.getCode();
        Integer fnoVersion = fnoData.getVersion();

        params.put("formCode", fnoCode);
        // The form title comes from the FNO definition for this code and version, with null passed
        // as the third argument.
        FNO fno = fnoDomDelegate.getFNO(fnoCode, fnoVersion, null);
        params.put("formName", fno.getMainForm().getTitle());

        stubs.add(stub);

        // A one-element bean collection, so the stub's bean properties feed the report fields for
        // a single record.
        JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(stubs);
        return JasperFillManager.fillReport(jasperReport, params, dataSource);
    }

    private JasperReport compileReport(ClassLoader classLoader) throws JRException {
        // Only the Russian language setting selects the RU template; any other setting selects the
        // KZ one.
        boolean isRussian = UOSecurityContext.getInstance().getCurrentSetting().getLangType() ==
                SettingLangTypeEnum.LANG_RUS;

        InputStream mainReport = classLoader.getResourceAsStream(isRussian ? REPORT_DEFINITION_FILE_RU : REPORT_DEFINITION_FILE_KZ);
        if (mainReport == null) {
            Logger.getLogger(this.getClass()).error("Resource " + (isRussian ? REPORT_DEFINITION_FILE_RU :
                    REPORT_DEFINITION_FILE_KZ) + " does not exist!");
        }

        try {
            // The finally block closes the stream whether compilation succeeds or throws
            // JRException.
            return JasperCompileManager.compileReport(mainReport);
        } finally {
            FileUtil.safeClose(mainReport, "mainReport");
        }
    }
}
