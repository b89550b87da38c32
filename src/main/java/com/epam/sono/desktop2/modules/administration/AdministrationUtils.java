/*
 * Static helpers for the administration screens: a lazily filled label map, modal dialogs built
 * with JOptionPane, small set and list helpers, a combo refresh, and listeners for paired assign
 * lists and edit buttons. The label map is shared static state, filled on the first uiMap call and
 * reused after that, and the access level is cached on the first getAccessLevel call.
 * getAssignListener builds an AssignBtnsListener on the singleton INSTANCE, and its four buttons
 * move rows between two ZDefaultListModel models through the outer relocate methods. If a
 * comparator was given, the listener re-sorts the models after each move. getOnChangeListener
 * returns a key listener that turns buttons on when text is typed.
 */
package com.epam.sono.desktop2.modules.administration;

import com.epam.sono.app.delegate.AdministrationDelegate;
import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.util.BeanUtils;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.combined.ZLabeledCombo;
import com.epam.sono.desktop2.api.table.ZDefaultListModel;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwList;
import com.epam.sono.desktop2.shell.ShellKeyHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListModel;
import javax.swing.SwingConstants;

public final class AdministrationUtils {

    /**
     * The inner listener classes are non-static, so they need an enclosing instance, and the
     * relocate methods they call are instance methods. This single instance provides both for the
     * static factories.
     */
    private final static AdministrationUtils INSTANCE = new AdministrationUtils();

    public static final int EDIT_ACTION = 1;
    public static final int UNBLOCK_ACTION = 2;
    public static final int DELETE_ACTION = 3;
    public static final int LOOK_ACTION = 4;
    public static final int BLOCK_ACTION = 5;
    public static final int LOOK_AUDIT_ACTION = 6;
    public static final int SHOW_LOG_ACTION = 7;
    public static final int RESTORE_ACTION = 8;
    public static final int EDIT_PASS_ACTION = 9;

    public static final Long ID_ANY = 0L;
    public static final Long ID_ST_ACTIVE = 1L;
    public static final Long ID_ST_BLOCK = 2L;
    public static final Long ID_ST_DELETE = 3L;

    public static final int INDEX_CREATION_USER_PAGE = 1;
    public static final int INDEX_CREATION_USER_ROLE = 2;
    public static final int INDEX_LOG_ROLE = 3;

    public static final int PRINT_USERS = 1;
    public static final int PRINT_AUDUT_RECORDS = 2;
    public static final int PRINT_ROLES = 3;

    public static final String GUIDE_TAXORG = "taxOrgs";
    public static final String GUIDE_DEPARTMENT = "departments";
    public static final String GUIDE_POSITION = "positions";
    public static final String GUIDE_ROLE = "roles";
    public static final String GUIDE_ACCLOGINS = "logins";
    public static final String GUIDE_FUNCTION = "functions";

    public static final int WEIGHT_TEXTFIELD = 163;
    public static final int WEIGHT_COMBO = 250;
    public static final int MAX_PASSLOGIN_LENGHT = 250;
    public static final int MIN_PASS_LENGHT = 8;

    /**
     * Map with names of fields and their local names
     */

    private final static Map<String, ResourceKeyHolder> UI_LABELS_DISPLAY = new HashMap<String, ResourceKeyHolder>();
    /**
     * Set only by getAccessLevel. No shown code resets it, so the first non-null value stays for
     * the life of the class.
     */
    private static Long ACCESS_LEVEL = null;

    public static Map<String, ResourceKeyHolder> uiMap() {
        // The map is filled only while it is empty. fullUIMap writes straight into the static map,
        // which is also the argument passed here, so every later call returns the stored entries
        // without filling again.
        return UI_LABELS_DISPLAY.isEmpty() ? fullUIMap(UI_LABELS_DISPLAY) : UI_LABELS_DISPLAY;
    }

