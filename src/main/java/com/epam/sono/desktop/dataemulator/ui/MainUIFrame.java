/*
 * Builds the emulator's main window: a menu bar with one radio menu item per screen, and a content
 * panel below it. Pressing an item retitles the window and passes a new PanelManager to
 * initContent. initContent clears the content panel, lets the manager fill it, and puts a send
 * button into the menu bar that is bound to that manager. Pressing send calls the manager's
 * commit, which reads the components that manager added. The content panel and the send button
 * outlive each switch, so every switch replaces what the previous screen left in them.
 */
package com.epam.sono.desktop.dataemulator.ui;

import com.epam.sono.app.delegate.InisDataEmulatorDelegateImpl;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.dataemulator.ui.panelmanagers.GetKeyManager;
import com.epam.sono.desktop.dataemulator.ui.panelmanagers.PanelManager;
import com.epam.sono.desktop.dataemulator.ui.panelmanagers.TaxPyrInfManager;
import com.epam.sono.desktop.dataemulator.ui.panelmanagers.TaxPyrLqdInfManager;
import com.epam.sono.desktop.dataemulator.ui.panelmanagers.VatPyrLqdInfManager;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;

import org.apache.log4j.Logger;

public class MainUIFrame {

    private final Logger logger = Logger.getLogger(MainUIFrame.class);

    private final InisDataEmulatorDelegateImpl inisEmulatorDelegate = new InisDataEmulatorDelegateImpl();

    public static final String SUBMIT = "findVatCertificateSonoInfo";
    public static final String FRAME_TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.MAINUIFRAME_FRAME_TITLE);

    private JFrame frame = new JFrame(FRAME_TITLE);
    private JPanel contentPanel;
    /**
     * Holds the send button of the current screen, or null until a menu item is first pressed;
     * initContent uses it to remove the old button.
     */
    private JButton btnSend;

    private JMenuBar menuBar;
    private JMenu menuList;

    private JRadioButtonMenuItem taxPyrItem;
    private static final String TAX_PYR_ITEM = GuiBundleHolder.getMessage(DesktopKeyHolder.MAINUIFRAME_TAX_PYR_ITEM);

    private JRadioButtonMenuItem taxPyrLqdItem;
    private static final String TAX_PYR_LQD_ITEM = GuiBundleHolder.getMessage(DesktopKeyHolder.MAINUIFRAME_TAX_PYR_LQD_ITEM);

    private JRadioButtonMenuItem vatPyrLqdItem;
    private static final String VAT_PYR_LQD_ITEM = GuiBundleHolder.getMessage(DesktopKeyHolder.MAINUIFRAME_VAT_PYR_LQD_ITEM);

    private JRadioButtonMenuItem getKeyItem;
    private static final String GET_KEY_ITEM = GuiBundleHolder.getMessage(DesktopKeyHolder.MAINUIFRAME_GET_KEY_ITEM);

    private String SELECTED_ITEM;

    /**
     * The window opens with an empty content panel and no send button; both appear only after a
     * menu item is pressed.
     */
    public MainUIFrame() {

        initMenuBar();
        frame.add(menuBar, BorderLayout.NORTH);

        contentPanel = new JPanel();
        frame.add(contentPanel, BorderLayout.CENTER);

        frame.setSize(600, 400);
        // Closing the window ends the whole JVM, not just this frame.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
    }

    private void initMenuBar() {
        menuBar = new JMenuBar();
        menuList = new JMenu(GuiBundleHolder.getMessage(DesktopKeyHolder.MAINUIFRAME_MENULIST));
        menuBar.add(menuList);
        // The group keeps only one screen item marked as selected at a time.
        ButtonGroup btnGroup = new ButtonGroup();

        taxPyrItem = new JRadioButtonMenuItem(TAX_PYR_ITEM);
        menuList.add(taxPyrItem);
        btnGroup.add(taxPyrItem);
        // The listener reacts to mouse presses only, so only a mouse press on an item switches the
        // screen; each press builds a new manager with empty fields.
        taxPyrItem.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                MainUIFrame.this.frame.setTitle(TAX_PYR_ITEM);
                initContent(new TaxPyrInfManager());
            }
        });

        taxPyrLqdItem = new JRadioButtonMenuItem(TAX_PYR_LQD_ITEM);
        menuList.add(taxPyrLqdItem);
        btnGroup.add(taxPyrLqdItem);
        taxPyrLqdItem.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                MainUIFrame.this.frame.setTitle(TAX_PYR_LQD_ITEM);
                initContent(new TaxPyrLqdInfManager());
            }
        });

        vatPyrLqdItem = new JRadioButtonMenuItem(VAT_PYR_LQD_ITEM);
        menuList.add(vatPyrLqdItem);
        btnGroup.add(vatPyrLqdItem);
        vatPyrLqdItem.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                MainUIFrame.this.frame.setTitle(VAT_PYR_LQD_ITEM);
                initContent(new VatPyrLqdInfManager());
            }
        });

        getKeyItem = new JRadioButtonMenuItem(GET_KEY_ITEM);
        menuList.add(getKeyItem);
        btnGroup.add(getKeyItem);
        getKeyItem.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                MainUIFrame.this.frame.setTitle(GET_KEY_ITEM);
                initContent(new GetKeyManager());
            }
        });
    }

    /**
     * Every call rebuilds the content panel from scratch and binds a new send button to the given
     * manager, so input typed into the previous screen is discarded.
     */
    private void initContent(final PanelManager manager) {
        contentPanel.removeAll();
        manager.fillPanel(contentPanel);
        // Removing the old button first keeps exactly one send button in the menu bar; without it,
        // every switch would add another.
        if (btnSend != null) {
            menuBar.remove(btnSend);
        }
        btnSend = new JButton(GuiBundleHolder.getMessage(DesktopKeyHolder.MAINUIFRAME_BTNSEND));

        // The listener captures this call's manager, so send always commits the screen that is
        // currently shown.
        btnSend.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                manager.commit();
            }
        });
        menuBar.add(btnSend);
        // The menu bar is already on screen, so it must be revalidated for the button change to
        // appear.
        menuBar.validate();
        menuBar.repaint();

        // two columns; one extra row covers an odd number of components
        contentPanel.setLayout(new GridLayout(contentPanel.getComponents().length / 2 + 1, 2));
        // GetKeyManager's three components give 3 / 2 + 1 = 2 rows and each liquidation screen's
        // four give 3 rows. TaxPyrInfManager's eighteen give 10 rows, so the last row stays empty.
        contentPanel.validate();
        contentPanel.repaint();
    }
}
