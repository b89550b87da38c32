/*
 * Translates between the localized labels shown in the document search dialog and the business
 * enums used for searching, and renders a set of search parameters as one readable summary line.
 * Fixed label-to-enum maps cover declaration types, document statuses, filling statuses and payer
 * types. Media-type labels instead come from a map built lazily, on the first media-type lookup,
 * from the media types the tab delegate returns. The two summary methods feed each non-empty
 * criterion through append or appendDatePeriod, which join "Label: value" pieces with "; " in a
 * fixed order.
 */
package com.epam.sono.desktop2.modules.fnocompletion;

import com.epam.sono.app.delegate.TabDelegateImpl;
import com.epam.sono.business.entity.fnodata.DocumentSearchCriteria;
import com.epam.sono.business.entity.fnodata.FnoSearchParameters;
import com.epam.sono.business.entity.reference.TabMediaType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.UbiquitousKeyHolder;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.epam.sono.business.util.localization.resources.AppKeyHolder.*;
import static com.epam.sono.desktop.ui.ni.fno.FnoSearchDialogConst.*;
import com.epam.sono.desktop.ui.ni.fno.FnoSearchDialogConst;

/**
 * Helper class for FnoSearchDialog
 */
public class FnoSearchHelper{
    
    /**
     * Media type id to dialog label, left unset until initMediaTypeMap fills it on the first call
     * of getMediaTypeDesc or getMediaTypesEnum; holds only ids that match one of the six enum
     * constants checked there.
     */
    private static Map<Long,String> mediaTypesMap;
    
    /**
     * Dialog label to declaration type, keyed by the eight KIND_FORM entries in index order;
     * getDeclarationTypeDescription and getSearchParametersToString read it in reverse by scanning
     * its entries.
     */
    private static Map<String, DeclarationTypeEnum> declarationTypeDescription = new HashMap<String, DeclarationTypeEnum>() {
       private static final long serialVersionUID = -6868128674689692283L;

    {
        put(KIND_FORM[0],  DeclarationTypeEnum.PRIMARY);
        put(KIND_FORM[1], DeclarationTypeEnum.REGULAR);
        put(KIND_FORM[2], DeclarationTypeEnum.ADDITIONAL);
        put(KIND_FORM[3], DeclarationTypeEnum.LIQUIDATION);
        put(KIND_FORM[4], DeclarationTypeEnum.NOTICE);
        put(KIND_FORM[5], DeclarationTypeEnum.LONG_CONTRACT);
        put(KIND_FORM[6], DeclarationTypeEnum.COMMITMENT);
        put(KIND_FORM[7], DeclarationTypeEnum.RECALCULATION);
    }
        
    };

    /**
     * Plain map lookup, so a label outside KIND_FORM, or null, yields null.
     */
    public static DeclarationTypeEnum getDeclarationTypeEnum(String typeStr) {
        return declarationTypeDescription.get(typeStr);
    }
    
    /**
     * get type description from the declarationTypeDescription map
     * via enum declaration type
     * @param type: DeclarationTypeEnum
     * @return: String type definition
     */
    public static String getDeclarationTypeDescription(DeclarationTypeEnum type) {
        // Reverse lookup by identity over the entries; if two labels ever mapped to one type,
        // which label wins would depend on HashMap iteration order.
        for(Map.Entry<String, DeclarationTypeEnum> entry : declarationTypeDescription.entrySet()) {
            if( entry.getValue() == type) {
                return entry.getKey();
            }
        }
        
        // Reached for null or for a type with no KIND_FORM label.
        return null;
    }
    
    

    /**
     * Converts Media types names to corresponding MediaTypeEnum
     */
    public static List<MediaTypeEnum> getMediaTypesEnums(List<String> strMediaTypes) {
        
        List<MediaTypeEnum> mediaTypes = new ArrayList<MediaTypeEnum>();
        
        // Selecting every TYPE_MEDIA label is reported as an empty list, which callers read as no
        // media-type restriction; the input list must not be null.
        if(strMediaTypes.containsAll(Arrays.asList(TYPE_MEDIA))) {
            return mediaTypes;
        }
        
       
        // Each label is resolved through the lazily built media map, and labels with no matching
        // id are dropped, so the result can be shorter than the input.
        for(String str : strMediaTypes){
            MediaTypeEnum mediaType = getMediaTypesEnum(str);
            if(mediaType != null) {
                 mediaTypes.add(mediaType);
            }
        }
        
        return mediaTypes;
    }
    
