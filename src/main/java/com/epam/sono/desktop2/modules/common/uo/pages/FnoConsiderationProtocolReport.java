/*
 * Builds the printable consideration protocol for an FNO document with JasperReports. The FnoData
 * constructor gathers header values into fields: form code and title, payer RNN, IIN/BIN, payer
 * name, period, and the authority from the stored protocol. getJasperPrint passes these fields as
 * report parameters, picks the Russian or Kazakh template, and fills it with the protocol's
 * differences as rows. The no-argument constructor relies on the setters instead, and protocol and
 * taxPayerName must be set before printing because both are dereferenced.
 */
package com.epam.sono.desktop2.modules.common.uo.pages;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.security.context.UOSecurityContext;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.authority.Protocol;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.guides.Depute;
import com.epam.sono.business.entity.security.setting.SettingLangTypeEnum;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.resources.ZJasperReport;
import com.epam.sono.resources.api.ZJasperCustomReport;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class FnoConsiderationProtocolReport implements ZJasperCustomReport {

    private String uoName;
    private String waterPoolName;
    private String codeFno;
    private String fnoName;
    private String taxPayerName;
    private String rnnField;
    private String iinBinField;
    private String periodDesc;
    private Protocol protocol;
    private FnoData fnoData;
    /**
     * Created only in initData, so it stays null on an instance built with the no-argument
     * constructor.
     */
    private FnoDOMDelegate fnoDomDelegate;
    private FnoDataDelegateImpl delegate;

    public void setUoName(String uoName) {
        this.uoName = uoName;
    }

    public void setWaterPoolName(String waterPoolName) {
        this.waterPoolName = waterPoolName;
    }

    public void setCodeFno(String codeFno) {
        this.codeFno = codeFno;
    }

    public void setFnoName(String fnoName) {
        this.fnoName = fnoName;
    }

    public void setTaxPayerName(String taxPayerName) {
        this.taxPayerName = taxPayerName;
    }

    public void setRnnField(String rnnField) {
        this.rnnField = rnnField;
    }

    public void setIinBinField(String iinBinField) {
        this.iinBinField = iinBinField;
    }

    public void setPeriodDesc(String periodDesc) {
        this.periodDesc = periodDesc;
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    /**
     * Templates are loaded as classpath resources, for example
     * "reports/fno/FnoConsiderationProtocol_RU.jrxml".
     */
    private static final String BASE_REPORT_PATH = "reports/fno/";
    private static final String REPORT_EXT = ".jrxml";
    private static final String FNO_CONSID_PROT_REPORT_NAME_RU = "FnoConsiderationProtocol_RU";
    private static final String FNO_CONSID_PROT_REPORT_NAME_KZ = "FnoConsiderationProtocol_KZ";

    /**
     * Leaves every field null; the setters fill in the report values.
     */
    public FnoConsiderationProtocolReport() {
    }

    public FnoConsiderationProtocolReport(FnoData fnoData) {
        this.fnoData = fnoData;
        initData();
    }
    @Override
    public JasperPrint getJasperPrint() throws JRException {
        return buildProtocol();
    }

    private void initData() {
        fnoDomDelegate = new FnoDOMDelegateImpl();
        delegate = new FnoDataDelegateImpl();
        codeFno = fnoData.getCode();
        // The form structure is fetched by code and version only to read the main form's title.
        FNO fno = fnoDomDelegate.getFNO(fnoData.getCode(), fnoData.getVersion(), null);
        fnoName = fno.getMainForm().getTitle();
        Document doc = fnoData.getDocument();
        rnnField = doc.getPayerRnn();
        iinBinField = FnoDataHelper.getIinBinOnFirstForm(fnoData);
        taxPayerName = delegate.getPayerName(doc.getId());
        // The period text is the period description, a space, then the report year; it is empty
        // when the document has no period.
        if (doc.getDocPeriod() != null) {
            periodDesc = doc.getDocPeriod().getPeriodDesc() + " " + doc.getReportYear();
        } else {
            periodDesc = "";
        }
        // The lookup must return a protocol that has an authority, since both are used here
        // without a null check.
        protocol = delegate.findProtocolByDocId(doc.getId());
        Depute authAuthority = protocol.getAuthAuthority();
        uoName = authAuthority.getShortName();
        waterPoolName = authAuthority.getSupervisedWaterServation();
    }

    /**
     * Null when no protocol is set, for example on a no-argument instance before setProtocol is
     * called.
     */
    public Long getDocId() {
        if (protocol != null) {
            return protocol.getDocument().getId();
        }
        return null;
    }

    public String getCode() {
        return codeFno;
    }

    public String getRnn() {
        return rnnField;
    }

    private JasperPrint buildProtocol() throws JRException {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("uoName", uoName);
        parameters.put("waterPoolName", waterPoolName);
        parameters.put("codeFno", codeFno);
        parameters.put("fnoName", fnoName);
        // The name is capped at 1024 characters: a 1500-character name passes only its first 1024,
        // and shorter names pass unchanged.
        String taxPayerNameShort = taxPayerName.length() > 1024 ? taxPayerName.substring(0, 1024) : taxPayerName;
        parameters.put("taxPayerName", taxPayerNameShort);
        parameters.put("rnnField", rnnField);
        parameters.put("iinBinField", iinBinField);
        parameters.put("periodDesc", periodDesc);
        parameters.put("consideratorName", protocol.getDeclinerName());
        SimpleDateFormat dateFormat = new SimpleDateFormat(DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS.getFormat());
        parameters.put("considerationDate", dateFormat.format(protocol.getDeclineDate()));
        boolean isRussian;
        // In UO mode the current security setting decides, and only LANG_RUS selects Russian.
        // Otherwise any locale that is not Kazakh gets the Russian template.
        if (ClientContext.getInstance().isUO()) {
            isRussian = UOSecurityContext.getInstance()
                    .getCurrentSetting()
                    .getLangType() == SettingLangTypeEnum.LANG_RUS;
        } else {
            isRussian = ! LocaleUtil.isKazakhLocale(LocaleUtil.getLocale());
        }

        JasperReport jr =
                compileReport(isRussian ? FNO_CONSID_PROT_REPORT_NAME_RU : FNO_CONSID_PROT_REPORT_NAME_KZ);
        // Each element of the protocol's differences becomes one detail row through the bean
        // collection data source.
        return JasperFillManager.fillReport(jr, parameters,
                new JRBeanCollectionDataSource(protocol.getDifferences()));
    }



    /**
     * Compiles the template from source on every call; compiled reports are not cached.
     */
    private JasperReport compileReport(final String reportFileName) throws JRException {
        StringBuilder mainNotificationPath = new StringBuilder();
        mainNotificationPath.append(BASE_REPORT_PATH).append(reportFileName).append(REPORT_EXT);
        // Resolved through the ZJasperReport class loader, so the template must be visible on that
        // loader's classpath.
        ClassLoader cl = ZJasperReport.class.getClassLoader();
        InputStream mainNotification = cl.getResourceAsStream(mainNotificationPath.toString());
        // A missing resource is only logged; the method does not return early.
        if (mainNotification == null) {
            Logger.getLogger(((Object) this).getClass()).error(
                    "Resource " + mainNotificationPath + " does not exist!");
        }
        try {
            return JasperCompileManager.compileReport(mainNotification);
        } finally {
            FileUtil.safeClose(mainNotification, "mainNotificationIS");
        }
    }
}
