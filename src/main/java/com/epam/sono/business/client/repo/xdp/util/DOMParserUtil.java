package com.epam.sono.business.client.repo.xdp.util;

import com.epam.sono.business.client.repo.builders.ScriptBuilder;
import com.epam.sono.business.client.repo.xdp.XdpAttr;
import com.epam.sono.business.client.repo.xdp.XdpConst;
import com.epam.sono.business.client.repo.xdp.been.PageAreaAttributes;
import com.epam.sono.business.client.repo.xdp.dom.DOMPageAreaAttributes;
import com.epam.sono.business.client.repo.xdp.dom.PageOrientationEnum;
import com.epam.sono.business.common.xmlparser.UpdatedPage;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.FieldType;
import com.epam.sono.business.entity.fnodom.fields.InputField;
import com.epam.sono.business.entity.fnodom.fields.ListField;
import com.epam.sono.business.entity.fnodom.fields.ListFieldItem;
import com.epam.sono.business.entity.fnodom.fields.NumericField;
import com.epam.sono.business.entity.fnodom.fields.RadioButton;
import com.epam.sono.business.entity.fnodom.fields.TextField;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.SheetOrientationType;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Circle;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Label;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Line;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Rectangle;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItemType;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Widget;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.awt.Color;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.Element;

/**
 * Contains useful methods for help DOM parser
 */
public final class DOMParserUtil {

    private static final Logger LOGGER = Logger.getLogger(DOMParserUtil.class);

    private static DOMParserUtil ourInstance;

    /**
     * These values must equal ViewItemType.getTypeId() for the matching widget classes.
     */
    private static final int WIDGET_TYPE_LABEL = 1;
    private static final int WIDGET_TYPE_RECTANGLE = 2;
    private static final int WIDGET_TYPE_CIRCLE = 3;
    private static final int WIDGET_TYPE_LINE = 4;

    /**
     * These values must equal FieldType.getIndex() for the matching field classes.
     */
    private static final int FIELD_TYPE_CHECKBOX = 1;
    private static final int FIELD_TYPE_DATE = 2;
    private static final int FIELD_TYPE_LIST = 3;
    private static final int FIELD_TYPE_NUMERIC = 4;
    private static final int FIELD_TYPE_RADIO = 5;
    private static final int FIELD_TYPE_TEXT = 6;
    private static final int FIELD_TYPE_BARCODE = 7;

    private DOMParserUtil() { }

    /**
     * Returns the lazily created singleton instance
     * @return
     * utility instance
     */
    public static DOMParserUtil getInstance() {

        if (ourInstance == null)
            ourInstance = new DOMParserUtil();

        return ourInstance;
    }

    /**
     * Initializes sheet's height and width with given page area attributes
     * @param sheet
     * sheet to be updated
     * @param areaAttributes
     * given page area attributes
     */
    public void initHeightWidthOrientationFromPageAttributes(Sheet sheet, DOMPageAreaAttributes areaAttributes){
        if(areaAttributes != null) {
            LOGGER.debug(areaAttributes.toString());
            String shortValue = areaAttributes.getShortSize();
            String longValue = areaAttributes.getLongSize();
            Double shortSize = XdpConst.getValueInMM(shortValue);
            Double longSize = XdpConst.getValueInMM(longValue);
            // A long side shorter than the short side is treated as swapped input. The size
            // strings are swapped and the orientation flipped on the passed attributes themselves,
            // so the caller sees the corrected values.
            if(longSize < shortSize) {
                LOGGER.warn("Incorrect page sizes detected, switching page orientation");
                areaAttributes.setShortSize(longValue);
                areaAttributes.setLongSize(shortValue);
                PageOrientationEnum orientation = areaAttributes.getOrientation();
                // Orientations are compared by index, not by identity.
                if (orientation.getIndex() == PageOrientationEnum.PORTRAIT.getIndex()) {
                    areaAttributes.setOrientation(PageOrientationEnum.LANDSCAPE);
                } else {
                    areaAttributes.setOrientation(PageOrientationEnum.PORTRAIT);
                }
            }
            double biggest = Math.max(longSize, shortSize);
            double smallest = Math.min(longSize, shortSize);

            // Orientation alone decides which side is height. Sizes 210 and 297 give height 210
            // and width 297 for landscape, and height 297 and width 210 otherwise.
            if (PageOrientationEnum.LANDSCAPE.getIndex() == areaAttributes.getOrientation().getIndex()) {
                sheet.setOrientationType(SheetOrientationType.HORIZONTAL);
                sheet.setHeight(smallest);
                sheet.setWidth(biggest);
            } else {
                sheet.setOrientationType(SheetOrientationType.VERTICAL);
                sheet.setHeight(biggest);
                sheet.setWidth(smallest);
            }
        } else {
            LOGGER.error("NULL page area attributes passed to init sheet");
        }
    }