    private static void initMediaTypeMap() {
        // Guarded by StringUtil.isNullObject, so the delegate is queried only while the map is
        // still unset and later calls reuse the same map.
        if(StringUtil.isNullObject(mediaTypesMap)) {
            mediaTypesMap = new HashMap<Long, String>();
            
            // Builds its map from the media types the delegate returns, so a type the delegate
            // does not return gets no label here even though its enum constant exists.
            List<TabMediaType> mediaTypes = new TabDelegateImpl().findMediaTypes();
            
            // Each returned id is compared against six enum ids, and each match is stored under
            // the TYPE_MEDIA label at the same position as in this sequence (PAPER at 0 through
            // PDF_NO_SIGN at 5); ids matching none of them are not stored.
            for(TabMediaType mediaType : mediaTypes) {
                if (MediaTypeEnum.PAPER.getMediaTypeId().equals(mediaType.getId())) {
                    mediaTypesMap.put(mediaType.getId(), TYPE_MEDIA[0]);
                }
                if (MediaTypeEnum.FLOPPY.getMediaTypeId().equals(mediaType.getId())) {
                    mediaTypesMap.put(mediaType.getId(), TYPE_MEDIA[1]);
                    
                }
                if (MediaTypeEnum.MAIL.getMediaTypeId().equals(mediaType.getId())) {
                    mediaTypesMap.put(mediaType.getId(), TYPE_MEDIA[2]);
                }
                if (MediaTypeEnum.INTERNET.getMediaTypeId().equals(mediaType.getId())) {
                    mediaTypesMap.put(mediaType.getId(), TYPE_MEDIA[3]);
                }
                if (MediaTypeEnum.SGDS.getMediaTypeId().equals(mediaType.getId())) {
                    mediaTypesMap.put(mediaType.getId(), TYPE_MEDIA[4]);
                }
                if (MediaTypeEnum.PDF_NO_SIGN.getMediaTypeId().equals(mediaType.getId())) {
                    mediaTypesMap.put(mediaType.getId(), TYPE_MEDIA[5]);
                }
            }
        }
    }
    
    /**
     * Returns the dialog label for a media type enum, or null when the argument is null or its id
     * is not in the map.
     */
    public static String getMediaTypeDesc(MediaTypeEnum mediaTypeEnum) {
        initMediaTypeMap();
        
        // A linear scan over the keys; a null argument still triggers the map build but then finds
        // no match.
        for(Long mediaTypeId : mediaTypesMap.keySet()) {
            if(mediaTypeEnum != null && mediaTypeId.equals(mediaTypeEnum.getMediaTypeId())) {
                return mediaTypesMap.get(mediaTypeId);
            }
        }
        
        return null;
    }

    /**
     * return corresponding MediaTypeEnum by passed string value
     */
    public static MediaTypeEnum getMediaTypesEnum(String str) {
        // Loads the map first, because the reverse lookup needs every id-to-label pair.
        initMediaTypeMap();
        
        // Searches values rather than keys and turns the first id whose label equals str back into
        // an enum through MediaTypeEnum.byMediaTypeId.
        for(Long mediaTypeId : mediaTypesMap.keySet()) {
            if(mediaTypesMap.get(mediaTypeId).equals(str)) {
                return MediaTypeEnum.byMediaTypeId(mediaTypeId);
            }
        }

        return null;
    }

