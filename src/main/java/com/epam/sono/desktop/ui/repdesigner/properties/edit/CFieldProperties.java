/*
 * Builds a Swing properties panel that shows one form field of an FNO document and writes edits
 * back into that field. A caller constructs it with the FNO and localisation items, then calls
 * initStaticComponents to create and lay out the controls, then initDynamicComponents to attach
 * listeners and the localisation editor window, then setModel and initData to load a field.
 * initData copies model values into the controls and shows or hides rows by field type. Checkbox
 * listeners and saveData write control values back: saveData snapshots the field with a clone
 * first, then marks the sheet modified if the clone and the field differ. The Apply All button
 * writes the same control values into each field of the similar-fields list.
 */
package com.epam.sono.desktop.ui.repdesigner.properties.edit;

import com.epam.sono.app.delegate.LocalizationDelegateImpl;
import com.epam.sono.app.delegate.ScriptWorkDelegateImpl;
import com.epam.sono.business.entity.common.ItemStateEnum;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.FieldType;
import com.epam.sono.business.entity.fnodom.fields.InputField;
import com.epam.sono.business.entity.fnodom.fields.NumericField;
import com.epam.sono.business.entity.fnodom.fields.TextField;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemKZT;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemRUS;
import com.epam.sono.business.entity.fnodom.util.DOMCloneUtil;
import com.epam.sono.business.entity.fnodom.util.DOMCompareUtil;
import com.epam.sono.business.entity.reference.enums.LocalizationType;
import com.epam.sono.business.entity.validation.ValidatorType;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.factory.DocumentFactory;
import com.epam.sono.desktop.ui.common.factory.SmallControlsFactory;
import com.epam.sono.desktop.ui.repdesigner.properties.listeners.FieldChangeListener;
import com.epam.sono.desktop.ui.repdesigner.utils.FnoDomHelper;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.guides.tablemodel.GuideToFno;
import com.epam.sono.desktop2.modules.guides.tablemodel.GuideToFnoImpl;
import com.epam.sono.desktop2.repo.RepositoryContext;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * CFieldProperties - Panel for edit fno fields features.
 * 
 */
public class CFieldProperties {

    /**
     * Logger used only by setSheetModifiedState to record that a save changed a field.
     */
    private static final Logger LOG = Logger.getLogger(CFieldProperties.class);

    // fieldPropertiesLabels

