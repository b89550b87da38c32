package com.epam.sono.desktop2;

import com.epam.sono.desktop2.controls.ZwJComponentHolder;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.Enumeration;
import java.util.List;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;
import javax.swing.text.JTextComponent;

/**
 * Common gui routines.
 */
public final class GuiUtils {
  /**
   * Filled by the first monitorBounds call and reused for the rest of the run, so later screen
   * changes are not picked up.
   */
  private static Rectangle maxWindowBounds;
  /**
   * These names match the Swing editor kit's cut, copy and paste action names, so they find the
   * default text actions in a text component's action map.
   */
  private static final String CUT_KEY = "cut-to-clipboard";
  private static final String COPY_KEY = "copy-to-clipboard";
  private static final String PASTE_KEY = "paste-from-clipboard";
  /**
   * indent from window right bounds.
   */
  private static final int SPLIT_LEFT_SIZE = 100;
  /**
   * indent from window bounds.
   */
  private static final int SPIN = 70;
  /**
   * double the indent fo a window height to a monitor height.
   */
  private static final int HEIGHT_INDENT = 50;
  /**
   * double the indent for a window width to a monitor width.
   */
  private static final int WIDTH_INDENT = 50;

  public static final int MINIMUM_APP_HEIGHT = 600;
  public static final int MINIMUM_APP_WIDTH = 800;
  public static final int OUTLOOK_PANE_WIDTH = 168;
  public static final int COMBOBOX_MAX_ROW_COUNT = 10;
  public static final int LIST_MAX_ROW_COUNT = 5;
  public static final int TEXT_FIELD_HEIGHT = 23;
  public static final int ISA_JOURNAL_FILTER_FIELD_HEIGHT = 24;
  public static final int TABLE_HEADER_HEIGHT = 22;
  public static final int TABLE_CELL_HEIGHT = 40;
  public static final int MEDIUM_BUTTON_WIDTH = 120;
  public static final String VK_RETURN = "\n";
  public static final String ZCOMPONENT_KEY = "ZwAbstractComponent";

  /**
   * Utility class constructor.
   */
  private GuiUtils() {
  }

  /**
   * Methods centres window on screen of monitor, sets its size if needed and draws it.
   * @param aWindow the window to be shown.
   */
  public static void centerAndShow(Window aWindow) {
    // Clamping works on the copy returned by getSize, so it only affects the centering math. For a
    // 1920x1040 screen at (0,0) and an 800x600 window, the origin is (560, 220).
    Rectangle screen = monitorBounds();
    Dimension window = aWindow.getSize();
    if (window.height > screen.height) {
      window.height = screen.height;
    }
    if (window.width > screen.width) {
      window.width = screen.width;
    }
    int xCoord = screen.x + (screen.width / 2 - window.width / 2);
    int yCoord = screen.y + (screen.height / 2 - window.height / 2);
    aWindow.setLocation(xCoord, yCoord);
    aWindow.setVisible(true);
  }

  /**
   * Methods centres window over owner bound and draws it.
   * @param window the window to be shown.
   * @param owner the window over which centering is performed.
   */
  public static void centerOverOwnerAndShow(Window window, Window owner) {
    // Both bounds are copies, so clamping them never resizes the owner or the window.
    Rectangle screen = GuiUtils.monitorBounds();
    Rectangle ownerBounds = owner.getBounds();
    if (ownerBounds.height > screen.height) {
      ownerBounds.height = screen.height;
    }
    if (ownerBounds.width > screen.width) {
      ownerBounds.width = screen.width;
    }
    Rectangle winBounds = window.getBounds();
    if (winBounds.height > screen.height) {
      winBounds.height = screen.height;
    }
    if (winBounds.width > screen.width) {
      winBounds.width = screen.width;
    }
    // For an owner at (1500,100) sized 800x600 and a 600x400 window, x = 1500 + 400 - 300 = 1600.
    // That overflows 1920, so the next step moves x to 1320.
    int xCoord = ownerBounds.x + (ownerBounds.width / 2 - winBounds.width / 2);
    int yCoord = ownerBounds.y + (ownerBounds.height / 2 - winBounds.height / 2);
    // The right and bottom limits are measured from 0, not from screen.x or screen.y. Because the
    // window was clamped to the screen size, the result is never negative here.
    if (xCoord > screen.width || xCoord + winBounds.width > screen.width) {
      xCoord = screen.width - winBounds.width;
    }
    if (yCoord > screen.height || yCoord + winBounds.height > screen.height) {
      yCoord = screen.height - winBounds.height;
    }
    // Runs last, so the top-left edge stays visible when centering over the owner lands left of or
    // above 0.
    if (xCoord < 0) {
      xCoord = 0;
    }
    if (yCoord < 0) {
      yCoord = 0;
    }
    window.setLocation(xCoord, yCoord);
    window.setVisible(true);
  }

