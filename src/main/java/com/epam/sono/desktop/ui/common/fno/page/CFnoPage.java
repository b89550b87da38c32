/*
 * Draws one sheet of an opened form as absolutely positioned Swing components, and updates that
 * drawing when rows are added, removed or focused, or when a search runs. The caller sets the
 * sheet, calls initStaticComponents once to build the panel, scroll pane and field popup menu, and
 * then calls initDynamicComponents, whose work depends on the current regim; each call resets the
 * regim to DRAW. A full draw clears the component maps, builds the field components in addFields,
 * then a LargeDataTable or an add-row button, and finally the view items. On large forms, row
 * fields get no components of their own: their pixel bounding box becomes rowSetArea, which is
 * cached per parent form name in the declaration and is covered by the table. Popup and button
 * actions change rows through FnoModel and then announce a ChangeState through dataUpdated.
 */
package com.epam.sono.desktop.ui.common.fno.page;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.ScriptWorkDelegate;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.helper.fno.LargeFormsHelper;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.FieldType;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Line;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItemType;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Widget;
import com.epam.sono.business.util.converter.SizeConverter;
import com.epam.sono.business.util.exception.LargeLocalDBException;
import com.epam.sono.business.util.exception.business.ValidateException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop.ui.common.constants.DefaultColors;
import com.epam.sono.desktop.ui.common.fno.CDeclaration;
import com.epam.sono.desktop.ui.common.fno.CForm;
import com.epam.sono.desktop.ui.common.fno.NIDeclaration;
import com.epam.sono.desktop.ui.common.fno.Regim;
import com.epam.sono.desktop.ui.common.fno.event.FormKeyListener;
import com.epam.sono.desktop.ui.common.fno.event.IFieldActionListener;
import com.epam.sono.desktop.ui.common.fno.event.IFieldKeyListener;
import com.epam.sono.desktop.ui.common.fno.information.InformationPage;
import com.epam.sono.desktop.ui.common.fno.largeforms.LargeDataTable;
import com.epam.sono.desktop.ui.repdesigner.properties.edit.FieldChooseListener;
import com.epam.sono.desktop.ui.repdesigner.properties.edit.ViewItemChooseListener;
import com.epam.sono.desktop.ui.repdesigner.properties.edit.WidgetChooseListener;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.toedter.calendar.JDateChooser;

import java.awt.AWTKeyStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Form page. Represents certain sheet from the opened form
 * Draws fields and view items. Calculates rectangles to draw using SizeConverter.
 */
public class CFnoPage implements IControllerLife {
    private static final Logger LOGGER = Logger.getLogger(CFnoPage.class);
    /**
     * Popup and button captions are read from GuiBundleHolder once, when the class loads.
     */
    private static final String SIMPLE_SINGLE_SCRIPT = GuiBundleHolder.getMessage(DesktopKeyHolder.CFNOPAGE_SIMPLE_SINGLE_SCRIPT);
    private static final String ADD_ROW = GuiBundleHolder.getMessage(DesktopKeyHolder.CFNOPAGE_ADD_ROW);
    public static final String ADD_ROW_TO_END = GuiBundleHolder.getMessage(DesktopKeyHolder.CFNOPAGE_ADD_ROW_TO_END);
    private static final String REMOVE_ROW = GuiBundleHolder.getMessage(DesktopKeyHolder.CFNOPAGE_REMOVE_ROW);
    private static final String REMOVE_ALL_ROWS = GuiBundleHolder.getMessage(DesktopKeyHolder.CFNOPAGE_REMOVE_ALL_ROWS);
    private static final String COPY_ROW = GuiBundleHolder.getMessage(DesktopKeyHolder.CFNOPAGE_COPY_ROW);
    private static final String ENABLE_AUTO_ROW_ADD = GuiBundleHolder.getMessage(DesktopKeyHolder.LARGEDATATABLE_ENABLE_AUTO_ROW_ADD);
    private static final String AUTO_ROW_ADD_ENABLED = GuiBundleHolder.getMessage(DesktopKeyHolder.LARGEDATATABLE_AUTO_ROW_ADD_ENABLED);
    private static final String AUTO_ROW_ADD_DISABLED = GuiBundleHolder.getMessage(DesktopKeyHolder.LARGEDATATABLE_AUTO_ROW_ADD_DISABLED);

    /**
     * drawComponents never adds the add-row button to sheets whose page name is in this list, even
     * when the form and version support adding rows.
     */
    private static final List<String> SPECIAL_SHEET_NAMES_WITHOUT_ADD_ROW_BUTTON = Arrays.asList(
            "page_328_00_01",
            "page_328_03_01",
            "page_240_00_01",
            "page_240_00_02",
            "page_220_00_02",
            "page_220_00_03",
            "page_240_00_04",
            "page_913_00_01",
            "page_913_00_02",
            "page_100_00_02",
            "page_100_00_04",
            "page_100_00_05"
    );

