/*
 * Reads an XML stream into an FnoData tree. The root supplies code, version and formatVersion;
 * below it, nested form, sheetGroup, sheet, row and childRow elements are walked level by level.
 * Each level builds its data object, links it to its parent and checks its element name and
 * allowed children with checkElement. FieldCallback lets one field reader serve sheets, rows and
 * child rows with the right parent link. Once a sheet's rows are built, the sheet's field set also
 * takes in every row's fields. An unexpected element, a missing or blank name, or a non-numeric
 * version aborts the whole parse with an exception.
 */
package com.epam.soto.persistence.parsers;

import com.epam.sono.business.entity.fnodata.ChildRowData;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.util.StringUtil;

import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class FnoDataParser
{
   private static final String ELEMENT_SHEET_GROUP = "sheetGroup";
   private static final String ELEMENT_SHEET = "sheet";
   private static final String ELEMENT_ROW = "row";
   private static final String ELEMENT_FIELD = "field";
   private static final String ELEMENT_CHILD_ROW = "childRow";

   private FnoDataParser()
   {
   }

   public static FnoData parse(final InputStream is) throws Exception
   {
      FnoData fnoData = null;

      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      // Do not resolve external entities or external DTDs
      dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      DocumentBuilder db = dbf.newDocumentBuilder();
      Document doc = db.parse(is);
      doc.getDocumentElement().normalize();

      Element root = doc.getDocumentElement();
      if (root != null)
      {
         fnoData = new FnoData();

         fnoData.setCode(root.getAttribute("code"));
         // Both numeric attributes are required in practice: an absent or non-numeric value makes
         // parseInt or parseLong throw NumberFormatException.
         fnoData.setVersion(Integer.parseInt(root.getAttribute("version")));
         fnoData.setFormatVersion(Long.parseLong(root.getAttribute("formatVersion")));

         // Without child nodes formDatas is never set, so it keeps whatever FnoData starts with.
         if (root.hasChildNodes())
         {
            fnoData.setFormDatas(fillFormDataList(root));
         }
      }

      return fnoData;
   }

   private static List<FormData> fillFormDataList(final Element root)
   {
      List<FormData> formDataList = new ArrayList<FormData>();

      // Every element child of the root must be a form, which may hold only sheetGroup children.
      // Whitespace and other non-element nodes are skipped by getChildElements.
      for (Element formElement : getChildElements(root))
      {
         checkElement(formElement, "form", ELEMENT_SHEET_GROUP);

         FormData formData = new FormData();
         formData.setName(getName(formElement));
         formData.setSheetGroupDatas(fillSheetGroupDataList(formElement, formData));

         formDataList.add(formData);
      }

      return formDataList;
   }

   private static List<SheetGroupData> fillSheetGroupDataList(
      final Element formElement,
      final FormData parent)
   {
      List<SheetGroupData> sheetGroupDataList = new ArrayList<SheetGroupData>();

      for (Element sheetGroupElement : getChildElements(formElement))
      {
         checkElement(sheetGroupElement, ELEMENT_SHEET_GROUP, ELEMENT_SHEET);

         SheetGroupData sheetGroupData = new SheetGroupData();
         sheetGroupData.setParentFormData(parent);
         sheetGroupData.setSheetDatas(fillSheetDataList(sheetGroupElement, sheetGroupData));

         sheetGroupDataList.add(sheetGroupData);
      }

      return sheetGroupDataList;
   }

   private static List<SheetData> fillSheetDataList(
      final Element sheetGroupElement,
      final SheetGroupData parent)
   {
      List<SheetData> sheetDataList = new ArrayList<SheetData>();

      for (Element sheetElement : getChildElements(sheetGroupElement))
      {
         // A sheet may hold fields directly as well as rows. The direct fields become the sheet's
         // own field set.
         checkElement(sheetElement, ELEMENT_SHEET, ELEMENT_ROW, ELEMENT_FIELD);

         SheetData sheetData = new SheetData();
         sheetData.setName(getName(sheetElement));
         sheetData.setParentSheetGroupData(parent);
         // The anonymous callback captures sheetData, so each direct field is linked to this sheet
         // as its parent sheet.
         sheetData.setFieldDatas(fillFieldDataSet(sheetElement, new FieldCallback()
         {
            @Override
            public void setParent(final FieldData fieldData)
            {
               fieldData.setParentSheetData(sheetData);
            }
         }));
         // Rows are built after the sheet's own fields. Row fields get a parent row, not a parent
         // sheet, from their own callback.
         sheetData.setRowDatas(fillRowDataList(sheetElement, sheetData));

         // The sheet's set is extended in place with each row's fields. Child-row fields are not
         // added. For example, 2 direct fields plus 2 rows of 3 fields give a set of up to 8,
         // depending on FieldData equality in the HashSet.
         Set<FieldData> fieldDataSet = sheetData.getFieldDatas();

         for (RowData rowData : sheetData.getRowDatas())
         {
            fieldDataSet.addAll(rowData.getFieldDatas());
         }

         // Stores the extended set back on the sheet.
         sheetData.setFieldDatas(fieldDataSet);

         sheetDataList.add(sheetData);
      }

      return sheetDataList;
   }

   private static List<RowData> fillRowDataList(
      final Element sheetElement,
      final SheetData parent)
   {
      List<RowData> rowDataList = new ArrayList<RowData>();

      // Only row children are taken here; the sheet's direct field children were read earlier by
      // fillFieldDataSet.
      for (final Element rowElement : getChildElements(sheetElement, ELEMENT_ROW))
      {
         checkElement(rowElement, ELEMENT_ROW, ELEMENT_FIELD, ELEMENT_CHILD_ROW);

         final RowData rowData = new RowData();
         rowData.setParentSheetData(parent);
         // Child rows are built before the row's own fields. Both lists read only the direct
         // children of rowElement.
         rowData.setChildRowDatas(fillChildRowDataSet(rowElement, rowData));
         rowData.setFieldDatas(fillFieldDataSet(rowElement, new FieldCallback()
         {
            @Override
            public void setParent(final FieldData fieldData)
            {
               fieldData.setParentRowData(rowData);
            }
         }));
         rowDataList.add(rowData);
      }

      return rowDataList;
   }

   private static Set<ChildRowData> fillChildRowDataSet(
      final Element rowElement,
      final RowData parent)
   {
      Set<ChildRowData> childRowDataSet = new HashSet<ChildRowData>();

      // Only direct childRow children are taken, and each may contain nothing but field elements.
      for (final Element childRowElement : getChildElements(rowElement, ELEMENT_CHILD_ROW))
      {
         // Collected into a HashSet, so document order is not kept.
         checkElement(childRowElement, ELEMENT_CHILD_ROW, ELEMENT_FIELD);

         final ChildRowData childRowData = new ChildRowData();
         childRowData.setRowData(parent);
         childRowData.setFieldDatas(fillFieldDataSet(childRowElement, new FieldCallback()
         {
            @Override
            public void setParent(final FieldData fieldData)
            {
               fieldData.setParentChildRowData(childRowData);
            }
         }));

         childRowDataSet.add(childRowData);
      }

      return childRowDataSet;
   }

   private static Set<FieldData> fillFieldDataSet(
      final Element parentElement,
      final FieldCallback callback)
   {
      Set<FieldData> fieldDataSet = new HashSet<FieldData>();

      for (Element fieldElement : getChildElements(parentElement, ELEMENT_FIELD))
      {
         // No child names are passed, so checkElement accepts any children under a field and only
         // checks its name.
         checkElement(fieldElement, ELEMENT_FIELD);

         FieldData fieldData = new FieldData();
         fieldData.setName(getName(fieldElement));
         // getTextContent joins the text of all descendants, including any nested elements.
         fieldData.setData(fieldElement.getTextContent());
         // Text that StringUtil.isEmptyString treats as empty is stored as null, not as an empty
         // value.
         if (StringUtil.isEmptyString(fieldData.getData()))
         {
            fieldData.setData(null);
         }

         // The callback sets whichever parent link suits the caller: sheet, row or child row.
         callback.setParent(fieldData);

         fieldDataSet.add(fieldData);
      }

      return fieldDataSet;
   }

   /**
    * Checks that the element's name matches, then that each element child has one of the allowed
    * names. When no child names are given, the length test skips the rejection, so any children
    * pass.
    */
   private static void checkElement(
      final Element element,
      final String elementName,
      final String... childElementNames)
   {
      if (!elementName.equals(element.getNodeName()))
      {
         // A name mismatch throws with an empty message, unlike the child check below, which names
         // the offending child.
         throw new IllegalArgumentException("");
      }

      for (Element childElement : getChildElements(element))
      {
         String childName = childElement.getNodeName();
         boolean isValid = false;
         for (String name : childElementNames)
         {
            if (name.equals(childName))
            {
               isValid = true;
               break;
            }
         }

         // The message lists the allowed names. For example, an unknown child under a sheet
         // reports "[row, field]".
         if (childElementNames.length > 0 && !isValid)
         {
            String message = MessageFormat.format(
               "Child element name ''{0}'' not expected. Expected {1}",
               childName,
               Arrays.toString(childElementNames));

            throw new IllegalArgumentException(message);
         }
      }
   }

   /**
    * Requires a name attribute that is present and not blank by StringUtil.isEmptyStringTrim. The
    * two failure cases throw distinct messages.
    */
   private static String getName(final Element element)
   {
      final String attrName = "name";

      if (!element.hasAttribute(attrName))
      {
         throw new IllegalArgumentException("Attribute 'name' hasn't in Element.");
      }

      String name = element.getAttribute(attrName);
      if (StringUtil.isEmptyStringTrim(name))
      {
         throw new IllegalArgumentException("Attribute 'name' is empty.");
      }

      return name;
   }

   private static List<Element> getChildElements(final Element element)
   {
      return getChildElements(element, null);
   }

   /**
    * Returns only direct element children in document order. A null tagName keeps every element
    * child; otherwise the node name must match exactly.
    */
   private static List<Element> getChildElements(
      final Element element,
      final String tagName)
   {
      List<Element> elements = new ArrayList<Element>();
      NodeList nodeList = element.getChildNodes();
      for (int i = 0; i < nodeList.getLength(); i++)
      {
         Node node = nodeList.item(i);

         if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE
             && (tagName == null || tagName.equals(node.getNodeName())))
         {
            elements.add((Element) node);
         }
      }

      return elements;
   }

   /**
    * Lets the shared field reader assign the parent link without knowing the owner type.
    */
   private interface FieldCallback
   {
      void setParent(FieldData fieldData);
   }
}
