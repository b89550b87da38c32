/*
 * Swing controller that edits the scripts attached to one document field: a caption, a script list
 * with "+"/"-" buttons for check scripts or a single add button otherwise, a text area, an error
 * table and a Check button. setModel builds a fresh ScriptContentModel whenever the page-qualified
 * field name changes, and initModel points the shared listeners at that new model. The caret
 * position flows from the text area into the content model, then into the token model, which
 * double-click lookups and field-name insertion rely on. Each error added to the error model both
 * adds a table row and opens a warning dialog. initStaticComponents must run before setModel and
 * initDynamicComponents, since both use the components it creates.
 */
package com.epam.sono.desktop.ui.repdesigner.properties.edit;

import com.epam.sono.app.model.fno.FieldSelectionEvent;
import com.epam.sono.app.model.fno.FieldSelectionListener;
import com.epam.sono.app.model.fno.SelectedFieldModel;
import com.epam.sono.app.model.fno.TokenStructureModel;
import com.epam.sono.app.model.script.ScriptCodeErrorsModel;
import com.epam.sono.app.model.script.ScriptContentModel;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.ScriptType;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.factory.SmallControlsFactory;
import com.epam.sono.desktop.ui.repdesigner.scripts.listeners.ScriptChangeListener;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Abstract controller (from MVC point of view) for manipulation with scripts
 *
 */
public abstract class AbstractCScript implements IFieldScript, IControllerLife {
	private static final Logger LOG = Logger.getLogger(AbstractCScript.class);
	protected String captionText = null; // main caption label
	private static final Dimension BUTTON_SIZE = new Dimension(50, 50); // size of ear buttons
	protected ScriptContentModel model = null; // data model

    private static final String ERROR_TITLE = GuiBundleHolder.getMessage(
            DesktopKeyHolder.ABSTRACTCSCRIPT_ERROR_TITLE
    );
    private static final String ERROR_MESSAGE = GuiBundleHolder.getMessage(
            DesktopKeyHolder.ABSTRACTCSCRIPT_ERROR_MESSAGE
    );
    private static final String CHECK_CAPTION = GuiBundleHolder.getMessage(
            DesktopKeyHolder.ABSTRACTCSCRIPT_CHECK_CAPTION
    );
    /**
     * Also serves as the header of the single error-table column in ErrorsTableModel.
     */
    public static final String ERROR = GuiBundleHolder.getMessage(
            DesktopKeyHolder.ABSTRACTCSCRIPT_ERROR
    );
    /**
     * Compared with the model's script type name to choose the check layout (list plus "+"/"-") or
     * the single-button calc layout.
     */
    private final String CHECK_TYPE = ScriptType.CHECK.name();
	
	private FNO fno;
	/**
	 * Null until the first setModel call with a non-null field.
	 */
	private Field field; // main configuration model
	private JPanel contentPanel;
	private JLabel lbPanelCaption; // caption label
    private JButton addScriptButton = null; // button for adding a new script
    private JButton deleteScriptButton = null; // button for deleting selected script
    private JScrollPane scrollPane;

    /**
     * script text area
     */
    private JTextArea formulaEditTextArea;


