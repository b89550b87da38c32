/*
 * Builds and runs the form designer's main window: a frame with a menu and a split view, with the
 * opened declaration on the left and its property editors on the right. Calls must go
 * initStaticComponents, then openDeclaration, which itself calls initDynamicComponents. The static
 * step creates the frame and menu that later steps use. openDeclaration creates the declaration,
 * the field selection model and the Ctrl listener that the dynamic step reads. Reopening rebuilds
 * the declaration, its tree and the customizers, and replaces the previous split pane. The
 * selection state is turned on by a Ctrl press and off by its release or a focus change.
 */
package com.epam.sono.desktop.ui.repdesigner;

import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.model.fno.SelectedFieldModel;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.fno.CDeclaration;
import com.epam.sono.desktop.ui.common.fno.DeclarationFactory;
import com.epam.sono.desktop.ui.common.fno.DeclarationType;
import com.epam.sono.desktop.ui.common.fno.FnoDomModel;
import com.epam.sono.desktop.ui.common.fno.FnoDomModelDesignerImpl;
import com.epam.sono.desktop.ui.common.fno.event.FormChooseListener;
import com.epam.sono.desktop.ui.common.fno.event.IFieldKeyListener;
import com.epam.sono.desktop.ui.common.fno.event.ModelToDeclarationAdapter;
import com.epam.sono.desktop.ui.common.fno.tree.StructuralFnoTree;
import com.epam.sono.desktop.ui.repdesigner.properties.edit.CFieldCustomizer;
import com.epam.sono.desktop.ui.repdesigner.properties.edit.CViewItemCustomizer;
import com.epam.sono.desktop.ui.repdesigner.properties.edit.CWidgetCustomizer;
import com.epam.sono.desktop.ui.repdesigner.properties.edit.EditPagePropertiesListener;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.repo.RepositoryContext;
import com.epam.sono.desktop2.repo.redactor.events.FieldShower;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.WindowConstants;

/**
 * Контроллер главного окна конструктора форм
 */
public class CDesignerMainWindow implements IControllerLife {
    /**
     * Initial frame size in pixels; initDynamicComponents derives the split divider from the frame
     * width.
     */
    private static final int DEFAULT_WIDTH = 1200;
    private static final int DEFAULT_HEIGHT = 800;

    /**
     * The main windows
     */
    private JFrame frame;
    /**
     * Panel window
     */
    private JPanel contentPanel;
    /**
     * Menu  windows
     */
    private CDesignerMenu mainMenu;
    /**
     * Editing a list element, chbox ,radio buton
     */
    private CFieldCustomizer fieldCustomizer;
    /**
     * Editing just an info page
     */
    private CViewItemCustomizer viewItemCustomizer;
    /**
     * Switches between the field and view item property panels
     */
    private CWidgetCustomizer widgetCustomizer;
    /**
     * Listens for page choices in the declaration; a new one is made per opened declaration from
     * the localization holder and the FNO of the designer model.
     */
    private EditPagePropertiesListener editPagePropertiesListener;

    /**
     * Declaration currently open; it is null until openDeclaration runs, so initDynamicComponents
     * and getDeclaration rely on that call having happened.
     */
    private CDeclaration cDeclaration;
    /**
     * Split Pane with the declaration left and the properties right
     */
    private JSplitPane splitPane;
    /**
     * right
     */
    private JScrollPane propPane;

    /**
     * Model with selected field in dom tree
     */
    private SelectedFieldModel fieldSelectionModel;
    /**
     * Created in openDeclaration before initDynamicComponents, which hands it to the field
     * customizer and makes it the declaration's only field key listener.
     */
    private CtrlListener ctrlListener = null;

    private static final Logger LOG = Logger.getLogger(CDesignerMainWindow.class);

    public CDesignerMainWindow() {
    }

