package com.epam.sono.business.server.util;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FnoDataLight;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;

/**
 * The Class SuspensionDocumentData.
 */
public class SuspensionDocumentData {

    // main attributes

    /** The data. */
    private FnoData _documentData;

    /** The document. */
    private Document _document;

    /** The service. */
    private FnoDataService _service;

    /** from A. */
    private String _fromA;

    /** to A. */
    private String _toA;

    /** The from B. */
    private String _fromB;

    /** The to B. */
    private String _toB;

    /** The from C. */
    private String _fromC;

    /** The post date. */
    private String _postDate;

    /** The St. */
    private String _st;

    /** The is ST 73. */
    private boolean _isST73 = false;

    /** The is ST 74. */
    private boolean _isST74 = false;

    /** The logger. */
    private Logger _logger;

    // constants

    /** The Constant FROM_TAX_PERIOD_A. */
    // code of the attributes
    public static final String FROM_TAX_PERIOD_A = "from_tax_period_A";

    /** The Constant TO_TAX_PERIOD_A. */
    public static final String TO_TAX_PERIOD_A = "to_tax_period_A";

    /** The Constant FROM_TAX_PERIOD_B. */
    public static final String FROM_TAX_PERIOD_B = "from_tax_period_B";

    /** The Constant TO_TAX_PERIOD_B. */
    public static final String TO_TAX_PERIOD_B = "to_tax_period_B";

    /** The Constant FROM_TAX_PERIOD_C. */
    public static final String FROM_TAX_PERIOD_C = "from_tax_period_C";

    /** The Constant POST_DATE. */
    public static final String POST_DATE = "post_date";

    /** The Constant ST_73_5YEARS. */
    public static final String ST_73_5YEARS = "st_73";

    /** The Constant ST_74_3YEARS. */
    public static final String ST_74_3YEARS = "st_74";

    /**
     * Instantiates a new suspension document data.
     *
     * @param incomeFno the income fno
     * @param service   the service
     * @param logger    the logger
     */
    public SuspensionDocumentData(final CheckAcceptFnoIncome incomeFno, final FnoDataService service, final Logger logger) {
        // Delegates to the Document constructor, so only the document of incomeFno is used.
        this(incomeFno.getDocument(), service, logger);
    }

    /**
     * Instantiates a new suspension document data.
     *
     * @param document the document
     * @param service  the service
     * @param logger   the logger
     */
    public SuspensionDocumentData(final Document document, final FnoDataService service, final Logger logger) {
        super();
        _document = document;
        _service = service;
        _logger = logger;
        // Data is loaded eagerly, so each instance makes one service call during construction.
        prepareDocumentData();
    }

    /**
     * Prepare document data.
     */
    private void prepareDocumentData() {
        // get fno data
        try {
            // A BusinessException is logged at debug level and swallowed, so construction never
            // fails on it. _documentData then stays null.
            _documentData = _service.findFnoDataByDocIdForReview(_document.getId());
        } catch (BusinessException e) {
            _logger.debug("error while getting fnodata docid = {}", e, new Object[]{_document.getId()});
        }
        // Without data every field stays null, all is*FullyFilled checks return false, getST
        // returns null and both flags stay false.
        if (_documentData == null) {
            _logger.debug("not found fnodata docid = {}", new Object[]{_document.getId()});
        } else {
            // initialize attributes values
            prepareDocumentDates();
            setST();
        }
    }

    /**
     * Prepare document dates.
     */
    private void prepareDocumentDates() {
        _fromA = getField(FROM_TAX_PERIOD_A, _documentData);
        _toA = getField(TO_TAX_PERIOD_A, _documentData);
        _fromB = getField(FROM_TAX_PERIOD_B, _documentData);
        _toB = getField(TO_TAX_PERIOD_B, _documentData);
        _fromC = getField(FROM_TAX_PERIOD_C, _documentData);
        _postDate = getField(POST_DATE, _documentData);

    }

    /**
     * Gets the data.
     *
     * @return the data
     */
    public FnoData getData() {
        return _documentData;
    }

    /**
     * Gets the document.
     *
     * @return the document
     */
    public Document getDocument() {
        return _document;
    }