    /**
     * Initializes page's orientation, height and width with given page area attributes
     * @param page
     * page to be updated
     * @param areaAttributes
     * given page area attributes
     */
    public void initOrientationChangesFromPageAttributes(UpdatedPage page, DOMPageAreaAttributes areaAttributes){
        if(areaAttributes != null) {
            LOGGER.debug(areaAttributes.toString());
            // Unlike the sheet variant, swapped sizes are not corrected here; the given
            // orientation is used as is.
            Double shortSize = XdpConst.getValueInMM(areaAttributes.getShortSize());
            Double longSize = XdpConst.getValueInMM(areaAttributes.getLongSize());
            double biggest = Math.max(longSize, shortSize);
            double smallest = Math.min(longSize, shortSize);
            if (PageOrientationEnum.LANDSCAPE.getIndex() == areaAttributes.getOrientation().getIndex()) {
                page.setOrientationEnum(SheetOrientationType.HORIZONTAL);
                page.setHeight(smallest);
                page.setWidth(biggest);
            } else {
                page.setOrientationEnum(SheetOrientationType.VERTICAL);
                page.setHeight(biggest);
                page.setWidth(smallest);
            }
        } else {
            LOGGER.error("NULL page area attributes passed to update page");
        }
    }

    /**
     * Return string representation of double value in MM
     * @param value
     * double value
     * @return
     * double value in MM
     */
    public static String getDoubleValueInMM(Double value) {
        // 210.0 gives "210.0mm". A null value throws NullPointerException.
        return String.valueOf(value.doubleValue()) + "mm";
    }

    /**
     * Return child element of parent element which following hierarchy
     * @param parentElement
     * parent element
     * @param childTagNamePath
     * tag names path
     * @return
     * child element
     */
    public static Element getNestedChildElement(Element parentElement, String... childTagNamePath) {
        // An empty path returns the parent itself. A missing step returns null instead of
        // throwing.
        Element child = parentElement;
        for (String childName : childTagNamePath) {
            child = child.element(childName);
            if(child == null){
                return null;
            }
        }
        return child;
    }

    /**
     * Expects "r,g,b" in decimal with no spaces, for example "255,0,0". Extra parts are ignored.
     * Fewer than three parts throws ArrayIndexOutOfBoundsException, non-numeric parts throw
     * NumberFormatException, and components outside 0 to 255 make Color throw
     * IllegalArgumentException.
     */
    public static Color getColorFromString(String strColor) {
        String[] strRGB = strColor.split(",");
        return new Color(Integer.valueOf(strRGB[0]),
                Integer.valueOf(strRGB[1]),
                Integer.valueOf(strRGB[2]));
    }

    public static Integer getIntegerColorFromString(String strColor) {

        // getRGB packs an alpha of 255 into the top byte, so opaque colours give negative numbers:
        // "255,0,0" becomes 0xFFFF0000, which is -65536.
        return getColorFromString(strColor).getRGB();
    }

    /**
     * Checks that new page attribute changed
     * @param old
     * old attribute
     * @param received
     * new attribute
     */
    public boolean isPageAttributeChanged(PageAreaAttributes old, DOMPageAreaAttributes received) {
        // Sizes are compared in millimetres and orientation by index, so an unchanged size written
        // in different units is not a change.
        return !equalsSizes(old.getLongSize(), received.getLongSize()) ||
                !equalsSizes(old.getShortSize(), received.getShortSize()) ||
                !areEquals(old.getColor(), received.getColor()) ||
                old.getOrientation().getIndex() != received.getOrientation().getIndex();
    }