  /**
   * Methods returns main screen bounds.
   * @return bounds of main screen.
   */
  public static Rectangle monitorBounds() {
    // The cached rectangle itself is returned, so callers must not modify it.
    if (maxWindowBounds != null) {
      return maxWindowBounds;
    }
    // These bounds leave out task bars and similar desktop areas.
    maxWindowBounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    return maxWindowBounds;
  }

  /**
   * Methods returns main screen size.
   * @return size of main screen.
   */
  public static Dimension monitorSize() {
    Rectangle mb = monitorBounds();
    // A new Dimension, so changing it does not touch the cached bounds.
    return new Dimension(mb.width, mb.height);
  }

  /**
   * Methods returns size for startup screen depending on a monitor size.
   * @return size of startup screen.
   */
  public static Dimension prefferedStartupScreenSize() {
    Dimension ms = monitorSize();
    Dimension prefferableSize = new Dimension();
    // For example, 1920x1040 gives 1870x990.
    prefferableSize.setSize(ms.getWidth() - WIDTH_INDENT, ms.getHeight() - HEIGHT_INDENT);
    return prefferableSize;
  }

  /**
   * Methods returns minimum size for startup screen.
   * @return minimum size of startup screen.
   */
  public static Dimension minimumScreenSize() {
    Dimension minimalSize = new Dimension();
    minimalSize.setSize(500, 500);
    return minimalSize;
  }

  /**
   * Methods returns preffered size for active module area.
   * @return preffered size for active module area.
   */
  public static Dimension prefferedModuleAreaSize() {
    Dimension startupSize = prefferedStartupScreenSize();
    Dimension moduleSize = new Dimension();
    // From a 1870x990 startup size this gives 1700x920.
    moduleSize.setSize(startupSize.getWidth() - SPLIT_LEFT_SIZE - SPIN, startupSize.getHeight() - SPIN);
    return moduleSize;
  }

  /**
   * Methods returns minimum size for module selection area.
   * @return minimum size of module selection area.
   */
  public static Dimension minimumLeftSplitSize() {
    Dimension amonitorSize = monitorSize();
    // Uses the full monitor height minus SPIN, e.g. 1040 gives 168x970.
    return new Dimension(OUTLOOK_PANE_WIDTH, (int) (amonitorSize.getHeight() - SPIN));
  }

  /**
   * Methods returns minimum size for module selection area.
   * @return minimum size of module selection area.
   */
  public static Dimension minimumTopSplitSize() {
    Dimension amonitorSize = monitorSize();
    return new Dimension((int) amonitorSize.getWidth(), (int) (amonitorSize.getHeight() - SPIN));
  }

  /**
   * Methods returns maximum size for module selection area.
   * @return maximum size of module selection area.
   */
  public static Dimension maximumLeftSplitSize() {
    // Minimum and maximum are the same, so the left split stays at OUTLOOK_PANE_WIDTH.
    return minimumLeftSplitSize();
  }

  /**
   * Methods returns minimum size for active module area.
   * @return minimum size of active module area.
   */
  public static Dimension minimumRightSplitSize() {
    Dimension amonitorSize = monitorSize();
    // For example, 1920x1040 gives 1750x970.
    return new Dimension((int) (amonitorSize.getWidth() - SPIN - SPLIT_LEFT_SIZE), (int) (amonitorSize.getHeight() - SPIN));
  }

