/*
 * Maps the 2009 customer pyramid report as a JPA entity and a JAXB root element. It extends
 * AbstractPyramid2009Report typed with CustomerPyramid2009ReportRecord, adds only a serialization
 * version, and its rows are told apart by discriminator value 2. Its named queries read FnoData
 * documents of one payer: two return sheet data ids (one also returns report year, period
 * description and declaration type id), select300 keeps only sheets that have rows, and
 * selectOnly300Doc counts the matching FnoData. Three more count FieldData rows under a given set
 * of sheet ids, by field name, by name and value, or by name with null data.
 */
package com.epam.sono.business.entity.registration.vat.repayment.report;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The customer pyramid 2009 report class.
 * 
 * 
 */
@NamedQueries({
                               
                // Every FnoData query here applies the same period rule: the document must have a
                // period and a report year, and its whole period must fall between :startDate and
                // :endDate. The period's day-month strings get a '.' and the year appended and are
                // parsed as dd.mm.yyyy; for example, start '01.04' and end '30.06' in 2009 give
                // 01.04.2009 >= :startDate and 30.06.2009 <= :endDate. A missing period start is
                // read as 31.12 and a missing end as 01.01. :versions and :statuses are
                // collections bound to IN lists.
                @NamedQuery(name = "CustomerPyramid2009Report.selectSheetDataIdInSpecifiedPeriod", query = "SELECT sds.id "
                                + "FROM FnoData fnoData "
                                + "JOIN fnoData.document doc "
                                + "LEFT JOIN doc.docPeriod docPeriod "
                                + "LEFT JOIN fnoData.formDatas formDatas "
                                + "LEFT JOIN formDatas.sheetGroupDatas sGDs "
                                + "LEFT JOIN sGDs.sheetDatas sds "
                                + "WHERE fnoData.code = :code "
                                + "AND doc.payerRnn = :payerRnn  "
                                + "AND formDatas.name=:attachmentFormCode "
                                + "AND fnoData.version in (:versions) "
                                + "AND fnoData.document.docTechStatus.id IN (:statuses) "
                                + "AND (doc.docPeriod IS NOT NULL AND doc.reportYear IS NOT NULL "
                                + "    AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod.startDate, '31.12'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') >= :startDate "
                                + "    AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod.endDate, '01.01'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') <= :endDate) "),
                @NamedQuery(name = "CustomerPyramid2009Report.selectInvoicesSheetDataIdInSpecifiedPeriod", query = "SELECT doc.reportYear , docPeriod.periodDesc, doc.declarationType.id , sds.id "
                                + "FROM FnoData fnoData "
                                + "JOIN fnoData.document doc "
                                + "LEFT JOIN doc.docPeriod docPeriod "
                                + "LEFT JOIN fnoData.formDatas formDatas "
                                + "LEFT JOIN formDatas.sheetGroupDatas sGDs "
                                + "LEFT JOIN sGDs.sheetDatas sds "
                                + "WHERE fnoData.code = :code "
                                + "AND doc.payerRnn = :payerRnn "
                                + "AND formDatas.name=:attachmentFormCode "
                                + "AND fnoData.version in (:versions) "
                                + "AND fnoData.document.docTechStatus.id IN (:statuses) "
                                + "AND (doc.docPeriod IS NOT NULL AND doc.reportYear IS NOT NULL "
                                + "    AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod.startDate, '31.12'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') >= :startDate "
                                + "    AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod.endDate, '01.01'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') <= :endDate)"),
                @NamedQuery(name = "CustomerPyramid2009Report.countInvoices", query = "select count(f.id) from FieldData f join f.parentSheetData p where p.id in (:sheetIds) and f.name =:fieldName"),
                @NamedQuery(name = "CustomerPyramid2009Report.countInvoicesNotVat", query = "select count(f.id) from FieldData f join f.parentSheetData p  where p.id in (:sheetIds) and f.name =:fieldName and f.data=:rnn"),
                @NamedQuery(name = "CustomerPyramid2009Report.countInvoicesNotFillRnnt", query = "select count(f.id) from FieldData f join f.parentSheetData p  where p.id in (:sheetIds) and f.name =:nameRnnField and f.data is null"),
                @NamedQuery(name = "CustomerPyramid2009Report.select300", query = "SELECT distinct(sds.id), doc.id, fnoData.formatVersion, sds.name "
                                + "FROM FnoData fnoData "
                                + "JOIN fnoData.document doc "
                                + "LEFT JOIN doc.docPeriod docPeriod "
                                + "LEFT JOIN fnoData.formDatas formDatas "
                                + "LEFT JOIN formDatas.sheetGroupDatas sGDs "
                                + "LEFT JOIN sGDs.sheetDatas sds "
                                + "LEFT JOIN sds.rowDatas rowsDatas "
                                + "WHERE fnoData.code = :code "
                                + "AND doc.payerRnn = :payerRnn "
                                + "AND formDatas.name=:attachmentFormCode "
                                + "and rowsDatas.id  is not null "
                                + "AND fnoData.version in (:versions) "
                                + "AND fnoData.document.docTechStatus.id IN (:statuses) "
                                + "AND (doc.docPeriod IS NOT NULL AND doc.reportYear IS NOT NULL "
                                + "    AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod.startDate, '31.12'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') >= :startDate "
                                + "    AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod.endDate, '01.01'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') <= :endDate) "),
                @NamedQuery(name = "CustomerPyramid2009Report.selectOnly300Doc", query = "SELECT count(fnoData.id) "
                                + "FROM FnoData fnoData "
                                + "JOIN fnoData.document doc "
                                + "LEFT JOIN doc.docPeriod docPeriod "
                                + "WHERE fnoData.code = :code "
                                + "AND doc.payerRnn = :payerRnn "
                                + "AND fnoData.version in (:versions) "
                                + "AND fnoData.document.docTechStatus.id IN (:statuses) "
                                + "AND (doc.docPeriod IS NOT NULL AND doc.reportYear IS NOT NULL "
                                + "    AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod.startDate, '31.12'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') >= :startDate "
                                + "    AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod.endDate, '01.01'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') <= :endDate) "), })
@XmlType(name = "customerPyramid2009ReportType", namespace = "http://schemas.example/kaz-pnk/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "customerPyramid2009Report")
@Entity
@DiscriminatorValue(value = "2")
public class CustomerPyramid2009Report extends AbstractPyramid2009Report<CustomerPyramid2009ReportRecord> {

        /**
         * Serialization version.
         */
        private static final long serialVersionUID = -6375409064271855995L;

}
