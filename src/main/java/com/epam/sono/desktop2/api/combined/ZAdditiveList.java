/*
 * Shows an editable single-column list in a titled panel, with a vertical strip of +, − and
 * optional extra buttons on its right. Pressing + inserts a numbered row at the top and opens it
 * for editing while both buttons are disabled. Enter, a click on another row or a permanent focus
 * loss tries to accept the entry, and Escape discards it. A rejected duplicate keeps the editor
 * open and paints it red. Only row 0 is ever editable, and only during such an entry, because the
 * model ties editability to the buttons being blocked; selection changes go to registered
 * ChangeListener objects.
 */
package com.epam.sono.desktop2.api.combined;

import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * List of elements with possibility to add and remove elements from it.
 *
 */
public class ZAdditiveList extends ZCombinedComponent {
	private JPanel content = new JPanel(new BorderLayout());
	private Box buttonBox;
	private Box listBox;
	private JButton addButton;
	private JButton delButton;
	private JButton extraButton;
	private JTable table;
	private FirstEditableTableModel model;
	/**
	 * One instance is both the table's mouse listener and the editor field's key listener, so it
	 * is removed and re-added by identity during each entry.
	 */
	private EscapeEditListener stopListener = new EscapeEditListener();
	private static final Dimension BUTTON_SIZE = new Dimension(20, 20);
	private static final Dimension LIST_SIZE = new Dimension(300, 60);
	private final static Border BUTTON_BORDER = BorderFactory.createEmptyBorder(1, 1, 1, 0);
	/**
	 * Index of the row being entered; new rows are always inserted here, pushing older rows down.
	 */
	private final static int FIRST_ROW = 0;
	private static final String TOOLTIP_ADD = CommonBundleHolder.getMessage(AppKeyHolder.Z_ADDITIVE_LIST_TOOLTIP_ADD);
	private static final String TOOLTIP_REMOVE = CommonBundleHolder.getMessage(
			AppKeyHolder.Z_ADDITIVE_LIST_TOOLTIP_REMOVE);
	/**
	 * Prefix for new rows; startInput appends a space and a counter, so a null prefix yields text
	 * such as "null 1".
	 */
	private String defaultNewText;
	/**
	 * When false, finishDataEntry accepts any text without comparing it to the other rows.
	 */
	private boolean isCheckUnique = true;
	/**
	 * Set only in the constructor and checked before every use of extraButton, which is never
	 * created when this is false.
	 */
	private boolean hasExtraButton;
	private String extraToolTipText;
	private ArrayList<ChangeListener> changeListeners;

	/**
	 * Create ZAdditiveList panel with title
	 *
	 * @param title name of list
	 */
	public ZAdditiveList(final String title, final String extraToolTip) {

		// Must run before initButtonBox, which reads hasExtraButton to decide whether to create
		// the third button.
		if (extraToolTip != null) {
			hasExtraButton = true;
			extraToolTipText = extraToolTip;
		}
		initButtonBox();

		// listBox() creates the table and the model that every listener below relies on.
		content.add(listBox(), BorderLayout.CENTER);
		content.add(buttonBox, BorderLayout.EAST);
		content.setBorder(BorderFactory.createTitledBorder(title));

		changeListeners = new ArrayList<>();
		setComponent(content);
	}

	@Override
	public void init() {
	}

	public void setDefaultNewText(String defaultNewText) {
		this.defaultNewText = defaultNewText;
	}

	public void setCheckUnique(boolean isCheckUnique) {
		this.isCheckUnique = isCheckUnique;
	}

	/**
	 * Maps row index to cell value for every row, with keys 0 to rowCount-1 in table order, so the
	 * newest entry sits at key 0; both buttons are switched off during the copy and switched back
	 * on afterwards.
	 */
	public Map<Integer, Object> getList() {
		HashMap<Integer, Object> result = new HashMap<Integer, Object>();

		synchronized (result) {
			addButton.setEnabled(false);
			delButton.setEnabled(false);
			for (int i = 0; i < model.getRowCount(); i++) {
				result.put(i, model.getValueAt(i, 0));
			}
			addButton.setEnabled(true);
			delButton.setEnabled(true);
		}
		return result;
	}