    private static Map<String, ResourceKeyHolder> fullUIMap(Map<String, ResourceKeyHolder> map) {
        /**
         * TODO: Create a key-values of table name, where field keyName will
         * translate into KeyName. Also every new field keyName should register
         * in bundle file
         */
        UI_LABELS_DISPLAY.put("Account", AdministrationKeyHolder.ADMINISTRATIONUTILS_ACCOUNT);
        // A join entity such as AccountRole uses the same resource key as its owning entity, so
        // both show the same label.
        UI_LABELS_DISPLAY.put("AccountRole", AdministrationKeyHolder.ADMINISTRATIONUTILS_ACCOUNT);
        UI_LABELS_DISPLAY.put("Role", AdministrationKeyHolder.AUDIT_ROLE);
        UI_LABELS_DISPLAY.put("RoleFunction", AdministrationKeyHolder.AUDIT_ROLE);
        UI_LABELS_DISPLAY.put("TradingDay", AdministrationKeyHolder.TRADINGDAYS_MODULE);

        UI_LABELS_DISPLAY.put("Account.taxDepartmentId", AdministrationKeyHolder.ADMINISTRATIONUTILS_TAXDEPARTMENT);
        UI_LABELS_DISPLAY.put("Account.firstName", AdministrationKeyHolder.ADMINISTRATIONUTILS_NAME);
        UI_LABELS_DISPLAY.put("Account.secondName", AdministrationKeyHolder.ADMINISTRATIONUTILS_SURNAME);
        UI_LABELS_DISPLAY.put("Account.lastName", AdministrationKeyHolder.ADMINISTRATIONUTILS_FAMILY);
        UI_LABELS_DISPLAY.put("Account.subdivisionId", AdministrationKeyHolder.ADMINISTRATIONUTILS_DEPARTMENT);
        UI_LABELS_DISPLAY.put("Account.positionId", AdministrationKeyHolder.ADMINISTRATIONUTILS_POSITION);
        UI_LABELS_DISPLAY.put("Account.cabinet", AdministrationKeyHolder.ADMINISTRATIONUTILS_CABINET);
        UI_LABELS_DISPLAY.put("Account.phone", AdministrationKeyHolder.ADMINISTRATIONUTILS_PHONE);
        UI_LABELS_DISPLAY.put("Account.email", AdministrationKeyHolder.USERCREATION_EMAIL);
        UI_LABELS_DISPLAY.put("Account.login", AdministrationKeyHolder.ADMINISTRATIONUTILS_LOGIN);
        UI_LABELS_DISPLAY.put("Account.blocked", AdministrationKeyHolder.ADMINISTRATIONUTILS_STATUS);
        UI_LABELS_DISPLAY.put("Account.inactiveFlag", AdministrationKeyHolder.ADMINISTRATIONUTILS_UNACTIVERECORDS);
        UI_LABELS_DISPLAY.put("Account.password", AdministrationKeyHolder.ADMINISTRATIONUTILS_PASSWORD);
        UI_LABELS_DISPLAY.put("Account.ipAddress", AdministrationKeyHolder.ADMINISTRATIONUTILS__IP_ADDRESS);
        UI_LABELS_DISPLAY.put("Account.comments", AdministrationKeyHolder.USERCREATION__COMMENTS);
        UI_LABELS_DISPLAY.put("Account.accountRoles", AdministrationKeyHolder.ADMINISTRATIONUTILS_ROLES);

        // Field keys are written as "Entity.field", so a lookup must build the key in exactly that
        // form.
        UI_LABELS_DISPLAY.put("AccountRole.roleId", AdministrationKeyHolder.ADMINISTRATIONUTILS_ROLES);

        UI_LABELS_DISPLAY.put("Role.name", AdministrationKeyHolder.ADMINISTRATIONUTILS_NAMEROLE);
        UI_LABELS_DISPLAY.put("Role.description", AdministrationKeyHolder.ADMINISTRATIONUTILS_DESCRIPTIONROLE);
        UI_LABELS_DISPLAY.put("Role.roleFunctions", AdministrationKeyHolder.ADMINISTRATIONUTILS_FUNCTIONS);

        UI_LABELS_DISPLAY.put("RoleFunction.functionId", AdministrationKeyHolder.ADMINISTRATIONUTILS_FUNCTIONS);

        UI_LABELS_DISPLAY.put("TradingDay.tradingDay", AdministrationKeyHolder.ADMINISTRATIONUTILS_DATE);

        // These keys are strings in the same map as the entity and field keys. A caller holding a
        // numeric code must look it up by its String form, such as "302". Several codes share the
        // EDITING key.
        UI_LABELS_DISPLAY.put("401", AdministrationKeyHolder.ADMINISTRATIONUTILS_EDITING); //user
        UI_LABELS_DISPLAY.put("301", AdministrationKeyHolder.ADMINISTRATIONUTILS_CREATION); //user
        UI_LABELS_DISPLAY.put("302", AdministrationKeyHolder.ADMINISTRATIONUTILS_EDITING); //user
        UI_LABELS_DISPLAY.put("303", AdministrationKeyHolder.ADMINISTRATIONUTILS_DELETING); //user
        UI_LABELS_DISPLAY.put("304", AdministrationKeyHolder.ADMINISTRATIONUTILS_EDITING); //user
        UI_LABELS_DISPLAY.put("305", AdministrationKeyHolder.ADMINISTRATIONUTILS_EDITING); //user
        UI_LABELS_DISPLAY.put("306", AdministrationKeyHolder.ADMINISTRATIONUTILS_PASSWORDCHANGING); //user
        UI_LABELS_DISPLAY.put("307", AdministrationKeyHolder.ADMINISTRATIONUTILS_RESTORING); //user
        UI_LABELS_DISPLAY.put("311", AdministrationKeyHolder.ADMINISTRATIONUTILS_EDITING); //user
        UI_LABELS_DISPLAY.put("312", AdministrationKeyHolder.ADMINISTRATIONUTILS_EDITING); //user

        UI_LABELS_DISPLAY.put("201", AdministrationKeyHolder.ADMINISTRATIONUTILS_CREATION); //role
        UI_LABELS_DISPLAY.put("202", AdministrationKeyHolder.ADMINISTRATIONUTILS_EDITING); //role
        UI_LABELS_DISPLAY.put("203", AdministrationKeyHolder.ADMINISTRATIONUTILS_DELETING); //role

        UI_LABELS_DISPLAY.put("211", AdministrationKeyHolder.ADMINISTRATIONUTILS_EDITING); //role
        UI_LABELS_DISPLAY.put("212", AdministrationKeyHolder.ADMINISTRATIONUTILS_EDITING); //role

        return UI_LABELS_DISPLAY;
    }