	private JButton checkButton = null;  // button that starts checking syntax and semantic of script
	private JTable errorTable = null; // table with errors
	private JList formulaList = null; // list with scripts of the current field
	private SelectedFieldModel selectionModel = null;
	private boolean isTypedInFormulaEditTxtArea = false; // shows whether a text typing is going on in text area
	private KeyListener keyListener = null;
	private FieldNameListener fieldListener = null; // listener of changing of field name
	private ScriptChangeListener focusListener = null; // listener of 'focusGained' and 'focusLost' events
	private MyCaretListener caretListener = null; // listener of caret changing the position
	private ErrorsTableModel etb = null; // data model for table with errors
	private ScriptCodeErrorsModel errorModel = null; // basic data model for table with errors
	private TokenStructureModel tokenModel = null; // model that describes a structure of scripts' tokenizing
	private String type = null; // script type: check or calc

	
	/**
	 * type is stored before initModel runs because the content model is built with it;
	 * focusListener and caretListener are still null here, so initModel does not sync them yet.
	 */
	public AbstractCScript(FNO fno, String type, SelectedFieldModel selectionModel, KeyListener keyListener) {
		this.fno = fno;
		this.type = type;
		this.selectionModel = selectionModel;
		this.keyListener = keyListener;
		
		errorModel = new ScriptCodeErrorsModel();
		errorModel.addErrorCollectionChangedListener(new ErrorListener());
		etb = new ErrorsTableModel(errorModel);
		tokenModel = new TokenStructureModel();

		// Builds the first content model; no Swing components exist yet, so they must be created
		// afterwards by initStaticComponents.
		initModel();
	}

	
	/**
	 * Creates a new data model of configuration
	 */
	private void initModel() {
		// Each call creates a new content model but reuses the same error, token and selection
		// models, so the error table and token lookups keep working across field changes.
		model = new ScriptContentModel(type, fno, 
				errorModel, tokenModel, selectionModel);
		model.addContentChangeListener(new ScriptTextChangedListener());
		
		// The field listener is registered with the selection model only once; later calls only
		// point it at the new content model, so no extra listeners pile up.
		if (fieldListener == null) {
			fieldListener = new FieldNameListener(model);
			selectionModel.addFieldSelectionListener(fieldListener);
		} else
			fieldListener.setModel(model);
		
		// A new refresher is attached to each new model so that caret positions from that model
		// update the shared token model.
		TokensStructureRefresher tokenController = new TokensStructureRefresher(tokenModel);
		model.addPositionChangedListener(tokenController);

		// sync listeners if main model is renewed
		if (focusListener != null)
			focusListener.setModel(model);
		if (caretListener != null)
			caretListener.setModel(model);
	}

	
	/**
	 * @return document model
	 */
	public FNO getFno() {
		return fno;
	}


	/**
	 * @see IFieldScript#getModel()
	 */
	public Field getModel() {
		return field;
	}


	/**
	 * @see IFieldScript#setModel(Field)
	 */
	public void setModel(Field field) {
		// A null field is ignored and the panel keeps showing the previous field.
		if (field == null)
			return;
		
		this.field = field;
		Sheet sheet = field.getSheet();

		// Example: page name "P1" and field name "A" give "P1.A"; this qualified name decides
		// whether the model must be rebuilt.
		String fullFieldName = sheet.getPageName() + "." + field.getFieldName();
		String originalFieldName = sheet.getOriginalPageName() + "." + field.getOriginalFieldName();
		String currentFieldName = model.getFieldName();
		
		// Selecting the same field again keeps the existing model, its current script and its
		// state; only a new or empty name rebuilds it.
		if (StringUtil.isEmptyString(currentFieldName)
				|| !currentFieldName.equals(fullFieldName)) {
			// initModel runs first so that setCurrentField fills the new model rather than the old
			// one.
			initModel();
			model.setCurrentField(fullFieldName, originalFieldName);

			// init list of formulas for checks
			if (model.getScriptTypeName().equals(ScriptType.CHECK.name())) {
				// Only check scripts are shown as a list; in the calc layout the list is never
				// added to the panel.
				Vector scripts = model.getFieldScriptTexts();
				formulaList.setListData(scripts);
			}

			// With no scripts, editing and checking stay disabled until a script is created with
			// the add button.
			if (model.getFieldScriptTexts().isEmpty()) {
				checkButton.setEnabled(false);
				formulaEditTextArea.setEnabled(false);
			} else {
				checkButton.setEnabled(true);
				formulaEditTextArea.setEnabled(true);
				// suppose that first script is selected for checks
				if (model.getScriptTypeName().equals(ScriptType.CHECK.name()))
					formulaList.setSelectedIndex(0);
			}
		}

		// Example: caption "X", row position 3 and model field name "P1.A" give "X Row.3 P1.A";
		// without a row the caption and name are joined directly as "XP1.A".
		String fieldNameToShow = captionText;
		Row row = field.getRow();
		if (row != null) {
			Integer rowPos = row.getRowPosition();
			fieldNameToShow += " " + Row.class.getSimpleName() + "." + rowPos.toString() + " ";
		}
		fieldNameToShow += model.getFieldName();
		lbPanelCaption.setText(fieldNameToShow);
	}