    /**
     * Dialog status label to DocStatusEnum, used mainly in reverse by getDocStatusDescription; a
     * second put with an existing key replaces the earlier value.
     */
    public static Map<String, DocStatusEnum> docStatusDescription = new HashMap<String, DocStatusEnum>() {
         private static final long serialVersionUID = -3576508892062288235L;

    {
        put(STATUS_ACCEPTED, DocStatusEnum.ACCEPTED);
        put(STATUS_NOT_ACCEPTED, DocStatusEnum.NOT_ACCEPTED);
        put(STATUS_PROCESSED, DocStatusEnum.PROCESSED);
        put(STATUS_MANUALLY_PROCESSED, DocStatusEnum.MANUALLY_PROCESSED);
        put(STATUS_MANUALLY_REVERSED, DocStatusEnum.MANUALLY_REVERSED);
        put(STATUS_WAITING_NI_CONFIRM, DocStatusEnum.WAITING_NI_CONFIRM);
        put(STATUS_RECALLED, DocStatusEnum.RECALLED);
        put(STATUS_DECLINED, DocStatusEnum.DECLINED);
        put(STATUS_XML_ERROR, DocStatusEnum.XML_ERROR);
        put(STATUS_PROCESSED_ERROR, DocStatusEnum.PROCESSED_WITH_ERROR);
        put(STATUS_SENT, DocStatusEnum.SENT);
        put(STATUS_ON_CERTIFICATION, DocStatusEnum.ON_CERTIFICATION);
        put(STATUS_CERTIFICATED, DocStatusEnum.CERTIFICATED);
        put(STATUS_WAITING_TO_UO, DocStatusEnum.WAITING_TO_UO);
        put(STATUS_WAITING_TO_NK, DocStatusEnum.WAITING_TO_NK);
        put(STATUS_DRAFT, DocStatusEnum.DRAFT);
        put(STATUS_REVERSED, DocStatusEnum.REVERSED);
        // Repeats the earlier STATUS_XML_ERROR entry with the same value, so the map is unchanged
        // by it.
        put(STATUS_XML_ERROR, DocStatusEnum.XML_ERROR);
        put(STATUS_PROCESSED_WITH_ERROR, DocStatusEnum.PROCESSED_WITH_ERROR);
        put(STATUS_REVERSED_ERROR, DocStatusEnum.REVERSED_ERROR);
        // Replaces the value put earlier for STATUS_PROCESSED_ERROR, so that label now maps to
        // PROCESSED_ERROR, and PROCESSED_WITH_ERROR keeps only the STATUS_PROCESSED_WITH_ERROR
        // label.
        put(STATUS_PROCESSED_ERROR, DocStatusEnum.PROCESSED_ERROR);
        put(STATUS_SENDED, DocStatusEnum.SENDED);
        put(STATUS_REVOKED_WITHOUT_STORNO, DocStatusEnum.REVOKED_WITHOUT_STORNO);
        put(STATUS_WAITING_UPLOAD_XML, DocStatusEnum.WAITING_UPLOAD_XML);
        put(STATUS_SENDING, DocStatusEnum.SENDING);
        put(STATUS_WAITING_CHARGING, DocStatusEnum.WAITING_CHARGING);
        put(STATUS_CHARGE_SUM_ABSENT, DocStatusEnum.CHARGE_SUM_ABSENT);
        put(STATUS_NOT_SENT, DocStatusEnum.NOT_SENT);
        
    }
    };
    