    /**
     * Creates the content panel, the menu and the frame, then shows the frame centred; it must
     * precede openDeclaration, which calls into the menu and reads the frame width. The menu is
     * built first because its menu bar is attached to the frame here.
     */
    public void initStaticComponents() {

        contentPanel = new JPanel();
        mainMenu = new CDesignerMenu(this);
        mainMenu.initStaticComponents();
        mainMenu.initDynamicComponents();
        JMenuBar bar = mainMenu.getMenuBar();
        frame = ComponentFactory.getContainerFactory().createDefaultJFrame();
        frame.setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        frame.setTitle(GuiBundleHolder.getMessage(DesktopKeyHolder.CDESIGNERMAINWINDOW_FRAME_SETTITLE));
        frame.setJMenuBar(bar);
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        frame.setLayout(new GridBagLayout());
        // The content panel fills the single grid cell and stretches both ways, so the split pane
        // added later takes the whole frame.
        frame.add(contentPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        // Clears the selection state whenever the frame gains or loses focus, so a Ctrl press seen
        // before a focus change does not leave selection active; the null checks cover the time
        // before any declaration is opened.
        frame.addWindowFocusListener(new WindowFocusListener() {
            public void windowGainedFocus(WindowEvent e) {
                LOG.debug("MainWindow focus gained!");
                if (fieldSelectionModel != null)
                    fieldSelectionModel.setSelectionStateActive(false);
            }

            public void windowLostFocus(WindowEvent e) {
                LOG.debug("MainWindow focus lost!");
                if (fieldSelectionModel != null)
                    fieldSelectionModel.setSelectionStateActive(false);
            }

        });
        GuiUtils.centerAndShow(frame);

    }

    /**
     * Builds the declaration and property panels for the opened declaration
     */
    public void initDynamicComponents() {
        // Only the designer model is accepted: the cast below throws ClassCastException for any
        // other model, while the assert reports it only when assertions are enabled.
        assert cDeclaration.getModel() instanceof FnoDomModelDesignerImpl;
        FnoDomModelDesignerImpl domModel = (FnoDomModelDesignerImpl) cDeclaration.getModel();

        LocalisationItems holder = RepositoryContext.context().getLocalizationHolder();
        viewItemCustomizer = new CViewItemCustomizer(holder);
        viewItemCustomizer.initStaticComponents();
        viewItemCustomizer.initDynamicComponents();
        // Each customizer joins the declaration's matching listener list before
        // cDeclaration.initDynamicComponents runs, so the declaration is built with its listeners
        // in place.
        cDeclaration.getPgViewItemsListenerList().add(viewItemCustomizer);
        editPagePropertiesListener = new EditPagePropertiesListener(holder, domModel.getFno());
        cDeclaration.getPgPageChooseListenerList().add(editPagePropertiesListener);

        // Uses fieldSelectionModel and ctrlListener, which openDeclaration sets just before
        // calling this method; calling it earlier would pass nulls.
        fieldCustomizer = new CFieldCustomizer(cDeclaration.getModel().getFno(), holder, fieldSelectionModel, ctrlListener);
        fieldCustomizer.initStaticComponents();
        fieldCustomizer.initDynamicComponents();
        cDeclaration.getPgElementListenerList().add(fieldCustomizer);

        // Replaces the declaration's key listener list with a new list that holds only the Ctrl
        // listener.
        List<IFieldKeyListener> keyLsteners = new ArrayList<>();
        keyLsteners.add(ctrlListener);
        cDeclaration.setKeyListenerList(keyLsteners);

        cDeclaration.initDynamicComponents();

        JPanel panelDecl = cDeclaration.getPanel();
        JPanel panelFieldCust = fieldCustomizer.getPanel();
        JPanel panelViewItemCust = viewItemCustomizer.getPanel();


        // Gets both property panels and the selection model so it can switch between field and
        // view item properties when a widget is chosen.
        widgetCustomizer = new CWidgetCustomizer(panelFieldCust, panelViewItemCust, fieldSelectionModel);
        cDeclaration.getPgWidgetChooseListenerList().add(widgetCustomizer);

        // Both property panels are stacked vertically in one scrollable panel, and the widget
        // customizer decides which one is in use.
        JPanel propertyPanel = new JPanel();
        propertyPanel.setLayout(new BoxLayout(propertyPanel, BoxLayout.PAGE_AXIS));
        propertyPanel.add(panelFieldCust);
        propertyPanel.add(panelViewItemCust);

        propPane = new JScrollPane(propertyPanel);

        splitPane = ComponentFactory.getContainerFactory().createHorizontalSplitPane(panelDecl, propPane);
        // Gives the property pane its preferred width: a frame width of 1200 minus a preferred
        // width of 300 puts the divider at 900.
        splitPane.setDividerLocation((int) (frame.getWidth() - propPane.getPreferredSize().getWidth()));

        contentPanel.setLayout(new GridBagLayout());
        // Drops the split pane of a previously opened declaration, so reopening replaces it
        // instead of adding a second one.
        contentPanel.removeAll();
        contentPanel.add(splitPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        frame.setVisible(true);
    }

    public void initData() {

    }

    public void die() {

    }

    /**
     * Sets the dom model and a freshly filled data model on the declaration
     *
     * @param fnoDomModel
     */
    public void updateDeclaration(FnoDomModel fnoDomModel) {
        // Builds a new data model from the FNO of the given dom model and fills it, then opens
        // that model's opened form; any earlier data model on the declaration is replaced, not
        // updated.
        cDeclaration.setModel(fnoDomModel);
        FnoModel dataModel = new FnoModel();
        dataModel.setFno(fnoDomModel.getFno());
        dataModel.createFilledFnoData();
        cDeclaration.setFnoModel(dataModel);
        cDeclaration.setCurrentForm(dataModel.getOpenedForm());
    }

    /**
     * Opens the given fno in the designer
     *
     * @param fnoDomModel
     */
    public void openDeclaration(FnoDomModel fnoDomModel) {
        // Closes the menu's dialogs before the declaration they may refer to is replaced.
        mainMenu.disposeDialogs();
        cDeclaration = DeclarationFactory.getInstance().createCDeclaration(DeclarationType.CDECLARATION_DESIGNER);
        cDeclaration.initStaticComponents();
        updateDeclaration(fnoDomModel);
        // This is the data model updateDeclaration just created, so the tree, selection model,
        // adapter and form listener below all share it.
        FnoModel dataModel = cDeclaration.getFnoModel();
        StructuralFnoTree fnoTree = new StructuralFnoTree(cDeclaration);

        fnoTree.setFnoModel(dataModel);
        fnoTree.setMainMenu(mainMenu);
        fnoTree.initStaticComponents();
        fnoTree.initDynamicComponents();

        cDeclaration.setFnoTree(fnoTree);

        // A new selection model and Ctrl listener are made for each declaration; the FieldShower
        // hooked in below is notified when the selection model finds a field.
        fieldSelectionModel = new SelectedFieldModel(dataModel);

        FieldShower shower = new FieldShower(cDeclaration, fnoTree);
        fieldSelectionModel.addFieldFindingListener(shower);

        ctrlListener = new CtrlListener(fieldSelectionModel);

        ModelToDeclarationAdapter adapter = new ModelToDeclarationAdapter(cDeclaration, dataModel);
        dataModel.addChangeListener(adapter);

        FormChooseListener formChooseListener = new FormChooseListener(dataModel);
        cDeclaration.setFormChooseListener(formChooseListener);
        // Runs last, after every field the dynamic step reads has been set.
        initDynamicComponents();
    }

    /**
     * Drives the selection state of one SelectedFieldModel from key events: a Ctrl press turns it
     * on and a Ctrl release turns it off; other keys are ignored.
     */
    private class CtrlListener implements KeyListener, IFieldKeyListener {
        private SelectedFieldModel model = null;

        public CtrlListener(SelectedFieldModel model) {
            this.model = model;
        }


        public void keyPressed(KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.VK_CONTROL) {
                model.setSelectionStateActive(true);
            }
        }

        public void keyReleased(KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.VK_CONTROL) {
                model.setSelectionStateActive(false);
            }
        }

        public void keyTyped(KeyEvent event) {

        }

        /**
         * As a field key listener, a Ctrl press inside a field turns the selection state off.
         */
        public void fieldKeyPressed(JComponent component, Field field, KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.VK_CONTROL) {
                LOG.debug("CtrlListener.fieldKeyPressed has called ");
                model.setSelectionStateActive(false);
            }
        }

        public void fieldKeyTyped(JComponent component, Field field, KeyEvent event) {

        }

    }

    public CDeclaration getDeclaration() {
        return cDeclaration;

    }


    public JPanel getPanel() {
        return contentPanel;
    }

    public JFrame getMainWindow() {
        return frame;
    }


}