    /**
     * Shows a fixed message from the ADMINISTRATIONUTILS_NOTIMPLEMENT key. The dialog is modal, so
     * the call blocks until it is dismissed.
     */
    public static void getWarningMessage(final JComponent component) {
        JOptionPane.showMessageDialog(component,
                GuiBundleHolder.getMessage(AdministrationKeyHolder.ADMINISTRATIONUTILS_NOTIMPLEMENT),
                GuiBundleHolder.getMessage(AdministrationKeyHolder.ADMINISTRATIONUTILS_MESSAGECONFIRM),
                JOptionPane.WARNING_MESSAGE);
    }

    /**
     * The message is shown as given, and only the title comes from the bundle.
     */
    public static void getWarningMessage(final JComponent component, final String message) {
        JOptionPane.showMessageDialog(component,
                message,
                GuiBundleHolder.getMessage(AdministrationKeyHolder.ADMINISTRATIONUTILS_MESSAGECONFIRM),
                JOptionPane.WARNING_MESSAGE);
    }

    /**
     * The title is resolved from the bundle, but the message is not translated.
     */
    public static void getWarningMessage(final JComponent component, final String message, final ResourceKeyHolder title) {
        JOptionPane.showMessageDialog(component,
                message,
                GuiBundleHolder.getMessage(title),
                JOptionPane.WARNING_MESSAGE);
    }