    /**
     * returns DocStatusEnum by passed status string value
     * the list of string statuses is the combo on the fno find dialog
     * @param statusStr status string
     * @return corresponding DocStatusEnum or null if the string is unknown
     */
    public static DocStatusEnum getDocStatusEnum(String statusStr) {
        // Each test calls equals on a constant, so a null statusStr simply matches nothing and
        // falls through to null.
        if (STATUS_ACCEPTED.equals(statusStr)) {
            return DocStatusEnum.ACCEPTED;
        }
        if (STATUS_NOT_ACCEPTED.equals(statusStr)) {
            return DocStatusEnum.NOT_ACCEPTED;
        }
        if (STATUS_PROCESSED.equals(statusStr)) {
            return DocStatusEnum.PROCESSED;
        }
        if (STATUS_MANUALLY_PROCESSED.equals(statusStr)) {
            return DocStatusEnum.MANUALLY_PROCESSED;
        }
        if (STATUS_MANUALLY_REVERSED.equals(statusStr)) {
            return DocStatusEnum.MANUALLY_REVERSED;
        }
        if (STATUS_WAITING_NI_CONFIRM.equals(statusStr)) {
            return DocStatusEnum.WAITING_NI_CONFIRM;
        }
        if (STATUS_RECALLED.equals(statusStr)) {
            return DocStatusEnum.RECALLED;
        }
        if (STATUS_DECLINED.equals(statusStr)) {
            return DocStatusEnum.DECLINED;
        }
        if (STATUS_XML_ERROR.equals(statusStr)) {
            return DocStatusEnum.XML_ERROR;
        }
        if (STATUS_PROCESSED_WITH_ERROR.equals(statusStr)) {
            return DocStatusEnum.PROCESSED_WITH_ERROR;
        }
        if (STATUS_SENT.equals(statusStr)) {
            return DocStatusEnum.SENT;
        }
        if (STATUS_ON_CERTIFICATION.equals(statusStr)) {
            return DocStatusEnum.ON_CERTIFICATION;
        }
        if (STATUS_CERTIFICATED.equals(statusStr)) {
            return DocStatusEnum.CERTIFICATED;
        }
        if (STATUS_WAITING_TO_UO.equals(statusStr)) {
            return DocStatusEnum.WAITING_TO_UO;
        }
        if (STATUS_WAITING_TO_NK.equals(statusStr)) {
            return DocStatusEnum.WAITING_TO_NK;
        }
        if (STATUS_DRAFT.equals(statusStr)) {
            return DocStatusEnum.DRAFT;
        }
        if (STATUS_REVERSED.equals(statusStr)) {
            return DocStatusEnum.REVERSED;
        }
        // Matches that already returned above stop the chain, so this and the next test only
        // repeat earlier checks.
        if (STATUS_XML_ERROR.equals(statusStr)) {
            return DocStatusEnum.XML_ERROR;
        }
        if (STATUS_PROCESSED_WITH_ERROR.equals(statusStr)) {
            return DocStatusEnum.PROCESSED_WITH_ERROR;
        }
        if (STATUS_REVERSED_ERROR.equals(statusStr)) {
            return DocStatusEnum.REVERSED_ERROR;
        }
        if (STATUS_PROCESSED_ERROR.equals(statusStr)) {
            return DocStatusEnum.PROCESSED_ERROR;
        }
        if (STATUS_SENDED.equals(statusStr)) {
            return DocStatusEnum.SENDED;
        }
        if (STATUS_REVOKED_WITHOUT_STORNO.equals(statusStr)) {
            return DocStatusEnum.REVOKED_WITHOUT_STORNO;
        }
        if (STATUS_WAITING_UPLOAD_XML.equals(statusStr)) {
            return DocStatusEnum.WAITING_UPLOAD_XML;
        }
        if (STATUS_SENDING.equals(statusStr)) {
            return DocStatusEnum.SENDING;
        }
        if (STATUS_WAITING_CHARGING.equals(statusStr)) {
            return DocStatusEnum.WAITING_CHARGING;
        }
        if (STATUS_CHARGE_SUM_ABSENT.equals(statusStr)) {
            return DocStatusEnum.CHARGE_SUM_ABSENT;
        }
        if (STATUS_NOT_SENT.equals(statusStr)) {
            return DocStatusEnum.NOT_SENT;
        }
        // Known only to this chain; docStatusDescription has no entry for this status, so
        // getDocStatusDescription returns null for it.
        if (STATUS_IS_NOT_SUBJECT_TO_CHARGE.equals(statusStr)) {
            return DocStatusEnum.IS_NOT_SUBJECT_TO_CHARGE;
        }
        
        return null;
    }

    /**
     * 
     * @param strSenderTypes sender type names
     * @return list of corresponding SenderTypeEnum; empty if all types are selected, null if the parameter is null
     */
    public static List<SenderTypeEnum> getSenderTypesEnums(List<String> strSenderTypes) {
        
        // A null input returns null, unlike an empty input, which returns an empty list.
        if(strSenderTypes == null) {
            return null;
        }
        
        List<SenderTypeEnum> senderTypes = new ArrayList<SenderTypeEnum>();
        
        // Selecting every SENDER_TYPE label means no restriction and yields an empty list.
        if(strSenderTypes.containsAll(Arrays.asList(SENDER_TYPE))) {
            return senderTypes;
        }
        
        // Output order follows SENDER_TYPE positions 0 to 3, whatever the input order; labels
        // outside those four are ignored.
        if (strSenderTypes.contains(SENDER_TYPE[0])) {
            senderTypes.add(SenderTypeEnum.CLIENT_NP);
        }
        if (strSenderTypes.contains(SENDER_TYPE[1])) {
            senderTypes.add(SenderTypeEnum.TERMINAL_NP);
        }
        if (strSenderTypes.contains(SENDER_TYPE[2])) {
            senderTypes.add(SenderTypeEnum.CABINET_NP);
        }
        if (strSenderTypes.contains(SENDER_TYPE[3])) {
            senderTypes.add(SenderTypeEnum.EXTERNAL_CLIENT);
        }
        
        return senderTypes;
    }

