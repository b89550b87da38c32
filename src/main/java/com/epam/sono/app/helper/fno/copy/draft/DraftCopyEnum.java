package com.epam.sono.app.helper.fno.copy.draft;

/**
 * The {@code DraftCopyEnum} enum demonstrates which draft should be copy before saving 
 * 
 */
public enum DraftCopyEnum {
    /**
     * LOCAL copies from local DB content, SERVER from server content.
     */
    LOCAL, SERVER;
}