    /**
     * Checks if is a fully filled.
     *
     * @return true, if is a fully filled
     */
    public boolean isAFullyFilled() {
        // Parts A and B need both ends. Part C has only a start, checked by isCFullyFilled.
        return (!StringUtil.isEmptyString(_fromA)) && (!StringUtil.isEmptyString(_toA));
    }

    /**
     * Checks if is b fully filled.
     *
     * @return true, if is b fully filled
     */
    public boolean isBFullyFilled() {
        return (!StringUtil.isEmptyString(_fromB)) && (!StringUtil.isEmptyString(_toB));
    }

    /**
     * Checks if is c fully filled.
     *
     * @return true, if is c fully filled
     */
    public boolean isCFullyFilled() {
        return !StringUtil.isEmptyString(_fromC);
    }

    /**
     * Gets the payer RNN.
     *
     * @return the payer RNN
     */
    public String getPayerRNN() {
        return _document.getPayerRnn();
    }

    /**
     * Gets the from a.
     *
     * @return the from a
     */
    public String getFromA() {
        return _fromA;
    }

    /**
     * Gets the to a.
     *
     * @return the to a
     */
    public String getToA() {
        return _toA;
    }

    /**
     * Gets the from b.
     *
     * @return the from b
     */
    public String getFromB() {
        return _fromB;
    }

    /**
     * Gets the to b.
     *
     * @return the to b
     */
    public String getToB() {
        return _toB;
    }

    /**
     * Gets the post date.
     *
     * @return the post date
     */
    public String getPostDate() {
        return _postDate;
    }

    /**
     * Gets the from c.
     *
     * @return the from c
     */
    public String getFromC() {
        return _fromC;
    }

    /**
     * Gets the st.
     *
     * @return the st
     */
    public String getST() {
        return _st;
    }

    /**
     * Checks if is ST 73 5 years.
     *
     * @return the isST_73_5years
     */
    public boolean isST_73_5YEARS() {
        return _isST73;
    }

    /**
     * Checks if is ST 74 3 years.
     *
     * @return the isST_74_3years
     */
    public boolean isST_74_3YEARS() {
        return _isST74;
    }

    /**
     * Sets the ST 73 5 years.
     *
     * @param isST73 the isST_73_5years to set
     */
    private void setST_73_5YEARS(final boolean isST73) {
        _isST73 = isST73;
    }

    /**
     * Sets the ST 74 3 years.
     *
     * @param isST74 the isST_74_3years to set
     */
    private void setST_74_3YEARS(final boolean isST74) {
        _isST74 = isST74;
    }

    /**
     * Sets the ST.
     */
    private void setST() {
        // Only the exact string "true" selects st_73. Any other value, including a missing field,
        // selects st_74. So once data is loaded, exactly one flag is set.
        if ("true".equals(getField(ST_73_5YEARS, _documentData))) {
            _st = ST_73_5YEARS;
            setST_73_5YEARS(true);
        } else {
            _st = ST_74_3YEARS;
            setST_74_3YEARS(true);
        }
    }

    /**
     * Compares underlying context of document with that one that is represented
     * by given parameter.
     *
     * @param fno is being compared to
     * @return true if contexts are the same
     */
    public boolean compareST(final FnoDataLight fno) {
        // The XOR is true when the two flags differ, and the negation turns that into equality.
        // For example, "true" against isST73 true gives false, so the method returns true. A
        // missing st_73 in fno counts as false.
        final boolean result = "true".equals(getField(ST_73_5YEARS, fno)) ^ this.isST_73_5YEARS();
        return !result;
    }

    /**
     * Gets field's value from given fnoData.
     *
     * @param fieldName name of the field
     * @param data      data of the source
     * @return the field value
     */
    private String getField(final String fieldName, final FnoData data) {
        return FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(data, fieldName));
    }

    /**
     * Gets field's value from given fnoData light.
     *
     * @param fieldName name of the field
     * @param data      data of the source
     * @return the field value
     */
    private String getField(final String fieldName, final FnoDataLight data) {
        return FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(data, fieldName));
    }

}
