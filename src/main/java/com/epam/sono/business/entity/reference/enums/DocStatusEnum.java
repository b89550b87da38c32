/*
 * Defines a fixed set of document status constants, each pairing a name with a numeric status ID,
 * and turns a stored ID back into its constant. Each constructor call records the new instance in
 * a static ID map, so the constants fill the lookup table themselves as the class initializes, and
 * byStatusId reads that table afterwards. JAXB annotations let the type appear in XML. A list of
 * selected status IDs is built once all constants exist.
 */
package com.epam.sono.business.entity.reference.enums;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Fields are bound directly for XML, and instances are converted through AbstractEnumAdapter
 * rather than by default bean mapping.
 */
@XmlType(name = "docStatusEnumType", namespace = "http://repo.example/kaz-pnk/sono/business/entity/reference")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "docStatusEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class DocStatusEnum extends AbstractEnum {

    private static final long serialVersionUID = -1478344825630499428L;

    /**
     * Must be declared and initialized above the constants. Static initializers run top to bottom
     * and each constructor writes here, so moving this below them would make the first constant's
     * put fail with a NullPointerException. The capacity of 50 is only a starting size; the map
     * grows past it.
     */
    private static Map<Long, DocStatusEnum> idMap = new HashMap<Long, DocStatusEnum>(50);
    /**
     * Holds this class's fully qualified name as plain text, so it has to be edited by hand if the
     * class is moved or renamed.
     */
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.reference.enums.DocStatusEnum";

    /**
     * IDs mostly follow declaration order from 0, but not strictly; later entries jump to 50, 61,
     * 62, 200 and beyond. byStatusId resolves by the ID alone, never by position.
     */
    public static final DocStatusEnum CREATED = new DocStatusEnum("CREATED", 0);
    public static final DocStatusEnum DRAFT = new DocStatusEnum("DRAFT", 1);
    public static final DocStatusEnum SENT = new DocStatusEnum("SENT", 2);
    public static final DocStatusEnum WAITING_TO_NK = new DocStatusEnum("WAITING_TO_NK", 3);
    public static final DocStatusEnum ACCEPTED = new DocStatusEnum("ACCEPTED", 4);
    public static final DocStatusEnum NOT_ACCEPTED = new DocStatusEnum("NOT_ACCEPTED", 5);
    public static final DocStatusEnum PROCESSING = new DocStatusEnum("PROCESSING", 6);
    public static final DocStatusEnum SENDING = new DocStatusEnum("SENDING", 7);
    public static final DocStatusEnum SENDED = new DocStatusEnum("SENDED", 8);
    public static final DocStatusEnum PROCESSED = new DocStatusEnum("PROCESSED", 9);
    public static final DocStatusEnum RECALLED = new DocStatusEnum("RECALLED", 10);
    public static final DocStatusEnum ERROR = new DocStatusEnum("ERROR", 11);
    public static final DocStatusEnum REVERSED = new DocStatusEnum("REVERSED", 12);
    public static final DocStatusEnum WAITING_TO_UO = new DocStatusEnum("WAITING_TO_UO", 13);
    public static final DocStatusEnum ON_CERTIFICATION = new DocStatusEnum("ON_CERTIFICATION", 14);
    public static final DocStatusEnum CERTIFICATED = new DocStatusEnum("CERTIFICATED", 15);
    public static final DocStatusEnum DECLINED = new DocStatusEnum("DECLINED", 16);
    public static final DocStatusEnum WAITING_TO_NP = new DocStatusEnum("WAITING_TO_NP", 17);
    public static final DocStatusEnum SENDED_TO_NP = new DocStatusEnum("SENDED_TO_NP", 18);
    public static final DocStatusEnum GOT_BY_NP = new DocStatusEnum("GOT_BY_NP", 19);
    public static final DocStatusEnum UPLOADING_XML = new DocStatusEnum("UPLOADING_XML", 20);
    public static final DocStatusEnum XML_MISSING = new DocStatusEnum("XML_MISSING", 21);
    public static final DocStatusEnum XML_ERROR = new DocStatusEnum("XML_ERROR", 22);
    public static final DocStatusEnum PROCESSED_WITH_ERROR = new DocStatusEnum("PROCESSED_WITH_ERROR", 23);
    public static final DocStatusEnum WAITING_UPLOAD_XML = new DocStatusEnum("WAITING_UPLOAD_XML", 24);
    public static final DocStatusEnum PROCESSED_ERROR = new DocStatusEnum("PROCESSED_ERROR", 25);
    public static final DocStatusEnum REVERSED_ERROR = new DocStatusEnum("REVERSED_ERROR", 26);
    /**
     * Carries the name INIT_PROCESS_NK rather than its field name, so anything that reads the name
     * gets that string.
     */
    public static final DocStatusEnum PROCESSED_BY_NK = new DocStatusEnum("INIT_PROCESS_NK", 27);
    public static final DocStatusEnum WAITING_CHARGING = new DocStatusEnum("WAITING_CHARGING", 28);
    public static final DocStatusEnum UNFORESEEN_ERROR = new DocStatusEnum("UNFORESEEN_ERROR", 29);
    public static final DocStatusEnum FORM300_DEFERRED_ERROR = new DocStatusEnum("FORM300_DEFERRED_ERROR", 30);
    public static final DocStatusEnum UPLOADING_XML_RMI = new DocStatusEnum("UPLOADING_XML_RMI", 31);
    public static final DocStatusEnum UPLOAD_XML_ERROR = new DocStatusEnum("UPLOAD_XML_ERROR", 32);
    public static final DocStatusEnum CHARGE_SUM_ABSENT = new DocStatusEnum("CHARGE_SUM_ABSENT", 33);
    /**
     * Shares ID 33 with CHARGE_SUM_ABSENT. This constant is built second, so its put replaces the
     * earlier map entry: byStatusId(33L) returns NO_CHARGE_ITEMS, and CHARGE_SUM_ABSENT is not
     * returned by byStatusId.
     */
    public static final DocStatusEnum NO_CHARGE_ITEMS = new DocStatusEnum("NO_CHARGE_ITEMS", 33);
    public static final DocStatusEnum IS_NOT_SUBJECT_TO_CHARGE = new DocStatusEnum("IS_NOT_SUBJECT_TO_CHARGE", 34);
    public static final DocStatusEnum REVOKED_WITHOUT_STORNO = new DocStatusEnum("REVOKED_WITHOUT_STORNO", 35);
    public static final DocStatusEnum APPLICATION_PROCESSED = new DocStatusEnum("APPLICATION_PROCESSED", 36);
    public static final DocStatusEnum PROCESSED_BY_NK_SUSPENSION = new DocStatusEnum("PROCESSED_BY_NK_SUSPENSION", 37);
    /**
     * ID 50 sits between 37 and 38 in declaration order, so a new ID has to be checked against the
     * whole list, not just the neighbouring lines.
     */
    public static final DocStatusEnum PROCESSED_BY_NK_SUSPENSION_WITH_REJECTION = new DocStatusEnum("PROCESSED_BY_NK_SUSPENSION_WITH_REJECTION", 50);
    public static final DocStatusEnum NOT_SENT = new DocStatusEnum("NOT_SENT", 38);
    public static final DocStatusEnum MANUALLY_PROCESSED = new DocStatusEnum("MANUALLY_PROCESSED", 40);
    public static final DocStatusEnum MANUALLY_REVERSED = new DocStatusEnum("MANUALLY_REVERSED", 41);
    public static final DocStatusEnum WAITING_NI_CONFIRM = new DocStatusEnum("WAITING_NI_CONFIRM", 42);
    public static final DocStatusEnum WAITING_NI_CONFIRM1 = new DocStatusEnum("WAITING_NI_CONFIRM1", 61);
    public static final DocStatusEnum DECLINED1 = new DocStatusEnum("DECLINED1", 62);
    public static final DocStatusEnum REFUSED_IN_INIS = new DocStatusEnum("REFUSED_IN_INIS", 43);
    public static final DocStatusEnum PATENT_GIVEN = new DocStatusEnum("PATENT_GIVEN", 44);
    public static final DocStatusEnum PATENT_REFUSED = new DocStatusEnum("PATENT_REFUSED", 45);
    public static final DocStatusEnum INIS_INACTIVITY_REQUEST_SENT = new DocStatusEnum("INIS_INACTIVITY_REQUEST_SENT", 46);
    public static final DocStatusEnum UNREG_DECLINED = new DocStatusEnum("UNREG_DECLINED", 49);
    public static final DocStatusEnum REGISTRATION_REFUSED = new DocStatusEnum("REGISTRATION_REFUSED", 47);
    public static final DocStatusEnum INVALID_DECLARATION = new DocStatusEnum("INVALID_DECLARATION", 48);

    /**
     * A separate range of IDs from 200 upward (200–202, 301–305, 311, 320, 321, 999); none of them
     * collide with the lower block.
     */
    public static final DocStatusEnum LOCK = new DocStatusEnum("LOCK", 200);
    public static final DocStatusEnum TEMPORARILY_DELAY = new DocStatusEnum("TEMPORARILY_DELAY", 201);
    public static final DocStatusEnum SENT_2 = new DocStatusEnum("SENT_2", 202);
    public static final DocStatusEnum DELAY_LIQUIDATION = new DocStatusEnum("DELAY_LIQUIDATION", 301);
    public static final DocStatusEnum SUM_LESS_0 = new DocStatusEnum("SUM_LESS_0", 302);
    public static final DocStatusEnum EMPTY_FIELDS_DELAY = new DocStatusEnum("EMPTY_FIELDS_DELAY", 303);
    public static final DocStatusEnum EMPTY_RNN = new DocStatusEnum("EMPTY_RNN", 304);
    public static final DocStatusEnum EMPTY_FNO_DATA = new DocStatusEnum("EMPTY_FNO_DATA", 305);
    public static final DocStatusEnum NON_EXISTENT_STATUS = new DocStatusEnum("NON_EXISTENT_STATUS", 999);
    public static final DocStatusEnum CHARGE_DEFFERED_ERROR = new DocStatusEnum("CHARGE_DEFFERED_ERROR", 311);
    public static final DocStatusEnum RNN_200_DIFF = new DocStatusEnum("RNN_200_DIFF", 320);
    public static final DocStatusEnum RNN_210_DIFF = new DocStatusEnum("RNN_210_DIFF", 321);

    /**
     * Initialized after every constant it reads, so each getStatusId() call sees a built instance;
     * placed above them it would dereference a null constant during class initialization.
     * Arrays.asList gives a fixed-size list, so add or remove on it throws
     * UnsupportedOperationException.
     */
    public static final List<Long> CULS_SYSTEM_STATUS = Arrays.asList(PROCESSED.getStatusId(), ERROR.getStatusId(), PROCESSED_ERROR.getStatusId(),
            REVERSED_ERROR.getStatusId(), PROCESSED_WITH_ERROR.getStatusId(), MANUALLY_PROCESSED.getStatusId(), MANUALLY_REVERSED.getStatusId(),
            DocStatusEnum.XML_ERROR.getStatusId(), DocStatusEnum.WAITING_NI_CONFIRM.getStatusId(), REVERSED.getStatusId());

    /**
     * Stored as a Long even though the constructor takes an Integer, because Long is the key type
     * of idMap and the type byStatusId accepts.
     */
    private Long statusId;

    /**
     * Private, so the constants above are the only instances. The Integer is widened, e.g. 33
     * becomes 33L, so a lookup with a Long of the same number matches. A null ID would throw on
     * unboxing.
     */
    private DocStatusEnum(String name, Integer statusId) {
        super(name);
        this.statusId = statusId.longValue();
        // Registers every instance under its ID. A repeated ID overwrites the earlier entry
        // without any error, as happens for 33.
        idMap.put(this.statusId, this);
    }

    public Long getStatusId() {
        return statusId;
    }

    /**
     * Shadows the inherited static helper by fixing the class argument, so callers get a
     * DocStatusEnum[] without passing the class.
     */
    public static DocStatusEnum[] values() {
        return values(DocStatusEnum.class);
    }

    /**
     * Same pattern as values(): delegates name lookup to the base helper with this class fixed.
     */
    public static DocStatusEnum valueOf(String name) {
        return valueOf(DocStatusEnum.class, name);
    }

    /**
     * Resolves a persisted ID to its constant with one map lookup. An unknown ID or null gives an
     * IllegalArgumentException rather than a null result. For example, byStatusId(999L) returns
     * NON_EXISTENT_STATUS, while byStatusId(39L) throws because no constant uses 39.
     */
    public static DocStatusEnum byStatusId(Long statusId) {
        DocStatusEnum result = idMap.get(statusId);

        if (result == null) {
            throw new IllegalArgumentException(
                    "There is no instance of enum corresponding to the provided status ID: " + statusId);
        }

        return result;
    }

}
