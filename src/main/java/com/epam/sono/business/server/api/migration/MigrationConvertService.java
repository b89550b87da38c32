/*
 * Declares the lookups that map migration source records into reference entities and enums of the
 * business model. The source records are DocListCommon, charge confirmations, VAT certificate
 * info, EE agreement lists and registration data. It also declares finders for the document,
 * charge document and registry that precede a given one. Most methods take one source record and
 * return one mapped value. Only getVatCertificateStatus declares a checked BusinessException.
 */
package com.epam.sono.business.server.api.migration;

import com.epam.sono.business.entity.tax.payer.ee.EEAgreementAnnulmntReasonDocEnum;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreementKeyStatusEnum;
import com.epam.sono.migration.entity.docs.reg.DocListRegEE;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.charge.ChargeDocument;
import com.epam.sono.business.entity.fnodata.charge.Registry;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabMediaType;
import com.epam.sono.business.entity.reference.TabRegistryStatus;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.entity.reference.TabSourceType;
import com.epam.sono.business.entity.reference.enums.DocInputTypeEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.MonitoringTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateDeliveryReasonEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateStatusEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEnum;
import com.epam.sono.business.entity.transform.TagEntryTypeEnum;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.migration.entity.charge.ChargeDocConfirm;
import com.epam.sono.migration.entity.charge.ChargeRegConfirm;
import com.epam.sono.migration.entity.charge.ChargeRegTaxorg;
import com.epam.sono.migration.entity.docs.DocListCommon;
import com.epam.sono.migration.entity.docs.reg.TaxPayerRegData;
import com.epam.sono.migration.entity.vat.MonitoringInfo;
import com.epam.sono.migration.entity.vat.VatCertificateGenericInfo;

import java.util.Date;
import java.util.Set;

/**
 * Service which manages to convert old sono data to new structures
 */
public interface MigrationConvertService extends Service {

    /**
     * The previous document is found from raw keys, a classifier code and a tax payer id, rather
     * than from an existing entity.
     */
    Document getPreviousDocument(String classifierCode, Long taxPayerId);

    /**
     * Requires a Registry besides the Document, so a Registry obtained from getPreviousRegistry
     * can be passed in here.
     */
    ChargeDocument getPreviousChargeDocument(Document document, Registry registry);

    /**
     * Combines the common document record with its ChargeRegTaxorg row to locate the registry that
     * came before.
     */
    Registry getPreviousRegistry(DocListCommon docListCommon, ChargeRegTaxorg chargeRegTaxorg);

    TabDocPeriod getDocPeriod(DocListCommon docListCommon);

    TabSourceType getDocSource(DocListCommon docListCommon);

    TabDeclarationType getDeclarationType(DocListCommon docListCommon);

    /**
     * Returns a Set, so the sub types of one document hold no duplicates and carry no guaranteed
     * order, unlike the single value from getDeclarationType.
     */
    Set<TabDeclarationType> getDeclarationSubTypes(DocListCommon docListCommon);

    /**
     * Contract and notice details are each split into separate date and number getters, and all of
     * them read the same DocListCommon.
     */
    Date getContractDate(DocListCommon docListCommon);

    String getContractNumber(DocListCommon docListCommon);

    Date getNoticeDate(DocListCommon docListCommon);

    String getNoticeNumber(DocListCommon docListCommon);

    /**
     * Tag values can be read in two ways: by TagEntryTypeEnum here, or by raw tag name in
     * getTagValueByName. Both return the value as a String.
     */
    String getTagValueByType(DocListCommon docListCommon, TagEntryTypeEnum tagEntryType);

    String getTagValueByName(DocListCommon docListCommon, String tagName);

    TabMediaType getMediaType(DocListCommon docListCommon);

    TabSenderType getSenderType(DocListCommon docListCommon);

    DocInputTypeEnum getInputType(DocListCommon docListCommon);

    TabDocStatus getChargeDocStatus(ChargeDocConfirm chargeDocConfirm);

    TabRegistryStatus getChargeRegStatus(ChargeRegConfirm chargeRegConfirm);

    /**
     * This is the only converter that declares BusinessException, so callers must catch or
     * propagate it.
     */
    VatCertificateStatusEnum getVatCertificateStatus(VatCertificateGenericInfo vatCertificateInfo)
            throws BusinessException;

    VatCertificateDeliveryReasonEnum getVatCertificateDeliveryReason(VatCertificateGenericInfo vatCertificateInfo);

    VatUnregReasonEnum getVatCertificateDismissReason(VatCertificateGenericInfo vatCertificateInfo);

    VatRegistrationOperationEnum getVatOperationType(VatCertificateGenericInfo vatCertificateInfo);

    /**
     * getTaxPayerType is overloaded: this version reads TaxPayerRegData, and the other reads
     * VatCertificateGenericInfo, whose documented result may be null.
     */
    TaxPayerTypeEnum getTaxPayerType(TaxPayerRegData fno1Data);

    MonitoringTypeEnum getMonitoringType(MonitoringInfo monitoringInfo);

    InisRegistrationTypeEnum getInisRegistrationType(TaxPayerRegData fno1Data);

    /**
     * Defines tax payer type (NP or NI) by information in the certificate.
     *
     * @param vatCertificateInfo - object with info from column with VATCERTIFICATE code.
     * @return type of tax payer - {@link TaxPayerTypeEnum#NP}, {@link TaxPayerTypeEnum#NI} or null.
     */
    TaxPayerTypeEnum getTaxPayerType(VatCertificateGenericInfo vatCertificateInfo);

    /**
     * Both EE agreement lookups read the same DocListRegEE record, one for the annulment reason
     * and one for the key status.
     */
    EEAgreementAnnulmntReasonDocEnum getEEAgreementAnnulmentType(DocListRegEE docList);

    EEAgreementKeyStatusEnum getEEAgreementKeyStatus(DocListRegEE docList);
}