	public void addChangeListener(final ChangeListener l) {
		changeListeners.add(l);
	}

	public void removeChangeListener(final ChangeListener l) {
		changeListeners.remove(l);
	}

	/**
	 * Does nothing when the list was built with a null extra tooltip, because no extra button
	 * exists then.
	 */
	public void addExtraButtonActionListener(ActionListener listener) {
		if (!hasExtraButton) {
			return;
		}
		extraButton.addActionListener(listener);
	}

	public void removerExtraButtonActionListener(ActionListener listener) {
		if (!hasExtraButton) {
			return;
		}
		extraButton.removeActionListener(listener);
	}

	private JScrollPane listBox() {
		listBox = Box.createVerticalBox();
		table = new JTable();

		// The model starts with these four rows.
		Object[] data = { "1", "2", "3", "4" };

		model = new FirstEditableTableModel();
		model.addElements(data);

		// Hiding the header and grid lines makes the one-column table look like a plain list.
		table.setTableHeader(null);
		table.setShowVerticalLines(false);
		table.setShowHorizontalLines(false);
		table.setRequestFocusEnabled(false);
		table.addMouseListener(stopListener);
		table.setModel(model);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getSelectionModel().addListSelectionListener(new SelectionListener());

		table.setDefaultEditor(JTextField.class, new UniqueNameEditor());
		listBox.add(table);
		JScrollPane scroll = new JScrollPane(table);
		fixList(scroll);
		return scroll;
	}

	private void initButtonBox() {
		buttonBox = Box.createVerticalBox();
		buttonBox.setBorder(BorderFactory.createLineBorder(Color.BLACK));

		addButton = new JButton("+");
		fixButton(addButton);
		addButton.addActionListener(new AddListener());
		addButton.setToolTipText(TOOLTIP_ADD);

		delButton = new JButton("-");
		fixButton(delButton);
		delButton.addActionListener(new RemoveListener());
		delButton.setToolTipText(TOOLTIP_REMOVE);

		buttonBox.add(addButton);
		buttonBox.add(delButton);

		if (hasExtraButton) {
			extraButton = new JButton(".");
			fixButton(extraButton);
			extraButton.setToolTipText(extraToolTipText);
			buttonBox.add(extraButton);
		}
	}

	/**
	 * Setting all four sizes to 20x20 keeps the vertical BoxLayout from stretching the buttons to
	 * the box width.
	 */
	private void fixButton(JButton b) {
		b.setSize(BUTTON_SIZE);
		b.setPreferredSize(BUTTON_SIZE);
		b.setMinimumSize(BUTTON_SIZE);
		b.setMaximumSize(BUTTON_SIZE);
		b.setBorder(BUTTON_BORDER);
	}

	/**
	 * Same fixing as fixButton, pinning the scroll pane at 300x60.
	 */
	private void fixList(JScrollPane scroll) {
		scroll.setSize(LIST_SIZE);
		scroll.setPreferredSize(LIST_SIZE);
		scroll.setMinimumSize(LIST_SIZE);
		scroll.setMaximumSize(LIST_SIZE);
	}

	/**
	 * Single-column model whose row 0 is editable only while editEnable is true; counter numbers
	 * new rows and is never decremented, so removals do not make numbers repeat.
	 */
	private class FirstEditableTableModel extends DefaultTableModel {

		private static final long serialVersionUID = -4268887899262025854L;
		private boolean editEnable = false;
		private int counter = 0;

		private DataEntryLostFocusHandler focusHandler;

		FirstEditableTableModel() {
			focusHandler = new DataEntryLostFocusHandler();
		}

