package com.epam.sono.business.entity.registration.vat.repayment.report;

import com.epam.sono.business.entity.reference.TabDeclarationType;

import java.util.Date;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * The extended invoice 2009 class.
 * 
 */
public class ExtendedInvoice2009 extends Invoice2009 {

        /**
         * Serialization version.
         */
        private static final long serialVersionUID = -6691932516591196790L;

        /** The inspector name. */
        @XmlAttribute(name = "inspectorName", required = false)
        private String inspectorName;

        /** The inspector surname. */
        @XmlAttribute(name = "inspectorSurname", required = false)
        private String inspectorSurname;

        /** The inspector patronymic. */
        @XmlAttribute(name = "inspectorPatronymic", required = false)
        private String inspectorPatronymic;

        /** The tax payer name. */
        @XmlAttribute(name = "taxPayerName", required = false)
        private String taxPayerName;

        /** The kno. */
        @XmlAttribute(name = "kno", required = false)
        private String kno;

        /** The certificate series. */
        @XmlAttribute(name = "certificateSeries", required = false)
        private String certificateSeries;

        /** The certificate number. */
        @XmlAttribute(name = "certificateNumber", required = false)
        private String certificateNumber;

        /** The Certificate Date. */
        @XmlAttribute(name = "certificateDate", required = false)
        private Date certificateDate;

        /** The register number. */
        @XmlAttribute(name = "registerNumber", required = false)
        private String registerNumber;

        /** The violations. */
        @XmlAttribute(name = "violation", required = false)
        private Integer violationsValue;

        /** The payer status. */
        @XmlAttribute(name = "payerStatus", required = false)
        private Integer payerStatus;

        /**
         * Instantiates a new extended invoice2009.
         * 
         * @param lineNumber
         *            the line number
         * @param rnn
         *            the rnn
         * @param invoiceNumber
         *            the invoice number
         * @param issueDate
         *            the issue date
         * @param totalCostWithoutVat
         *            the total cost without vat
         * @param vatSum
         *            the vat sum
         * @param registerNumber
         *            the register number
         * @param inspectorPatronymic
         *            the inspector patronymic
         * @param inspectorSurname
         *            the inspector surname
         * @param inspectorName
         *            the inspector name
         */
        public ExtendedInvoice2009(String lineNumber, String rnn, String invoiceNumber, String issueDate,
                        String totalCostWithoutVat, String vatSum, String vatSumReckoned, String documentPeriod,
                        TabDeclarationType declarationType, String status, String invoiceKind1, String invoiceKind2,
                        String bin, String registerNumber, String inspectorPatronymic, String inspectorSurname,
                        String inspectorName) {
                // Every argument except the last four goes to Invoice2009 unchanged, including
                // bin.
                super(lineNumber, rnn, invoiceNumber, issueDate, totalCostWithoutVat, vatSum, vatSumReckoned,
                                documentPeriod, declarationType, status, invoiceKind1, invoiceKind2, bin);
                this.registerNumber = registerNumber;
                this.inspectorPatronymic = inspectorPatronymic;
                this.inspectorSurname = inspectorSurname;
                this.inspectorName = inspectorName;
        }

        /**
         * Instantiates a new extended invoice2009.
         * 
         * @param lineNumber
         *            the line number
         * @param rnn
         *            the rnn
         * @param invoiceNumber
         *            the invoice number
         * @param issueDate
         *            the issue date
         * @param totalCostWithoutVat
         *            the total cost without vat
         * @param vatSum
         *            the vat sum
         * @param registerNumber
         *            the register number
         * @param inspectorPatronymic
         *            the inspector patronymic
         * @param inspectorSurname
         *            the inspector surname
         * @param inspectorName
         *            the inspector name
         */
        public ExtendedInvoice2009(String lineNumber, String rnn, String invoiceNumber, String issueDate,
                        String totalCostWithoutVat, String vatSum, String vatSumReckoned, String documentPeriod,
                        TabDeclarationType declarationType, String status, String invoiceKind1, String invoiceKind2,
                        String registerNumber, String inspectorPatronymic, String inspectorSurname,
                        String inspectorName) {
                // This matches the constructor above but without bin, which is passed on as null.
                // After declarationType both overloads take only Strings, so a call with one
                // string too many or too few compiles against the other overload. Every value from
                // the thirteenth on then lands one field off: here the thirteenth is the register
                // number, while above it is the BIN.
                super(lineNumber, rnn, invoiceNumber, issueDate, totalCostWithoutVat, vatSum, vatSumReckoned,
                                documentPeriod, declarationType, status, invoiceKind1, invoiceKind2, null);
                this.registerNumber = registerNumber;
                this.inspectorPatronymic = inspectorPatronymic;
                this.inspectorSurname = inspectorSurname;
                this.inspectorName = inspectorName;
        }

