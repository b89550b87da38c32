/*
 * Edits cells of a large-form table whose columns map, in order, to the given fields, each backed
 * by a ComponentHolder from ComponentHolderFactory. getTableCellEditorComponent picks the holder
 * for the column, loads the FieldDataLarge text into it and wraps its component in sized panels;
 * getCellEditorValue writes the holder's text, padded with leading zeros, back into that same
 * FieldDataLarge. Losing focus stops editing, and stopping triggers validation, which updates the
 * declaration's error page and the value's attention flag. Focus gain and row selection refresh
 * the help page. The holder, fieldData and recentlyEditedRow fields are shared state set when an
 * edit starts, so reading the value, validating and requesting focus rely on an edit having
 * started first.
 */
package com.epam.sono.desktop.ui.common.fno.largeforms;

import com.epam.sono.app.helper.autonumbering.FNOAutoEnumerator;
import com.epam.sono.app.largeforms.LargeFnoProxyFactory;
import com.epam.sono.business.entity.fnodata.FieldDataLarge;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.converter.SizeConverter;
import com.epam.sono.business.util.exception.business.ValidateException;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.fno.CDeclaration;
import com.epam.sono.desktop.ui.common.fno.information.HelpPage;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;

/**
 * Edits table cell value.
 * 
 */
public class CellEditor extends AbstractCellEditor implements TableCellEditor {
    private static final long serialVersionUID = -5390640548794377818L;

    /** Associates fields with their component holders. It's filled in constructor. */
    private Map<Field, ComponentHolder> holders;

    /**
     * Holder of the currently edited cell component. It's filled in
     * {@link #getTableCellEditorComponent(JTable, Object, boolean, int, int)}.
     */
    private ComponentHolder holder;
    /**
     * Contains edited value. It's transmitted to {@link #getTableCellEditorComponent(JTable, Object, boolean, int, int)} and
     * returned via {@link #getCellEditorValue()}
     */
    private FieldDataLarge fieldData;
    /** Table in which this cell editor inserted */
    private LargeDataTable hostTable;
    /** Edited cell was user edited flag */
    private boolean isEdited;
    /** FNO fields of AbstractFieldContainer processed by this cell editor. May be one or more */
    private List<Field> fields;
    /**
     * Row index of the last started edit; validation passes it to the model's checkField.
     */
    private int recentlyEditedRow;

    /**
     * Tells which fields are auto-numbered, and so read-only, and pads saved values with leading
     * zeros.
     */
    private FNOAutoEnumerator autoEnumerator;

