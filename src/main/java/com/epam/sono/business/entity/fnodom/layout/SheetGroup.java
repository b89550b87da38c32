/*
 * Defines a persisted group of Sheet entities that also belongs to a parent Form, mapped three
 * ways: to a database table through JPA and Hibernate, to XML through JAXB field annotations, and
 * to XML through JiBX binding hooks. The sheets list is the shared state for all three paths.
 * addSheet and clone keep each sheet's back-reference pointing at its owning group. setId keeps
 * the XML identifier in step with the database key, and the JiBX hooks read or write only the
 * sheets list.
 */
package com.epam.sono.business.entity.fnodom.layout;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.OrderBy;
import org.hibernate.collection.PersistentBag;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Holds references to a set of sheets related to a particular group.
 */
@XmlType(namespace = "http://svn.example/sono/business/entity/fnodom",
   name = "sheetGroupType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(
   name = "sheetGroup")
@Entity
@Table(name = "SHEET_GROUP")
public class SheetGroup implements Identifiable,
   Cloneable, IUnmarshallable, IMarshallable {

   private static final long serialVersionUID = 1348212387601244002L;

   /**
    * @serial Group ID
    */
   @XmlID
   @XmlAttribute(name = "id")
   private String xmlId = String.valueOf(hashCode());

   /**
    * @serial Post-persisting group ID
    */
   @XmlAttribute(name = "entity-id", required = true)
   private Long id;

   /**
    * @serial List of sheets grouped
    */
   @XmlElementWrapper(
      nillable = true,
      name = "sheets")
   private List<Sheet> sheets;

   /**
    * @serial Parent form reference
    */
   @XmlAttribute(name = "parent-form-id", required = true)
   @XmlIDREF
   private Form parentForm;

   /**
    * Pipe-delimited names of the JiBX binding factory classes; the JiBX runtime reads this field
    * to find the input and output bindings that cover this class.
    */
   public static final String JiBX_bindingList =
      "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory|";

   /**
    * The key comes from a database sequence; with allocationSize 1, each new row takes one value
    * straight from the sequence.
    */
   @Id
   @Column(name = "ID",
      nullable = false)
   @SequenceGenerator(
      name = "SHEET_GROUP_ID_GEN",
      sequenceName = "SEQ$SHEET_GROUP",
      allocationSize = 1)
   @GeneratedValue(
      generator = "SHEET_GROUP_ID_GEN",
      strategy = GenerationType.SEQUENCE)
   public Long getId() {

      return id;
   }

   /**
    * Besides storing the key, this rewrites the XML identifier, so id 42 gives "SheetGroup.42".
    * Until this is called, xmlId holds the object's hash code as text. A null id gives
    * "SheetGroup.null".
    */
   public void setId(Long id) {

      this.id = id;

      xmlId = this.getClass().getSimpleName() + "." + id;
   }

   /**
    * Sheet owns the foreign key (mappedBy "sheetGroup"), so every change cascades to the sheets. A
    * sheet dropped from this list is deleted as an orphan. The whole list loads eagerly through a
    * separate select, ordered by sheet id.
    */
   @Cascade(value = CascadeType.DELETE_ORPHAN)
   @OneToMany(
      mappedBy = "sheetGroup",
      cascade = javax.persistence.CascadeType.ALL,
      fetch = FetchType.EAGER)
   @OrderBy(clause = "id ASC, CURRENT_TIMESTAMP")
   @Fetch(FetchMode.SELECT)
   public List<Sheet> getSheets() {

      return sheets;
   }

   /**
    * This replaces the list as it is and does not set each sheet's back-reference; addSheet and
    * clone do that.
    */
   public void setSheets(List<Sheet> sheets) {

      this.sheets = sheets;
   }

   /**
    * The sheets list must already be set, or this throws NullPointerException. The back-reference
    * has to be set because Sheet is the owning side, and without it the row would be saved with no
    * group.
    */
   public void addSheet(Sheet sheet) {

      sheets.add(sheet);
      sheet.setSheetGroup(this);
   }

   /**
    * The parent form is not mapped to a column here; it reaches XML only as an IDREF to the form's
    * XML id.
    */
   @Transient
   public Form getParentForm() {

      return parentForm;
   }

   public void setParentForm(Form parentForm) {

      this.parentForm = parentForm;
   }

   @Override
   public String toString() {

      return MessageFormat.format(
            "SheetGroup [id = {0}, Sheets = {1}]", getId(),
            getSheets());
   }

   @Override
   public Object clone() throws CloneNotSupportedException {

      // Object.clone copies the fields shallowly, so the clone shares parentForm. Clearing the id
      // makes the clone count as a new entity, and setId also turns its xmlId into
      // "SheetGroup.null".
      SheetGroup clone = (SheetGroup) super.clone();

      clone.setId(null);

      List<Sheet> cloneSheets = new ArrayList<Sheet>();

      // Each sheet is cloned and re-pointed at the new group, so the two groups never share Sheet
      // objects; a null sheets list throws here.
      for (Sheet sheet: getSheets()) {
         Sheet cloneSheet = (Sheet) sheet.clone();
         cloneSheets.add(cloneSheet);
         cloneSheet.setSheetGroup(clone);
      }

      clone.setSheets(cloneSheets);

      return clone;
   }

   // JiBX binding hooks (mapping index 67).

   public static SheetGroup JiBX_fno_input_binding_newinstance_1_0(UnmarshallingContext ctx)
         throws JiBXException {

      return new SheetGroup();
   }

   /**
    * If the element that unmarshaller 68 expects is absent, sheets becomes null even when it held
    * a list before. Otherwise the existing list is reused, or a new one is created, and entries
    * are added to it.
    */
   public final SheetGroup JiBX_fno_input_binding_unmarshal_1_0(UnmarshallingContext ctx)
         throws JiBXException {

      ctx.pushTrackedObject(this);

      List list;

      if (!ctx.getUnmarshaller(68).isPresent(ctx)) {
         list = null;
      } else {
         List current = this.sheets;
         if (current == null) {
            current = JiBX_MungeAdapter.JiBX_fno_input_binding_newinstance_1_3(ctx);
         }
         list = JiBX_MungeAdapter.JiBX_fno_input_binding_unmarshal_1_8(current, ctx);
      }

      this.sheets = list;

      ctx.popObject();

      return this;
   }

   public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {

      // Hands this object to the unmarshaller registered at mapping index 67, which calls back
      // into the hooks above.
      ctx.getUnmarshaller(67).unmarshal(this, ctx);
   }

   public final void JiBX_fno_output_binding_marshal_1_0(MarshallingContext ctx)
         throws JiBXException {

      ctx.pushObject(this);

      // The adapter method takes a PersistentBag, so a plain list is wrapped in a bag with no
      // session. A null list stays null, and no sheets are written.
      PersistentBag bag = (this.sheets == null || this.sheets instanceof PersistentBag)
         ? (PersistentBag) this.sheets : new PersistentBag(null, this.sheets);

      if (bag != null) {
         JiBX_MungeAdapter.JiBX_fno_output_binding_marshal_1_51(bag, ctx);
      }

      ctx.popObject();
   }

   public void marshal(IMarshallingContext ctx) throws JiBXException {

      ctx.getMarshaller(67, "com.epam.sono.business.entity.fnodom.layout.SheetGroup").marshal(this, ctx);
   }

   /**
    * The mapping index that the JiBX runtime uses to look up this class's marshaller and
    * unmarshaller.
    */
   public int JiBX_getIndex() {

      return 67;
   }
}