    /**
     * Dialog label to filling status, for the three INFILL entries in index order.
     */
    public static Map<String, DocFillingStatusEnum> docFillingStatusDescription = new HashMap<String, DocFillingStatusEnum>() {
         private static final long serialVersionUID = 8923976077596739183L;

    {
        put(INFILL[0], DocFillingStatusEnum.REGISTERED);
        put(INFILL[1], DocFillingStatusEnum.PARTIALLY);
        put(INFILL[2], DocFillingStatusEnum.FULLY);
    }
    };
    
    
    /**
     * Plain lookup; an unknown label or null gives null.
     */
    public static DocFillingStatusEnum getFillingStatusEnum(String fillingStatusStr) {
        return docFillingStatusDescription.get(fillingStatusStr);
    }

    /**
     * 
     * @param statusStr : String description of corresponding Doc Status
     * @return list of "child" statuses: accepted, reversed, manually reversed, sended, waiting NI confirm,
     *         processed error, reversed error; null for any other status
     */
    public static DocStatusEnum[] getAcceptedStatusesEnums(String statusStr) {
        // Only the accepted label expands to a group; for example STATUS_ACCEPTED yields seven
        // statuses starting with ACCEPTED and REVERSED, while any other input, null included,
        // returns null.
        DocStatusEnum[] statusList = null;
        
        if (STATUS_ACCEPTED.equals(statusStr)) {
            statusList = new DocStatusEnum[] {DocStatusEnum.ACCEPTED, DocStatusEnum.REVERSED, DocStatusEnum.MANUALLY_REVERSED,
                    DocStatusEnum.SENDED, DocStatusEnum.WAITING_NI_CONFIRM, DocStatusEnum.PROCESSED_ERROR,
                    DocStatusEnum.REVERSED_ERROR};
        }
        return statusList;
    }

    
    /**
     * Maps in the opposite direction from the other maps, enum to label, so
     * getSearchParametersToString can call get directly.
     */
    public static Map<TaxPayerTypeEnum, String> taxPayerTypedescription = new HashMap<TaxPayerTypeEnum, String>() {
        private static final long serialVersionUID = -2815846063554956459L;

    {
        put(TaxPayerTypeEnum.JURIDICAL_PERSON, FnoSearchDialogConst.PAYER_TYPE[0]);
        put(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN, FnoSearchDialogConst.PAYER_TYPE[1]);
        put(TaxPayerTypeEnum.NATURAL_PERSON, FnoSearchDialogConst.PAYER_TYPE[2]);
    }
    
    };
    

    /**
     * Localized "all" text, resolved once when the class loads and shown for criteria that carry
     * no restriction.
     */
    private static final String ALL = CommonBundleHolder.getMessage(AppKeyHolder.ALL);