    /**
     * Main constructor.
     * 
     * @param fields FNO fields of AbstractFieldContainer processed by this cell editor. May be one or more
     * @param hostTable Table in which the processed field is inserted
     * @param autoEnumerator auto numbering helper
     */
    public CellEditor( List<Field> fields, LargeDataTable hostTable, FNOAutoEnumerator autoEnumerator ) {
        this.hostTable = hostTable;
        this.fields = fields;
        this.autoEnumerator = autoEnumerator;

        // A LinkedHashMap keeps the order of the fields list, so the first entry is the first
        // field; getCurrentlyProcessedField relies on that. Fields that are equal to each other
        // share one entry, and the later holder replaces the earlier one.
        holders = new LinkedHashMap<Field, ComponentHolder>( fields.size() );
        // One listener is shared by all editor components. Losing focus stops editing, which
        // through the listener added at the end of the constructor also validates the value.
        FocusListener componentFocusListener = new FocusListener() {
            public void focusGained( FocusEvent e ) {
                showHelp();
                highlightDefaultFieldValue();
            }// write help when it is focus gained

            public void focusLost( FocusEvent e ) {
                stopCellEditing();
            }// stop cell editing when it lost focus
        };

        // Replaces the text field's own Enter handling. It looks up the action the table binds to
        // a plain Enter key for WHEN_ANCESTOR_OF_FOCUSED_COMPONENT and runs it with the table as
        // the event source, so Enter inside an editor acts as it does in the table. With no
        // binding it does nothing.
        AbstractAction enterKeyAction = new AbstractAction( JTextField.notifyAction ) {
            private static final long serialVersionUID = -208864366308722001L;

            public void actionPerformed( ActionEvent e ) {
                String key = ( String ) hostTable.getTable().getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).get( KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0 ) );
                if( key != null ) hostTable.getTable().getActionMap().get( key ).actionPerformed( new ActionEvent(
                        hostTable.getTable(), e.getID(), e.getActionCommand() ) );
            }
        };// adds regular behaviour of enter key inside table cells;

        ComponentHolderFactory factory = ComponentHolderFactory.getInstance( this );
        ComponentHolder h;
        Component topComponent;
        for( Field field : fields ) {
            h = factory.getComponentHolderForField( field );
            Component component = h.getComponent();
            // A JDateChooser does not take focus itself, so the listener goes on its date editor's
            // UI component.
            Component focusedComponent = component instanceof JDateChooser ? ( ( JDateChooser ) component ).getDateEditor().getUiComponent()
                    : component;
            focusedComponent.addFocusListener( componentFocusListener );
            // The popup menu listener and the Enter action go on the inner text-bearing component
            // found by getTopComponent, not on the wrapper.
            topComponent = getTopComponent( focusedComponent );
            topComponent.addMouseListener( hostTable.getPupupMenuListener() );
            if( topComponent instanceof JTextField ) ( ( JTextField ) topComponent ).getActionMap().put( JTextField.notifyAction, enterKeyAction );
            holders.put( field, h );
        }// adds listeners to currently processed components

        // Help is refreshed only for final selection events from the selection model, so a drag
        // across rows does not repaint help for every row passed.
        hostTable.addSelectionListener( new ListSelectionListener() {
            public void valueChanged( ListSelectionEvent e ) {
                if( ( e.getSource() instanceof ListSelectionModel ) && !e.getValueIsAdjusting() ) {
                    showHelp();
                }// show help when it is new row selected
            }
        } );// Shows field help
        // Only a stop validates; a cancelled edit leaves the value and the error page untouched.
        addCellEditorListener( new CellEditorListener() {
            public void editingCanceled( ChangeEvent e ) {
            }

            public void editingStopped( ChangeEvent e ) {
                validateCellValue();
            }
        } );// Validate cell value after cell editing is stopped
    }

    @Override
    public Component getTableCellEditorComponent( JTable table, Object value, boolean isSelected, int row, int column ) {

        // The column index selects from fields, so table columns must follow the order of the
        // fields list. The value must be a FieldDataLarge, or the cast fails.
        holder = holders.get( fields.get( column ) );
        fieldData = ( FieldDataLarge ) value;
        holder.setValue( fieldData.getData() );

        // auto-numbered fields are not editable
        holder.setEditable( !autoEnumerator.isFieldSupportsAutoNumbering( fieldData.getName() ) );

        // getCellEditorValue flips this flag. After one read, stopEditing does nothing until the
        // next edit starts; a second read would set it back to true.
        isEdited = true;
        recentlyEditedRow = row;
        // A complex text field takes its component's current width; any other field takes its
        // configured width, which goes through SizeConverter.toPixels.
        int width = ( holder instanceof TextFieldHolder && ( ( TextFieldHolder ) holder ).isComplex() ) ? holder.getComponent().getWidth() : SizeConverter.toPixels( fields.get( column )
                .getWidth().doubleValue() );
        Dimension dimension = new Dimension( width, SizeConverter.toPixels( fields.get( column ).getHeight() ) );
        Component component = holder.getComponent();
        component.setPreferredSize( dimension );
        component.setMaximumSize( dimension );

        // The host panel fixes the editor's size. The outer panel puts it at WEST, so BorderLayout
        // keeps its preferred width and leaves the rest of the cell empty instead of stretching
        // it.
        JPanel host = new JPanel();
        host.setLayout( new BorderLayout() );
        host.setMaximumSize( dimension );
        host.setPreferredSize( dimension );
        host.add( component, BorderLayout.CENTER );

        JPanel panel = new JPanel();
        panel.setLayout( new BorderLayout() );
        panel.add( host, BorderLayout.WEST );
        // Called after holder is set, so help names the field of this column.
        showHelp();
        return panel;
    }

    /**
     * Requests focus for edited component;
     */
    public void requestFocus() {
        // Focuses the inner text component rather than its wrapper. It needs an edit to have
        // started, since holder is null before that.
        getTopComponent( holder.getComponent() ).requestFocusInWindow();
    }

    @Override
    public Object getCellEditorValue() {
        // The padding is keyed by the name of the first field mapped to the current holder. The
        // returned object is the same FieldDataLarge received when editing started, changed in
        // place.
        String value = holder.getValue();
        fieldData.setData( autoEnumerator.addLeadingZeros( getFirstFieldFromCurrentlyProcessedColumn().getFieldName(), value ) );
        isEdited = !isEdited;
        return fieldData;
    }

    /**
     * Obtains actual text concealed component
     * 
     * @param component - component to parse
     * @return actual text component
     */
    public Component getTopComponent( Component component ) {
        // A JDateChooser yields its date editor. A JPanel yields its first JTextField, JComboBox
        // or JPanel child, or the panel itself when it has none. Any other component is returned
        // as is.
        if( component instanceof JDateChooser ) return ( Component ) ( ( JDateChooser ) component ).getDateEditor();// returns concrete editor
        if( component instanceof JPanel ) {
            for( Component c : ( ( JPanel ) component ).getComponents() ) if( c instanceof JTextField || c instanceof JComboBox
                    || c instanceof JPanel ) return c;
        } else if( component instanceof JComboBox ) return ( ( JComboBox ) component ).getComponent( 2 );
        return component;
    }

    /**
     * Validates cell value
     */
    private void validateCellValue() {
        // Nothing to validate until an edit has started.
        if( fieldData == null ) return;
        // The flag and the earlier error for the field are cleared first, so a value that now
        // passes loses its old error state.
        fieldData.setValueAttentioned( false );
        CDeclaration declaration = hostTable.getParentCForm().getDeclaration();
        Field field = getCurrentlyProcessedField();
        declaration.getInformationPage().getErrorPage().removeValidateError( field );
        try {
            // The model check runs only for editable fields, but the reference-list check below
            // applies to every field.
            if( field.isEditable() ) declaration.getFnoModel().checkField( field, fieldData, recentlyEditedRow );
            String enteredVal = holder.getValue();
            // An empty value skips the check. A non-empty one must be in the holder's reference
            // list when the holder supplies one; a null list means no restriction.
            if( !StringUtil.isEmptyString( enteredVal ) ) {
                List<String> items = null;
                if( holder instanceof IHolderWithReferenceField ) items = ( ( IHolderWithReferenceField ) holder ).getReferenceList();
                if( items != null && !items.contains( enteredVal ) ) throw new ValidateException(
                        GuiBundleHolder.getMessage( DesktopKeyHolder.CELLEDITOR_VALIDATEEXCEPTION ) );
            }// non-empty val entered checking
        } catch( ValidateException ve ) {
            // The attention flag makes CellRenderer paint the cell gray with white text.
            declaration.getInformationPage().getErrorPage().addValidateError( field, ve.getMessage() );
            fieldData.setValueAttentioned( true );
        }
        // The error page is refreshed whether or not validation failed.
        declaration.getInformationPage().getErrorPage().initDynamicComponents();
    }

    /**
     * Reverse lookup by holder equality in field order, so the first matching field wins. The
     * result is null when no edit has started or no entry matches.
     */
    private Field getFirstFieldFromCurrentlyProcessedColumn() {
        Field field = null;
        for( Map.Entry<Field, ComponentHolder> entry : holders.entrySet() ) {
            if( entry.getValue().equals( holder ) ) {
                field = entry.getKey();
                break;
            }
        }
        return field;
    }

    /**
     * With a selected row, builds a row proxy from the Row of the first field for that row index
     * and returns the proxy's field that has the same name. With no selection or no name match, it
     * returns the column's template field.
     */
    private Field getCurrentlyProcessedField() {
        int selectedRowPos = hostTable.getTable().getSelectedRow();
        Field field = getFirstFieldFromCurrentlyProcessedColumn();
        if( selectedRowPos >= 0 ) {
            Row firstRow = holders.entrySet().iterator().next().getKey().getRow();
            Row rowProxy = LargeFnoProxyFactory.getInstance().createRowProxy( firstRow, selectedRowPos );
            for( Field f : rowProxy.getFields() ) {
                if( f.getFieldName().equals( field.getFieldName() ) ) {
                    return f;
                }
            }
        }
        return field;
    }

    /**
     * Forces cell editing stopping
     */
    public void stopEditing() {
        if( isEdited ) hostTable.stopEditing();
    }

    /**
     * Uses the column's template field, not the row-specific proxy field.
     */
    void showHelp() {
        Field field = getFirstFieldFromCurrentlyProcessedColumn();
        HelpPage helpPage = hostTable.getParentCForm().getDeclaration().getInformationPage().getHelpPage();
        helpPage.setFocusedField( field );
        helpPage.initDynamicComponents();
    }

    /**
     * Selects the whole text when the value equals the field's non-empty default, ignoring case,
     * so typing replaces it. For example, with a default of "0" and a value of "0", the text is
     * selected. The component must itself be a JTextField, not a wrapper.
     */
    void highlightDefaultFieldValue() {
        Field currentField = getCurrentlyProcessedField();
        String defaultValue = currentField.getDefaultValue();
        if( holder.getComponent() instanceof JTextField && defaultValue != null && !StringUtil.isEmptyString( defaultValue )
                && holder.getValue().equalsIgnoreCase( defaultValue ) ) {
            ( ( JTextField ) holder.getComponent() ).selectAll();
        }
    }
}