  /**
   * Sets default font and panel background throughout Swing.
   */
  public static void setDefaultFont() {
    // UIManager defaults are read when components install their UI, so this must run before they
    // are built. The look and feel must define "control", or the first matching background key
    // throws NullPointerException. Tool tip and scroll pane colours are set after the loop, so
    // they override it.
    Color controlColor = UIManager.getColor("control");
    Enumeration keys = UIManager.getDefaults().keys();
    // Set font, background color for all components
    while (keys.hasMoreElements()) {
      Object key = keys.nextElement();
      Object value = UIManager.get(key);
      if (value instanceof javax.swing.plaf.FontUIResource) {
        // apply font to everybody
        UIManager.put(key, GuiDecoration.FONT_COMPONENT);
      }
      String name = key.toString();
      // check background name and value
      if (name.endsWith(".background") && value instanceof Color && controlColor.equals(value)) {
        // Listed prefixes keep their look-and-feel background even when it equals the control
        // colour.
        if (!name.startsWith("ScrollBar") && !name.startsWith("ProgressBar")
          && !name.startsWith("Button") && !name.startsWith("ToggleButton")
          && !name.startsWith("ComboBox") && !name.startsWith("Table")
          && !name.startsWith("Viewport") && !name.startsWith("ScrollPane")) {
          UIManager.put(key, GuiDecoration.DEFAULT_PANEL);
        }
      }
    }
    // default tip background
    UIManager.put("ToolTip.background", GuiDecoration.COLOR_TOOLTIP);
    // default background
    UIManager.put("ScrollPane.background", GuiDecoration.COLOR_COMPONENT_BGD);
  }

  /**
   * Method to implement clipboard actions for the text fields included in dialogs.
   *
   * @param contentPane
   *          container on which these actions are to be enabled.
   */
  public static void addClipboardActions(Container contentPane) {
    // The container must be a JComponent, or the cast fails. The JTextField exists only to lend
    // its default actions, which act on whichever text component has focus.
    JComponent pane = (JComponent) contentPane;
    JTextField textField = new JTextField();
    // The ancestor map lets the keys work for any focused descendant of the pane.
    InputMap inputMap = pane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    addKeyStroke(inputMap);
    addActions(pane.getActionMap(), textField.getActionMap(), CUT_KEY, COPY_KEY, PASTE_KEY);
  }

  /**
   * Method to add map JTextComponent to system clipboard actions.
   * @param textField the component.
   */
  public static void addClipboardActions(JTextComponent textField) {
    // Only keystrokes are added, since a text component already maps these action names.
    addKeyStroke(textField.getInputMap());
  }

  /**
   * Method to add clipboard key strokes to the input map.
   * @param inputMap the component map.
   */
  private static void addKeyStroke(InputMap inputMap) {
    inputMap.put(KeyStroke.getKeyStroke("shift DELETE"), CUT_KEY);
    inputMap.put(KeyStroke.getKeyStroke("control INSERT"), COPY_KEY);
    inputMap.put(KeyStroke.getKeyStroke("shift INSERT"), PASTE_KEY);
  }

  /**
   * Method to modify actions for the text fields included in dialogs.
   *
   * @param actionMap
   *          destination action map
   * @param jTxtActionMap
   *          source action map
   * @param actions
   *          names of the actions to register.
   */
  private static void addActions(ActionMap actionMap, ActionMap jTxtActionMap, String... actions) {
    for (String key : actions) {
      // A name missing from the source maps to null, which removes that name from the destination.
      actionMap.put(key, jTxtActionMap.get(key));
    }
  }

  /**
   * Method to place component into the right corner of preferred size.
   * @param component widget.
   * @param right aleignment to the right.
   * @param gap right gap.
   * @return prepared panel.
   */
  public static ZwPanel toRightComponent(ZwJComponentHolder component, boolean right, int gap) {
    ZwPanel wrapCB = ContainerFactory.panelFlowed(right);
    wrapCB.add(component);
    ZwBox box = ContainerFactory.box(true, false);
    // With right set, the gap follows the component; otherwise it comes before it.
    if (right) {
      box.add(wrapCB);
      box.strut(gap);
    } else {
      box.strut(gap);
      box.add(wrapCB);
    }
    return box;
  }