		// insert a new numbered row at the top and start editing it
		public void startInput(final String string) {
			// Example: with defaultNewText "Item" the first call inserts "Item 1" and the second
			// "Item 2", each shifting older rows down by one.
			counter++;
			Object[] emptyCell = { string + " " + counter };
			super.insertRow(0, emptyCell);
			// false means no deferred focus grab and no red marking for a fresh entry.
			keepDataEntry(false);
		}

		// update plus/minus buttons, set cursor
		private void keepDataEntry(boolean grabFocus) {
			// block plus, minus buttons
			allowArrive(false);
			// edit data
			DefaultCellEditor ce = ((DefaultCellEditor)table.getCellEditor(FIRST_ROW, 0));
			// allowArrive(false) above has already set editEnable, which isCellEditable needs
			// before editCellAt will open row 0.
			ce.shouldSelectCell(new ListSelectionEvent(this, 0, 0, true));
			table.editCellAt(0, 0);
			JTextField fo = (JTextField)ce.getComponent();
			fo.requestFocus();
			fo.setCaretPosition(fo.getText().length());
			fo.selectAll();
			// Removing before adding keeps a single registration of each listener when a rejected
			// entry is reopened through this method again.
			fo.removeFocusListener(focusHandler);
			fo.removeKeyListener(stopListener);
			fo.addFocusListener(focusHandler);
			fo.addKeyListener(stopListener);
			fo.setBorder(BorderFactory.createLineBorder(Color.BLACK));

			if (grabFocus) {
				// Deferred so the grab runs after the current event is handled; FocusGrabber also
				// paints the field red to mark the rejected text.
				SwingUtilities.invokeLater(new FocusGrabber(fo));
			}
		}

		// stop input and accept this entry if it matches requirements
		private void finishDataEntry(boolean grabFocus) {
			// Reads the text from the editor component rather than the model, so it checks what
			// was typed before it is committed.
			DefaultCellEditor ce = (DefaultCellEditor)table.getCellEditor(FIRST_ROW, 0);
			JTextField fo = (JTextField)ce.getComponent();
			// When uniqueness checking is on, the text is compared with exact equals against the
			// other rows; on a match the entry stays open and the buttons stay disabled.
			if (!isCheckUnique || isUnique(fo.getText())) {
				// Acceptance re-enables the buttons, which also ends editability of row 0, and
				// drops the entry listeners and the red background.
				allowArrive(true);
				fo.removeFocusListener(focusHandler);
				fo.removeKeyListener(stopListener);
				fo.setBackground(Color.WHITE);
			} else {
				keepDataEntry(grabFocus);
			}
		}

		// enable plus, minus buttons
		public void allowArrive(boolean allow) {
			addButton.setEnabled(allow);
			delButton.setEnabled(allow);
			// Editing is allowed exactly while the buttons are blocked, and never otherwise.
			editEnable = !allow;
		}

		public void addElements(Object[] data) {
			for (Object o : data) {
				Object[] arr = { o };
				super.addRow(arr);
			}
		}

		private boolean isUnique(String text) {
			// Starts at 1 because row 0 holds the entry being checked; for rows [new, "A", "B"],
			// text "A" returns false and "C" returns true.
			for (int i = 1; i < getRowCount(); i++) {
				Object v = super.getValueAt(i, 0);
				if (v.equals(text)) {
					return false;
				}
			}
			return true;
		}

		@Override
		public boolean isCellEditable(final int row, final int column) {
			if (editEnable && (row == 0)) {
				return true;
			}
			return false;
		}

		@Override
		public int getColumnCount() {
			return 1;
		}
	}