        /**
         * This summary form sets only the RNN, register number, inspector names, period text,
         * declaration type and the two VAT sums. Every other invoice field keeps whatever the
         * no-argument Invoice2009 constructor leaves.
         */
        public ExtendedInvoice2009(String rnn, String registrationNumber, String invPatronymic, String invSurname,
                        String invName, String period, TabDeclarationType declarationType,
                        String vatSum, String vatSumReckoned) {
                super();
                this.setRnn(rnn);
                this.registerNumber = registrationNumber;
                this.inspectorPatronymic = invPatronymic;
                this.inspectorSurname = invSurname;
                this.inspectorName = invName;
                this.setDocumentPeriod(period);
                this.setDeclarationType(declarationType);
                this.setVatSum(vatSum);
                this.setVatSumReckoned(vatSumReckoned);
        }

        /**
         * This variant takes the period as a start date plus a year and the declaration type as an
         * Integer, instead of period text and a TabDeclarationType, and hands them to a different
         * Invoice2009 constructor.
         */
        public ExtendedInvoice2009(String lineNumber, String rnn,
                        String invoiceNumber, String issueDate,
                        String totalCostWithoutVat, String vatSum,
                        String vatSumReckoned, Date startDate,
                        Integer periodYear, Integer declarationType,
                        String status, String invoiceKind1,
                        String invoiceKind2, String bin,
                        String registerNumber,
                        String inspectorPatronymic,
                        String inspectorSurname, String inspectorName) {
                super(lineNumber, rnn, invoiceNumber, issueDate, totalCostWithoutVat,
                                vatSum, vatSumReckoned, startDate, periodYear, declarationType,
                                status, invoiceKind1, invoiceKind2, bin);
                this.registerNumber = registerNumber;
                this.inspectorPatronymic = inspectorPatronymic;
                this.inspectorSurname = inspectorSurname;
                this.inspectorName = inspectorName;
        }

        /**
         * This matches the constructor above without bin, which is passed as null. One argument
         * fewer shifts every value from the fourteenth on by one place.
         */
        public ExtendedInvoice2009(String lineNumber, String rnn,
                        String invoiceNumber, String issueDate,
                        String totalCostWithoutVat, String vatSum,
                        String vatSumReckoned, Date startDate,
                        Integer periodYear, Integer declarationType,
                        String status, String invoiceKind1,
                        String invoiceKind2, String registerNumber,
                        String inspectorPatronymic,
                        String inspectorSurname, String inspectorName) {
                super(lineNumber, rnn, invoiceNumber, issueDate, totalCostWithoutVat,
                                vatSum, vatSumReckoned, startDate, periodYear, declarationType,
                                status, invoiceKind1, invoiceKind2, null);
                this.registerNumber = registerNumber;
                this.inspectorPatronymic = inspectorPatronymic;
                this.inspectorSurname = inspectorSurname;
                this.inspectorName = inspectorName;
        }

        /**
         * This is the summary form for the Date variant. The argument named period is stored as
         * the start date and no end date is set. The Integer declaration type goes through
         * setDeclType, not setDeclarationType.
         */
        public ExtendedInvoice2009(String rnn, String registrationNumber, String invPatronymic, String invSurname,
                        String invName, Date period, Integer periodYear, Integer declarationType,
                        String vatSum, String vatSumReckoned) {
                super();
                this.setRnn(rnn);
                this.registerNumber = registrationNumber;
                this.inspectorPatronymic = invPatronymic;
                this.inspectorSurname = invSurname;
                this.inspectorName = invName;
                this.setStartDate(period);
                this.setPeriodYear(periodYear);
                this.setDeclType(declarationType);
                this.setVatSum(vatSum);
                this.setVatSumReckoned(vatSumReckoned);
        }

        /**
         * Gets the inspector name.
         * 
         * @return the inspector name
         */
        public String getInspectorName() {
                return inspectorName;
        }

        /**
         * Gets the inspector surname.
         * 
         * @return the inspector surname
         */
        public String getInspectorSurname() {
                return inspectorSurname;
        }

        /**
         * Gets the inspector patronymic.
         * 
         * @return the inspector patronymic
         */
        public String getInspectorPatronymic() {
                return inspectorPatronymic;
        }

        /**
         * Gets the tax payer name.
         * 
         * @return the tax payer name
         */
        public String getTaxPayerName() {
                // No constructor sets the tax payer name, KNO, certificate fields, violations or
                // payer status, so each stays null until its setter is called.
                return taxPayerName;
        }

