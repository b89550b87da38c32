package com.epam.sono.desktop2.modules.ts.common.dto;

/**
 * A journal filter listed with an Excel unload.
 */
public class JournalFilter {
}
