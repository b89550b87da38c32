/*
 * Builds a titled panel with three tabs (properties, checks and calculations), each backed by its
 * own sub-controller, and keeps all three controllers pointed at the same field. The constructor
 * creates the controllers. initStaticComponents builds their panels and the tab pane, and
 * initDynamicComponents wires the listeners; getPanel returns null until the static step has run.
 * Choosing a field loads it into every controller, unless the shared selection model is in
 * selection state. Unchoosing a field saves the properties controller. A focus loss on the
 * properties tab's code input pushes the edited field to the check and calc controllers.
 */
package com.epam.sono.desktop.ui.repdesigner.properties.edit;

import com.epam.sono.app.model.fno.SelectedFieldModel;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.repo.redactor.FieldControlFormulasPane;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * класс управляет вкладками установки свойств сектора: свойства, проверки и расчеты
 */

public class CFieldCustomizer implements IControllerLife, FieldChooseListener {

    private JPanel contentPanel;

    private CFieldProperties fieldPropertiesController;
    private CFieldCheck fieldCheckController;
    private CFieldCalc fieldCalcController;

    JComponent choosedField = null;


    private final static String TAB_PROP = GuiBundleHolder.getMessage(DesktopKeyHolder.CFIELDCUSTOMIZER_TAB_PROP);
    private final static String TAB_CHECK = GuiBundleHolder.getMessage(DesktopKeyHolder.CFIELDCUSTOMIZER_TAB_CHECK);
    private final static String TAB_CALC = GuiBundleHolder.getMessage(DesktopKeyHolder.CFIELDCUSTOMIZER_TAB_CALC);
    private final static String FIELD_PROPS_TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.CFIELDCUSTOMIZER_FIELD_PROPS_TITLE);

    private SelectedFieldModel fieldSelectionModel;


    /**
     * Read only inside initStaticComponents, so setNewStyle has an effect only if it is called
     * before that method.
     */
    private boolean newStyle = false;

    public CFieldCustomizer(FNO fno,
                            LocalisationItems localisationItems,
                            SelectedFieldModel fieldSelectionModel,
                            KeyListener listener) {

        fieldPropertiesController = new CFieldProperties(fno, localisationItems);

        fieldCheckController = new CFieldCheck(fno, fieldSelectionModel, listener);
        fieldCalcController = new CFieldCalc(fno, fieldSelectionModel, listener);
        this.fieldSelectionModel = fieldSelectionModel;
    }

    public void setNewStyle(boolean newStyle) {
        this.newStyle = newStyle;
    }

    @Override
    public void initStaticComponents() {
        fieldPropertiesController.initStaticComponents();

        fieldCheckController.initStaticComponents();
        fieldCalcController.initStaticComponents();

        JTabbedPane tabbedPane = ComponentFactory.getContainerFactory().createScrollableTabbedPane();

        // The calc panel is fetched before the branch, but tabs are still added in the order
        // properties, check, calc, so the tab indices stay fixed in both styles.
        JPanel props = fieldPropertiesController.getPanel();
        tabbedPane.addTab(TAB_PROP, props);
        JPanel calc = fieldCalcController.getPanel();
        JComponent c;
        // In new style the check tab shows a freshly made formulas pane instead of the check
        // controller's panel, yet the check controller is still initialized above and still gets
        // its tab listener below.
        if (newStyle) {
            FieldControlFormulasPane
                    fcfp = new FieldControlFormulasPane();
            c = fcfp.getJComponent();
            tabbedPane.addTab(TAB_CHECK, c);
        } else {
            JPanel check = fieldCheckController.getPanel();
            tabbedPane.addTab(TAB_CHECK, check);
        }
        tabbedPane.addTab(TAB_CALC, calc);

        contentPanel = ComponentFactory.getContainerFactory().createGBPanel();
        contentPanel.setBorder(BorderFactory.createTitledBorder(FIELD_PROPS_TITLE));
        // The single cell has both weights set to 1.0 and fills horizontally, so the tab pane
        // widens with the panel but keeps its own height.
        contentPanel.add(tabbedPane,
                new GridBagConstraints(
                        0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        // Each controller builds its own listener from the tab pane and registers it on the
        // selection model, so both hear every tab switch.
        tabbedPane.getModel().addChangeListener(fieldCheckController.makeTabListener(tabbedPane));
        tabbedPane.getModel().addChangeListener(fieldCalcController.makeTabListener(tabbedPane));

        // Minimum tab height and maximum panel height are both 550. The Short.MAX_VALUE width lets
        // the panel stretch sideways only.
        tabbedPane.setMinimumSize(new Dimension(50, 550));
        contentPanel.setMaximumSize(new Dimension(Short.MAX_VALUE, 550));
    }

    @Override
    public void initDynamicComponents() {

        fieldPropertiesController.initDynamicComponents();
        // The field object is re-read from the properties controller when the code input loses
        // focus, so the other tabs see the renamed field without a new selection.
        fieldPropertiesController.addFieldCodeChangeFocusListeners(new FocusAdapter() {
            /* передаем измененный сектор вкладкам проверок и расчетов */
            @Override
            public void focusLost(FocusEvent e) {
                Field fnoField = fieldPropertiesController.getModel();
                fieldCheckController.setModel(fnoField);
                fieldCalcController.setModel(fnoField);
            }
        });

        fieldCheckController.initDynamicComponents();
        fieldCalcController.initDynamicComponents();
    }

    @Override
    public void initData() {
    }

    @Override
    public void die() {
    }

    public JPanel getPanel() {

        return contentPanel;
    }

    /**
     * Only the properties controller gets initData here; check and calc receive just the new
     * model.
     */
    protected void setDataFromField(Field fnoField) {

        fieldPropertiesController.setModel(fnoField);
        fieldPropertiesController.initData();

        fieldCheckController.setModel(fnoField);
        fieldCalcController.setModel(fnoField);
    }

    @Override
    public void fieldChosen(Field field, JComponent jComponent) {
        // With no selection model nothing happens. In selection state the panels keep their
        // current data, but the chosen field is still recorded in the model.
        if (fieldSelectionModel != null) {
            if (!fieldSelectionModel.isSelectionState()) {
                setDataFromField(field);
            }
            fieldSelectionModel.setField(field);
        }
    }

    @Override
    public void fieldUnchosen(Field field, JComponent jComponent) {
        // Only the properties tab is saved on deselection; check and calc changes are not written
        // here.
        fieldPropertiesController.saveData();

    }
}