    /**
     * Produces one "Label: value" piece per criterion, joined by "; ", in the order written below;
     * criteria whose value append treats as empty leave no piece, and the argument must not be
     * null.
     */
    public static String getSearchParametersToString(FnoSearchParameters params) {
        StringBuilder result = new StringBuilder();
        
        appendDatePeriod(result, FNO_SEARCH_ACCEPT_DATE, params.getAcceptStartDate(), params.getAcceptEndDate());       
        append(result, FNO_SEARCH_BIN, params.getBin());
        
        String code = params.getCode();
        
        List<String> codes = params.getCodes();
        
        // A single code takes priority over the code list.
        if(!StringUtil.isEmptyString(code)) {
            append(result, FNO_SEARCH_CODE, code);
        }else if(codes != null && !codes.isEmpty()){
             StringBuilder sb = new StringBuilder();
             
             // More than one code is summarized as ALL; with one code, for example a list holding
             // only "X", the loop appends just "X", so the comma branch stays unused for that
             // case.
             if(codes.size() > 1) {
                 sb.append(ALL);
             }else {
                 for (String s : codes) {
                      if (sb.length() != 0) {
                          sb.append(", ");
                      }
                          sb.append(s);
                 }
             }
             append(result, FNO_SEARCH_CODE, sb.toString());
        }
        // A set type is shown by reverse lookup; a type with no label appends nothing, while a
        // null type is shown as ALL.
        if(params.getDeclType() != null) {
            for(Map.Entry<String, DeclarationTypeEnum> entry : declarationTypeDescription.entrySet()) {
                if( entry.getValue() == params.getDeclType()) {
                    append(result, FNO_SEARCH_DECLARATION_TYPE, entry.getKey());                    
                }
            }
        }else {
            append(result, FNO_SEARCH_DECLARATION_TYPE, ALL);
        }    
        
        // A single status wins over a status list; only when both are null is ALL shown.
        if (params.getDocStatus() != null) {
            append(result, FNO_SEARCH_DOC_STATUS, getDocStatusDescription(params.getDocStatus()));
        }else if(params.getDocStatuses()!=null){
             StringBuilder sb = new StringBuilder();
             for (DocStatusEnum o : params.getDocStatuses()) {
                 if (sb.length() != 0) {
                     sb.append(", ");
                 }
                 sb.append(getDocStatusDescription(o));
             }
             
             append(result, FNO_SEARCH_DOC_STATUS, sb.toString());
        }else {
            append(result, FNO_SEARCH_DOC_STATUS, ALL);
        }
                
        // Same reverse-lookup pattern as the declaration type, using the filling status map.
        if (params.getFillingStatus() != null) {
            for(Map.Entry<String, DocFillingStatusEnum> entry : docFillingStatusDescription.entrySet()) {
                if( entry.getValue() == params.getFillingStatus()) {
                    append(result, FNO_SEARCH_FILLING_STATUS, entry.getKey());                    
                }
            }
        }else {           
            append(result, FNO_SEARCH_FILLING_STATUS, ALL);
        }
        //personal data:
        
        if(!StringUtil.isEmptyString(params.getFirstName()) ) {
            StringBuilder sb = new StringBuilder();
            // The match constraint, when set, is written before the name as its enum constant name
            // plus a space; the same pattern repeats for middle, last and juridical names.
            if(params.getFNameConstraint() != null) {
                sb.append(params.getFNameConstraint().name()).append(" ");
            }
            sb.append(params.getFirstName());
            append(result, AppKeyHolder.FNO_SEARCH_FIRST_NAME, sb.toString());
        }
        
        if(!StringUtil.isEmptyString(params.getMiddleName())) {
            StringBuilder sb = new StringBuilder();
            if(params.getMNameConstraint() != null) {
                sb.append(params.getMNameConstraint().name()).append(" ");
            }
            sb.append(params.getMiddleName());
            append(result, AppKeyHolder.FNO_SEARCH_MIDDLE_NAME, sb.toString());            
        }
        if(!StringUtil.isEmptyString(params.getLastName())) {
            StringBuilder sb = new StringBuilder();
            if(params.getLNameConstraint() != null) {
                sb.append(params.getLNameConstraint().name()).append(" ");
            }
            sb.append(params.getLastName());
            append(result, AppKeyHolder.FNO_SEARCH_LAST_NAME, sb.toString());  
        }
        if(!StringUtil.isEmptyString(params.getJuridicalName())) {
            StringBuilder sb = new StringBuilder();
            if(params.getJuridicalNameConstraint() != null) {
                sb.append(params.getJuridicalNameConstraint().name()).append(" ");
            }
            sb.append(params.getJuridicalName());
            append(result, AppKeyHolder.FNO_SEARCH_JURIDICAL_NAME, sb.toString());  
         }
        
        append(result, FNO_SEARCH_INSPECTOR_NAME, params.getInspectorName());

        // A single media type wins over the list; an empty list joins to an empty string, which
        // append skips, so neither a value nor ALL is shown.
        if (params.getMediaType() != null) {
            append(result, FNO_SEARCH_MEDIA_TYPE, getMediaTypeDesc(params.getMediaType()));            
        }else if(params.getMediaTypes()!=null){
             StringBuilder sb = new StringBuilder();
             for (MediaTypeEnum o : params.getMediaTypes()) {
                 if (sb.length() != 0) {
                     sb.append(", ");
                 }
                 sb.append(getMediaTypeDesc(o));
             }
             
             append(result, FNO_SEARCH_MEDIA_TYPE, sb.toString()); 
        }else {
            append(result, FNO_SEARCH_MEDIA_TYPE, ALL);
        }

        // Uses the enum-to-label map directly; a type missing from it gives null, which append
        // skips.
        if (params.getPayerType() != null) {
            append(result, FNO_SEARCH_PAYER_TYPE, taxPayerTypedescription.get(params.getPayerType()));           
        }else {
            append(result, FNO_SEARCH_PAYER_TYPE, ALL);
        }
        
        appendDatePeriod(result, FNO_SEARCH_PERIOD_DATE, params.getPeriodStartDate(), params.getPeriodEndDate());
        append(result, FNO_SEARCH_REG_NUMBER, params.getRegNumber());
        
        // Report year has no ALL fallback and is simply omitted when null.
        if(params.getReportYear() != null) {
            append(result, FNO_SEARCH_REPORT_YEAR, params.getReportYear().toString());
        }
        
        append(result, AppKeyHolder.FNO_SEARCH_RNN, params.getRnn());

        // Sender types are shown by enum constant name, not by dialog label; the empty list that
        // getSenderTypesEnums returns for all senders joins to an empty string and so adds
        // nothing.
        if(params.getSenderTypes() != null) {
           StringBuilder sb = new StringBuilder();           
           for(SenderTypeEnum e : params.getSenderTypes()){
               if(sb.length() != 0) {
                   sb.append(", ");
               }
               sb.append(e.name());
           }
           append(result, FNO_SEARCH_SENDER_TYPE, sb.toString());
        }
        appendDatePeriod(result, FNO_SEARCH_SUBMIT_DATE, params.getSubmitStartDate(), params.getSubmitEndDate());
        
        // The tax org list wins over a single tax org code, which wins over ALL.
        if(params.getTaxOrgsToSearch() != null) {
             StringBuilder sb = new StringBuilder();           
             for(String taxOrg : params.getTaxOrgsToSearch()){
                 if(sb.length() != 0) {
                     sb.append(", ");
                 }
                 sb.append(taxOrg);
             }
             append(result, AppKeyHolder.FNO_SEARCH_TAX_ORG, sb.toString());
         }else if(params.getTaxOrgCode() != null) {
             append(result, AppKeyHolder.FNO_SEARCH_TAX_ORG, params.getTaxOrgCode());
         }else {
             append(result, AppKeyHolder.FNO_SEARCH_TAX_ORG, ALL);
         }
        
        return result.toString();
    }
    