    /**
     * Unit increment, in pixels, applied to both the vertical and horizontal scroll bars.
     */
    private static final int SCROLL_INCREMENT = 10;
    /**
     * Vertical distance in pixels from the top of the lowest row text field to the add-row button.
     */
    public static final int ADD_ROW_BUTTON_GUP = 40;
    /**
     * Pixel width and height passed to setBounds for the add-row button.
     */
    public static final int ADD_ROW_BUTTON_WIDTH = 170;
    public static final int ADD_BUTTON_HEIGHT = 30;
    //model
    private CForm form;
    private Sheet sheet;
    /**
     * Set by a popup trigger on a field, or from outside. The popup actions read it, and the FOCUS
     * regim clears it after focusing.
     */
    private Field focusedField;
    /**
     * drawBorders outlines only the fields from this set whose form multiplicity equals the
     * multiplied number of this sheet's parent form.
     */
    private Set<Field> invalidFields;
    //view
    private JPanel panel;            //panel to add components to
    /**
     * Keyed by ViewItem.hashCode(). refreshPanel looks items up by the same hash code, so an item
     * must keep its hash code between drawing and refreshing.
     */
    private Map<Integer, JComponent> mapViewItems; // map of view item hash codes and their components
    /**
     * Keys come from FnoHelper.getFieldName. setValueToField, getComponentByName and the other
     * public lookups use the same keys.
     */
    private Map<String, JComponent> mapFields; // map of fields and its components
    /**
     * Each button sits 20 pixels wide at the right edge of its field. refreshPanel moves it and
     * setEditable enables or disables it.
     */
    private Map<String, JButton> refFields;  // map of fields, and drop-down buttons near to them
    private List<FormKeyListener> formKeyListenerList;
    /**
     * Chooses what the next initDynamicComponents does. That call always resets it to DRAW, so any
     * other mode lasts for a single pass.
     */
    private Regim regim;
    /**
     * In drawBorders, these names get the find colour, which takes priority over the invalid
     * colour.
     */
    private List<String> foundFieldNames;
    private Boolean drawInvisibleFields = false; //should we draw fields, which 'visible' property is set to false
    private JPanel contentPanel; //panel of page to return from 'getPanel'. Contains 'panel'
    /**
     * Pixel box around all visible row fields of a large form. Fields are skipped as components,
     * view items that lie fully inside the box are skipped, and the LargeDataTable is created over
     * it.
     */
    private Rectangle rowSetArea; // large form area, containing all large data components
    //large form components
    private LargeDataTable table;
    /**
     * May be null. isCalculateField returns false in that case, so the script menu item stays
     * hidden and calc is not called through it.
     */
    private ScriptWorkDelegate calc;
    private LargeLocalDBGroup largeDBGroup;
    /**
     * Added to the sheet width in sheet units, before conversion to pixels, when the page is
     * large.
     */
    private int scrollerWidth = 15;
    /**
     * Obtained with getInstance and pointed at this page in initStaticComponents. Every setter
     * below that forwards listener lists goes through it.
     */
    private FNOFieldRendereringContext renderingContext; // drawer for current field
    //out-of-the-box components
    private double lastRowYPosition;
    /**
     * One menu is shared by all field components on the page. Its items are shown or hidden again
     * on each popup trigger.
     */
    private JPopupMenu fieldPopupMenu;
    private JMenuItem removeRowMenuItem;
    private JCheckBox autoRowAddCheckBox;
    private JMenuItem removeAllRowsItem;
    private JMenuItem simpleCalcScriptAction;
    private JMenuItem addRowMenuItem;
    private JButton addRowButton;
    private JMenuItem copyRowMenuItem;

    /**
     * Passed to the single-field script call. createTable takes its group from the declaration
     * instead of this field.
     */
    public void setLargeDBGroup(LargeLocalDBGroup largeDBGroup) {
        this.largeDBGroup = largeDBGroup;
    }

    public CFnoPage(CForm form) {
        this.form = form;
    }

    public CForm getForm() {
        return form;
    }

    /**
     * Throws for pages that are not large. For a large page it returns table as it is, which can
     * still be null if no rows were drawn or the table failed to build.
     */
    public LargeDataTable getLargeDataTable() {
        if (isLarge()) {
            return table;
        } else {
            throw new UnsupportedOperationException("Method is only applicable for pages representing large forms");
        }
    }

    /**
     * Updates only the Swing component, not the model, and ignores names with no component.
     * Checkboxes and radio buttons use Boolean.valueOf, so only "true" in any letter case selects
     * them; "1" or null deselects.
     */
    public void setValueToField(String fieldName, String value) {
        JComponent comp = mapFields.get(fieldName);
        if (comp == null) {
            return;
        }
        if (comp instanceof JTextField) {
            ((JTextField) comp).setText(value);
        } else if (comp instanceof JCheckBox) {
            ((JCheckBox) comp).setSelected(Boolean.valueOf(value));
        } else if (comp instanceof JComboBox) {
            ((JComboBox) comp).setSelectedItem(value);
        } else if (comp instanceof JRadioButton) {
            // The whole call is dropped here, so a "false" value also leaves the dt_additional
            // button as it is.
            if (fieldName.equals("dt_additional")) {//not selected while 'dt_notice' is selected
                JToggleButton dtNoticeButton = (JToggleButton) mapFields.get("dt_notice");
                if (dtNoticeButton != null && dtNoticeButton.isSelected()) {
                    return;
                }
            }
            ((JRadioButton) comp).setSelected(Boolean.valueOf(value));
        } else if (comp instanceof JDateChooser) {
            // The value is written as raw text into the date editor. The cast assumes that editor
            // is a JTextField.
            JDateChooser dateComp = (JDateChooser) comp;

            ((JTextField) dateComp.getDateEditor()).setText(value);

        }
    }

    /**
     * Builds the row-specific key with FnoHelper.getRowFieldName from the base name and row
     * number, then behaves exactly like setValueToField.
     */
    public void setValueToRowField(Integer rowNumber, String fieldName, String value) {
        setValueToField(FnoHelper.getRowFieldName(fieldName, rowNumber), value);
    }

    /**
     * Must be called before initDynamicComponents. Almost every drawing method dereferences sheet,
     * and isLarge also reads its sheet group.
     */
    public void setModel(Sheet sheet) {
        this.sheet = sheet;
    }

