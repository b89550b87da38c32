/*
 * Wraps a stepped combo box that holds either plain items or Entry objects built from a map, where
 * each entry keeps a key as its value and a display description. When items come from a map, a
 * LinkedHashMap copy of key to description is also kept in map, in the same order as the list. The
 * indexed getters and setSelectedIndexedItem work through that copy and through Entry equality,
 * which compares keys only. Validators and validation go to the editor component when the combo is
 * editable and to the combo itself otherwise, so editability should be set before validators are
 * added.
 */
package com.epam.sono.desktop2.controls;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.core.api.validation.ComponentValidator;
import com.epam.sono.desktop2.core.api.validation.ValidatedComponent;
import com.epam.sono.desktop2.core.api.validation.Validator;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ComboBoxEditor;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * 
 * Obertka na walne kuso...
 */
public class ZwSteppedComboBox extends ZwAbstractComponent implements ValidatedComponent {

  private static final Dimension PREF_SIZE = new Dimension(160, 23);

  private SteppedComboBox comboBox;
  
  private ComponentValidator componentValidator = ComponentValidator.getNewInstance();
  
  /**
   * Key to description copy of the entries. It stays null unless the map constructor or
   * addItems(Map) was used, and while it is null the indexed methods do nothing or return null.
   */
  private Map map;

  public ZwSteppedComboBox(Object[] items) {
    comboBox = new SteppedComboBox(items);
    setComponent(comboBox);
  }

  public ZwSteppedComboBox(Vector<?> items) {
    comboBox = new SteppedComboBox(items);
    setComponent(comboBox);
  }
  
  public <T, E> ZwSteppedComboBox(Map<T, E> map) {
    // Raw LinkedHashMap keeps insertion order, so the map and the list order agree. It is created
    // even for a null argument, leaving an empty, non-null map.
    this.map = new LinkedHashMap();
    Vector<Entry<T>> values = new Vector<>();
    if (map != null) {
      this.map.putAll(map);
      for (Map.Entry<T, E> en : map.entrySet()) {
        values.add(new Entry(en.getKey(), en.getValue()));
      }
    }
    comboBox = new SteppedComboBox(values);
    setComponent(comboBox);
  }

  /**
   * Set preferred width of the combo box popup list.
   */
  public void setPopupWidth(int width) {
    comboBox.setPopupWidth(width);
  }

  @Override
  protected void configure() {
    comboBox.setPreferredSize(PREF_SIZE);
    comboBox.setMaximumSize(PREF_SIZE);
    comboBox.setMinimumSize(PREF_SIZE);
    comboBox.setMaximumRowCount(10);
  }
  
  /**
   * Returns the description of the selected entry. The cast expects the selection to be an Entry,
   * as it is when items came from a map.
   */
  public Object getSelectedIndexedDesc() {
    if (map == null || comboBox.getSelectedItem() == null) {
      return null;
    } else {
      return ((Entry)comboBox.getSelectedItem()).desc;
    }
  }    
  
  /**
   * Returns the key stored in the selected entry, or null when no map is kept or nothing is
   * selected.
   */
  public Object getSelectedIndexedItem() {
    if (map == null || comboBox.getSelectedItem() == null) {
      return null;
    } else {
     return ((Entry)comboBox.getSelectedItem()).value;
    }
  }
  
  public void setSelectedIndexedItem(Object key) {
    if (map != null) {
      // A fresh Entry equals the stored one because equals compares only the key, and the
      // description taken from map keeps toString the same. A null key clears the selection, and a
      // key missing from map gets a null description.
      comboBox.setSelectedItem(key != null?new Entry(key, map.get(key)):null);
    }
  }
  
  
  public Object getSelectedItem() {
    return comboBox.getSelectedItem();
  }

  public void setSelectedItem(Object item) {
    comboBox.setSelectedItem(item);
  }

  public int getSelectedIndex() {
    return comboBox.getSelectedIndex();
  }

  public void setSelectedIndex(int index) {
    comboBox.setSelectedIndex(index);
  }

  /**
   * Keeps the default height of 23, so setFixWidth(200) pins the preferred, minimum and maximum
   * size to 200x23.
   */
  public void setFixWidth(int width) {
    Dimension newSize = new Dimension(width, PREF_SIZE.height);
    comboBox.setPreferredSize(newSize);
    comboBox.setMaximumSize(newSize);
    comboBox.setMinimumSize(newSize);
  }

  /**
   * Only the preferred and maximum sizes change, and the minimum keeps its earlier value.
   */
  public void setSize(Dimension size) {
    comboBox.setPreferredSize(size);
    comboBox.setMaximumSize(size);
  }

  public void addActionListener(ActionListener l) {
    comboBox.addActionListener(l);
  }

