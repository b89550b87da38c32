package com.epam.sono.business.common.repository.parser.scripting.commontype;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class defines the structure of an FNO page name and provides utility
 * methods.
 */
public class PageName {
    // groups to parse FNO code, attachment code and page number
    private static final Pattern rxPageNamePattern = Pattern
            .compile("^@?page_(\\d{3})_(\\d{2})_(\\d{2})?$", Pattern.CASE_INSENSITIVE);

    /**
     * FNO code of the page.
     */
    private String fnoCode;
    /**
     * Attachment code of the page.
     */
    private String attachmentCode;
    /**
     * Page number.
     */
    private int pageNr;
    /**
     * Flag showing if the page name is well-formed.
     */
    private boolean isWellFormed;

    /**
     * Constructor
     * 
     * @param fullPageName
     *            the full name of the page.
     */
    public PageName(String fullPageName) {
        if (fullPageName == null) {
            isWellFormed = false;
        } else {
            // Matches an optional "@", then page_, three digits, underscore, two digits, a
            // mandatory underscore and two optional digits, in any letter case. "@PAGE_123_04_07"
            // gives FNO "123", attachment "04" and page 7.
            Matcher m = rxPageNamePattern.matcher(fullPageName);
            isWellFormed = m.matches();
            if (isWellFormed) {
                fnoCode = m.group(1);
                attachmentCode = m.group(2);
                try {
                    // If the last group is absent, as in "page_123_04_", parseInt gets null,
                    // throws NumberFormatException, and the name is marked not well-formed.
                    pageNr = Integer.parseInt(m.group(3));
                } catch (NumberFormatException ex) {
                    isWellFormed = false;
                }
            }
        }
    }

    /**
     * @return the fnoCode
     */
    public String getFnoCode() {
        return fnoCode;
    }

    /**
     * @return the attachmentCode
     */
    public String getAttachmentCode() {
        return attachmentCode;
    }

    /**
     * @return the pageNr
     */
    public int getPageNr() {
        return pageNr;
    }

    /**
     * @return the isWellFormed
     */
    public boolean isWellFormed() {
        return isWellFormed;
    }

    /**
     * Determines if this and the given page names belong to the same
     * attachment of the same FNO.
     * 
     * @return true if this and the given page names are well-formed and belong
     *         to the same attachment of the same FNO.
     */
    public boolean isSameAttachment(PageName other) {
        // other must not be null, and the page number is ignored.
        return isWellFormed() && other.isWellFormed() && fnoCode.equals(other.getFnoCode())
                && attachmentCode.equals(other.getAttachmentCode());
    }
}
