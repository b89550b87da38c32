/*
 * Lists the image resource paths the desktop GUI uses for its start window, main menu and
 * component buttons, as string constants rather than loaded images. Each path starts with a slash,
 * which Class.getResource reads from the classpath root instead of relative to a class's package.
 * Names inside a jar match case-sensitively, so each string must equal the packaged file name
 * exactly.
 */
package com.epam.sono.desktop2;

public final class GuiIcons {

    /**
     * The private constructor keeps this class a holder of constants only.
     */
    private GuiIcons() { }

    // start window related icons
    public static final String LOGO_SMALL = "/logo_small.png";
    public static final String LOGO = "/logo.png";
    public static final String LOGIN_HEADER_RUS = "/splash_rus.png";
    public static final String LOGIN_HEADER_KAZ = "/splash_kaz.png";
    public static final String LOGIN_HEADER_FILLER = "/splash_filler.png";
    // main menu related icons
    public static final String MENU_ADMIN = "/menu_admin.png";
    public static final String MENU_HELP = "/menu_help.png";
    public static final String MENU_TOOLS = "/menu_tools.png";
    public static final String MENU_WINDOW = "/menu_window.png";

    // components related icons
    public static final String CLOSE_BUTTON_ICON = "/cross.png";
    /**
     * DELETE_BUTTON_ICON and STOP_BUTTON_ICON differ only by extension, .gif against .png, so they
     * name two different files.
     */
    public static final String DELETE_BUTTON_ICON = "/delete.gif";
    public static final String STOP_BUTTON_ICON = "/delete.png";
    public static final String EDIT_BUTTON_ICON = "/edit.gif";
    public static final String HELP_BUTTON_ICON = "/help.png";
    /**
     * This reuses the close button's cross image, so replacing that file changes both icons
     * together.
     */
    public static final String DELETED_GUIDE_RECORD = "/cross.png";
    public static final String UNBLOCK_USER_BUTTON_ICON = "/unblock.png";
    public static final String UPDATE_GUIDES_BUTTON_ICON = "/update.png";
    public static final String ADD_USER_BUTTON_ICON = "/user_add.png";
    public static final String DELETE_USER_BUTTON_ICON = "/user_delete.png";
    public static final String USERS_BUTTON_ICON = "/users.png";
    public static final String ADD_ROLE_BUTTON_ICON = "/role_add.png";
    public static final String ROLE_BUTTON_ICON = "/role.png";
    public static final String DELETE_ROLE_BUTTON_ICON = "/role_delete.png";
    public static final String EDIT_ROLE_BUTTON_ICON = "/role_edit.png";
    public static final String AUDIT_BUTTON_ICON = "/audit.png";
    /**
     * The FILTR spelling is part of these constant names and must be used as written.
     */
    public static final String FILTR_SEARCH_BUTTON_ICON = "/find_2.png";
    public static final String FILTR_RELOAD_BUTTON_ICON = "/reload.png";
    public static final String FILTR_ACCEPT_BUTTON_ICON = "/accept-icon.png";
    public static final String PRINTER_BUTTON_ICON = "/printer.png";
    public static final String SAVE_BUTTON_ICON = "/save.png";
    public static final String MORE_SEARCH_BUTTON_ICON = "/more_search.png";
    public static final String PAGE_SAVE_BUTTON_ICON = "/page_save.png";
    public static final String GO_VIEWING_DATA_BUTTON_ICON = "/go_viewing_data.png";
    public static final String TIME_GO_BUTTON_ICON = "/time_go.png";
    public static final String FIND_BUTTON_ICON = "/find.png";
    public static final String DOCUMENT_ICON = "/document-16x16.png";
    public static final String CHECK_ICON = "/check-16x16.png";
    public static final String BACK_ICON = "/back.png";
    public static final String WARNING_ICON = "/warning.gif";
    public static final String REFRESH_ICON = "/table_refresh.png";
    /**
     * This is the same file as PAGE_SAVE_BUTTON_ICON, so export and page save buttons always show
     * one image.
     */
    public static final String EXPORT_BUTTON_ICON = "/page_save.png";
    public static final String ALERT_ICON = "/alert.png";
    public static final String SETTINGS_ICON = "/settings.png";
    public static final String NOTIFICATION_ICON = "/notification.png";
    public static final String TAB_ROW_ADD_ICON = "/tab_row_add.png";
    public static final String TAB_ROW_DEL_ICON = "/tab_row_del.png";
    public static final String BUG_ICON = "/bug.png";
    public static final String RESULTSET_NEXT_ICON = "/resultset_next.png";
    public static final String RESULTSET_PREVIOS_ICON = "/resultset_previous.png";
    /**
     * The capitalised CheckBox prefix must match the packaged file name exactly for jar lookups to
     * succeed.
     */
    public static final String CHECKBOX_CHECKED_ICON = "/CheckBox_checked.png";
    public static final String CHECKBOX_UNCHECKED_ICON = "/CheckBox_unchecked.png";

    public static final String ADVANCED_SEARCH_ICON = "/table_go.png";
    public static final String VAT_DECLARATION_ICON = "/script.png";
    public static final String VAT_DECISION_ICON = "/page.png";
    public static final String PAYER_SEARCH_RESULT_VIEW_ICON = "/application_view_columns.png";

    public static final String PROGRESS_CLOCK_ICON = "/rotation.gif";
}