    /**
     * Builds the containers once: the drawing panel sits inside a grey GridBag background, which
     * sits in a scroll pane inside contentPanel. Setting regim to DRAW makes the first
     * initDynamicComponents do a full draw.
     */
    @Override
    public void initStaticComponents() {
        renderingContext = FNOFieldRendereringContext.getInstance();
        renderingContext.setFnoPage(this);

        // Returning false from isOptimizedDrawingEnabled tells Swing the children may overlap.
        // Labels, rectangles, lines and fields are stacked on the same area here.
        panel = new JPanel() {
            private static final long serialVersionUID = 5768828668771925646L;

            @Override
            public boolean isOptimizedDrawingEnabled() {
                return false; // turn off optimization
            }
        };
        // With no layout manager, every position comes from the setBounds and setLocation calls
        // made during drawing.
        panel.setLayout(null);
        renderingContext.initAntiAliasing(panel);
        regim = Regim.DRAW;
        JPanel pageBackground = new JPanel();
        pageBackground.setBackground(Color.GRAY);
        pageBackground.setLayout(new GridBagLayout());
        JScrollPane scrollPane = new JScrollPane();
        scrollPane.getVerticalScrollBar().setUnitIncrement(SCROLL_INCREMENT);
        scrollPane.getHorizontalScrollBar().setUnitIncrement(SCROLL_INCREMENT);
        contentPanel = new JPanel();
        contentPanel.setLayout(new GridBagLayout());
        // Zero fill with a NORTHWEST anchor keeps the page at its preferred size in the top-left
        // corner, inside the given insets.
        pageBackground.add(panel, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 5, 10, 10), 0, 0));
        scrollPane.setViewportView(pageBackground);
        contentPanel.add(scrollPane,
                new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));



        // The popup is built here because the copy-row item depends on the form and the model
        // version, which are known by now.
        createFieldPopup();
    }

    /**
     * Creates each popup item and its action once. The mouse handler in addFields later decides
     * which items are visible for the clicked field.
     */
    private void createFieldPopup() {
        fieldPopupMenu = new JPopupMenu();
        simpleCalcScriptAction = createPopupItem(SIMPLE_SINGLE_SCRIPT);
        fieldPopupMenu.add(simpleCalcScriptAction);
        simpleCalcScriptAction.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // For a row field the row position is passed too, so the single calculation
                // scripts run for that row only.
                if (focusedField.getRow() != null) {
                    calc.executeSingleCalcScripts(largeDBGroup, focusedField, focusedField.getRow().getRowPosition());
                } else {
                    calc.executeSingleCalcScripts(largeDBGroup, focusedField);
                }
                // Announces the change with no specific ChangeState after the scripts have written
                // their results.
                getForm().getDeclaration().getFnoModel().dataUpdated();//initiate update event
            }
        });
        addRowMenuItem = createPopupItem(ADD_ROW_TO_END);
        addRowMenuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                addNewRow();
            }
        });
        fieldPopupMenu.add(addRowMenuItem);

        removeRowMenuItem = createPopupItem(REMOVE_ROW);
        removeRowMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // REMOVE_ROW makes the next initDynamicComponents rebuild the whole page and
                // repaint it.
                setRegim(Regim.REMOVE_ROW);
                Row rowToRemove = focusedField.getRow();
                removeRow(rowToRemove.getRowPosition());
            }
        });
        fieldPopupMenu.add(removeRowMenuItem);

        autoRowAddCheckBox = createCheckBox(ENABLE_AUTO_ROW_ADD);
        autoRowAddCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JCheckBox checkBox = (JCheckBox) e.getSource();
                boolean isSelected = checkBox.isSelected();
                // The flag is stored on the declaration. addFields reads it when building focus
                // keys, and autoAddRowChanged reads it as well.
                form.getDeclaration().setRowAutoAddEnabled(isSelected);
                // AUTO_ADD_ROW makes the next initDynamicComponents only change the Enter
                // behaviour of the last row, with no redraw.
                setRegim(Regim.AUTO_ADD_ROW);
                FnoModel fnoModel = form.getDeclaration().getFnoModel();
                fnoModel.dataUpdated(FnoModel.ChangeState.AUTO_ADD_ROW);
                JOptionPane.showMessageDialog(fieldPopupMenu,
                        form.getDeclaration().isRowAutoAddEnabled() ? AUTO_ROW_ADD_ENABLED : AUTO_ROW_ADD_DISABLED,
                        ENABLE_AUTO_ROW_ADD,
                        JOptionPane.INFORMATION_MESSAGE);

            }
        });
        fieldPopupMenu.add(autoRowAddCheckBox);

        removeAllRowsItem = createPopupItem(REMOVE_ALL_ROWS);
        removeAllRowsItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                setRegim(Regim.REMOVE_ROW);
                removeAllRows();

            }
        });
        fieldPopupMenu.add(removeAllRowsItem);

        // The copy item exists only for attachment forms whose parent code and version match one
        // of these checks. Otherwise copyRowMenuItem stays null, and the popup handler checks for
        // that.
        if (form.getForm() instanceof AttachmentForm) {
            Integer version = form.getDeclaration().getFnoModel().getFno().getVersion();
            String code = ((AttachmentForm)form.getForm()).getParentForm().getCode();

            // The Integer version is unboxed for each comparison, so a null version throws a
            // NullPointerException when a code matches.
            if (("200.00".equals(code) && 31 == version)
                    || ("910.00".equals(code) && 25 <= version)
                    || ("920.00".equals(code) && 37 <= version)) {
                copyRowMenuItem = createPopupItem(COPY_ROW);
                copyRowMenuItem.addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        copyRow();
                    }
                });
                fieldPopupMenu.add(copyRowMenuItem);
            }
        }
    }

    /**
     * Runs the work for the current regim, then sets regim back to DRAW. Callers must call
     * setRegim before each non-draw update.
     */
    @Override
    public void initDynamicComponents() {
        switch (regim) {
            case DRAW:
                drawComponents();
                break;
            case FOCUS:
                // focusedField is cleared after focusing, so a later FOCUS pass does nothing until
                // a field is set again.
                focusComponent();
                setFocusedField(null);
                break;
            case SEARCH:
                drawBorders();
                break;
            case ADD_ROW:
                // Only components for newly added row fields are created. The full redraw that
                // follows happens only if the panel is visible.
                addRow();
                LOGGER.debug("----------End ADD ROW");
                if (panel.isVisible()) {
                    drawComponents();
                    LOGGER.debug("----------End drawComponents");
                }
                break;
            case REMOVE_ROW:
                // A removed row's components are not tracked one by one, so the whole page is
                // rebuilt and repainted.
                drawComponents();
                panel.repaint();
                break;
            case AUTO_ADD_ROW:
                // Changes only the focus traversal keys of the last row. Nothing is redrawn.
                autoAddRowChanged();
                break;
        }
        regim = Regim.DRAW;
    }

    /**
     * Gives every mapped component a one-pixel line border. The find colour wins over the invalid
     * colour, which wins over the valid colour; for example, a name that is both found and invalid
     * gets the find colour.
     */
    private void drawBorders() {
        // search and highlight components
        List<String> invalidNames = new ArrayList<String>();
        if (invalidFields != null) {
            for (Field field : invalidFields) {
                // Matches the multiplicity so that only errors from this copy of a multiplied form
                // are marked on this page.
                if (sheet.getSheetGroup().getParentForm().getMultipliedNumber() == field.getFormMultiplicity()) {
                    invalidNames.add(FnoHelper.getFieldName(field));
                }
            }
        }
        for (String name : mapFields.keySet()) {
            mapFields.get(name).setBorder(BorderFactory.createLineBorder(foundFieldNames != null
                    && foundFieldNames.contains(name) ? DefaultColors.FIND_COMPONENT_BORDER_COLOR :
                    invalidNames.contains(name) ? DefaultColors.INVALID_BORDER_COLOR : DefaultColors.VALID_BORDER_COLOR));
        }
    }

    /**
     * formKeyListenerList must be set before a key press reaches the panel. The loop does not
     * check it for null.
     */
    private void fireFormKeyPressListeners(JComponent c, KeyEvent event) {
        for (FormKeyListener listener : formKeyListenerList) {
            listener.formKeyPressed(c, event);
        }
    }

    /**
     * Sets all sizes and draw components
     */
    private void drawComponents() {
        // Removes every child and clears the old maps, so no component from an earlier draw stays
        // on the panel or in a lookup.
        panel.removeAll();
        if (mapViewItems != null) {
            mapViewItems.clear();
        }
        if (mapFields != null) {
            mapFields.clear();
        }
        if (refFields != null) {
            refFields.clear();
        }

        // For large pages the width is sheet width plus scrollerWidth, both in sheet units,
        // converted to pixels once. Example: a large sheet of width W becomes toPixels(W + 15).
        int wpix = SizeConverter.toPixels(sheet.getWidth() + (isLarge() ? scrollerWidth : 0));
        int hpix = SizeConverter.toPixels(sheet.getHeight());

        // setting sheet size
        panel.setPreferredSize(new Dimension(wpix, hpix));

        // setting sheet background
        Color bgColor = sheet.getBrushcolor() == null ? Color.BLACK : new Color(sheet.getBrushcolor());
        panel.setBackground(bgColor);
        panel.setVisible(true);

        panel.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                fireFormKeyPressListeners(panel, e);
            }
        });

        mapViewItems = new HashMap<Integer, JComponent>();
        mapFields = new HashMap<String, JComponent>();
        refFields = new HashMap<String, JButton>();

        // Row fields are taken from the rows, not from sheet.getFields(), which is filtered to
        // fields without a row. The HashSet removes duplicates.
        Set<Field> originalNonRowFields = sheet.getFields();
        Set<Field> fields = new HashSet<>();

        // If sheet.getFields() is null, no fields are drawn and the rows are not scanned either.
        if (originalNonRowFields != null) {
            for (Field field : originalNonRowFields) {
                if (field.getRow() == null) {
                    fields.add(field);
                }
            }
            for (Row row : sheet.getRows()) {
                Set<Field> rowFields = row.getFields();
                if (rowFields != null && rowFields.size() > 0) {
                    fields.addAll(rowFields);

                }
            }
            // fields
            addFields(fields);
        }
        // A large page with rows gets the table. Any other page may instead get the add-row
        // button, provided all three conditions below hold.
        if (isLarge() && sheet.getRows().size() > 0) {
            createTable();
        } else {
            String code = form.getForm().getCode();
            CDeclaration declaration = form.getDeclaration();
            FnoModel fnoModel = declaration.getFnoModel();
            Integer version = fnoModel.getFno().getVersion();

            if (FnoHelper.hasMultipleRow(sheet)
                    && FnoDataHelper.isFormSupportAddRow(code, version)
                    && !SPECIAL_SHEET_NAMES_WITHOUT_ADD_ROW_BUTTON.contains(sheet.getPageName())) {

                // A new button replaces the field on every draw. The previous one was already
                // removed by panel.removeAll.
                addRowButton = new JButton(ADD_ROW);
                addRowButton.addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        addNewRow();
                    }
                });
                // The button's left edge is at the horizontal middle of the sheet. Example: if the
                // lowest row text field has its top at y=500, the button is placed at y=540 with
                // size 170 by 30.
                int xPosition = SizeConverter.toPixels(sheet.getWidth()) / 2;
                int yPosition = ((int) lastRowYPosition) + ADD_ROW_BUTTON_GUP;
                addRowButton.setBounds(xPosition, yPosition,
                        ADD_ROW_BUTTON_WIDTH, ADD_BUTTON_HEIGHT);
                panel.add(addRowButton);
            }
        }

        // widgets
        addViewItems();
    }

    /**
     * Checks whether FnoPage associated with the opened large form.
     *
     * @return true in case of large form
     */
    public boolean isLarge() {
        return FnoHelper.shouldProcessAsLargeForm(
                getForm().getDeclaration().getFnoModel(),
                sheet.getSheetGroup().getParentForm());
    }

    /**
     * Adds row of fields to opened form
     */
    private void addRow() {
        // Adds components only for row fields that have none yet, moves components whose location
        // changed, and invalidates the panel. Unlike drawComponents, the preferred width here has
        // no scrollerWidth added.
        LOGGER.info("---------Start ADD row");
        int wpix = (SizeConverter.toPixels(sheet.getWidth()));
        int hpix = SizeConverter.toPixels(sheet.getHeight());

        panel.setPreferredSize(new Dimension(wpix, hpix));

        // adding fields
        Set<Field> fields = new HashSet<Field>();
        LOGGER.info("----------Start cyle ADD row");
        for (Row row : sheet.getRows()) {
            Set<Field> rowFields = row.getFields();
            if (rowFields != null && rowFields.size() > 0) {
                for (Field field : rowFields) {
                    // A field that is already in mapFields is skipped, so a second call with the
                    // same rows adds nothing.
                    if (mapFields.get(FnoHelper.getFieldName(field)) == null) {
                        fields.add(field);
                    }
                }
            }
        }
        LOGGER.debug("----------End cyle ADD row fields = " + fields.size());
        // addFields recalculates lastRowYPosition from the new fields only and reapplies the
        // borders to every mapped component.
        addFields(fields);
        LOGGER.debug("----------End ADD fields");
        // Rows after an insertion point may have moved. refreshPanel repositions only the
        // components whose location flag is set.
        refreshPanel();
        LOGGER.debug("----------End refresh panel");
        panel.invalidate();
        LOGGER.debug("----------End invalidate");

    }

    /**
     * Repositions components of fields and view items whose location has changed
     */
    private void refreshPanel() {
        Set<Field> fields = sheet.getFields();
        for (Row row : sheet.getRows()) {
            fields.addAll(row.getFields());
        }
        for (Field field : sheet.getFields()) {
            if (field.isLocationChanged()) {
                Rectangle r = calcRectangle(field);
                JComponent comp = mapFields.get(FnoHelper.getFieldName(field));
                if (comp != null) {
                    // Removing and re-adding the component places it at the end of the panel's
                    // child list.
                    panel.remove(comp);
                    comp.setBounds(r);
                    panel.add(comp);
                }
                JButton button = refFields.get(FnoHelper.getFieldName(field));
                if (button != null) {
                    panel.remove(button);

                    // Example: a field at (100, 200, 80, 18) puts its button at (180, 200, 20,
                    // 18).
                    button.setBounds((int) r.getX() + (int) r.getWidth(),
                            (int) r.getY(), 20, (int) r.getHeight());
                    panel.add(button);

                }
                field.setLocationChanged(false);
            }
        }
        for (ViewItem item : sheet.getViewItems()) {
            if (item.isLocationChanged()) {
                Rectangle r = calcRectangle(item);
                JComponent comp = mapViewItems.get(item.hashCode());
                if (comp != null) {
                    panel.remove(comp);
                    comp.setBounds(r);
                    ViewItemType type = item.getType();
                    // After a move, label components become focusable and all other view item
                    // components stay unfocusable.
                    comp.setFocusable(ViewItemType.LABEL.equals(type));
                    panel.add(comp);
                }
                item.setLocationChanged(false);
            }
        }

    }

    /**
     * Strips every focus and key listener from each direct child of the panel. Action listeners
     * are removed only from text fields, checkboxes and combo boxes.
     */
    private void removeAllListeners() {
        for (int i = 0; i < panel.getComponentCount(); i++) {
            Component comp = panel.getComponent(i);
            FocusListener[] focusListeners = comp.getFocusListeners();
            for (FocusListener focusListener : focusListeners) {
                comp.removeFocusListener(focusListener);
            }
            KeyListener[] keyListeners = comp.getKeyListeners();
            for (KeyListener keyListener : keyListeners) {
                comp.removeKeyListener(keyListener);
            }
            if (comp instanceof JTextField) {
                ActionListener[] actionListeners = ((JTextField) comp).getActionListeners();
                for (ActionListener actionListener : actionListeners) {
                    ((JTextField) comp).removeActionListener(actionListener);
                }
            }
            if (comp instanceof JCheckBox) {
                ActionListener[] actionListeners = ((JCheckBox) comp).getActionListeners();
                for (ActionListener actionListener : actionListeners) {
                    ((JCheckBox) comp).removeActionListener(actionListener);
                }
            }
            if (comp instanceof JComboBox) {
                ActionListener[] actionListeners = ((JComboBox) comp).getActionListeners();
                for (ActionListener actionListener : actionListeners) {
                    ((JComboBox) comp).removeActionListener(actionListener);
                }
            }

        }
    }

    /**
     * Focuses the component of the focused field
     */
    private void focusComponent() {
        // On a large page, a row field is reached by moving the table to its row. Other fields get
        // the focus and are scrolled into view. A field with no component, such as one never
        // drawn, is ignored.
        if (focusedField != null) {
            if (isLarge() && focusedField.getRow() != null) {
                table.moveToRowInTable(focusedField.getRow().getRowPosition());
            } else {
                JComponent component = mapFields.get(FnoHelper.getFieldName(focusedField));
                if (component != null) {
                    component.requestFocus();
                    panel.scrollRectToVisible(component.getBounds());
                }
            }
        }

    }

    /**
     * Adds and draws vew items (widgets) onto the root panel.
     */
    private void addViewItems() {
        // For large pages rowSetArea must already be set, which addFields does. Any item whose
        // pixel rectangle lies fully inside that area is skipped because the table covers it.
        boolean large = isLarge();

        List<JComponent> rectangles = new ArrayList<JComponent>();
        List<JComponent> labels = new ArrayList<JComponent>();
        List<JComponent> lines = new ArrayList<JComponent>();
        List<JComponent> circles = new ArrayList<JComponent>();

        // building graphic components, depend on widget type
        for (ViewItem item : sheet.getViewItems()) {
            AbstractFNOFieldRenderer.RenderingResult render;
            Rectangle r = calcRectangle(item);
            if (large && rowSetArea.contains(r)) { // check for form is large and item in large data area
                continue;
            }

            render = renderingContext.getRenderer(item.getType()).renderWidget(item);
            // View items never take focus when drawn. refreshPanel may later make labels
            // focusable.
            render.getComponent().setFocusable(false);

            if (ViewItemType.RECTANGLE.equals(item.getType())) {
                render.getComponent().setBounds(r);
                rectangles.add(render.getComponent());
            } else if (ViewItemType.LABEL.equals(item.getType())) {
                // Labels get only a location; their size is left as the renderer produced it.
                render.getComponent().setLocation( SizeConverter.toPixels(item.getX()), SizeConverter.toPixels(item.getY()));
                labels.add(render.getComponent());
            } else if (ViewItemType.CIRCLE.equals(item.getType())) {
                render.getComponent().setBounds(r);
                circles.add(render.getComponent());
            } else if (ViewItemType.LINE.equals(item.getType())) {
                // The item is treated as a Line so its width and height can be read as a second
                // end point. Any other object here would throw a ClassCastException.
                r = calcLineRectangle((Line) (Object) item);
                render.getComponent().setBounds(r);
                lines.add(render.getComponent());
            }
            // store map to make possible to find and update component
            mapViewItems.put(item.hashCode(), render.getComponent());

        }
        // Swing paints children with lower indexes on top, so labels added first end up above
        // rectangles, circles and lines.
        for (JComponent label : labels) {
            panel.add(label);
        }
        for (JComponent rectangle : rectangles) {
            panel.add(rectangle);
        }
        for (JComponent circle : circles) {
            panel.add(circle);
        }
        for (JComponent line : lines) {
            panel.add(line);
        }
    }

    /**
     * Adds form fields into the root panel
     *
     * @param fields set of fields for drawing
     */
    private void addFields(Set<Field> fields) {
        // The start values make the first row field set the box. If no row field is seen, the box
        // stays at (10000, 10000) with negative width and height.
        double topLeftCornerX = 10000;
        double topLeftCornerY = 10000;
        double bottomRightCornerX = 0;
        double bottomRightCornerY = 0;
        boolean large = isLarge();// in case Large FNO operate form as large and skip row fields
        // True once an area is cached under this parent form name. The box is then computed only
        // on the first draw and reused by later draws and by other sheets of the same form.
        boolean largewasprocessed = getForm().getDeclaration().getLageFormAreas().containsKey(sheet.getSheetGroup().getParentForm().getFormName());
        lastRowYPosition = 0;

        for (Field field : fields) {
            // Invisible fields get no component unless drawInvisibleFields is set, and they do not
            // count toward the large-form box.
            if (!(field.isVisible() || getDrawInvisibleFields())) {
                continue;
            }


            // On large forms, row fields never get components. They only widen the bounding box,
            // and only before the area is cached.
            if (large && field.getRow() != null) {
                if (!largewasprocessed) {
                    if (field.getX() < topLeftCornerX) {
                        topLeftCornerX = field.getX();
                    }
                    if (field.getY() < topLeftCornerY) {
                        topLeftCornerY = field.getY();
                    }
                    if (field.getX() + field.getWidth() > bottomRightCornerX) {
                        bottomRightCornerX = field.getX() + field.getWidth();
                    }
                    if (field.getY() + field.getHeight() > bottomRightCornerY) {
                        bottomRightCornerY = field.getY() + field.getHeight();
                    }
                }
                continue;
            }

            Rectangle r = calcRectangle(field);
            AbstractFNOFieldRenderer.RenderingResult result = renderingContext.getRenderer(field.getType())
                    .renderWidget(field);

            // Enter is removed from the focus keys only when auto row add is on and the field
            // belongs to the last row. Enter then reaches the text field's action listener below,
            // which adds a row.
            boolean needToTransferFocusByEnter = !form.getDeclaration().isRowAutoAddEnabled() || !FnoHelper.isLastRowField(field);
            initFocusProperties(result.getComponent(), needToTransferFocusByEnter);
            result.getComponent().setBounds(r);
            // Clicking a disabled component moves focus to the page panel, where its key listener
            // passes presses to the form key listeners.
            result.getComponent().addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    //move focus to the page when a disabled component is clicked
                    if (!result.getComponent().isEnabled()) {
                        panel.requestFocus();
                    }
                }
            });
            // Only text fields that are auto-calculated or that belong to a row get the popup
            // menu. Row fields among them also get the Enter action.
            if ((result.getComponent() instanceof JTextField) && (isCalculateField(field) || FnoHelper.isRowField(field))) {
                if (FnoHelper.isRowField(field)) {
                    // r.getY() is the top edge in pixels. The largest top edge across row text
                    // fields sets the add-row button's position.
                    if (r.getY() > lastRowYPosition) {//store last row field location for 'add new row' button placing, if fno supports adding of row
                        lastRowYPosition = r.getY();
                    }
                    ((JTextField) result.getComponent()).addActionListener(new ActionListener() {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            if (FnoHelper.isLastRowField(field)) {
                                //add new row automatically
                                storeValue(field);
                                addNewRow();
                            }


                        }
                    });
                }

                result.getComponent().addMouseListener(new MouseAdapter() {
                    @Override
                    public void mousePressed(MouseEvent e) {
                        // Where the popup trigger is the press (X11), not the release (Windows).
                        mouseReleased(e);
                    }

                    @Override
                    public void mouseReleased(MouseEvent e) {
                        // No popup appears in REVIEW mode. The clicked field becomes focusedField
                        // so the menu actions know which field and row to use.
                        if (e.isPopupTrigger() && isEditable()) {
                            setFocusedField(field);
                            final boolean isRowField = FnoHelper.isRowField(field);
                            // Add items need a row field and isAllowToAddRow. Remove items need a
                            // row field and isRowRemoveAllowed.
                            final boolean isRowAddAllowed = isRowField && isAllowToAddRow();
                            final boolean isRowRemoveAllowed = isRowField && isRowRemoveAllowed();

                            removeRowMenuItem.setVisible(isRowRemoveAllowed);
                            removeAllRowsItem.setVisible(isRowRemoveAllowed);
                            addRowMenuItem.setVisible(isRowAddAllowed);
                            autoRowAddCheckBox.setVisible(isRowAddAllowed);
                            autoRowAddCheckBox.setSelected(form.getDeclaration().isRowAutoAddEnabled());
                            if (copyRowMenuItem != null) {
                                copyRowMenuItem.setVisible(isRowAddAllowed);
                            }
                            // The script item is shown only for auto-calculated fields, which also
                            // guarantees calc is not null when it runs.
                            simpleCalcScriptAction.setVisible(isCalculateField(field));
                            fieldPopupMenu.show(e.getComponent(), e.getX(), e.getY());
                        }
                    }

                });


            }
            // The instanceof test already excludes null. The button is drawn 20 pixels wide at the
            // field's right edge and stored so setEditable and refreshPanel can find it.
            if (result.getRelatedComponent() != null && result.getRelatedComponent() instanceof JButton) {

                result.getRelatedComponent().setBounds((int) (r.getX() + r.getWidth()),
                        (int) r.getY(), 20, (int) r.getHeight());
                panel.add(result.getRelatedComponent());
                refFields.put(FnoHelper.getFieldName(field), (JButton) result.getRelatedComponent());
            }

            // A barcode field whose background still equals the default panel colour is switched
            // to white.
            if (FieldType.BARCODE.equals(field.getType())
                    && GuiDecoration.DEFAULT_PANEL.equals(result.getComponent().getBackground())) {
                result.getComponent().setBackground(Color.WHITE);
            }


            panel.add(result.getComponent());

            mapFields.put(FnoHelper.getFieldName(field), result.getComponent());
        }
        // On the first pass the pixel area is built from the bounding box in sheet units and
        // cached. Example: row fields spanning x 20 to 180 and y 50 to 300 give toPixels(20),
        // toPixels(50), toPixels(160), toPixels(250).
        if (isLarge()) {
            if (!largewasprocessed) {
                rowSetArea = new Rectangle(SizeConverter.toPixels(topLeftCornerX),
                        SizeConverter.toPixels(topLeftCornerY),
                        SizeConverter.toPixels(bottomRightCornerX - topLeftCornerX),
                        SizeConverter.toPixels(bottomRightCornerY - topLeftCornerY));
                getForm().getDeclaration().getLageFormAreas().put(
                        sheet.getSheetGroup().getParentForm().getFormName(), rowSetArea);
            } else {
                rowSetArea = getForm().getDeclaration().getLageFormAreas().get(
                        sheet.getSheetGroup().getParentForm().getFormName());
            }
        }
        // Borders are reapplied to every component in mapFields, including those created by
        // earlier calls.
        drawBorders();
    }

    /**
     * Asks FnoDataHelper.isFormSupportRemoveRow, using the opened form's code and the version from
     * FnoData.
     */
    private boolean isAllowToAddRow() {
        Form currentFrom = form.getForm();
        FnoModel fnoModel = form.getDeclaration().getFnoModel();
        FnoData fnoData = fnoModel.getFnoData();

        return FnoDataHelper.isFormSupportRemoveRow(currentFrom.getCode(), fnoData.getVersion());
    }

    private boolean isRowRemoveAllowed() {
        FnoModel fnoModel = form.getDeclaration().getFnoModel();

        // A null row list counts as zero rows.
        int rowCount = sheet.getRows() != null
                ? sheet.getRows().size()
                : 0;

        // All three must hold. Example: a form opened with 3 rows still has 3 rows, so removal is
        // refused; with 4 rows it is allowed, given an NP client and form support.
        return ClientContext.getInstance().isNP()
                && FnoDataHelper.isFormSupportRemoveRow(
                form.getForm().getCode(),
                fnoModel.getFnoData().getVersion())
                && rowCount > fnoModel.getInitialRowCountForOpenedForm();

    }

    /**
     * Every mode other than REVIEW counts as editable, including null.
     */
    private boolean isEditable() {
        FnoModel fnoModel = form.getDeclaration().getFnoModel();
        EditorMode editorMode = fnoModel.getEditable();

        return editorMode != EditorMode.REVIEW;
    }

    //stores value of the last row field before a new row is added automatically
    private void storeValue(Field field) {
        // The cast assumes the field's component is a JTextField, which holds when this is called
        // from the text field action in addFields.
        JTextField comp = (JTextField) mapFields.get(FnoHelper.getFieldName(field));
        CDeclaration declaration = form.getDeclaration();
        FnoModel fnoModel = declaration.getFnoModel();
        try {
            fnoModel.setValueToFieldUnFired(field, comp.getText());
        } catch (ValidateException ex) {
            InformationPage infoPage = declaration.getInformationPage();
            infoPage.getErrorPage().addValidateError(field, ex.getMessage());
            comp.setBorder(BorderFactory.createLineBorder(DefaultColors.INVALID_BORDER_COLOR));
            comp.setToolTipText(ex.getMessage());
        }
    }

    private boolean isCalculateField(Field field) {
        return calc != null && calc.isFieldAutoCalculated(field);
    }

    /**
     * A row is skipped only when specialCase300 holds and the opened form's code is exactly
     * "300.00". Otherwise a row is added at this sheet's position and ADD_ROW is announced.
     */
    private void addNewRow() {
        FnoModel fnoModel = form.getDeclaration().getFnoModel();
        Form openedForm = form.getForm();
        if (!LargeFormsHelper.specialCase300(fnoModel.getFno())
                || !"300.00".equals(openedForm.getCode())) {
            fnoModel.addRow(getSheet().getSheetPosition());
            fnoModel.dataUpdated(FnoModel.ChangeState.ADD_ROW);
        }

    }

    /**
     * Adds a row and then calls moveRowData with the focused field's row position. focusedField
     * must belong to a row, which the popup trigger ensures before the item is shown.
     */
    private void copyRow() {
        FnoModel fnoModel = form.getDeclaration().getFnoModel();
        fnoModel.addRow(getSheet().getSheetPosition());
        fnoModel.moveRowData(focusedField.getRow().getRowPosition());
        fnoModel.dataUpdated(FnoModel.ChangeState.ADD_ROW);
    }

    /**
     * Removes the row at the given model position and announces REMOVE_ROW. The caller has already
     * set the regim, so the page redraws fully.
     */
    private void removeRow(int rowIndex) {
        FnoModel fnoModel = getForm().getDeclaration().getFnoModel();
        fnoModel.removeRow(rowIndex);
        fnoModel.dataUpdated(FnoModel.ChangeState.REMOVE_ROW);

    }

    /**
     * Asks the model to remove all rows, then announces the same REMOVE_ROW state as a single
     * removal.
     */
    private void removeAllRows() {
        FnoModel fnoModel = getForm().getDeclaration().getFnoModel();
        fnoModel.removeAllRows();
        fnoModel.dataUpdated(FnoModel.ChangeState.REMOVE_ROW);
    }

    /**
     * Enables/disables focus for row fields dependent on selected autoRowAdd state
     */
    private void autoAddRowChanged() {
        // Uses only the last row. An empty row list makes rows.get(-1) throw an
        // IndexOutOfBoundsException.
        List<Row> rows = sheet.getRows();
        Row row = rows.get(rows.size() - 1);

        boolean isEnabled = form.getDeclaration().isRowAutoAddEnabled();
        for (Field field : row.getFields()) {
            JComponent component = mapFields.get(FnoHelper.getFieldName(field));
            // When auto add is enabled, Enter is removed from these fields' focus keys, so it
            // reaches their action listener and adds a row.
            initFocusProperties(component, !isEnabled);
        }
    }

    /**
     * Replaces the whole forward traversal key set: Tab always, and Enter only when the flag is
     * true. Backward traversal keys are left as they are.
     */
    private void initFocusProperties(JComponent component, boolean isNeedToTransferFocusByEnter) {
        component.setFocusable(true);
        component.setFocusTraversalKeysEnabled(true);

        HashSet<AWTKeyStroke> strokes = new HashSet<AWTKeyStroke>();
        if (isNeedToTransferFocusByEnter) { // by default focus moves by enter
            strokes.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
        }
        strokes.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, 0)); // and by TAB at any case
        component.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, strokes);
    }

    /**
     * Creates LargeDataTable instance for large forms
     */
    private void createTable() {
        // The table is placed over rowSetArea. Its stub panel and its component are both added to
        // the page panel.
        try {
            table = new LargeDataTable(form, sheet, rowSetArea,
                    form.getDeclaration().getLargeDBGroup(),
                    form.getAutoEnumerator(), calc);
            renderingContext.initAntiAliasing(table.getComponent());
            renderingContext.initAntiAliasing(table.getStubPanel());
            panel.add(table.getStubPanel());
            panel.add(table.getComponent());
        } catch (LargeLocalDBException ldbe) {
            // If construction fails, the error is logged and the method returns before any
            // listener is attached, so table keeps its earlier value.
            LOGGER.error("Failed to create large data table, current form: {}", ldbe, form.getForm().getFormName());
            return;
        }
        // enables export to Excel while the table has rows

        table.getTable().getModel().addTableModelListener(new TableModelListener() {

            @Override
            public void tableChanged(TableModelEvent e) {
                // Only an NIDeclaration has the export button. It is enabled exactly when the
                // table has at least one row.
                if (form.getDeclaration() instanceof NIDeclaration) {
                    ((NIDeclaration) form.getDeclaration()).enableExportToExcelButton(
                            table.getTable().getRowCount() > 0);
                }
            }
        });
    }

    /**
     * rectangle calculation based on widget coordinates and size
     */
    private static Rectangle calcRectangle(Widget widget) {
        // Converts x, y, width and height to pixels one by one, so each value is rounded by
        // SizeConverter on its own.
        return new Rectangle(SizeConverter.toPixels(widget.getX()),
                SizeConverter.toPixels(widget.getY()),
                SizeConverter.toPixels(widget.getWidth()),
                SizeConverter.toPixels(widget.getHeight()));

    }

    private static Rectangle calcLineRectangle(Line widget) {
        // The line thickness is its border width in pixels, raised to 1 when it converts to 0.
        final int th = SizeConverter.toPixels(widget.getBorderWidth()) == 0 ? 1 : SizeConverter.toPixels(widget.getBorderWidth());
        final int x = SizeConverter.toPixels(widget.getX());
        final int y = SizeConverter.toPixels(widget.getY());
        // The width and height values are used as the second end point, so the rectangle spans the
        // two end points in either order.
        final int x2 = SizeConverter.toPixels(widget.getWidth());
        final int y2 = SizeConverter.toPixels(widget.getHeight());
        int width = Math.max(x, x2) - Math.min(x, x2);
        int height = Math.max(y2, y) - Math.min(y2, y);

        // A zero extent is replaced by the thickness. Example: end points (10, 50) and (10, 120)
        // with zero border width give (10, 50, 1, 70).
        return new Rectangle(Math.min(x, x2), Math.min(y2, y), width == 0 ? th : width, height == 0 ? th : height);

    }

    public Sheet getSheet() {
        return sheet;
    }

    /**
     * Same as setModel; it only stores the sheet.
     */
    public void setSheet(Sheet sheet) {
        this.setModel(sheet);
    }

    @Override
    public void initData() {
    }

    @Override
    public void die() {
    }

    /**
     * Returns the outer panel holding the scroll pane, not the drawing panel itself.
     */
    public JPanel getPanel() {
        return contentPanel;
    }

    public void setFocusedField(Field focusedField) {
        this.focusedField = focusedField;
    }

    public void setInvalidFields(Set<Field> invalidFields) {
        this.invalidFields = invalidFields;
    }

    /**
     * Enables/disables all fields on the form
     *
     * @param mode editor mode; REVIEW disables all fields
     */
    public void setEditable(EditorMode mode) {
        // REVIEW disables everything. Otherwise a designer client enables every field component,
        // and other clients follow field.isEditable.
        boolean allAreDisabled = EditorMode.REVIEW.equals(mode);
        Set<Field> fields = sheet.getFields();
        for (Row row : sheet.getRows()) {
            Set<Field> rowFields = row.getFields();
            if (rowFields != null && rowFields.size() != 0) {
                fields.addAll(rowFields);
            }
        }
        for (Field field : fields) {
            // Fields whose names contain either substring keep whatever enabled state they already
            // have.
            if (field.getFieldName().contains("norm_nk_spec_") || field.getFieldName().contains("amount_spec_")) {
                continue;
            }
            JComponent component = mapFields.get(FnoHelper.getFieldName(field));
            if (component != null) {
                if (allAreDisabled) {
                    component.setEnabled(!allAreDisabled);
                } else {
                    if (ClientContext.getInstance().isDesigner()) {
                        component.setEnabled(true);
                    } else {
                        component.setEnabled(field.isEditable());
                    }
                }

            }
            JButton button = refFields.get(FnoHelper.getFieldName(field));
            if (button != null) {
                if (allAreDisabled) {
                    button.setEnabled(!allAreDisabled);
                } else {
                    // Reference buttons follow field.isEditable even for designer clients.
                    button.setEnabled(field.isEditable());
                }
            }
        }
        if (addRowButton != null) {
            // The add-row button follows the model's current editor mode, not the mode passed in.
            addRowButton.setEnabled(isEditable());
        }

        if (this.table != null) {
            // The table is disabled only in REVIEW mode.
            table.setEnabled(!allAreDisabled);
        }
    }

    /**
     * The listener setters below forward to renderingContext, so they need initStaticComponents to
     * have run first.
     */
    public void setListenerList(List<FieldChooseListener> listenerList) {
        renderingContext.setFieldChooseListeners(listenerList);
    }

    public void setActionListenerList(List<IFieldActionListener> actionListenerList) {
        renderingContext.setActionListenerList(actionListenerList);
    }

    public void setKeyListenerList(List<IFieldKeyListener> keyListenerList) {
        renderingContext.setKeyListenerList(keyListenerList);
    }

    public void setWidgetListenerList(List<WidgetChooseListener> widgetListenerList) {
        renderingContext.setWidgetListenerList(widgetListenerList);
    }

    /**
     * Kept on the page itself and used by the panel's key listener through
     * fireFormKeyPressListeners.
     */
    public void setFormKeyListenerList(List<FormKeyListener> formKeyListenerList) {
        this.formKeyListenerList = formKeyListenerList;
    }

    public void setViewItemListenerList(List<ViewItemChooseListener> viewItemListenerList) {
        renderingContext.setViewItemListenerList(viewItemListenerList);
    }

    public void setRegim(Regim regim) {
        this.regim = regim;
    }

    public void setFoundFieldNames(List<String> foundFieldNames) {
        this.foundFieldNames = foundFieldNames;
    }

    public JComponent getComponentByName(String name) {
        // mapFields is created by the first drawComponents. Lookups before that throw a
        // NullPointerException.
        return mapFields.get(name);
    }

    /**
     * Adds fake empty JTextField with field name, in case there are no components associated with it on UI
     *
     * @param name of the field
     */
    public void addComponentByName(String name) {
        // The placeholder is never added to the panel. drawBorders still gives it a border, and it
        // disappears at the next full draw when the map is cleared.
        if (mapFields.get(name) == null) {
            mapFields.put(name, new JTextField());
        }
    }

    /**
     * Uncheck radio button, if it has been checked before
     */
    public void resetRadioButtons() {
        for (String mapField : mapFields.keySet()) {
            JComponent component = mapFields.get(mapField);
            if (component instanceof JRadioButton) {
                JRadioButton button = (JRadioButton) component;

                // A selected model is replaced by a fresh, unselected ToggleButtonModel in the
                // same button group, so the button shows as unchecked. Unselected buttons are left
                // alone.
                JToggleButton.ToggleButtonModel oldModel = (JToggleButton.ToggleButtonModel) button.getModel();
                if (oldModel != null && oldModel.isSelected()) {
                    oldModel.setSelected(false);
                    JToggleButton.ToggleButtonModel newModel = new JToggleButton.ToggleButtonModel();
                    newModel.setGroup(oldModel.getGroup());
                    button.setModel(newModel);
                }
            }
        }

    }

    /**
     * Enables by names specified list of components
     *
     * @param names list of name of fields,which should be enabled
     */
    public void setEnableByNames(Collection<String> names) {
        // Only enables components; it never disables them. Names with no component are ignored.
        for (String name : names) {
            if (mapFields.get(name) != null) {
                mapFields.get(name).setEnabled(true);
            }
        }

    }

    public Boolean getDrawInvisibleFields() {
        return drawInvisibleFields;
    }

    public void setDrawInvisibleFields(Boolean drawInvisibleFields) {
        this.drawInvisibleFields = drawInvisibleFields;
    }

    public void setScriptDelegate(ScriptWorkDelegate scriptDelegate) {
        // Should be set before drawing, because addFields decides which fields get the popup from
        // isCalculateField while it builds them.
        calc = scriptDelegate;
    }

    /**
     * Popup items and the checkbox share the component font and the popup item colour. The
     * checkbox is also non-opaque so it blends into the menu.
     */
    private JMenuItem createPopupItem(String title) {
        JMenuItem item = new JMenuItem(title);
        item.setFont(GuiDecoration.FONT_COMPONENT);
        item.setForeground(GuiDecoration.COLOR_POPUP_MENU_TEM);
        return item;
    }

    private JCheckBox createCheckBox(String title) {
        JCheckBox out = new JCheckBox(title);
        out.setFont(GuiDecoration.FONT_COMPONENT);
        out.setForeground(GuiDecoration.COLOR_POPUP_MENU_TEM);
        out.setOpaque(false);
        return out;
    }

}