    private static final String FIELD_CODE = 
            GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_FIELD_CODE );
    
    /**
     * Like the other labels here, this text is read from the GUI bundle once, when the class
     * loads, because the field is static final; the panel keeps that text for the life of the
     * class.
     */
    private static final String FIELD_TYPE =
            GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_FIELD_TYPE );
    
    private static final String LENGTH = 
            GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_LENGTH );
    
    private static final String FRACTIONAL_PART_LENGTH = 
            GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_FRACTIONAL_PART_LENGTH );
    
    private static final String FIELD_NAME =
            GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_FIELD_NAME );
    
    private static final String FIELD_DESCRIPTION = 
            GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_FIELD_DESCRIPTION );
    
    private static final String FIELD_DEFAULT = 
            GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_FIELD_DEFAULT );

    private static final String FIELD_VISIBLE =
            GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_FIELD_VISIBLE );
    
    private static final String REFERENCE_ENABLED = GuiBundleHolder
            .getMessage( DesktopKeyHolder.CFIELDPROPERTIES_REFERENCE_ENABLED );
    
    private static final String REFERENCE =
            GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_REFERENCE );
    
    private static final String REFERENCE_COLUMN = 
            GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_REFERENCE_COLUMN );
    
    private static final String REFERENCE_IS_SIMPLE = 
            GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_REFERENCE_IS_SIMPLE );
    
    private static final String FIELD_PARAMETERS =
            GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_FIELD_PARAMETERS );
    
    private static final String MANDATORY =
            GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_MANDATORY );
    
    private static final String LENGTH_FIXED =
            GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_LENGTH_FIXED );
    
    private static final String MIN =
            GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_MIN );
    
    private static final String MAX =
            GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_MAX );
    
    private static final String PATTERN =
            GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_PATTERN );
    
    private static final String ERROR_MESSAGES =
            GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_ERROR_MESSAGES );
    // fieldPropertiesLabelsEnd
    
    private static final String FIELD_CODE_IS_MANDATORY =
            GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_FIELD_CODE_IS_MANDATORY );
    
    /**
     * Title shared by the empty-code warning in saveData and the not-a-number errors in
     * saveCommonPropertiesOfNumericField.
     */
    private static final String ERROR_MESSAGE_TITLE =
            GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_ERROR_MESSAGE_TITLE );
    
    /**
     * Maps each field type to the text shown in the read-only type box; filled by the static block
     * below. A type with no entry makes get return null, and initData passes that null to the type
     * box.
     */
    private static final Map< FieldType, String > FIELD_TYPE_STRINGS = new HashMap< FieldType, String >();

    /**
     * Title given to the localisation window when it is opened from the description box.
     */
    private static final String LOCALIZATION_HINT = 
            GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_LOCALIZATION_HINT );
    
    /**
     * Title given to the localisation window when it is opened from the name box.
     */
    private static final String LOCALIZATION_LABEL = 
            GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_LOCALIZATION_LABEL );

    /**
     * Confirmation text shown when the clicked name or description has no usable localisation
     * code.
     */
    private static final String CREATE_NEW_LOCALISATION_MESSAGE = GuiBundleHolder
            .getMessage( DesktopKeyHolder.CFIELDPROPERTIES_CREATENEWLOCALIZATION );
    
    /**
     * Shown when addNewLocalization returns null, after which the click handler returns without
     * opening the editor.
     */
    private static final String CREATE_NEW_LOCALISATION_ERROR = 
            GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_NOTCREATED );
    
    private static final String CREATE_NEW_LOCALIZATION_TITLE = 
            GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_CREATINGLOCALIZATION );

    /**
     * Base text of the Apply All button; updateDataAndStates appends the similar-field count when
     * there is more than one.
     */
    private static final String APPLY_ALL = 
            GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_APPLYALL );

    /**
     * Shown when a min or max value fails Double.parseDouble.
     */
    private static final String ERROR_NAN_MESSAGE = 
            GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_INCORRECTENTER );
    
    /**
     * Single placeholder item placed in the column combo when no reference is selected.
     */
    private static final String EMPTY_REFERENCE_COLUMN_ITEM = 
            GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_EMPTY_REFERENCE_COLUMN_ITEM );

    static {
        // Static initialisers run in text order, so the map declared above already exists when
        // these put calls run; moving this block above that declaration would make them fail.
        FIELD_TYPE_STRINGS.put( FieldType.BARCODE, 
                GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_BARCODE) );
        
        FIELD_TYPE_STRINGS.put( FieldType.CHECKBOX, 
                GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_CHECKBOX) );
        
        FIELD_TYPE_STRINGS.put( FieldType.TCHECKBOX, 
                GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_TCHECKBOX) );
        
        FIELD_TYPE_STRINGS.put( FieldType.DATE, 
                GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_DATE) );
        
        FIELD_TYPE_STRINGS.put( FieldType.UNKNOWN, 
                GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_UNKNOWN) );
        
        FIELD_TYPE_STRINGS.put( FieldType.LIST, 
                GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_LIST) );
        
        FIELD_TYPE_STRINGS.put( FieldType.NUMERIC, 
                GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_NUMERIC) );
        
        FIELD_TYPE_STRINGS.put( FieldType.RADIO, 
                GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_RADIO) );
        
        FIELD_TYPE_STRINGS.put( FieldType.TEXT, 
                GuiBundleHolder.getMessage( DesktopKeyHolder.CFIELDPROPERTIES_TEXT) );
    }

    /**
     * Supplies the documents installed on the length and fraction boxes through getNumberDocument.
     */
    private DocumentFactory docFactory = ComponentFactory.getDocumentFactory();

    //holders.
    private JPanel contentPanel;
    /**
     * Field being edited; stays null until setModel. While it is null, initData only clears
     * similarFields, saveData does nothing and the click handlers ignore clicks.
     */
    private Field fnoField;
    /**
     * Owning document; replaceFieldNames reads its script list when a field is renamed.
     */
    private FNO fno;

    /**
     * Items given to the constructor; this class uses them only in debug logging, while the
     * localisation editor works on the holder from RepositoryContext.
     */
    private LocalisationItems localisationItems;

    /**
     * Fields returned by FnoDomHelper.getSimilarFields for the current field, refreshed by each
     * initData. Its size sets the Apply All label and enabled state, and Apply All writes into
     * each entry.
     */
    private List< Field > similarFields;

    //components
    private JLabel lbFieldCode;
    /**
     * Code box; starts read-only and becomes editable in updateDataAndStates. Its text is the name
     * saveData gives the field.
     */
    private JTextField tfFieldCode;

    private JLabel lbFieldType;
    /**
     * Read-only box showing the localised type text from FIELD_TYPE_STRINGS.
     */
    private JTextField tfFieldType;
    private JLabel lbFieldLength;
    /**
     * Length box, shown and editable only for numeric and text fields.
     */
    private JTextField tfFieldLength;

    private JLabel lbFractLength;
    /**
     * Fraction-length box, shown only for numeric fields.
     */
    private JTextField tfFractLength;

    private JLabel lbFieldName;
    /**
     * Read-only label text; a click opens the localisation editor for the field's label code.
     */
    private JTextField tfFieldName;

    private JLabel lbFieldDescription;
    /**
     * Read-only hint text; a click opens the localisation editor for the field's hint code.
     */
    private JTextField tfFieldDescription;

    private JLabel lbFieldDefault;
    /**
     * Default-value box, shown for numeric and text fields and written back as is by
     * saveCommonPropertiesOfInputField.
     */
    private JTextField tfFieldDefault;

    private JCheckBox cbIsVisible;

    /**
     * When ticked, saving stores the selected reference and column keys; when unticked, saving
     * clears them.
     */
    private JCheckBox cbReferenceEnabled;
    private JLabel lbReference;
    private JLabel lbReferenceColumn;
    /**
     * Holds reference display names, not keys; getKeyOfSelectedReference turns the selection back
     * into a key.
     */
    private JComboBox cbxReference;
    /**
     * Holds column display names of the selected reference, rebuilt each time the reference
     * selection changes.
     */
    private JComboBox cbxReferenceColumn;
    private JCheckBox cbReferenceIsSimple;
    /**
     * Source of the code-to-name maps for references and their columns; both combos are filled
     * from its values and read back by reverse lookup.
     */
    private GuideToFno referenceHelper;

    /**
     * Hidden until a field is loaded; updateDataAndStates makes it visible.
     */
    private JPanel validationPanel;
    private JCheckBox cbMandatory;
    private JCheckBox cbLengthFixed;
    private JCheckBox cbMinValue;

    private JTextField tfMinValue;
    private JCheckBox cbMaxValue;
    private JTextField tfMaxValue;
    private JLabel lbPattern;
    private JTextField tfPattern;

    /**
     * One error-message box per validator type; on save each text becomes that validator's
     * descriptor message on the field.
     */
    private JTextField taMandatoryErrorMsg;
    private JTextField taLengthFixedErrorMsg;
    private JTextField taMinValueErrorMsg;
    private JTextField taMaxValueErrorMsg;
    private JTextField taPatternErrorMsg;

    /**
     * Created in initValidationPanel but laid out by initContentPanel below the validation box.
     */
    private JButton btnApplyAll;

    /**
     * Single localisation window reused for label and hint edits; it is hidden, not disposed, on
     * close.
     */
    private JFrame editLocalisationFrame;
    private EditLocalisationDialog editLocalisationDialog;

    /**
     * Shared by all panels of this class and created on first use by getLocalizationInstance.
     */
    private static LocalizationDelegateImpl delegate;
    
    /**
     * Logger for the constructor, the click handlers and the localisation window setup.
     */
    private static Logger LOGGER = Logger.getLogger( CFieldProperties.class );
    
    /**
     * Returns the class-wide delegate, creating it on the first call; addNewLocalization gets new
     * message codes from it.
     */
    public synchronized LocalizationDelegateImpl getLocalizationInstance() {
        if ( delegate == null ) {
            delegate = new LocalizationDelegateImpl();
        }
        return delegate;
    }

    /**
     * constructs {@link CFieldProperties} object.
     * 
     */
    public CFieldProperties( FNO fno, LocalisationItems localisationItems ) {
        // Only stores references; no Swing component exists until initStaticComponents runs, so
        // getPanel returns null before then.
        this.fno = fno;
        this.localisationItems = localisationItems;
        if ( LOGGER.isDebugEnabled( ) ) {
            // With debug logging on, localisationItems must be non-null here, because info is
            // called on it.
            LOGGER.debug( localisationItems.info( "CFieldProperties" ) );
        }
    }

    /**
     * initializes static GUI components.
     * 
     */
    public void initStaticComponents() {
        // Must run before initDynamicComponents and initData, which both use the controls created
        // here.
        SmallControlsFactory f = ComponentFactory.getSmallControlsFactory();

        lbFieldCode = f.createSimpleLabel( FIELD_CODE );
        tfFieldCode = f.createSimpleField();
        // Starts read-only; updateDataAndStates makes it editable once a field is loaded.
        tfFieldCode.setEditable( false );

        lbFieldType = f.createSimpleLabel( FIELD_TYPE );
        tfFieldType = f.createSimpleField();
        tfFieldType.setEditable( false );

        lbFieldName = f.createSimpleLabel( FIELD_NAME );
        tfFieldName = f.createSimpleField();
        tfFieldName.setEditable( false );

        lbFieldDescription = f.createSimpleLabel( FIELD_DESCRIPTION );
        tfFieldDescription = f.createSimpleField();
        tfFieldDescription.setEditable( false );

        lbFieldLength = f.createSimpleLabel( LENGTH );
        tfFieldLength = f.createSimpleField();
        tfFieldLength.setEditable( false );
        // Installs the factory's number document on the length box; the fraction box below gets
        // its own.
        tfFieldLength.setDocument( docFactory.getNumberDocument() );

        lbFractLength = f.createSimpleLabel( FRACTIONAL_PART_LENGTH );
        tfFractLength = f.createSimpleField();
        tfFractLength.setEditable( false );
        tfFractLength.setDocument( docFactory.getNumberDocument() );

        cbIsVisible = f.createSimpleCheckBox( FIELD_VISIBLE );

        lbFieldDefault = f.createSimpleLabel( FIELD_DEFAULT );
        tfFieldDefault = f.createSimpleField();

        // Created before the two combo models below, because both are built from its maps.
        referenceHelper = new GuideToFnoImpl();

        cbReferenceEnabled = f.createSimpleCheckBox( REFERENCE_ENABLED );
        lbReference = f.createSimpleLabel( REFERENCE );
        cbxReference = f.createComboBox();
        lbReferenceColumn = f.createSimpleLabel( REFERENCE_COLUMN );
        cbxReferenceColumn = f.createComboBox();
        cbReferenceIsSimple = f.createSimpleCheckBox( REFERENCE_IS_SIMPLE );

        // Lists guide names in the order of the map's values; the selection is later mapped back
        // to a code by name.
        cbxReference.setModel( new DefaultComboBoxModel( referenceHelper.getGuideCodeNameMap().values().toArray() ) );
        // Built from whatever reference is selected now. With no match it holds only the
        // placeholder item, and getHeadersForSelectedReference also disables the column combo.
        cbxReferenceColumn.setModel( new DefaultComboBoxModel( getHeadersForSelectedReference() ) );

        // Lays out the controls made above; it also calls initValidationPanel, which creates the
        // validation controls and the Apply All button.
        initContentPanel();
    }

    /**
     * Places every control on one GridBag panel: column 0 holds labels and column 1 holds boxes,
     * with some rows spanning up to four columns.
     */
    private void initContentPanel() {
        contentPanel = ComponentFactory.getContainerFactory().createGBPanel();
        contentPanel.setPreferredSize( new Dimension( 400, 540 ) );

        // layout settings
        Insets insets = new Insets( 0, 5, 0, 5 );
        // LINE_START anchors each cell at its leading edge.
        int anch = GridBagConstraints.LINE_START;
        int fillHor = GridBagConstraints.HORIZONTAL;
        int fillNone = GridBagConstraints.NONE;
        int fillBoth = GridBagConstraints.BOTH;

        // Row counter: a label uses gridy and its box uses gridy++, so both share a row before the
        // counter moves on; row 0 holds the code label and box, row 1 the type, and so on.
        int gridy = 0;

        // A weightx of 0.0001 for labels against 1 for boxes gives nearly all spare width to the
        // boxes.
        contentPanel.add(
            lbFieldCode, new GridBagConstraints( 0, gridy, 1, 1, 0.0001, 1, anch, fillNone, insets, 0, 0 ) );
        contentPanel.add(
            tfFieldCode, new GridBagConstraints( 1, gridy++, 1, 1, 1, 1, anch, fillHor, insets, 0, 0 ) );

        contentPanel.add(
            lbFieldType, new GridBagConstraints( 0, gridy, 1, 1, 0.0001, 1, anch, fillNone, insets, 0, 0 ) );
        contentPanel.add(
            tfFieldType, new GridBagConstraints( 1, gridy++, 1, 1, 1, 1, anch, fillHor, insets, 0, 0 ) );

        contentPanel.add(
            lbFieldLength, new GridBagConstraints( 0, gridy, 1, 1, 0.0001, 1, anch, fillNone, insets, 0, 0 ) );
        contentPanel.add(
            tfFieldLength, new GridBagConstraints( 1, gridy++, 3, 1, 1, 1, anch, fillHor, insets, 0, 0 ) );

        contentPanel.add(
            lbFractLength, new GridBagConstraints( 0, gridy, 1, 1, 0.0001, 1, anch, fillNone, insets, 0, 0 ) );
        contentPanel.add(
            tfFractLength, new GridBagConstraints( 1, gridy++, 3, 1, 1, 1, anch, fillHor, insets, 0, 0 ) );

        contentPanel.add(
            lbFieldName, new GridBagConstraints( 0, gridy, 1, 1, 0.0001, 1, anch, fillNone, insets, 0, 0 ) );
        contentPanel.add(
            tfFieldName, new GridBagConstraints( 1, gridy++, 3, 1, 1, 1, anch, fillHor, insets, 0, 0 ) );

        contentPanel.add(
            lbFieldDescription, new GridBagConstraints( 0, gridy, 1, 1, 0.0001, 1, anch, fillNone, insets, 0, 0 ) );
        contentPanel.add(
            tfFieldDescription, new GridBagConstraints( 1, gridy++, 3, 1, 1, 1, anch, fillHor, insets, 0, 0 ) );

        contentPanel.add(
            lbFieldDefault, new GridBagConstraints( 0, gridy, 1, 1, 0.0001, 1, anch, fillNone, insets, 0, 0 ) );
        contentPanel.add(
            tfFieldDefault, new GridBagConstraints( 1, gridy++, 3, 1, 1, 1, anch, fillHor, insets, 0, 0 ) );

        // The visible checkbox spans all four columns on its own row.
        contentPanel.add(
            cbIsVisible, new GridBagConstraints( 0, gridy++, 4, 1, 0.0001, 1, anch, fillNone, insets, 0, 0 ) );

        // Both reference checkboxes are placed on one row; gridy moves on only after the second.
        contentPanel.add(
            cbReferenceEnabled, new GridBagConstraints( 0, gridy, 2, 1, 0.0, 1, anch, fillNone, insets, 0, 0 ) );
        contentPanel.add(
            cbReferenceIsSimple, new GridBagConstraints( 1, gridy++, 2, 1, 0, 1, anch, fillNone, insets, 0, 0 ) );

        // The reference label and combo each take a full row, centred label above a stretched
        // combo.
        contentPanel.add(
            lbReference, new GridBagConstraints( 0, gridy++, 2, 1, 1, 1, GridBagConstraints.CENTER, fillHor, insets, 0, 0 ) );
        contentPanel.add(
            cbxReference, new GridBagConstraints( 0, gridy++, 2, 1, 1, 1, anch, fillHor, insets, 0, 0 ) );

        contentPanel.add(
            lbReferenceColumn, new GridBagConstraints( 0, gridy++, 2, 1, 1, 1, GridBagConstraints.CENTER, fillHor, insets, 0, 0 ) );
        contentPanel.add(
            cbxReferenceColumn, new GridBagConstraints( 0, gridy++, 2, 1, 1, 1, anch, fillHor, insets, 0, 0 ) );

        // initValidationPanel must run here, before btnPanel.add below, since it is where
        // btnApplyAll is created.
        contentPanel.add( initValidationPanel(), 
                new GridBagConstraints( 0, gridy++, 4, 1, 0.9, 1, GridBagConstraints.NORTHWEST, fillHor, insets, 0, 0 ) );

        // The button sits in its own flow panel so it is centred instead of stretched across the
        // row.
        JPanel btnPanel = new JPanel();
        btnPanel.setLayout( new FlowLayout( FlowLayout.CENTER ) );

        btnPanel.add( btnApplyAll );

        contentPanel.add( btnPanel, 
                new GridBagConstraints( 0, gridy++, 4, 1, 1, 1, GridBagConstraints.SOUTH, fillHor, insets, 0, 0 ) );

        // An empty filler with weighty 100 takes nearly all spare height, so the rows above stay
        // packed at the top.
        contentPanel.add( new JPanel(), new GridBagConstraints( 0, gridy, 4, 1, 1, 100, anch, fillBoth, insets, 0, 0 ) );

        // Sets the read-only state of the display boxes again after layout.
        tfFieldCode.setEditable( false );
        tfFieldType.setEditable( false );
        tfFieldName.setEditable( false );
        tfFieldLength.setEditable( false );
        tfFractLength.setEditable( false );
        tfFieldDescription.setEditable( false );

        // Reference controls start disabled; updateEnabled enables them while the reference
        // checkbox is ticked.
        cbxReference.setEnabled( false );
        cbxReferenceColumn.setEnabled( false );
        cbReferenceIsSimple.setEnabled( false );

        // Hidden until updateDataAndStates shows it for a loaded field.
        validationPanel.setVisible( false );
    }

    /**
     * Builds the titled validation box in three columns: a checkbox or label, a value box, and an
     * error-message box, under a heading row for the message column.
     */
    private JPanel initValidationPanel() {
        SmallControlsFactory f = ComponentFactory.getSmallControlsFactory();

        // layout settings
        Insets insets = new Insets( 0, 5, 0, 5 );
        int anch = GridBagConstraints.LINE_START;
        int fillHor = GridBagConstraints.HORIZONTAL;

        cbMandatory = f.createSimpleCheckBox( MANDATORY );
        cbLengthFixed = f.createSimpleCheckBox( LENGTH_FIXED );

        cbMinValue = f.createSimpleCheckBox( MIN );
        tfMinValue = f.createSimpleField();

        cbMaxValue = f.createSimpleCheckBox( MAX );
        tfMaxValue = f.createSimpleField();

        lbPattern = f.createSimpleLabel( PATTERN );
        tfPattern = f.createSimpleField();

        JLabel lbErrorMessages = f.createSimpleLabel( ERROR_MESSAGES );

        taMandatoryErrorMsg = f.createSimpleField();
        taLengthFixedErrorMsg = f.createSimpleField();
        taMinValueErrorMsg = f.createSimpleField();
        taMaxValueErrorMsg = f.createSimpleField();
        taPatternErrorMsg = f.createSimpleField();

        // The button text is replaced in updateDataAndStates with the count of similar fields.
        btnApplyAll = ComponentFactory.getButtonComponentFactory().createButton( APPLY_ALL, "" );

        validationPanel = ComponentFactory.getContainerFactory().createGBPanel();

        // Row counter used the same way as in initContentPanel: gridy++ in the last cell of a row
        // moves on to the next row.
        int gridy = 0;
        validationPanel.setBorder( 
                BorderFactory.createTitledBorder( FIELD_PARAMETERS ) );

        // Empty spacer on the first row, followed by the messages heading over column 2 on the
        // second.
        validationPanel.add(
            new JPanel(), new GridBagConstraints( 0, gridy++, 3, 1, 1, 1, anch, fillHor, insets, 0, 0 ) );

        validationPanel.add( lbErrorMessages, 
                new GridBagConstraints( 2, gridy++, 1, 1, 1, 1, anch, fillHor, insets, 0, 0 ) );

        validationPanel.add(
            cbMandatory, new GridBagConstraints( 0, gridy, 2, 1, 1, 1, anch, fillHor, insets, 0, 0 ) );

        validationPanel.add( taMandatoryErrorMsg, 
                new GridBagConstraints( 2, gridy++, 1, 1, 1, 1, anch, fillHor, insets, 0, 0 ) );

        validationPanel.add(
            cbLengthFixed, new GridBagConstraints( 0, gridy, 2, 1, 1, 1, anch, fillHor, insets, 0, 0 ) );

        validationPanel.add( taLengthFixedErrorMsg, 
                new GridBagConstraints( 2, gridy++, 1, 1, 1, 1, anch, fillHor, insets, 0, 0 ) );

        // A weightx of 0.001 keeps the Min checkbox narrow so its value box gets the width.
        validationPanel.add(
            cbMinValue, new GridBagConstraints( 0, gridy, 1, 1, 0.001, 1, anch, fillHor, insets, 0, 0 ) );

        validationPanel.add( tfMinValue, 
                new GridBagConstraints( 1, gridy, 1, 1, 1, 1, anch, fillHor, insets, 0, 0 ) );

        validationPanel.add( taMinValueErrorMsg, 
                new GridBagConstraints( 2, gridy++, 1, 1, 1, 1, anch, fillHor, insets, 0, 0 ) );

        validationPanel.add(
            cbMaxValue, new GridBagConstraints( 0, gridy, 1, 1, 0.001, 1, anch, fillHor, insets, 0, 0 ) );

        validationPanel.add( tfMaxValue, 
                new GridBagConstraints( 1, gridy, 1, 1, 1, 1, anch, fillHor, insets, 0, 0 ) );

        validationPanel.add( taMaxValueErrorMsg, 
                new GridBagConstraints( 2, gridy++, 1, 1, 1, 1, anch, fillHor, insets, 0, 0 ) );

        // The pattern row is the last one, so its cells use gridy without an increment.
        validationPanel.add( lbPattern, 
                new GridBagConstraints( 0, gridy, 1, 1, 1, 1, anch, fillHor, insets, 0, 0 ) );

        validationPanel.add( tfPattern, 
                new GridBagConstraints( 1, gridy, 1, 1, 1, 1, anch, fillHor, insets, 0, 0 ) );

        validationPanel.add( taPatternErrorMsg, 
                new GridBagConstraints( 2, gridy, 1, 1, 1, 1, anch, fillHor, insets, 0, 0 ) );

        // Every child, spacer and heading included, starts disabled;
        // initStatusesAndDataForValidationPanel and updateEnabled turn controls back on by field
        // type and checkbox state.
        for ( Component comp : validationPanel.getComponents() ) {
            comp.setEnabled( false );
        }

        return validationPanel;
    }

    /**
     * sets edited {@link Field} object.
     * 
     */
    public void setModel( Field field ) {
        // Only stores the field; initData must be called afterwards to show it.
        this.fnoField = field;
    }

    public Field getModel( ) {
        return this.fnoField;
    }

    /**
     * initializes dynamic GUI components.
     * 
     */
    public void initDynamicComponents() {
        // Must run after initStaticComponents; each call attaches another set of listeners. One
        // FieldChangeListener built on this panel is shared by all the focus-tracked controls.
        FieldChangeListener fcl = new FieldChangeListener( this );

        this.tfFieldCode.addFocusListener( fcl );
        this.tfFieldLength.addFocusListener( fcl );
        this.tfFractLength.addFocusListener( fcl );
        this.cbIsVisible.addFocusListener( fcl );
        this.tfFieldDefault.addFocusListener( fcl );
        this.cbxReference.addFocusListener( fcl );
        this.cbxReferenceColumn.addFocusListener( fcl );
        this.cbReferenceIsSimple.addFocusListener( fcl );

        this.tfPattern.addFocusListener( fcl );
        this.tfMaxValue.addFocusListener( fcl );
        this.tfMinValue.addFocusListener( fcl );

        this.taMandatoryErrorMsg.addFocusListener( fcl );
        this.taMinValueErrorMsg.addFocusListener( fcl );
        this.taMaxValueErrorMsg.addFocusListener( fcl );
        this.taLengthFixedErrorMsg.addFocusListener( fcl );
        this.taPatternErrorMsg.addFocusListener( fcl );

        // data change listeners
        // change reference column combobox according to {@code cbxReference} changes
        cbxReference.addActionListener( new ActionListener() {
            // Rebuilds the column list whenever the reference selection changes, so column names
            // always belong to the selected reference.
            public void actionPerformed( ActionEvent e ) {
                cbxReferenceColumn.setModel( new DefaultComboBoxModel( getHeadersForSelectedReference() ) );
            }
        } );

        // Ticking or unticking a checkbox first updates the dependent boxes and then saves at
        // once; for a numeric field, unticking Max clears the maximum and its descriptor right
        // away.
        ActionListener cbListener = new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent e ) {
                updateEnabled();

                saveData();
            }
        };

        this.cbReferenceEnabled.addActionListener( cbListener );
        this.cbMandatory.addActionListener( cbListener );
        this.cbMinValue.addActionListener( cbListener );
        this.cbMaxValue.addActionListener( cbListener );
        this.cbLengthFixed.addActionListener( cbListener );
        
        // Mandatory and fixed-length checkboxes get the focus listener as well as the
        // save-on-click listener.
        this.cbMandatory.addFocusListener( fcl );
        this.cbLengthFixed.addFocusListener( fcl );

        // create and init 'Edit localization' frame and panel
        initEditLocalisationFrameAndDialog();

        // add listeners
        tfFieldName.addMouseListener( new MouseAdapter() {
            @Override
            public void mouseClicked( MouseEvent e ) {
            	// Logs each click on the name box together with the current field.
            	LOGGER.debug( "Click on <name> field. fnoField= {}", fnoField );
                // Ignores the click when no field is loaded or the box is disabled.
                if (fnoField != null && tfFieldName.isEnabled()) {
                    Long labelCode = fnoField.getLabelCode();
                    // A code missing from either language map counts as absent, so it is cleared
                    // on the field and a new code is offered below.
                    if (labelCode != null && !isLocalizationExist(labelCode)) {
                    	labelCode = null;
                    	fnoField.setLabelCode( labelCode );
                    }
                    if (labelCode == null) {
                        // The user may decline, in which case no code is created and the editor
                        // does not open.
                        int returnOption = JOptionPane.showConfirmDialog(getPanel(),
                                CREATE_NEW_LOCALISATION_MESSAGE,
                                CREATE_NEW_LOCALIZATION_TITLE,
                                JOptionPane.YES_NO_OPTION);
                        if (returnOption != JOptionPane.YES_OPTION) {
                            return;
                        }
                        // Gets a new code and registers placeholder texts for it; a null result
                        // stops here with an error dialog.
                        labelCode = addNewLocalization();
                        if (labelCode == null) {
                            JOptionPane.showMessageDialog(getPanel(),
                                    CREATE_NEW_LOCALISATION_ERROR,
                                    CREATE_NEW_LOCALIZATION_TITLE,
                                    JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                        // The code is stored on the field directly, not through saveData, so the
                        // sheet is flagged MODIFIED here without the clone comparison.
                        fnoField.setLabelCode(labelCode);
                        Sheet sheet = fnoField.getSheet();
                        if (sheet != null) {
                            // mark sheet as modified
                            sheet.setState( ItemStateEnum.MODIFIED );
                        }
                    }
                    // The same frame serves label and hint edits, so the title, the model code and
                    // the reloaded data are set before each show.
                    editLocalisationFrame.setTitle(LOCALIZATION_LABEL);
                    editLocalisationDialog.setModel(labelCode);
                    editLocalisationDialog.initData();
                    editLocalisationFrame.setVisible(true);
                    // The dialog receives the field after the frame is shown.
                    editLocalisationDialog.setField(fnoField);
                }
            }
        } );

        // Same flow as the name box, but for the field's hint code and with the hint title on the
        // window.
        tfFieldDescription.addMouseListener( new MouseAdapter() {
            @Override
            public void mouseClicked( MouseEvent e ) {
                LOGGER.debug( "Click on <desc> field. fnoField= {}", fnoField );
                if (fnoField != null && tfFieldDescription.isEnabled()) {
                    Long hintCode = fnoField.getHintCode();
                    // As for the label, a hint code missing from either language map is cleared so
                    // a new one can be created.
                    if (hintCode != null && !isLocalizationExist(hintCode)) {
                    	hintCode = null;
                    	fnoField.setHintCode( hintCode );
                    }
                    if (hintCode == null) {
                        int returnOption = JOptionPane.showConfirmDialog(getPanel(),
                                CREATE_NEW_LOCALISATION_MESSAGE,
                                CREATE_NEW_LOCALIZATION_TITLE,
                                JOptionPane.YES_NO_OPTION);
                        if (returnOption != JOptionPane.YES_OPTION) {
                            return;
                        }
                        hintCode = addNewLocalization();
                        if ( hintCode == null ) {
                            JOptionPane.showMessageDialog(getPanel(),
                                    CREATE_NEW_LOCALISATION_ERROR,
                                    CREATE_NEW_LOCALIZATION_TITLE,
                                    JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                        // Stores the new hint code and flags the sheet directly, as the label
                        // branch does.
                        fnoField.setHintCode(hintCode);
                        Sheet sheet = fnoField.getSheet();
                        if (sheet != null) {
                            // mark sheet as modified
                            sheet.setState( ItemStateEnum.MODIFIED );
                        }
                    }
                    editLocalisationFrame.setTitle( LOCALIZATION_HINT );
                    editLocalisationDialog.setModel(hintCode);
                    editLocalisationDialog.initData();

                    editLocalisationFrame.setVisible(true);
                    editLocalisationDialog.setField(fnoField);
                }
            }
        } );

        // Applies the current control values to every similar field and then reports how many were
        // updated.
        btnApplyAll.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent e ) {
                // Runs only when the list holds more than one field, matching the enabled test in
                // updateEnabled.
                if (similarFields != null && similarFields.size() > 1) {
                    for (Field f : similarFields) {
                        // Each field is cloned before writing so its own sheet can be flagged if
                        // that field changed.
                        Field clonedField = DOMCloneUtil.clone( f );
                        // Writes the panel's values, the code box text included, into f, so each
                        // similar field receives the same name and settings.
                        saveData(f);
                        setSheetModifiedState( clonedField, f );
                    }
                    // The bundle message takes the list size first and the current field's name
                    // second as format arguments.
                    JOptionPane.showMessageDialog( getPanel(), 
                            String.format( GuiBundleHolder.getMessage(
                                    DesktopKeyHolder.CFIELDPROPERTIES_APPLYALL_SUCCESS ), 
                                    similarFields.size(), fnoField.getFieldName() ) );
                }
            }
        } );
    }

    /**
     * True only when the repository holder exists, both language maps exist and both contain the
     * code; a code found in the RUS map but not in the KZT map gives false.
     */
    private boolean isLocalizationExist( Long code ) {
    	boolean result = false;
        LocalisationItems holder = RepositoryContext.context().getLocalizationHolder();
        if ( holder != null ) {
            Map<Long, LocalizationItemRUS> localizationsRUS = holder.getRusLocalisations();
            Map<Long, LocalizationItemKZT> localizationsKZT = holder.getKazLocalisations();
            if ( localizationsRUS != null && localizationsKZT != null ) {
                // The &= makes the result require the code in the KZT map as well.
                result = localizationsRUS.containsKey( code );
                result &= localizationsKZT.containsKey( code );
            }
        }
    	return result;
    }
    
    /**
     * Creates a new localisation entry and returns its code, or null when no field is loaded or
     * the delegate yields no code.
     */
    private Long addNewLocalization() {
        Long result = null;
        if ( fnoField != null ) {
            LocalisationItems holder = RepositoryContext.context().getLocalizationHolder();
            result = getLocalizationInstance().generateMessageCode();
            if ( result != null ) {
                // Registers placeholder texts made from the code in both languages, typed HINT;
                // code 42 gives rus_42 and kaz_42. The same path is used for label and hint codes.
                holder.addLocalizations( result, "rus_" + result, "kaz_" + result,
                        LocalizationType.HINT );
            }
        }
        return result;
    }

    /**
     * Called from initDynamicComponents; the dialog edits the holder from RepositoryContext, not
     * the items given to the constructor.
     */
    private void initEditLocalisationFrameAndDialog() {
        editLocalisationFrame = ComponentFactory.getContainerFactory().createDefaultJFrame();
        LOGGER.debug( "5411: holder={}", localisationItems.info( "initEditLocalisationFrameAndDialog()" ) );
        LocalisationItems holder = RepositoryContext.context().getLocalizationHolder();
        LOGGER.debug( holder.info( "IN context. CFieldProperties." ) );
        // Full holder contents are logged only at trace level.
        LOGGER.trace( holder.infoFull( "IN context. CFieldProperties." ) );
        // The dialog is set up in order: static components, then listeners, then data, before its
        // panel is added to the frame.
        editLocalisationDialog = new EditLocalisationDialog( editLocalisationFrame, holder );
        editLocalisationDialog.initStaticComponents();
        editLocalisationDialog.initDynamicComponents();
        editLocalisationDialog.initData();
        LOGGER.debug( "5411: after init components" );
        editLocalisationFrame.add( editLocalisationDialog.getPanel() );
        // Closing only hides the frame, so the same dialog is reused by the next click.
        editLocalisationFrame.setDefaultCloseOperation( WindowConstants.HIDE_ON_CLOSE );
        // Fixed window size of 500 by 350 pixels.
        editLocalisationFrame.setSize( new Dimension( 500, 350 ) );
        // reload field data when the localisation frame loses focus

        editLocalisationFrame.addWindowListener( new WindowAdapter() {
            @Override
            public void windowDeactivated( WindowEvent e ) {
                // Reloads the field into this panel when the window loses focus, so edited label
                // or hint text appears in the read-only boxes; this also runs when focus simply
                // moves to another window.
                initData();
            }
        } );
        LOGGER.debug( "5411: initEditLocalisationFrameAndDialog() end." );
    }

    /**
     * loads data from model to appropriate gui components.
     * 
     */
    public void initData() {
        // The order matters: similarFields is refreshed first because updateDataAndStates reads
        // its size, and updateEnabled runs last so enabled states follow the checkbox values
        // loaded just before it.
        if (fnoField != null ) {
            similarFields = FnoDomHelper.getSimilarFields( fnoField );

            tfFieldCode.setText( fnoField.getFieldName() );
            tfFieldName.setText( fnoField.getLabel() );
            // Caret at 0 shows the start of long texts instead of the end.
            tfFieldName.setCaretPosition( 0 );
            tfFieldDescription.setText( fnoField.getHint() );
            tfFieldDescription.setCaretPosition( 0 );
            // Field types without a map entry yield null here.
            tfFieldType.setText( FIELD_TYPE_STRINGS.get( fnoField.getType() ) );
            cbIsVisible.setSelected( fnoField.isVisible() );
            // A null default value is shown as an empty box.
            tfFieldDefault.setText( ( null != fnoField.getDefaultValue() ) ? fnoField.getDefaultValue() : "" );
            tfFieldDefault.setCaretPosition( 0 );

            updateDataAndStates();

            initStatusesAndDataForValidationPanel();
            updateEnabled();
        } else {
            // With no field loaded, the Apply All handler finds no list and does nothing.
            similarFields = null;
        }
    }

    /**
     * add {@link FocusListener} objects to {@code tfFieldCode} 
     * @param focusListeners
     */
    public void addFieldCodeChangeFocusListeners( FocusListener ... focusListeners ) {
        // Requires initStaticComponents to have created the code box; these listeners are added
        // after any attached earlier.
        for( FocusListener fl : focusListeners ) {
            tfFieldCode.addFocusListener( fl );
        }
    }

    /**
     * Writes the control values into f: the name first, then properties by type, then the visible
     * and mandatory properties common to all types.
     */
    private void saveData(Field f) {
        String oldFieldName = f.getFieldName( );
        String newFieldName = tfFieldCode.getText();
        // The code box text is never null, so this equals call is safe even when the old name is
        // null.
        if( !newFieldName.equals(oldFieldName) ) {
            // rename field (including references in scripts) but only if field name is not empty!
            if (!StringUtil.isEmptyString( newFieldName )) {
                // A non-empty new name is set; scripts are rewritten only when there was a
                // non-empty old name, so renaming A1 to A2 updates script references, while naming
                // a field that had no name does not.
                f.setFieldName( newFieldName );
                if ( !StringUtil.isEmptyString( oldFieldName ) ) {
                    replaceFieldNames( f, oldFieldName, newFieldName );
                }
            } else {
                // Field name cannot be empty -> set old value
                tfFieldCode.setText( oldFieldName );
                // An empty code is refused: the box and the field get the old name back and a
                // warning is shown.
                f.setFieldName( oldFieldName );
                JOptionPane.showMessageDialog( contentPanel, FIELD_CODE_IS_MANDATORY, 
                        ERROR_MESSAGE_TITLE, JOptionPane.WARNING_MESSAGE );
            }
        }
        // Numeric fields receive numeric and input properties, text fields input properties only,
        // and other types only the common ones; the casts rely on these type values matching these
        // classes.
        if (FieldType.NUMERIC.equals( f.getType() ) ) {
            saveCommonPropertiesOfNumericField( (NumericField) f );
            saveCommonPropertiesOfInputField( (InputField) f );
        } else if ( FieldType.TEXT.equals( f.getType() ) ) {
            saveCommonPropertiesOfInputField( (InputField) f );
        }
        saveCommonProperties( f );
    }

    /**
     * saves appropriate data from gui components to model {@link Field} object.
     * 
     */
    public void saveData() {
        // The snapshot taken before writing lets setSheetModifiedState flag the sheet only when
        // the save changed something.
        if (null != fnoField) {
            Field clonedField = DOMCloneUtil.clone( fnoField );
            saveData(fnoField);
            setSheetModifiedState( clonedField, fnoField );
        }
    }

    private void replaceFieldNames(Field f, String oldFieldName, String newFieldName) {
        final Sheet currentSheet = f.getSheet();
        // Renames references throughout the document's script list, passing the field's sheet to
        // the delegate.
        new ScriptWorkDelegateImpl().renameField( oldFieldName, newFieldName, currentSheet, fno.getScriptList() );
    }


    /**
     * cost-less destructor of gui components
     */
    public void die() {
    }

    /**
     * returns container panel.
     * 
     */
    public JPanel getPanel() {
        // Returns null until initStaticComponents has built the panel.
        return contentPanel;
    }

    /**
     * Requires a non-null similarFields, which initData sets just before calling this.
     */
    private void updateDataAndStates() {
        // With 4 similar fields the button reads the base text plus " (4)"; with one or none it
        // shows the base text only.
        btnApplyAll.setText( ( similarFields.size() > 1 ) ? 
                APPLY_ALL + String.format( " (%d)", similarFields.size() ) : APPLY_ALL );

        validationPanel.setVisible( true );

        // The code becomes editable only once a field is loaded.
        tfFieldCode.setEditable( true );

        // Numeric fields show length, fraction and reference controls; text fields show length and
        // reference controls but hide the fraction; other types hide all of them.
        if ( fnoField.getType().equals( FieldType.NUMERIC ) ) {
            NumericField ourField = (NumericField) fnoField;

            tfFractLength.setVisible( true );
            tfFieldLength.setVisible( true );
            lbFieldLength.setVisible( true );
            lbFractLength.setVisible( true );
            tfFractLength.setEditable( true );
            tfFractLength.setEnabled( true );
            tfFieldLength.setEnabled( true );
            tfFieldLength.setEditable( true );
            tfFieldLength.setText( String.valueOf( ourField.getLength() ) );
            // A null fractional part is shown as an empty box.
            tfFractLength.setText( ( null != ourField.getFractionalPart() ) ? String.valueOf( ourField.getFractionalPart() ) : "" );
            cbReferenceEnabled.setVisible( true );
            lbReference.setVisible( true );
            lbReferenceColumn.setVisible( true );
            cbxReference.setVisible( true );
            cbxReferenceColumn.setVisible( true );
            cbReferenceIsSimple.setVisible( true );

            cbReferenceIsSimple.setVisible( true );
            cbReferenceIsSimple.setEnabled( true );

            // Fills the reference checkbox and combos from the field's stored keys.
            loadValuesToReferenceParameters( ourField );

        } else if ( fnoField.getType().equals( FieldType.TEXT ) ) {
            TextField ourField = (TextField) fnoField;

            tfFieldLength.setVisible( true );
            lbFieldLength.setVisible( true );
            lbFractLength.setVisible( false );
            tfFractLength.setVisible( false );
            tfFractLength.setEditable( false );
            tfFractLength.setEnabled( false );
            tfFieldLength.setEnabled( true );
            tfFieldLength.setEditable( true );
            // Text fields show their length; the fraction box stays hidden and disabled.
            tfFieldLength.setText( String.valueOf( ourField.getLength() ) );
            cbReferenceEnabled.setVisible( true );
            cbReferenceEnabled.setEnabled( true );
            lbReference.setVisible( true );
            lbReferenceColumn.setVisible( true );
            cbxReference.setVisible( true );
            cbxReferenceColumn.setVisible( true );
            cbxReference.setEnabled( true );
            cbxReferenceColumn.setEnabled( true );
            cbReferenceIsSimple.setVisible( true );
            cbReferenceIsSimple.setEnabled( true );

            // Text fields load their reference settings the same way as numeric ones.
            loadValuesToReferenceParameters( ourField );
        } else {

            // Other types show no length or reference controls.
            tfFractLength.setVisible( false );
            tfFieldLength.setVisible( false );
            lbFieldLength.setVisible( false );
            lbFractLength.setVisible( false );
            cbReferenceEnabled.setVisible( false );
            lbReference.setVisible( false );
            lbReferenceColumn.setVisible( false );
            cbxReference.setVisible( false );
            cbxReferenceColumn.setVisible( false );
            cbReferenceIsSimple.setVisible( false );

        }
    }

    /**
     * Fills the validation box from the field: the mandatory and pattern rows for every type, and
     * the min, max and fixed-length rows only where the type supports them.
     */
    private void initStatusesAndDataForValidationPanel() {
        cbMandatory.setVisible( true );
        taMandatoryErrorMsg.setVisible( true );

        cbMandatory.setEnabled( true );

        // Mandatory state and message come from the field for every type.
        cbMandatory.setSelected( fnoField.isMandatory() );
        taMandatoryErrorMsg.setText( fnoField.getValidationDescriptorMessage( 
                ValidatorType.MANDATORY ) );

        // Pattern text and message are filled for every type, even where the pattern row is then
        // hidden.
        tfPattern.setText( fnoField.valuePattern() );
        taPatternErrorMsg.setText( fnoField.getValidationDescriptorMessage( ValidatorType.PATTERN ) );
        lbPattern.setEnabled( true );
        tfPattern.setEnabled( true );
        taPatternErrorMsg.setEnabled( true );

        // Numeric fields show all validation rows and load the min, max and fixed-length values.
        if ( fnoField.getType().equals( FieldType.NUMERIC ) ) {
            NumericField ourField = (NumericField) fnoField;

            cbMaxValue.setVisible( true );
            cbMinValue.setVisible( true );
            cbLengthFixed.setVisible( true );

            cbMaxValue.setEnabled( true );
            cbMinValue.setEnabled( true );
            cbLengthFixed.setEnabled( true );

            cbMaxValue.setSelected( ourField.hasMax() );
            cbMinValue.setSelected( ourField.hasMin() );
            cbLengthFixed.setSelected( ourField.isLengthFixed() );

            // The min and max boxes take the field's value strings, not a formatted double.
            tfMaxValue.setText( ourField.valueMax() );
            tfMinValue.setText( ourField.valueMin() );

            taMaxValueErrorMsg.setText( fnoField.getValidationDescriptorMessage( 
                    ValidatorType.MAXVALUE ) );
            // Caret at 0 shows the start of a long message.
            taMaxValueErrorMsg.setCaretPosition( 0 );
            taMinValueErrorMsg.setText( fnoField.getValidationDescriptorMessage( 
                    ValidatorType.MINVALUE ) );
            taMinValueErrorMsg.setCaretPosition( 0 );
            taLengthFixedErrorMsg.setText( fnoField.getValidationDescriptorMessage( 
                    ValidatorType.FIXLENGTH ) );
            taLengthFixedErrorMsg.setCaretPosition( 0 );

            tfMaxValue.setVisible( true );
            tfMinValue.setVisible( true );
            tfPattern.setVisible( true );

            taMaxValueErrorMsg.setVisible( true );
            taMinValueErrorMsg.setVisible( true );
            taPatternErrorMsg.setVisible( true );
            taLengthFixedErrorMsg.setVisible( true );
            // The default-value row is shown here for numeric fields and hidden for types that are
            // neither numeric nor text.
            lbFieldDefault.setVisible( true );
            tfFieldDefault.setVisible( true );

        } else if ( fnoField.getType().equals( FieldType.TEXT ) ) {
            // Text fields show fixed-length and pattern rows but hide the min and max rows.
            TextField ourField = (TextField) fnoField;

            cbMaxValue.setVisible( false );
            cbMinValue.setVisible( false );
            cbLengthFixed.setVisible( true );

            cbLengthFixed.setEnabled( true );

            cbLengthFixed.setSelected( ourField.isLengthFixed() );

            taLengthFixedErrorMsg.setText( fnoField.getValidationDescriptorMessage( 
                    ValidatorType.FIXLENGTH ) );
            taLengthFixedErrorMsg.setCaretPosition( 0 );

            tfMaxValue.setVisible( false );
            tfMinValue.setVisible( false );
            tfPattern.setVisible( true );

            taMaxValueErrorMsg.setVisible( false );
            taMinValueErrorMsg.setVisible( false );
            taPatternErrorMsg.setVisible( true );
            taLengthFixedErrorMsg.setVisible( true );
            lbFieldDefault.setVisible( true );
            tfFieldDefault.setVisible( true );
        } else {

            // Other types hide every row except mandatory, and the default-value row too.
            cbMaxValue.setVisible( false );
            cbMinValue.setVisible( false );
            cbLengthFixed.setVisible( false );

            tfMaxValue.setVisible( false );
            tfMinValue.setVisible( false );
            tfPattern.setVisible( false );
            lbFieldDefault.setVisible( false );
            tfFieldDefault.setVisible( false );

            taMaxValueErrorMsg.setVisible( false );
            taMinValueErrorMsg.setVisible( false );
            taPatternErrorMsg.setVisible( false );
            taLengthFixedErrorMsg.setVisible( false );
        }
    }

    /**
     * Ties each dependent box to its checkbox: with Min ticked and Max unticked, only the min
     * value and min message boxes are enabled.
     */
    private void updateEnabled( ) {
        // The reference combos and the simple-reference box follow the reference checkbox.
        cbxReference.setEnabled( cbReferenceEnabled.isSelected() );
        cbxReferenceColumn.setEnabled( cbReferenceEnabled.isSelected() );
        cbReferenceIsSimple.setEnabled( cbReferenceEnabled.isSelected() );

        tfMaxValue.setEnabled( cbMaxValue.isSelected() );
        tfMinValue.setEnabled( cbMinValue.isSelected() );

        taMandatoryErrorMsg.setEnabled( cbMandatory.isSelected() );
        taMaxValueErrorMsg.setEnabled( cbMaxValue.isSelected() );
        taMinValueErrorMsg.setEnabled( cbMinValue.isSelected() );
        taLengthFixedErrorMsg.setEnabled( cbLengthFixed.isSelected() );

        // Apply All is enabled only when more than one similar field is known.
        btnApplyAll.setEnabled( similarFields != null && similarFields.size() > 1 );
    }

    /**
     * Writes the fraction, min and max settings of a numeric field from the controls.
     */
    private void saveCommonPropertiesOfNumericField(NumericField fieldToSave) {
        // saving fraction length
        String fractionalValue = tfFractLength.getText();
        // A blank or non-numeric fraction clears the stored value to null instead of keeping the
        // old one.
        if (!StringUtil.isEmptyStringTrim( fractionalValue )
                && StringUtil.isNumber( fractionalValue ) ) {
            fieldToSave.setFractionalPart( new Long(fractionalValue) );
        } else {
            fieldToSave.setFractionalPart( null );
        }

        // saving min value
        if (cbMinValue.isSelected() && !StringUtil.isEmptyString( tfMinValue.getText() )) {
            try {
                // On a parse failure the old minimum and its descriptor stay as they were and only
                // an error dialog appears; "1,5" fails Double.parseDouble, while "1.5" passes.
                fieldToSave.setMin( Double.parseDouble( tfMinValue.getText() ) );
                fieldToSave.setValidationDescriptorMessage( ValidatorType.MINVALUE,
                        taMinValueErrorMsg.getText() );
            } catch (NumberFormatException nfe) {
                JOptionPane.showMessageDialog( tfMinValue, ERROR_NAN_MESSAGE,
                        ERROR_MESSAGE_TITLE, JOptionPane.ERROR_MESSAGE );
            }
        } else {
            // Unticked Min, or an empty min box, clears both the minimum and its validator
            // descriptor.
            fieldToSave.setMin( null );
            fieldToSave.removeValidateDescriptor( ValidatorType.MINVALUE );
        }

        // saving max value
        if (cbMaxValue.isSelected() && !StringUtil.isEmptyString( tfMaxValue.getText() )) {
            try {
                // Maximum is saved the same way as the minimum, with its own error dialog on parse
                // failure.
                fieldToSave.setMax( Double.parseDouble( tfMaxValue.getText() ) );
                fieldToSave.setValidationDescriptorMessage( ValidatorType.MAXVALUE,
                        taMaxValueErrorMsg.getText() );
            } catch (NumberFormatException nfe) {
                JOptionPane.showMessageDialog( tfMaxValue, ERROR_NAN_MESSAGE,
                        ERROR_MESSAGE_TITLE, JOptionPane.ERROR_MESSAGE );
            }
        } else {
            // Unticked Max, or an empty max box, clears the maximum and its descriptor.
            fieldToSave.setMax( null );
            fieldToSave.removeValidateDescriptor( ValidatorType.MAXVALUE );
        }
    }

    // Saving of the InputFields common properties
    private void saveCommonPropertiesOfInputField(InputField fieldToSave) {

        // add a length save 
        String lengthValue = tfFieldLength.getText();
        // Unlike the fraction, a blank or non-numeric length leaves the stored length unchanged.
        if (!StringUtil.isEmptyStringTrim( lengthValue ) && StringUtil.isNumber( lengthValue ) ) {
            fieldToSave.setLength( Integer.valueOf( lengthValue ) );
        }

        // The default is always written, so an empty box stores an empty string, not null.
        fieldToSave.setDefaultValue( tfFieldDefault.getText() );

        if (cbReferenceEnabled.isSelected()) {
            // Keys come from reverse lookup of the selected names; a name with no match stores
            // null.
            fieldToSave.setReferenceKey( getKeyOfSelectedReference() );
            fieldToSave.setReferenceColumnKey( getKeyOfSelectedReferenceColumn() );
            fieldToSave.setReferenceSimple( cbReferenceIsSimple.isSelected() );
        } else {
            // With references turned off, both keys are cleared and the simple flag reset.
            fieldToSave.setReferenceKey( null );
            fieldToSave.setReferenceColumnKey( null );
            fieldToSave.setReferenceSimple( false );
        }

        // saving pattern
        if (!StringUtil.isEmptyStringTrim( tfPattern.getText() )) {
            // The blank test trims, but the pattern is stored exactly as typed.
            fieldToSave.setPattern( tfPattern.getText() );
            fieldToSave.setValidationDescriptorMessage( ValidatorType.PATTERN, 
                    taPatternErrorMsg.getText() );
        } else {
            // A blank pattern clears both the pattern and its descriptor.
            fieldToSave.setPattern( null );
            fieldToSave.removeValidateDescriptor( ValidatorType.PATTERN );
        }

        // saving is length fixed
        if (cbLengthFixed.isSelected()) {
            // The fixed-length flag and its message are written together, and removed together
            // when unticked.
            fieldToSave.setLengthFixed( true );
            fieldToSave.setValidationDescriptorMessage( ValidatorType.FIXLENGTH, 
                    taLengthFixedErrorMsg.getText() );
        } else {
            fieldToSave.setLengthFixed( false );
            fieldToSave.removeValidateDescriptor( ValidatorType.FIXLENGTH );
        }
    }

    private void saveCommonProperties( Field f ) {
        // Visibility and the mandatory setting apply to every field type.
        f.setVisible( cbIsVisible.isSelected() );

        // saving mandatory data
        if (cbMandatory.isSelected()) {
            // A ticked Mandatory stores the flag and the message; an unticked one clears both.
            f.setMandatory( true );
            f.setValidationDescriptorMessage( ValidatorType.MANDATORY, 
                    taMandatoryErrorMsg.getText() );
        } else {
            f.setMandatory( false );
            f.removeValidateDescriptor( ValidatorType.MANDATORY );
        }
    }

    /**
     * Returns the column names for the selected reference, or the placeholder alone when none
     * matches. As a side effect it enables the column combo only when a reference is selected.
     */
    private Vector< String > getHeadersForSelectedReference() {
        Vector< String > result;
        // Reference selection is resolved through the reverse name lookup.
        boolean notEmptyList = ( getKeyOfSelectedReference() != null );
        cbxReferenceColumn.setEnabled( notEmptyList );
        if (notEmptyList) {
            // Column names come in the order of the helper's map values.
            result = new Vector< String >( referenceHelper.
                    getColumnCodeName( getKeyOfSelectedReference() ).values()
            );
        } else {
            result = new Vector< String >();
            result.add( EMPTY_REFERENCE_COLUMN_ITEM );
        }
        return result;
    }

    /**
     * Reverse lookup from the displayed name to its code; if two codes share one name, the first
     * key the map returns wins, and a null selection gives null.
     */
    private String getKeyOfSelectedReference() {
        Map< String, String > references = referenceHelper.getGuideCodeNameMap();
        String value = (String) cbxReference.getSelectedItem();
        for( String key : references.keySet() ) {
            if (null != value && value.equals( references.get( key ) )) {
                return key;
            }
        }
        return null;
    }

    private String getKeyOfSelectedReferenceColumn() {
        // Same reverse lookup, within the columns of the currently selected reference.
        Map< String, String > referenceColumns = referenceHelper.getColumnCodeName( getKeyOfSelectedReference() );
        String value = (String) cbxReferenceColumn.getSelectedItem();
        for( String key : referenceColumns.keySet() ) {
            if (null != value && value.equals( referenceColumns.get( key ) )) {
                return key;
            }
        }
        return null;
    }

    /**
     * The reference counts as on only when both keys are set; with only a reference key it shows
     * as off and the combos keep their previous selection, so a later save clears both keys.
     */
    private void loadValuesToReferenceParameters( InputField aField ) {
        if (null != aField.getReferenceKey() && null != aField.getReferenceColumnKey()) {
            cbReferenceEnabled.setSelected( true );
            cbReferenceIsSimple.setSelected( aField.isReferenceSimple() );
            // The reference model is rebuilt before selecting, so the field's reference name is
            // present to select.
            cbxReference.setModel( 
                    new DefaultComboBoxModel( referenceHelper.getGuideCodeNameMap().values().toArray() ) );
            cbxReference.setSelectedItem( referenceHelper.getGuideCodeNameMap().get( aField.getReferenceKey() ) );
            // The column model must be rebuilt after the reference is selected, since it reads
            // that selection.
            cbxReferenceColumn.setModel( new DefaultComboBoxModel( getHeadersForSelectedReference() ) );
            cbxReferenceColumn.setSelectedItem( referenceHelper.getColumnCodeName( getKeyOfSelectedReference() ).
                    get( aField.getReferenceColumnKey() ) );
        } else {
            cbReferenceEnabled.setSelected( false );
        }
    }

    /**
     * Marks the sheet MODIFIED only when the save changed the field and the sheet state is null,
     * SAVED or MODIFIED_PLAIN; any other state is left as it is.
     */
    private void setSheetModifiedState( Field before, Field after ) {
        boolean result = DOMCompareUtil.equals( before, after );
        if ( !result ) {
            LOG.debug( "Field state changed (field1={}, field2={})", before, after );
            // The sheet is taken from the snapshot passed as before.
            Sheet sheet = before.getSheet();
            if ( sheet != null && ( sheet.getState() == null 
                    || sheet.getState() == ItemStateEnum.SAVED
                    || sheet.getState() == ItemStateEnum.MODIFIED_PLAIN ) ) {
                sheet.setState( ItemStateEnum.MODIFIED );
            }
        }
    }

}
