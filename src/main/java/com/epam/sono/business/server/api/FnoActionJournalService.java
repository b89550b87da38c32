package com.epam.sono.business.server.api;

import com.epam.sono.business.common.logging.CabinetLoggingDataDto;
import com.epam.sono.business.common.logging.ClientLoggingDataDto;
import com.epam.sono.business.entity.fnodata.authority.Action;
import com.epam.sono.business.entity.fnodata.authority.ActionSearchCriteria;
import com.epam.sono.business.entity.logging.FnoAction;
import com.epam.sono.business.entity.logging.FnoActionView;
import com.epam.sono.business.entity.security.AccountLite;

import java.util.List;

/**
 * Journal of actions on documents and reference data. Only the two saveFnoAction overloads return
 * the stored record; every other saver returns nothing.
 */
public interface FnoActionJournalService extends Service {

    List<FnoActionView> findActionViews(long userId);

    boolean actionExist(long userId, long actionId);

    void saveAuthorityAction(long userId, long actionId);

    List<Action> findAuthorityActions(long userId);

    List<Action> findAuthorityActions(ActionSearchCriteria criteria);

    /**
     * userId and regionId are boxed, so the type allows null; docId is a primitive long and cannot
     * be null.
     */
    FnoAction saveFnoAction(Long userId, long docId, Long regionId, String kod, String comment);

    /**
     * Same as the five-argument overload, plus a boxed userSono.
     */
    FnoAction saveFnoAction(Long userId, long docId, Long regionId, String kod, String comment, Long userSono);

    /**
     * The WithIpInfo variants take client details as a ClientLoggingDataDto. The account, role and
     * security savers take two IP strings instead.
     */
    void saveFnoActionWithIpInfo(Long userId, long docId, Long regionId, String kod, String comment, ClientLoggingDataDto clientLoggingDataDto);

    void saveFokAction(long userId, Long regionId, String kod, String comment, String errorFldSmbl);

    void saveTSAction(Long userId, long regionId, Long docId, String kod, ClientLoggingDataDto clientLoggingDataDto);

    /**
     * Here comment comes before kod, the reverse of saveFnoAction. Both are String, so swapped
     * arguments still compile.
     */
    void saveGuideActionWithIpInfo(long guideId, String guideName, Long regionId, String comment, String kod, Long userId, ClientLoggingDataDto clientLoggingDataDto);

    void saveGuideAction(long guideId, String guideName, Long regionId, String comment, String kod, Long userId);

    /**
     * userIp and ipRealClient are both String; passing them in the wrong order compiles without
     * error.
     */
    void saveAccountAction(Long userId, Long accountId, String action, String info, String userIp, String ipRealClient);

    void saveOperationDateAction(Long userId, String action, String info, String userIp, String ipRealClient);

    void saveRoleAction(Long roleId, Long userId, String actionCode, String acceptComment, String userIp, String ipRealClient);

    void saveSecurityJournalAction(Long userId, String action, String info, String userIp, String ipRealClient);

    void savePyramidActionWithIpInfo(String action, String info, long docId, Long regionId, Long userId, Long userSono, Long docFnoId, Long groupId, String pyramidComment, ClientLoggingDataDto clientLoggingDataDto);

    /**
     * Unlike the WithIpInfo variant, this takes a boxed Boolean processFnoHistory, so null is a
     * third possible value.
     */
    void savePyramidAction(String action, String info, long docId, Long regionId, Long userId, Long userSono, Long docFnoId, Long groupId, String pyramidComment, Boolean processFnoHistory);

    void saveRegNdsAction(String action, long docId, Long regionId, Long userId, Long docFnoId, Long docFnoVersionId, String info);

    void saveUnregDeclineHistory(String action, long docId, Long regionId, Long userId, Long docFnoId, Long docFnoVersionId, String info);

    void saveRegNdsActionWithIpInfo(String action, long docId, Long regionId, Long userId, Long docFnoId, Long docFnoVersionId, String info, ClientLoggingDataDto clientLoggingDataDto);

    /**
     * docId is boxed here and in the two savers below, but a primitive long in most other savers.
     */
    void saveMonitoringAction(String action, Long docId, Long regionId, Long userId, String reference);

    void saveOwnGoodsAction(String action, Long docId, Long regionId, Long userId, String reference);

    void saveConversionAction(String action, Long docId, Long regionId, Long userId, String reference);

    void saveRegElAction(String action, long docId, Long regionId, Long userId, Long docFnoId, String info);

    void saveRegElActionWithIpInfo(String action, long docId, Long regionId, Long userId, Long docFnoId, String info, ClientLoggingDataDto clientLoggingDataDto);

    void saveFnoActionCorrection(Long userId, long docId, Long regionId, String action, String acceptComment, String errorFldSmbl);

    /**
     * The Snn, Sna and Snti savers share one signature, taking both an accountId and an
     * AccountLite.
     */
    void saveSnnAction(Long userId, Long accountId, AccountLite account, String action, String acceptComment, CabinetLoggingDataDto cabinetLoggingDataDto);

    void saveSnaAction(Long userId, Long accountId, AccountLite account, String action, String acceptComment, CabinetLoggingDataDto cabinetLoggingDataDto);

    void saveSntiAction(Long userId, Long accountId, AccountLite account, String action, String acceptComment, CabinetLoggingDataDto cabinetLoggingDataDto);

}