    /**
     * Checks that view item changed its size or location
     * @param oldItem
     * item before update
     * @param receivedItem
     * received update for view item
     */
    public boolean isViewItemSizeChanged(Widget oldItem, Widget receivedItem) {
        // Compared with equals, so the old item's coordinates and sizes must be non-null; the
        // received ones may be null and then count as changed.
        return !oldItem.getHeight().equals(receivedItem.getHeight()) ||
                !oldItem.getWidth().equals(receivedItem.getWidth()) ||
                !oldItem.getX().equals(receivedItem.getX()) ||
                !oldItem.getY().equals(receivedItem.getY());
    }

    /**
     * Check that two page sizes is the same
     * @param oldValue
     * old value
     * @param newValue
     * new value
     * @return
     * comparison result
     */
    public boolean equalsSizes(Double oldValue, String newValue) {
        // The overloads picked here are areNotNull(Object, String) and areEquals(Double, String).
        // A received size rejected by StringUtil.isEmptyString therefore differs from any non-null
        // old size, and both null counts as equal.
        return areNull(oldValue, newValue) ||
                (areNotNull(oldValue, newValue) &&
                        areEquals(oldValue, newValue));
    }

    /**
     * Compare two values and return whether they are equal
     * @param oldValue
     * old value
     * @param newValue
     * new value
     * @return
     * comparison result
     */
    private boolean areEquals(Double oldValue, String newValue) {
        // Exact double equality after conversion to millimetres, so any rounding difference in the
        // conversion reports a change.
        return XdpConst.getValueInMM(newValue).doubleValue() == oldValue.doubleValue();
    }

    /**
     * Compare two values and return whether they are equal
     * @param old
     * old value
     * @param recieved
     * new value
     * @return
     * comparison result
     */
    private boolean areEquals(Object old, Object recieved){
        // Both null counts as equal; exactly one null counts as different.
        return areNull(old, recieved) ||
                (areNotNull(old, recieved) &&
                        old.equals(recieved));
    }

    /**
     * Compare sizes of two collections
     * @param old
     * old value
     * @param recieved
     * new value
     * @return
     * comparison result
     */
    private boolean areEqualsLength(Collection old, Collection recieved) {
        // Both null counts as equal length; exactly one null does not.
        return areNull(old, recieved) || (areNotNull(old, recieved) && old.size() == recieved.size());
    }
    /**
     * CHeck is two values null
     * @param old
     * old value
     * @param recieved
     * new value
     * @return
     * comparison result
     */
    private boolean areNull(Object old, Object recieved) {
        return old == null && recieved == null;
    }

    /**
     * CHeck is two values not null
     * @param old
     * old value
     * @param recieved
     * new value
     * @return
     * comparison result
     */
    private boolean areNotNull(Object old, String recieved) {
        // Chosen over the Object overload whenever the second argument's static type is String.
        return !StringUtil.isEmptyString(recieved) && old != null;
    }

    /**
     * CHeck is two values not null
     * @param old
     * old value
     * @param recieved
     * new value
     * @return
     * comparison result
     */
    private boolean areNotNull(Object old, Object recieved) {
        return recieved != null && old != null;
    }

    /**
     * CHecks that label was updated
     * @param old
     * View item before update
     * @param received
     * View item received from DOM
     * @return
     * Update result
     */
    public boolean isUpdatedLabel(Label old, Label received) {
        // Check only what can be modified
        return !areEquals(old.getFont().getId(), received.getFont().getId()) ||
                !areEquals(old.getAlignment(), received.getAlignment()) ||
                !areEquals(old.getVAlignment(), received.getVAlignment()) ||
                !areEquals(old.getValue(), received.getValue()) ||
                !areEquals(old.getValueCode(), received.getValueCode());
    }