        /**
         * Gets the kno.
         * 
         * @return the kno
         */
        public String getKno() {
                return kno;
        }

        /**
         * Gets the certificate series.
         * 
         * @return the certificate series
         */
        public String getCertificateSeries() {
                return certificateSeries;
        }

        /**
         * Gets the certificate number.
         * 
         * @return the certificate number
         */
        public String getCertificateNumber() {
                return certificateNumber;
        }

        /**
         * Gets the certificate date.
         * 
         * @return the certificateDate
         */
        public Date getCertificateDate() {
                return certificateDate;
        }

        /**
         * Gets the register number.
         * 
         * @return the register number
         */
        public String getRegisterNumber() {
                return registerNumber;
        }

        /**
         * Gets the inspector full name.
         * 
         * @return the inspector full name
         */
        public String getInspectorFullName() {
                // The result is always surname, name and patronymic joined by single spaces, with
                // a null part written as empty text. The spaces stay, so surname "S", no name and
                // patronymic "P" give "S  P" with two spaces, and three null parts give two
                // spaces. The result is never null.
                StringBuilder sb = new StringBuilder();
                sb.append(getInspectorSurname() == null ? "" : getInspectorSurname()).append(" ")
                                .append(getInspectorName() == null ? "" : getInspectorName()).append(" ")
                                .append(getInspectorPatronymic() == null ? "" : getInspectorPatronymic());
                return sb.toString();
        }

        /**
         * Gets the certificate series and number in format SSS N, where SSS is
         * series and N is number.
         * 
         * @return the certificate series and number
         */
        public String getCertificateSeriesAndNumber() {
                // Both parts must be non-null. If either is missing the result is the empty
                // string, not the part that is present. Series "AB" and number "123" give "AB
                // 123".
                if (getCertificateSeries() != null && getCertificateNumber() != null) {
                        return getCertificateSeries() + " " + getCertificateNumber();
                } else {
                        return "";
                }
        }

        /**
         * Gets the violations.
         * 
         * @return the violations
         */
        public Integer getViolationsValue() {
                // This value is marshalled as the XML attribute "violation", not
                // "violationsValue".
                return violationsValue;
        }

        /**
         * Gets the payer status.
         * 
         * @return the payer status
         */
        public Integer getPayerStatus() {
                return payerStatus;
        }

        /**
         * Sets the inspector name.
         * 
         * @param inspectorName
         *            the new inspector name
         */
        public void setInspectorName(String inspectorName) {
                this.inspectorName = inspectorName;
        }

        /**
         * Sets the inspector surname.
         * 
         * @param inspectorSurname
         *            the new inspector surname
         */
        public void setInspectorSurname(String inspectorSurname) {
                this.inspectorSurname = inspectorSurname;
        }

        /**
         * Sets the inspector patronymic.
         * 
         * @param inspectorPatronymic
         *            the new inspector patronymic
         */
        public void setInspectorPatronymic(String inspectorPatronymic) {
                this.inspectorPatronymic = inspectorPatronymic;
        }

        /**
         * Sets the tax payer name.
         * 
         * @param taxPayerName
         *            the new tax payer name
         */
        public void setTaxPayerName(String taxPayerName) {
                this.taxPayerName = taxPayerName;
        }

        /**
         * Sets the kno.
         * 
         * @param kno
         *            the new kno
         */
        public void setKno(String kno) {
                this.kno = kno;
        }

        /**
         * Sets the certificate series.
         * 
         * @param certificateSeries
         *            the new certificate series
         */
        public void setCertificateSeries(String certificateSeries) {
                this.certificateSeries = certificateSeries;
        }

        /**
         * Sets the certificate number.
         * 
         * @param certificateNumber
         *            the new certificate number
         */
        public void setCertificateNumber(String certificateNumber) {
                this.certificateNumber = certificateNumber;
        }

        /**
         * Sets the certificate date.
         * 
         * @param certificateDate
         *            the certificateDate to set
         */
        public void setCertificateDate(Date certificateDate) {
                this.certificateDate = certificateDate;
        }

        /**
         * Sets the register number.
         * 
         * @param registerNumber
         *            the new register number
         */
        public void setRegisterNumber(String registerNumber) {
                this.registerNumber = registerNumber;
        }

        /**
         * Sets the violations.
         * 
         * @param violations
         *            the new violations
         */
        public void setViolationsValue(Integer violations) {
                this.violationsValue = violations;
        }

        /**
         * Sets the payer status.
         * 
         * @param payerStatus
         *            the new payer status
         */
        public void setPayerStatus(Integer payerStatus) {
                this.payerStatus = payerStatus;
        }

}