	/**
	 * Init all rooted components
	 */
	public void initStaticComponents() {
		// captionText is read here, so this must run after the subclass constructor has set it;
		// the grid rows are caption (0), script list or add button (1), text area (2), an empty
		// filler (3), error table (4) and Check button (5).
		SmallControlsFactory f = ComponentFactory.getSmallControlsFactory();
		contentPanel = ComponentFactory.getContainerFactory().createGBPanel();
		contentPanel.setPreferredSize(new Dimension(200, 400));

		Insets insets = new Insets(5, 5, 5, 5);
		int anch = GridBagConstraints.NORTHWEST;
		int fill = GridBagConstraints.HORIZONTAL;
		
		lbPanelCaption = f.createSimpleLabel(captionText);
    	formulaEditTextArea = f.createTextArea();
    	// The scroll pane wraps the area so that long scripts scroll; five wrapped rows set its
    	// preferred height.
    	scrollPane = new JScrollPane(formulaEditTextArea);
		formulaEditTextArea.setLineWrap(true);
		formulaEditTextArea.setRows(5);

		contentPanel.add(lbPanelCaption, new GridBagConstraints(
				0, 0,
				1, 1,
				0.1, 0.1,
				anch, fill,
				insets,
				0, 0
		));
        // Created for both layouts because setModel and both add handlers call setListData on it.
        formulaList = new JList();

        /*
        * For checks manage a list with scripts
        * */
        if (CHECK_TYPE.equals(model.getScriptTypeName())) {
            formulaList.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    // A selection resets old errors, makes the selected script current in the
                    // model and shows its text; a cleared selection (index -1) blanks the area.
                    int selectedIndex = formulaList.getSelectedIndex();
                    if (selectedIndex >= 0 && model != null) {
                        errorModel.reset();
                        Vector<Script> scripts = model.getFieldScripts();
                        Vector<String> scriptTexts = model.getFieldScriptTexts();

                        // The text is read by the same index from scriptTexts, so the two vectors
                        // are expected to line up.
                        if (scripts != null && scripts.size() > selectedIndex)
                            model.setCurrentScript(scripts.get(selectedIndex));

                        formulaEditTextArea.setText(scriptTexts.get(selectedIndex));
                    } else
                        formulaEditTextArea.setText("");

                    // scroll rectangle of text area to its origin
                    formulaEditTextArea.setCaretPosition(0);
                }
            });
            addScriptButton = new JButton("+");
            addScriptButton.setMaximumSize(BUTTON_SIZE);
            addScriptButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // A null result means no script was created, and the list and area are left
                    // unchanged.
                    Script newScript = model.createNewScript();
                    if (newScript != null) {
                        String newScriptText = newScript.getScript();

                        // Clearing the selection first makes the selection listener blank the area
                        // before the list data is replaced.
                        formulaList.clearSelection();
                        Vector<String> scriptTexts = model.getFieldScriptTexts();
                        formulaList.setListData(scriptTexts);
                        int i = 0;
                        int newScriptIdx = 0;
                        // Finds the new script by its text: with texts ["a", "b"] and new text "b"
                        // the index is 1; the first equal text wins, and with no match index 0 is
                        // used.
                        for (String scriptText : scriptTexts) {
                            if (scriptText.equals(newScriptText)) {
                                newScriptIdx = i;
                                break;
                            } else
                                i++;
                        }
                        // Selecting the entry fires the selection listener, which makes the new
                        // script current and shows it.
                        formulaList.setSelectedIndex(newScriptIdx);

                        formulaEditTextArea.setEnabled(true);
                        checkButton.setEnabled(true);
                    }
                }
            });

            // delete current script
            deleteScriptButton = new JButton("-");
            deleteScriptButton.setMaximumSize(BUTTON_SIZE);
            deleteScriptButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // After removal nothing is selected, so the cleared selection blanks the area;
                    // the list then shows the remaining scripts from setListData.
                    model.removeCurrentScript();
                    formulaList.clearSelection();
                    formulaList.removeAll();
                    formulaList.setListData(model.getFieldScriptTexts());
                }
            });

            // The list spans three grid rows in column 0 with weight 3.0, while the buttons sit in
            // column 1 with weight 0.001, so the list takes almost all extra width.
            JPanel scriptsPanel = new JPanel();
            scriptsPanel.setLayout(new GridBagLayout());
            scriptsPanel.add(new JScrollPane(formulaList),
                    new GridBagConstraints(
                            0, 0,
                            1, 3,
                            3.0, 1.0,
                            anch, GridBagConstraints.BOTH,
                            insets,
                            0, 0
                    )
            );
            scriptsPanel.add(addScriptButton,
                    new GridBagConstraints(
                            1, 0,
                            1, 1,
                            0.001, 0.1,
                            anch, 0,
                            insets,
                            0, 0
                    )
            );
            scriptsPanel.add(deleteScriptButton,
                    new GridBagConstraints(
                            1, 1,
                            1, 1,
                            0.001, 0.1,
                            anch, 0,
                            insets,
                            0, 0
                    )
            );
            contentPanel.add(scriptsPanel, new GridBagConstraints(
                    0, 1,
                    1, 1,
                    1.0, 1.0,
                    anch, GridBagConstraints.BOTH,
                    insets,
                    0, 0
            ));

        } else
		/*
		 * for calculated fields manage only a single script
		 */
		{
			// Calc fields hold a single script: the handler creates one only while the field has
			// none, so further clicks do nothing.
			addScriptButton = new JButton(GuiBundleHolder.getMessage(
					DesktopKeyHolder.ABSTRACTCSCRIPT_ADDSCRIPTBUTTON
			));
			addScriptButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (model.getFieldScriptTexts().isEmpty()
					 && model.createNewScript() != null) {
						checkButton.setEnabled(true);
						formulaEditTextArea.setEnabled(true);
						// The list is not on the panel in this branch, but its data is still kept
						// in step with the model.
						formulaList.setListData(model.getFieldScriptTexts());
					}
				}
			});
			// Fill value 2 is GridBagConstraints.HORIZONTAL.
			contentPanel.add(addScriptButton, new GridBagConstraints(
					0, 1,
					1, 1,
					1.0, 1.0,
					anch, 2,
					insets,
					0, 0
			));
		}

        contentPanel.add(scrollPane, new GridBagConstraints(
                0, 2,
                1, 1,
                1.0, 1.0,
                anch, GridBagConstraints.BOTH,
                insets,
                0, 0
        ));
        // Empty filler panel in row 3 that takes part of the spare vertical space.
        contentPanel.add(new JPanel(), new GridBagConstraints(
                0, 3,
                1, 1,
                1.0, 1.0,
                anch, fill,
                insets,
                0, 0
        ));

		// create and fill a table with errors
		errorTable = new JTable();
		// etb subscribed to errorModel in the constructor, so the table rows follow the errors
		// reported by checks.
		errorTable.setModel(etb);
		// All columns report String.class, so this renderer draws every cell.
		errorTable.setDefaultRenderer(String.class, new DefaultTableCellRenderer());
		contentPanel.add(new JScrollPane(errorTable), new GridBagConstraints(
				0, 4, 
				1, 1,
				1.0, 1.0,
				anch, GridBagConstraints.BOTH,
				insets,
				0, 0
		));
		
		// button 'Check'
		checkButton = new JButton(CHECK_CAPTION);
		checkButton.addActionListener(new CheckButtonActionListener());
		contentPanel.add(checkButton, new GridBagConstraints(
				0, 5, 
				1, 1,
				1.0, 1.0,
				GridBagConstraints.SOUTH, fill,
				insets,
				0, 0
		));
	}


	/**
	 * Init all dynamical components
	 */
	public void initDynamicComponents() {
		// Requires initStaticComponents, because it attaches to formulaEditTextArea; the caret
		// listener starts with no model and ignores caret moves until the next initModel call
		// gives it one.
		focusListener = new ScriptChangeListener(this);
		caretListener = new MyCaretListener();
		formulaEditTextArea.addFocusListener(focusListener);
		// The external key listener and ContentInAreaChanged both receive keys typed in the area;
		// the latter raises the typed flag.
		formulaEditTextArea.addKeyListener(keyListener);
		formulaEditTextArea.addCaretListener(caretListener);
		formulaEditTextArea.addKeyListener(new ContentInAreaChanged());
		
		// Shares the token model that TokensStructureRefresher updates from caret positions, so a
		// double-click looks up the token under the caret.
		FieldNameSearcher fieldNameSearcher = new FieldNameSearcher(
				tokenModel, selectionModel, fieldListener
		);
		formulaEditTextArea.addMouseListener(fieldNameSearcher);
	}

	
	/**
	 * Init components' data
	 */
	public void initData() {
	}

	
	public void die() {
	}

	
	/**
	 * @return root panel of the controller
	 */
	public JPanel getPanel() {
		return contentPanel;
	}

	
    /**
     * Listener of selection changing on a tabbed pane
     */
    public ChangeListener makeTabListener(JTabbedPane tab) {
    	// The caller must add the returned listener to the tab pane; it turns field-name insertion
    	// on only while this panel is the selected tab.
    	return new TabbedPaneListener(tab);
    }


	public boolean isTypedInFormulaEditTxtArea() {
		return isTypedInFormulaEditTxtArea;
	}

	
    /**
     * Listener of field name that should be inserted into a script
     * as result of field selection in other place of GUI
     */
    static class FieldNameListener implements FieldSelectionListener {
    	public static final String ROW_WORD = "row";
    	private ScriptContentModel model = null;
		// if true then listener should insert a value into script
    	private boolean needInsert = false;
    	
    	public FieldNameListener(ScriptContentModel model) {
    		this.model = model;
    	}
    	
    	public void processEvent(FieldSelectionEvent event) {
    		if (needInsert) {
    			SelectedFieldModel selectionModel = event.getModel();
    			boolean needSetRowWord = selectionModel.isSameRowset();
    			StringBuilder valueBuilder = new StringBuilder();
    			valueBuilder.append("@");
    			if (needSetRowWord) {
    				valueBuilder.append(ROW_WORD);
    				valueBuilder.append(".");
    				valueBuilder.append(selectionModel.getFieldName());
    				valueBuilder.append(" ");
    			} else
    				valueBuilder.append(selectionModel.getFieldFullName());
    			
				model.insert(valueBuilder.toString());
    		}
    	}

		/**
		 * Switched by TabbedPaneListener when the selected tab changes.
		 */
		public void setNeedInsert(boolean needInsert) {
			this.needInsert = needInsert;
		}

		/**
		 * Called from initModel so that inserts go into the model of the current field.
		 */
		public void setModel(ScriptContentModel model) {
			this.model = model;
		}
    }
    
    /**
	 * Listener of scripts (formula field text area contents)
	 */
	private class ScriptTextChangedListener implements ScriptContentModel.ContentChangeListener {
		public void processContentChangeEvent(ScriptContentModel.ContentChangedEvent event) {
			String newScriptText = event.getNewScriptText();
			// The flag is consumed by one change event: typed text is already in the area, and
			// resetting it would disturb the caret. A disabled area is updated but not focused.
			if (isTypedInFormulaEditTxtArea) {
				// text was typed in `formulaEditTextArea`, it already shows it
				isTypedInFormulaEditTxtArea = false;
			} else {
				formulaEditTextArea.setText(newScriptText);
				if (formulaEditTextArea.isEnabled())
					formulaEditTextArea.requestFocusInWindow();
			} 
		}
	}

	
    /**
     * Listener of changing of caret position
     */
    static class MyCaretListener implements CaretListener {
    	private ScriptContentModel model = null;

    	public MyCaretListener() {
    	}

    	public void setModel(ScriptContentModel model) {
    		this.model = model;
    	}

    	public void caretUpdate(CaretEvent arg0) {
    		if (model != null) {
        		int position = arg0.getDot();
        		model.setCurrentPosition(position);
    		}
    	}
    }


	/**
	 * Listener of modifications occurred in error collection
	 */
	private class ErrorListener implements ScriptCodeErrorsModel.ErrorCollectionChangedListener {
		/**
		 * Each added error opens a modal warning with the generic message followed by the error's
		 * description, so a check that reports three errors shows three dialogs; removals and
		 * resets show nothing.
		 */
		public void processEvent(ScriptCodeErrorsModel.ErrorCollectionChangedEvent event) {
			if (event.isAdd()) {
				JPanel parent = getPanel();
				JOptionPane.showMessageDialog(parent, 
						ERROR_MESSAGE + "\n" 
						+ event.getErrorInCode().getDescription(), 
						ERROR_TITLE, 
						JOptionPane.WARNING_MESSAGE);
			}
		}

		public void processResetEvent(ScriptCodeErrorsModel.ErrorCollectionResetEvent resetEvent) {
		}
	}

	
    /**
     * Listener of selection changing on Tab Panel
     */		
	private class TabbedPaneListener implements ChangeListener {
		private JTabbedPane pane = null;
		
		public TabbedPaneListener(JTabbedPane pane) {
			this.pane = pane;
		}
		
		public void stateChanged(ChangeEvent arg0) {
			// Compared by identity with the root panel of this controller.
			if (pane.getSelectedComponent() == contentPanel)
					fieldListener.setNeedInsert(true);
			else
				fieldListener.setNeedInsert(false);
		}
	}
	
	
	/**
	 * Listener of contents (text) modification in formula text area
	 * `formulaEditTextArea`
	 * 
	 */
	private class ContentInAreaChanged implements KeyListener {
		public void keyPressed(KeyEvent arg0) {
		}

		public void keyReleased(KeyEvent arg0) {
		}

		/**
		 * Set on every typed key and cleared by the next content change event, so that event does
		 * not overwrite the text area.
		 */
		public void keyTyped(KeyEvent arg0) {
			isTypedInFormulaEditTxtArea = true;
		}
	}
	
	
	/**
	 * Listener on a mouse event in text area `formulaEditTextArea`.
	 * Usuallly the event is used to mark a word or simple expression that match
	 * some field name in the model of currently edited document. 
	 * 
	 */
	private class FieldNameSearcher implements MouseListener {
		/**
		 * Click count that marks a double-click.
		 */
		public static final int MOUSE_DOUBLECLICKED = 2;

		private TokenStructureModel model = null;
		private SelectedFieldModel selection = null;
		private FieldNameListener fl = null;
		
		public FieldNameSearcher(
				TokenStructureModel model, SelectedFieldModel selection,
				FieldNameListener fl
		) {
			this.model = model;
			this.selection = selection;
			this.fl = fl;
		}
		
		public void mouseClicked(MouseEvent e) {
			if (e.getClickCount() == MOUSE_DOUBLECLICKED && !e.isConsumed()) {
				formulaEditTextArea.getCaret().getDot();
				String lexema = model.getCurrentLexema();
				
				if (!StringUtil.isEmptyString(lexema)
				 && model.isCurrentTokenPresentsPath()) {
					String path = lexema.substring(1, lexema.length());
					// Finding state is set before the name is passed, so the selection is treated
					// as a search.
					selection.setFindingState();
					selection.setFieldByName(path);
				}
			}
		}

		
		public void mouseEntered(MouseEvent arg0) {
		}

		
		public void mouseExited(MouseEvent arg0) {
		}

		
		public void mousePressed(MouseEvent arg0) {
		}

		
		public void mouseReleased(MouseEvent arg0) {
		}
	}
	
	/**
	 * Listens for position of a caret into script text
	 * and updates data model
	 * 
	 */
	public static class TokensStructureRefresher implements ScriptContentModel.PositionChangedListener {
		private TokenStructureModel model = null;
		
		public TokensStructureRefresher(TokenStructureModel model) {
			this.model = model;
		}

		/**
		 * Maps the new caret index to the token containing it, which the double-click lookup reads
		 * later.
		 */
		public void processEvent(ScriptContentModel.PositionChangedEvent event) {
			model.setTokenForCharIndex(event.getNewPosition());
		}

	}
	
	
	/**
	 * Listener of 'Check' button pressing.
	 * Makes logic analysis of the script in text area.
	 *
	 */
	private class CheckButtonActionListener implements ActionListener {
		/**
		 * Checks the text currently shown in the area; any errors found come back through the
		 * error model to the table and the dialog.
		 */
		public void actionPerformed(ActionEvent e) {
			String scriptText = formulaEditTextArea.getText();
			model.checkScriptText(scriptText);
		}
	}


	/*
	 * =========================================================================
	 * Inner classes-model for error description tables 
	 * =========================================================================
	 */

	/**
	 * Model for JTable.<br>
	 * Based in logical script model
	 */
	public static class ErrorsTableModel implements TableModel {
		private List<ScriptCodeErrorsModel.ErrorInCode> errors = new ArrayList<ScriptCodeErrorsModel.ErrorInCode>(); 
		private Set<TableModelListener> listeners = new HashSet<TableModelListener>(); 

		public ErrorsTableModel(ScriptCodeErrorsModel model) {
			model.addErrorCollectionChangedListener(new ErrorSetListener());
		}

		public void addTableModelListener(TableModelListener l) {
			listeners.add(l);
		}

		public Class<?> getColumnClass(int columnIndex) {
			return String.class;
		}

		public int getColumnCount() {
			return 1;
		}

		public String getColumnName(int columnIndex) {
			if (columnIndex == 0)
				return ERROR;
			else
				return null;
		}

		public int getRowCount() {
			return errors.size();
		}

		public Object getValueAt(int rowIndex, int columnIndex) {
			if (columnIndex == 0)
				return getElementByNum(rowIndex);
			else
				return null;
		}

		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return false;
		}

		public void removeTableModelListener(TableModelListener l) {
			listeners.remove(l);
		}

		/**
		 * Edits are ignored, matching isCellEditable returning false.
		 */
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		}

		private String getElementByNum(int i) {
			// A row index outside the list throws IndexOutOfBoundsException.
			return errors.get(i).getDescription();
		}
		
		protected void fireAll(TableModelEvent tme) {
			for (TableModelListener listener : listeners) {
				listener.tableChanged(tme);
			}
		}

		public class ErrorSetListener implements ScriptCodeErrorsModel.ErrorCollectionChangedListener {
			public void processEvent(ScriptCodeErrorsModel.ErrorCollectionChangedEvent event) {
				// A new error is appended, so the event names only the last row: with three errors
				// after the add, rows 2 to 2 are inserted.
				if (event.isAdd()) {
					errors.add(event.getErrorInCode());
					fireAll(new TableModelEvent(
							ErrorsTableModel.this,
							errors.size() - 1,
							errors.size() - 1,
							0,
							TableModelEvent.INSERT
					));
				} else {
					// The index is taken before removal, because afterwards the row can no longer
					// be located.
					int row = errors.indexOf(event.getErrorInCode());
					errors.remove(event.getErrorInCode());
					fireAll(new TableModelEvent(
							ErrorsTableModel.this,
							row,
							row,
							0,
							TableModelEvent.DELETE
					));
				}			
			}

			public void processResetEvent(ScriptCodeErrorsModel.ErrorCollectionResetEvent resetEvent) {
				// The event covers every old row: four errors give DELETE for rows 0 to 3; with an
				// empty list it still names rows 0 to 0.
				int last = errors.size();
				if (last > 0)
					last--;
				errors.clear();
				fireAll(new TableModelEvent(
						ErrorsTableModel.this,
						0,
						last,
						0,
						TableModelEvent.DELETE
				));
			}
		}
	}

}