    /**
     * With no params, both the message and the header are bundle keys. Otherwise the code expects
     * params[0] to be the argument formatted into the message and params[1] to be a String of
     * detail text. A single param fails with ArrayIndexOutOfBoundsException, and a non-String
     * detail fails with ClassCastException.
     */
    public static void getErrorMessage(final JComponent component, final ResourceKeyHolder message, final ResourceKeyHolder header, final Object... params) {
        if (params.length == 0) {
            JOptionPane.showMessageDialog(component,
                    GuiBundleHolder.getMessage(message),
                    GuiBundleHolder.getMessage(header),
                    JOptionPane.ERROR_MESSAGE);
        } else {
            //show pane with details
            JPanel panel = new JPanel();
            panel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
            panel.setAlignmentY(JPanel.TOP_ALIGNMENT);
            panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));//set box layout
            JTextArea textDetailArea = new JTextArea(7, 50);
            textDetailArea.setEditable(false);
            textDetailArea.setText((String) params[1]);//params[1] - error details
            // Puts the caret at the start, so a long detail text opens scrolled to its first line.
            textDetailArea.setCaretPosition(0);
            JScrollPane txtAreaDetailInfo = new JScrollPane(textDetailArea);
            txtAreaDetailInfo.setAlignmentX(JScrollPane.LEFT_ALIGNMENT);
            txtAreaDetailInfo.setAlignmentY(JScrollPane.TOP_ALIGNMENT);
            JLabel upLabel = new JLabel(GuiBundleHolder.getMessage(message, params[0]));//params[0] - message argument
            JLabel label = new JLabel(GuiBundleHolder.getMessage(ShellKeyHolder.HEALTH_ERROR_DETAIL_INFO), SwingConstants.LEFT);
            label.setAlignmentX(JLabel.LEFT_ALIGNMENT);
            panel.add(upLabel);
            // The scrollable detail area is added only for non-empty detail text. The
            // HEALTH_ERROR_DETAIL_INFO label is always added last, below it.
            if(!((String)params[1]).equals("")) {
            	panel.add(Box.createVerticalStrut(5));
            	panel.add(txtAreaDetailInfo);
            }
            panel.add(Box.createVerticalStrut(5));
            panel.add(label);
            JOptionPane.showMessageDialog(component, panel, GuiBundleHolder.getMessage(header), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Returns the JOptionPane option chosen: YES_OPTION, NO_OPTION, or CLOSED_OPTION if the dialog
     * is closed without a choice.
     */
    public static int getQuestionMessages(final JComponent component, final String message) {
        return JOptionPane.showConfirmDialog(component,
                message,
                GuiBundleHolder.getMessage(AdministrationKeyHolder.ADMINISTRATIONUTILS_MESSAGECONFIRM),
                JOptionPane.YES_NO_OPTION);
    }

    /**
     * Method to translation from ListModel to Set
     */
    public static <T> Set<T> getListModelToSet(final ListModel listModel) {
        // A HashSet drops entries that are equal and keeps no order. The cast is unchecked, so an
        // element of the wrong type fails only when the caller uses it.
        Set<T> result = new HashSet<T>();
        for (int i = 0; i < listModel.getSize(); i++) {
            result.add((T) listModel.getElementAt(i));
        }
        return result;
    }

    /**
     * Keeps the elements of sourceObjects that are not in removiableObjects, in source order, and
     * keeps duplicates in the source. For example, source [a,b,c,b] with set {b} gives [a,c]. A
     * null set gives a copy of the source.
     */
    public static <T> List<T> removeExistObjects(
            final Set<T> removiableObjects,
            final List<T> sourceObjects) {
        List<T> removedFunctions = new ArrayList<T>();

        for (T obj : sourceObjects) {
            if (!existObject(obj, removiableObjects)) {
                removedFunctions.add(obj);
            }
        }

        return removedFunctions;
    }

    public static <T> boolean existObject(
            final T obj,
            final Set<T> checkedObjects) {
        if (checkedObjects == null) {
            return false;
        }

        // Matches by calling equals on each set element, not by Set.contains, so hashCode is never
        // used. The scan is linear, and a null element in the set would throw
        // NullPointerException.
        Iterator<T> iterator = checkedObjects.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().equals(obj)) {
                return true;
            }
        }
        return false;
    }

    /**
     * allR and oneR move all rows or the selected rows from fromList to toList, and allL and oneL
     * move them back. Without a comparator, moved rows are appended at the end of the target.
     */
    public static ActionListener getAssignListener(
            final ZwButton allR,
            final ZwButton oneR,
            final ZwButton allL,
            final ZwButton oneL,
            final ZwList fromList,
            final ZwList toList) {
        return getInstance().new AssignBtnsListener(allR, oneR, allL, oneL, fromList, toList);
    }

    public static ActionListener getAssignListener(
            final ZwButton allR,
            final ZwButton oneR,
            final ZwButton allL,
            final ZwButton oneL,
            final ZwList fromList,
            final ZwList toList,
            final Comparator comparator) {
        return getInstance().new AssignBtnsListener(allR, oneR, allL, oneL, fromList, toList, comparator);
    }

    public static void updateCB(ZLabeledCombo cb, Map<Long, String> source) {
        // 0L stands for no selection. Only a non-zero id is remembered and restored after the
        // items are rebuilt.
        Long emptyItem = 0L;
        Long selectedItem = emptyItem;

        if (!cb.combo().getSelectedIndexedItem().equals(emptyItem)) {


            selectedItem = (Long) cb.combo().getSelectedIndexedItem();
        }
        // The combo is emptied before the new items are added, so rows whose ids are no longer in
        // source disappear.
        cb.combo().removeAllItems();
        // The return value is not used, so any ordering must come from the call acting on source
        // itself.
        BeanUtils.sortMapOnAscending(source);
        cb.combo().addItems(source);

        if (!selectedItem.equals(emptyItem)) {
            cb.combo().setSelectedIndexedItem(selectedItem);
        }
    }

    /**
     * Keeps the four buttons and the two lists. It tells which button fired by comparing the event
     * source with each button's getJComponent().
     */
    private class AssignBtnsListener implements ActionListener {

        private ZwButton allR;
        private ZwButton oneR;
        private ZwButton allL;
        private ZwButton oneL;
        private ZwList fromList;
        private ZwList toList;
        private Comparator comparator;

        public AssignBtnsListener(
                final ZwButton allR,
                final ZwButton oneR,
                final ZwButton allL,
                final ZwButton oneL,
                final ZwList fromList,
                final ZwList toList) {
            this.allR = allR;
            this.oneR = oneR;
            this.allL = allL;
            this.oneL = oneL;
            this.fromList = fromList;
            this.toList = toList;
        }

        public AssignBtnsListener(
                final ZwButton allR,
                final ZwButton oneR,
                final ZwButton allL,
                final ZwButton oneL,
                final ZwList fromList,
                final ZwList toList,
                final Comparator comparator) {
            this.allR = allR;
            this.oneR = oneR;
            this.allL = allL;
            this.oneL = oneL;
            this.fromList = fromList;
            this.toList = toList;
            this.comparator = comparator;
        }

        @Override
        @SuppressWarnings("empty-statement")
        public void actionPerformed(ActionEvent e) {

            // The branches exclude each other. An event from any other component does nothing.
            if (e.getSource().equals(allR.getJComponent())) {
                relocateAllRows((ZDefaultListModel) fromList.getModel(), (ZDefaultListModel) toList.getModel());
                // After moving everything to the right, only the target is sorted, because the
                // source is now empty.
                sortModelData((ZDefaultListModel) toList.getModel());
            } else {
                if (e.getSource().equals(oneR.getJComponent())) {
                    // An empty selection still reaches relocateManyRow, which returns early when
                    // there are no indices.
                    if (fromList.list().getSelectedIndices() != null) {
                    	relocateManyRow((ZDefaultListModel) fromList.getModel(), (ZDefaultListModel) toList.getModel(), fromList.list().getSelectedIndices());
                        sortModelData((ZDefaultListModel) toList.getModel());
                        sortModelData((ZDefaultListModel) fromList.getModel());
                    }
                } else if (e.getSource().equals(allL.getJComponent())) {
                    relocateAllRows((ZDefaultListModel) toList.getModel(), (ZDefaultListModel) fromList.getModel());
                    sortModelData((ZDefaultListModel) fromList.getModel());
                } else if (e.getSource().equals(oneL.getJComponent())) {
                    if (toList.list().getSelectedIndices() != null) {
                    	relocateManyRow((ZDefaultListModel) toList.getModel(), (ZDefaultListModel) fromList.getModel(), toList.list().getSelectedIndices());
                        sortModelData((ZDefaultListModel) toList.getModel());
                        sortModelData((ZDefaultListModel) fromList.getModel());
                    }
                }
            }
        }

        /**
         * If comparator = null - objects are not sorted
         */
        private void sortModelData(ZDefaultListModel model) {
        	// With no comparator the model is left as it is, so moved rows stay where they were
        	// appended.
        	if (comparator == null) {
        		return;
        	}

        	if (model == null || model.getSize() == 0) {
        		return;//empty list
        	}

        	// Copies the rows out, sorts the copy, then replaces the whole model content with it
        	// in sorted order.
        	List list = new ArrayList();

        	for (int i = 0; i < model.getSize(); i++) {
        		Object temp = model.getElementAt(i);
        		list.add(temp);
        	}

        	Collections.sort(list, this.comparator);
        	model.removeAllElements();
        	model.addElements(list);
        }
    }

    /**
     * Each given button is enabled on every typed key, and nothing here disables them again.
     */
    public static KeyListener getOnChangeListener(ZwButton... buttons) {
        return getInstance().new OnChangeListener(buttons);
    }

    private class OnChangeListener implements KeyListener {

        private List<ZwButton> buttons = new ArrayList<ZwButton>();

        /**
         * The varargs are copied into a list. Passing a null array would throw
         * NullPointerException in the loop.
         */
        public OnChangeListener(ZwButton... buttons) {
            for (ZwButton butt : buttons) {
                this.buttons.add(butt);
            }
        }

        @Override
        @SuppressWarnings("empty-statement")
        public void keyPressed(KeyEvent e) {
        }

        @Override
        public void keyReleased(KeyEvent e) {
        }

        @Override
        public void keyTyped(KeyEvent e) {
            // keyTyped fires for keys that produce characters, while press and release are
            // ignored. Navigation keys such as the arrows therefore do not enable the buttons.
            for (ZwButton button : buttons) {
                button.setEnabled(true);
            }
        }
    }

    /**
     * The size is read before the loop, and index 0 is always moved, because each removal shifts
     * the remaining rows down. For example, from [a,b,c] the target gets a, b, c in that order and
     * the source ends empty.
     */
    private void relocateAllRows(ZDefaultListModel from, ZDefaultListModel to) {
        int countRows = from.getSize();
        for (int i = 0; i < countRows; i++) {
            relocateOneRow(from, to, 0);
        }
    }

    private void relocateOneRow(ZDefaultListModel from, ZDefaultListModel to, int selectedPosition) {
        // The element is added to the target before it is removed from the source, so it is read
        // while still present.
        to.addElement(from.getElementAt(selectedPosition));
        from.removeElementAt(selectedPosition);
    }

    /**
     * With ascending indices, rows are removed from the highest index to the lowest, so each
     * removal leaves the indices still to be removed in place. The collected rows are then
     * reversed back into their original order. For example, selecting {1,3} in [a,b,c,d] removes
     * d, then b, giving [d,b]. Reversing gives [b,d], which is appended to the target, and the
     * source becomes [a,c].
     */
    private void relocateManyRow(ZDefaultListModel from, ZDefaultListModel to, int[] selectedIndices) {
        List toElements = new ArrayList();
        if (selectedIndices.length == 0) {
            return;
        }
        for (int i = selectedIndices.length - 1; i >= 0; i--) {//remove elements from FromList
            toElements.add(from.getElementAt(selectedIndices[i]));
            from.removeElementAt(selectedIndices[i]);
        }
        int right = toElements.size() - 1;
        int left = 0;
        //revert array
        for (; left < right; left++, right--) {//replace first and last element and so on
            Object temp = toElements.get(left);
            toElements.set(left, toElements.get(right));
            toElements.set(right, temp);
        }
        to.addElements(toElements);
    }

    /**
     * Private, so INSTANCE is the only object ever created.
     */
    private AdministrationUtils() {
    }

    public static AdministrationUtils getInstance() {
        return INSTANCE;
    }

    public static Long getAccessLevel() {
        // Looks up the tax level of the current account's tax department once and returns the
        // cached value on later calls. If the lookup returns null, it runs again on the next call.
        if (ACCESS_LEVEL == null) {
            AdministrationDelegate adminService = new AdministrationDelegateImpl();
            ACCESS_LEVEL = adminService.getTaxLevel(SecurityContext.getInstance().getCurrentAccount().getTaxDepartmentId());
        }
        return ACCESS_LEVEL;
    }
}