    /**
     * Checks that View Item changed
     * @param oldViewItem
     * View item before update
     * @param itemFromDOM
     * View item received from DOM
     * @return
     * update result
     */
    public boolean isViewItemChanged(ViewItem oldViewItem, ViewItem itemFromDOM) {
        ViewItemType viewItemType = itemFromDOM.getType();
        // The casts in the switch rely on both items having the same type, which this check
        // establishes first.
        boolean isChanged = !oldViewItem.getType().equals(viewItemType);
        if(!isChanged) {
            isChanged = isViewItemSizeChanged(oldViewItem, itemFromDOM);

        }
        if(!isChanged) {
            // Type ids must match the WIDGET_TYPE constants. Unknown types are logged and reported
            // as unchanged.
            switch (viewItemType.getTypeId()) {
                case WIDGET_TYPE_LABEL:
                    isChanged = isUpdatedLabel((Label) oldViewItem, (Label) itemFromDOM);
                    break;
                case WIDGET_TYPE_RECTANGLE:
                    Rectangle oldRectangle = (Rectangle) oldViewItem;
                    Rectangle receivedRectangle = (Rectangle) itemFromDOM;
                    isChanged = !areEquals(oldRectangle.getBorderColor(), receivedRectangle.getBorderColor()) ||
                            !areEquals(oldRectangle.getBorderWidth(), receivedRectangle.getBorderWidth()) ||
                            !areEquals(oldRectangle.getBrushColor(), receivedRectangle.getBrushColor());
                    break;
                case WIDGET_TYPE_CIRCLE:
                    Circle oldCircle = (Circle) oldViewItem;
                    Circle receivedCircle = (Circle) itemFromDOM;
                    isChanged = !areEquals(oldCircle.getBorderColor(), receivedCircle.getBorderColor()) ||
                            !areEquals(oldCircle.getBorderWidth(), receivedCircle.getBorderWidth()) ||
                            !areEquals(oldCircle.getBrushColor(), receivedCircle.getBrushColor());

                    break;
                case WIDGET_TYPE_LINE:
                    Line oldLine = (Line) oldViewItem;
                    Line receivedLine = (Line) itemFromDOM;
                    isChanged = !areEquals(oldLine.getBorderColor(), receivedLine.getBorderColor()) ||
                            !areEquals(oldLine.getBorderWidth(), receivedLine.getBorderWidth()) ||
                            !areEquals(oldLine.getBrushColor(), receivedLine.getBrushColor());
                    break;
                default:
                    LOGGER.warn("Unsupported view item type got: {}", viewItemType.getName());
            }
        }
        return isChanged;
    }

    /**
     * Check that Field changed
     * @param oldField
     * Field before update
     * @param fieldFromDOM
     * Field received from DOM
     * @return
     * Update result
     */
    public boolean isFieldChanged(Field oldField, Field fieldFromDOM) {
        // The field type is taken from the old field; after the equality check it holds for both.
        FieldType type = oldField.getType();
        boolean isChanged = !type.equals(fieldFromDOM.getType());
        if (!isChanged) {
            isChanged = isViewItemSizeChanged(oldField, fieldFromDOM);
        }
        if (!isChanged) {
             isChanged = !areEquals(oldField.getLabel(), fieldFromDOM.getLabel()) ||
                    !areEquals(oldField.getLabelCode(), fieldFromDOM.getLabelCode()) ||
                    !areEquals(oldField.getHint(), fieldFromDOM.getHint()) ||
                    !areEquals(oldField.getHintCode(), fieldFromDOM.getHintCode());
        }
        if(!isChanged) {
            // Checkbox, date and barcode fields are compared only on the common attributes above.
            // Indexes matching no constant also count as unchanged, without a warning.
            switch (type.getIndex()) {
                case FIELD_TYPE_CHECKBOX:
                    break;
                case FIELD_TYPE_DATE:
                    break;
                case FIELD_TYPE_LIST:
                    ListField oldList = (ListField) oldField;
                    ListField newList = (ListField) fieldFromDOM;
                    Set<ListFieldItem> oldItems = oldList.getItems();
                    Set<ListFieldItem> newItems = newList.getItems();
                    // Lists with different sizes count as changed. So does any null item set,
                    // including both being null, because areNotNull needs both sets present.
                    if(!areEqualsLength(oldItems, newItems) || !areNotNull(oldItems, newItems)) {
                        isChanged = true;
                    } else {
                        // Items are keyed by id; if old items share an id, the last one put is
                        // kept.
                        Map<Long, ListFieldItem> oldItemsMap = new HashMap<>(oldItems.size());
                        for (ListFieldItem item : oldItems) {
                            oldItemsMap.put(item.getId(), item);
                        }
                        for(ListFieldItem newItem : newItems) {
                            Long itemId = newItem.getId();
                            // A received item without an id is treated as new, so the list counts
                            // as changed.
                            if(itemId == null) {
                                isChanged = true;
                                break;
                            } else {
                                if (oldItemsMap.containsKey(itemId)) {
                                    ListFieldItem fieldItem = oldItemsMap.get(itemId);
                                    if(!fieldItem.getValue().equals(newItem.getValue())) {
                                        isChanged = true;
                                        break;
                                    }
                                } else {
                                    isChanged = true;
                                    break;
                                }

                            }
                        }
                    }
                    break;
                case FIELD_TYPE_NUMERIC:
                    NumericField oldNum = (NumericField) oldField;
                    NumericField newNum = (NumericField) fieldFromDOM;
                    // Input settings are checked before the numeric-only ones; the latter are
                    // examined only when the input settings match.
                    isChanged = areEqualsInputFields(oldNum, newNum);
                    if(!isChanged) {
                        isChanged = !areEquals(oldNum.getFractionalPart(), newNum.getFractionalPart()) ||
                                !areEquals(oldNum.getMin(), newNum.getMin()) ||
                                !areEquals(oldNum.getMax(), newNum.getMax()) ||
                                oldNum.isMandatory() != newNum.isMandatory();
                    }
                    break;
                case FIELD_TYPE_RADIO:
                    RadioButton oldButton = (RadioButton) oldField;
                    RadioButton newButton = (RadioButton) fieldFromDOM;
                    isChanged = !areEquals(oldButton.getGroupId(), newButton.getGroupId());
                    break;
                case FIELD_TYPE_TEXT:
                    isChanged = areEqualsInputFields((TextField) oldField, (TextField) fieldFromDOM);
                    break;
                case FIELD_TYPE_BARCODE:
                    break;
            }
        }
        return isChanged;
    }