  public void setEditable(boolean editFlag) {
      comboBox.setEditable(editFlag);
  }
  
  public void addItems(Object[] items) {
    // Locks on the wrapper, so add and remove calls that also lock on it cannot interleave their
    // loops.
    synchronized(this) {
      for (Object i : items) {
        comboBox.addItem(i);
      }
    }
  }
  
  public void addItems(List items) {
    synchronized(this) {
      for (Object i : items) {
        comboBox.addItem(i);
      }
    }
  }
  
  /**
   * Creates map on first use, so plain items added earlier stay as they are while the indexed
   * getters start working. A repeated key overwrites the map value but adds a second, equal Entry
   * to the list.
   */
  public <T, E> void addItems(Map<T, E> items) {
    synchronized (this) {
      if (map == null) {
        map = new LinkedHashMap();
      }
      for (Map.Entry<T, E> en : items.entrySet()) {
        comboBox.addItem(new Entry<T>(en.getKey(), en.getValue()));
        this.map.put(en.getKey(), en.getValue());
      }
    }
  }
  
  public void removeAllItems() {
    synchronized(this) {
      // map is cleared rather than set to null, so the indexed methods still treat the combo as
      // map-backed.
      comboBox.removeAllItems();
      if (map != null) {
      map.clear();
      }
    }
  }
  
  public int getRowCount() {
    return comboBox.getModel().getSize();
  }
  
  public void setItemToolTipEnabled(boolean enabled) {
    // true installs a renderer that copies each list cell's text into its tooltip, and false
    // restores the basic renderer.
    comboBox.setRenderer(enabled ? new ToolTipComboBoxRenderer() : new BasicComboBoxRenderer());
  }

  @Override
  public void addValidators(Validator... validators) {
    // The editor component is chosen when validators are added, so calling setEditable afterwards
    // leaves them on the other component.
    if (comboBox.isEditable()) {
      componentValidator.addValidators(this, (JComponent) comboBox.getEditor().getEditorComponent(), validators);
    } else {
      componentValidator.addValidators(this, comboBox, validators);
    }
  }

  @Override
  public void removeValidators() {
    componentValidator.removeValidators();
  }

  @Override
  public void disableValidators() {
    componentValidator.disableValidators();
  }

  @Override
  public void enableValidators() {
    componentValidator.enableValidators();
  }

  @Override
  public void disableValidators(Validator... validators) {
    componentValidator.disableValidators(validators);
  }

  @Override
  public void disableClassesValidators(Class<? extends Validator>... classValidators) {
    componentValidator.disableClassesValidators(classValidators);
  }

  @Override
  public boolean validate() {
    if (comboBox.isEditable()) {
      return componentValidator.validate((JComponent) comboBox.getEditor().getEditorComponent());
    } else {
      return componentValidator.validate(comboBox);
    }
  }

  @Override
  public boolean validate(Validator... validators) {
    if (comboBox.isEditable()) {
      return componentValidator.validate((JComponent) comboBox.getEditor().getEditorComponent(), validators);
    } else {
      return componentValidator.validate(comboBox, validators);
    }
  }

  /**
   * Pairs a key (value) with a display description (desc). Identity and hashing depend only on the
   * key.
   */
  public static class Entry<T> implements Serializable {
    private T value;
    private Object desc;
    
    private static final long serialVersionUID = 8100488849048502551L;

    public Entry(T value, Object desc) {
      this.value = value;
      this.desc = desc;
    }

    @Override
    public boolean equals(Object obj) {
      if (this == obj)
        return true;
      if (obj == null)
        return false;
      if (getClass() != obj.getClass())
        return false;
      Entry other = (Entry) obj;
      if (value == null) {
        return other.value == null;
      } else return value.equals(other.value);
    }

    @Override
    public int hashCode() {
      return value != null?value.hashCode():0;
    }

    @Override
    public String toString() {
      // A ResourceKeyHolder description is localized through GuiBundleHolder on every call. Any
      // other description uses its own toString, and a null description gives null.
      if (desc instanceof ResourceKeyHolder) {
        return GuiBundleHolder.getMessage((ResourceKeyHolder) desc);
      } else {
        return desc != null?desc.toString():null;
      }
    }

    public T getValue() {
      return value;
    }
    
  }
  
  /**
   * Fix to get tooltip
   */
  private static class ToolTipComboBoxRenderer extends BasicComboBoxRenderer {
    private static final long serialVersionUID = 2738043000841161801L;

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
        boolean cellHasFocus) {
      JLabel result = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      // Swing renders the closed combo's current value with index -1, so only the popup rows get a
      // tooltip.
      if (-1 < index) {
        result.setToolTipText(getText());
      }
      return result;
    }
  }

  public ComboBoxEditor getEditor() {
    return comboBox.getEditor();
  }

}