    /**
     * A shorter summary for document search criteria, using the same joining helpers and omitting
     * criteria whose value append treats as empty; the argument must not be null.
     */
    public static String documentSearchCriteriaToString(DocumentSearchCriteria criteria) {
        StringBuilder result = new StringBuilder();
        
        append(result, FNO_SEARCH_CODE, criteria.getFormCode());
        append(result, FNO_SEARCH_TAX_ORG, criteria.getTaxCode());
        append(result, FNO_SEARCH_RNN, criteria.getPayerRnn());
        append(result, FNO_SEARCH_REG_NUMBER, criteria.getRegisterNumber());
         
        appendDatePeriod(result, FNO_SEARCH_ACCEPT_DATE, criteria.getAcceptedFromDate(), criteria.getAcceptedToDate());
       
        // Status is shown through the reverse map, so a status without a label adds nothing.
        append(result, FNO_SEARCH_DOC_STATUS, getDocStatusDescription(criteria.getStatus()));
        
        // Only the first element of the media type array is described; the array must hold at
        // least one element when it is not null.
        if( criteria.getMediaType() != null) {
            append(result, FNO_SEARCH_MEDIA_TYPE, getMediaTypeDesc(criteria.getMediaType()[0]));
        }
            
        return result.toString();
    }

    /**
     * Reverse lookup by identity in docStatusDescription; null when no label maps to the status.
     */
    public static String getDocStatusDescription(DocStatusEnum status) {
        for(Map.Entry<String, DocStatusEnum> entry : docStatusDescription.entrySet()) {
            if( entry.getValue() == status) {
                return entry.getKey();
            }
        }
        return null;
    }
    /**
     * Adds one localized period piece when either bound is set, passing both formatted dates to
     * the message as arguments.
     */
    private static void appendDatePeriod(StringBuilder builder, UbiquitousKeyHolder name, Date from, Date to) {
        if(from != null || to != null) {
            String fromValue = DateUtil.formatDate(from, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
            String toValue = DateUtil.formatDate(to, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
            
            // The separator goes only between pieces, so the result never starts with "; ".
            if(builder.length() != 0) {
                builder.append("; ");
            }
            builder.append(CommonBundleHolder.getMessage(name, fromValue, toValue));
        }
    }
    
    /**
     * Adds "Label: value" only for values StringUtil.isEmptyString does not treat as empty,
     * putting "; " before every piece but the first.
     */
    private static void append(StringBuilder builder, UbiquitousKeyHolder name, String value) {
        if(!StringUtil.isEmptyString(value)) {
            if(builder.length() != 0) {
                builder.append("; ");
            }
            
            builder.append(CommonBundleHolder.getMessage(name)).append(": ").append(value);
        }
    }
  

}