	private class AddListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			model.startInput(defaultNewText);
		}

	}

	private class RemoveListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			int selected = table.getSelectedRow();
			// -1 means no row is selected, and then nothing is removed.
			if (selected != -1) {
				model.removeRow(selected);
			}
		}

	}

	/**
	 * keyReleased and keyTyped forward to keyPressed, but the event ID check lets only KEY_PRESSED
	 * events act, so each key is handled once.
	 */
	private class EscapeEditListener extends MouseAdapter implements KeyListener {

		@Override
		public void mouseClicked(MouseEvent e) {
			Point p = e.getPoint();
			int row = table.rowAtPoint(p);
			// rowAtPoint returns -1 below the last row, which also differs from FIRST_ROW, so a
			// click on empty space finishes the entry too.
			if (row != FIRST_ROW) {
				model.finishDataEntry(false);
			}
		}

		@Override
		public void keyPressed(KeyEvent e) {
			int code = e.getKeyCode();
			if (e.getID() != KeyEvent.KEY_PRESSED) {
				return;
			}
			if (KeyEvent.VK_ENTER == code) {
				// true makes a rejected duplicate regrab focus after the key event.
				model.finishDataEntry(true);
			}
			if (KeyEvent.VK_ESCAPE == code) {
				// Escape drops the row being entered without any uniqueness check, clears its
				// listeners and marking, and reopens the buttons.
				JTextField fo = (JTextField)((DefaultCellEditor)table.getCellEditor(FIRST_ROW, 0)).getComponent();
				fo.removeFocusListener(model.focusHandler);
				fo.removeKeyListener(stopListener);
				fo.setBackground(Color.WHITE);
				model.removeRow(FIRST_ROW);
				model.allowArrive(true);
			}
		}

		@Override
		public void keyReleased(KeyEvent e) {
			keyPressed(e);
		}

		@Override
		public void keyTyped(KeyEvent e) {
			keyPressed(e);
		}
	}

	private class UniqueNameEditor extends DefaultCellEditor {

		private static final long serialVersionUID = -7178551211151257909L;

		UniqueNameEditor(JTextField tf) {
			super(tf);
			// Only this constructor sets a single-click start; the no-argument one used by listBox
			// keeps the DefaultCellEditor default for text fields.
			setClickCountToStart(1);
		}

		UniqueNameEditor() {
			super(new JTextField());
		}

		 public boolean startCellEditing(EventObject anEvent) { return true; }


		@Override
		public boolean stopCellEditing() {
			return super.stopCellEditing();
			// stop cell editing calls setValueAt at table model only after return true
		}

		public JTextField getFirst() {
			// Configures the editor for row 0 with the text "new object" and no table, and returns
			// its text field.
			return getTableCellEditorComponent(null, "new object", true, FIRST_ROW, 0);
		}

		@Override
		public JTextField getTableCellEditorComponent(final JTable table, final Object value,
													  final boolean isSelected, final int row, final int column) {
			return (JTextField)super.getTableCellEditorComponent(table, value, isSelected, row, column);
		}
	}

	/**
	 * Finishes the entry when the editor field loses focus permanently, for example when focus is
	 * tabbed or clicked elsewhere in the window.
	 */
	private class DataEntryLostFocusHandler implements FocusListener {
		private boolean alreadyGrabbed;

		@Override
		public void focusGained(FocusEvent e) {
		}

		@Override
		public void focusLost(FocusEvent e) {
			// Temporary losses, such as focus moving to another window, leave the entry open.
			if (e.isTemporary()) {
				return;
			}
			if (isEnabled()) {
				// alreadyGrabbed is set on the first permanent loss while the list is enabled and
				// is never cleared in this class, so later losses skip finishDataEntry.
				if (!alreadyGrabbed ) {
					model.finishDataEntry(true);
				}
				alreadyGrabbed = true;
			}
		}
	}

	private class FocusGrabber implements Runnable {
		private JComponent component;

		public FocusGrabber(JComponent component) {
			this.component = component;
		}

		@Override
		public void run() {
			component.grabFocus();
			// The red background marks a rejected entry until acceptance or Escape paints it white
			// again.
			component.setBackground(Color.RED);
		}
	}

	private class SelectionListener implements ListSelectionListener {

		@Override
		public void valueChanged(ListSelectionEvent e) {
			for (final ChangeListener l : changeListeners) {
				// Each listener gets a new ChangeEvent whose source is the boxed first index of
				// the changed selection range, not this list.
				l.stateChanged(new ChangeEvent((e.getFirstIndex())));

			}
		}
	}
}