    /**
     * Checks that settings of an input field changed
     * @param oldField
     * Field before update
     * @param newField
     * Field received from DOM
     * @return
     * Update result
     */
    private boolean areEqualsInputFields(InputField oldField, InputField newField) {
        // Returns true when any setting differs, meaning the field changed. Callers assign the
        // result straight to isChanged.
        return oldField.getAlignment() != newField.getAlignment() ||
                !areEquals(oldField.getMinLength(), newField.getMinLength()) ||
                !areEquals(oldField.getFont().getId(), newField.getFont().getId()) ||
                !areEquals(oldField.getLength(), newField.getLength()) ||
                !areEquals(oldField.getMaxLength(), newField.getMaxLength()) ||
                oldField.isLengthFixed() != newField.isLengthFixed() ||
                oldField.isComb() != newField.isComb() ||
                oldField.isAutocalc() != newField.isAutocalc() ||
                oldField.isEditable() != newField.isEditable() ||
                oldField.isVisible() != newField.isVisible() ||
                oldField.isMandatory() != newField.isMandatory();
    }

    /**
     * Return element id from XDP element
     *
     * @param element
     *            DOM element representing any structure or layout
     * @param skipIdElement
     *            if set, no id is looked up
     * @return element id
     */
    public static Long getElementId(Element element, boolean skipIdElement) {

        Long result = null;
        // With the flag set, the element is not inspected at all, so a null element is not
        // reported.
        if (skipIdElement)
            return result;
        if (element == null) {
            LOGGER.error("Attempt ro get ID for nillable element");
            return result;
        }

        // The id is stored either as <integer name="id"> directly inside
        // <extras>, or inside a nested <extras name="id">.
        Element extrasElement = element.element("extras");
        // The first match wins, and direct <integer> children are searched before nested <extras>.
        if (extrasElement != null) {
            List<Element> intElementsInExtras = extrasElement
                    .elements("integer");

            for (Element intElement : intElementsInExtras) {
                if ("id".equals(XdpAttr.getAttributeValue(intElement,
                        "name"))) {
                    String strId = intElement.getTextTrim();
                    try {
                        // An unparsable id is logged and null is returned at once; later
                        // candidates are not tried.
                        result = Long.valueOf(strId);
                    } catch (NumberFormatException e) {
                        LOGGER.error(
                                "Can't parse given ID string = {} to Long value!",
                                strId);
                    }
                    return result;
                }
            }
            List<Element> extrasElementsInExtras = extrasElement
                    .elements("extras");
            for (Element childExtrasElement : extrasElementsInExtras) {
                if ("id".equals(XdpAttr.getAttributeValue(
                        childExtrasElement, "name"))) {
                    // A nested <extras name="id"> must contain an <integer> child. Without one,
                    // element() returns null and getTextTrim throws NullPointerException.
                    String strId = childExtrasElement.element("integer")
                            .getTextTrim();
                    try {
                        result = Long.valueOf(strId);
                    } catch (NumberFormatException e) {
                        LOGGER.error(
                                "Can't parse given ID string = {} to Long value!",
                                strId);
                    }
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Remove id element from XDP element
     *
     * @param element
     *            DOM element representing any structure or layout
     * @param skipIdElement
     *            the id element is removed only if set
     */
    public static void removeIdElement(Element element, boolean skipIdElement) {

        // The flag works the opposite way to getElementId: the id is removed only when it is set.
        // With the same flag, one of the two methods acts and the other does nothing.
        if (!skipIdElement)
            return;

        if (element == null) {
            LOGGER.error("Attempt ro get ID for nillable element");
            return;
        }

        // The id is stored either as <integer name="id"> directly inside
        // <extras>, or inside a nested <extras name="id">.
        Element extrasElement = element.element("extras");
        if (extrasElement != null) {
            List<Element> intElementsInExtras = extrasElement
                    .elements("integer");

            for (Element intElement : intElementsInExtras) {
                if ("id".equals(XdpAttr.getAttributeValue(intElement,
                        "name"))) {
                    // Only the first id found is removed. A direct <integer name="id"> takes
                    // precedence, so a nested <extras name="id"> beside it stays.
                    extrasElement.remove(intElement);
                    return;
                }
            }
            List<Element> extrasElementsInExtras = extrasElement
                    .elements("extras");
            for (Element childExtrasElement : extrasElementsInExtras) {
                if ("id".equals(XdpAttr.getAttributeValue(
                        childExtrasElement, "name"))) {
                    extrasElement.remove(childExtrasElement);
                    return;
                }
            }
        }
    }

    /**
     * Return all scripts defined on given field element.
     *
     * @param fieldElement
     *            field element to analyze.
     * @param field
     *            field to analyze.
     * @param scriptBuilder
     *            builder creating scripts from elements.
     * @return set of scripts found.
     */
    public static Set<Script> getScriptsFromFieldElement(Element fieldElement,
            Field field, ScriptBuilder scriptBuilder) {
        // The set keeps document order and drops scripts that are equal. Every exit returns a set,
        // never null.
        Set<Script> allFieldScripts = new LinkedHashSet<Script>();
        if (fieldElement == null) {
            LOGGER.error("Attempt to get Scripts for nillable  element");
            return allFieldScripts;
        }
        if (field == null) {
            LOGGER.error("Attempt to get Scripts for nillable field instance");
            return allFieldScripts;
        }
        Element fieldExtrasElem = fieldElement
                .element("extras");
        if (fieldExtrasElem == null) {
            LOGGER.debug("No scripts found on field {}, absent fieldExtrasElem.",
                    field.getFieldName());
            return allFieldScripts;
        }

        List<Element> extrasElementsInFieldExtras = fieldExtrasElem
                .elements("extras");
        for (Element childElement : extrasElementsInFieldExtras) {
            // Every SCRIPTS block on the field is collected, not just the first.
            if ("SCRIPTS".equals(XdpAttr.getAttributeValue(childElement,
                    "name"))) {
                List<Element> scriptTypeExtrasElems = childElement
                        .elements("extras");
                for (Element scriptTypeExtrasElement : scriptTypeExtrasElems) {
                    Script script = scriptBuilder.buildScript(
                            scriptTypeExtrasElement, field);
                    // Elements the builder cannot turn into a script are skipped.
                    if (script != null) {
                        allFieldScripts.add(script);
                    }
                }
            }
        }
        return allFieldScripts;
    }
}
