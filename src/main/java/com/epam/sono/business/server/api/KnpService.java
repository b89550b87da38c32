/*
 * Declares the exchange with KNP: lookups that map pin codes or type codes to reference data, and
 * notifications about waybills, FNO statuses and eGov data. The lookup methods declare
 * BusinessException; the notification methods declare no checked exception.
 */
package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.alco.directory.AlcoholDirectory;
import com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.knp.KnpEGovNotification;
import com.epam.sono.business.entity.waybill.AbstractWayBill;
import com.epam.sono.business.util.exception.BusinessException;

import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Interface for KNP importing reference data service.
 */
public interface KnpService extends Service {

    /**
     * KnpService.WayBillType is the nested enum also used unqualified in sendNotificationToKNP.
     * The type codes are boxed Integer and may be null by type.
     */
    Map<String, String> getSnRefTypes(KnpService.WayBillType wayBillType, Integer supplierType, Integer operationCode, Integer transportType, LocaleWrapper lang) throws BusinessException;

    /**
     * Pin codes here are Long, while the oil and tobacco lookups take String codes.
     */
    Map<Long, AlcoholDirectory> getAlcDirectoriesByPinCode(List<Long> pinCodes) throws BusinessException;

    Map<String, String> getOilTypeByPinCode(List<String> pinKpcList) throws BusinessException;

    Map<String, String> getTobaccoNamesByPins(List<String> pinKpcList) throws BusinessException;

    void sendNotificationToKNP(WayBillType wayBillType, AbstractWayBill wayBill, NotificationType notificationType);

    void sendFnoStatusNotification(Document doc, Long statusId );

    /**
     * Overload taking only the document id instead of the Document.
     */
    public void sendFnoStatusNotification(Long docId, Long statusId );

    void prepareEGovDataNotification(final Document doc, final Long statusId , final String statusInfo);

    void sendEGovDataNotification(KnpEGovNotification knpEGovNotification);

    /**
     * Enums nested in an interface are implicitly public and static, so the modifiers here change
     * nothing.
     */
    public static enum WayBillType { SNA, SNN, SNTI }

    public static enum NotificationType { DEADLINE_COMING, NOTIFICATION_CREATED }

    void setKNPServiceWSDL(URL knpServiceWSDL);

	/**
	 * Third overload, adding a new lite status id next to the status id.
	 */
	void sendFnoStatusNotification(Document doc, Long statusId, Long newLiteStatusId);

}