  /**
   * Method to align widgets widths.
   * @param components the list of widgets.
   */
  public static void makeSameWidth(ZwJComponentHolder... components) {
    // Needs at least one component; an empty call fails when reading component 0. For widths 80,
    // 120 and 95, all become 120 wide and keep their own heights.
    int[] sizes = new int[components.length];
    for (int i = 0; i < sizes.length; i++) {
      sizes[i] = components[i].getJComponent().getPreferredSize().width;
    }
    int maxWidthPos = maximumElementPosition(sizes);
    int maxWidth = components[maxWidthPos].getJComponent().getPreferredSize().width;
    for (int i = 0; i < components.length; i++) {
      JComponent item = components[i].getJComponent();
      Dimension size = new Dimension(maxWidth, item.getPreferredSize().height);
      // Preferred, minimum and maximum are all fixed so layouts cannot stretch or shrink the
      // width.
      item.setPreferredSize(size);
      item.setMinimumSize(size);
      item.setMaximumSize(size);
    }
  }

  /**
   * Methods returns position of the maximum element of the array parameter.
   * @param array the array.
   * @return position of the maximum.
   */
  private static int maximumElementPosition(int[] array) {
    // Ties keep the first position, and an empty array yields 0.
    int maxPos = 0;
    for (int i = 1; i < array.length; i++) {
      if (array[i] > array[maxPos]) {
        maxPos = i;
      }
    }
    return maxPos;
  }

  /**
   * Methods reduces component minimal width to its preferred width when the minimal one is larger.
   * @param component component the widget.
   */
  public static void fixMinWidth(ZwJComponentHolder component) {
    JComponent item = component.getJComponent();
    int minW = item.getPreferredSize().width;
    // Only ever lowers the minimum width, never raises it.
    if (item.getMinimumSize().width > minW) {
      item.setMinimumSize(new Dimension(minW, item.getMinimumSize().height));
    }
  }

  /**
   * Methods adjures that the components in the list have equal height and width.
   *
   * @param list the component holders list.
   */
  public static void justifySize(List<ZwLabel> list) {
    int maxW = 0;
    int maxH = 0;
    // Each title is measured on a scratch label with the item's font, icon, gap and border. For
    // widths 60 and 75 and heights 18 and 20, every label gets 79x20. An empty list changes
    // nothing.
    JLabel sample = new JLabel();
    for (ZwLabel item : list) {
      JLabel jc = (JLabel) item.getJComponent();
      sample.setText(item.getTitle());
      sample.setFont(jc.getFont());
      sample.setIcon(jc.getIcon());
      sample.setIconTextGap(jc.getIconTextGap());
      sample.setBorder(jc.getBorder());

      int w = sample.getPreferredSize().width;
      if (maxW < w) {
        maxW = w;
      }

      int h = sample.getPreferredSize().height;
      if (maxH < h) {
        maxH = h;
      }
    }
    for (ZwLabel item : list) {
      item.setFixSize(new Dimension(maxW + 4, maxH));
    }
  }

  /**
   * Method to change dialogs buttons texts.
   */
  public static void localizeDialogs() {
    // Button texts are read when a dialog or chooser is built, so this must run first.
    UIManager.put("OptionPane.yesButtonText", GuiBundleHolder.getMessage(CommonKeyHolder.YES_UC));
    UIManager.put("OptionPane.noButtonText", GuiBundleHolder.getMessage(CommonKeyHolder.NO_UC));
    UIManager.put("OptionPane.cancelButtonText", GuiBundleHolder.getMessage(CommonKeyHolder.ABOLITION));
    UIManager.put("FileChooser.saveButtonText", GuiBundleHolder.getMessage(CommonKeyHolder.SAVE));
    UIManager.put("FileChooser.openButtonText", GuiBundleHolder.getMessage(CommonKeyHolder.OPEN));
    UIManager.put("FileChooser.cancelButtonText", GuiBundleHolder.getMessage(CommonKeyHolder.CANCEL));
  }
}
