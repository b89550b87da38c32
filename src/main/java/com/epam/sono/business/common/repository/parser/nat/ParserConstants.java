/*
 * Holds the string names used to read the form XML files: element and attribute names, the type
 * values that select view and field builders, orientation values, font attribute names and
 * defaults, and document attribute names. Constants in an interface are implicitly public, static
 * and final, so any class can use them by name or by implementing the interface.
 */
package com.epam.sono.business.common.repository.parser.nat;

public interface ParserConstants {
	  final String ID = "id";
	  final String NAME = "name";
	  final String TYPE = "type";
	  final String MAIN_FORM = "mainform";
	  final String SIMPLE = "simple";
	  final String LIST = "list";
	  final String ELEMENT = "element";
	  final String TAG = "tag";
	  final String WORK = "work";
	  final String KBK = "kbk";
	  final String IS_SPACES = "isspaces";
	  final String ROWSET = "rowset";
	  final String ROW = "row";
	  final String VALUE_LIST = "valuelist";
	  final String TRANSLATE = "translate";
	  final String SOURCE = "source";
	  final String KEYFIELD = "keyfield";
	  final String IND = "ind";
	  final String LIST_ELEMENT = "list1";
	  final String BRUSHCOLOR = "brushcolor";
	  final String PENCOLOR = "pencolor";
	  final String CHECK = "check";
	  final String IS_NULL = "is-null";
	  final String IS_LENGTH_FIXED = "is-length-fixed";
	  final String LENGTH = "length";
	  final String MAX = "max";
	  final String MIN = "min";
	  final String SHOW = "show";
	  final String LEFT = "left";
	  final String TOP = "top";
	  final String WIDTH = "width";
	  final String HEIGHT = "height";
	  final String COLOR = "color";
	  final String PRINT = "print";
	  final String ALIGN = "align";
	  final String VALIGN = "valign";
	  final String HELP = "help";
	  final String AUTO_CALC = "auto-calc";
	  final String CALC_PROC = "calc-proc";
	  final String CHECK_PROC = "check-proc";
	  /**
	   * Read from the structure.xml root; only the landscape value makes a sheet horizontal, and
	   * any other value or none gives vertical.
	   */
	  final String PAGE_ORIENTATION = "orient";
	  final String ORIENTATION_LANDSCAPE = "landscape";
	  final String ORIENTATION_PORTRAIT = "portrait";

	  /**
	   * Keys of PageBuilder's view builder map; background elements are skipped rather than built.
	   */
	  final String VIEW_TYPE_TEXT = "text";
	  final String VIEW_TYPE_RECTANGLE = "rectangle";
	  final String VIEW_TYPE_BACKGROUND = "background";

	  /**
	   * Keys of PageBuilder's field builder map, which must equal an element's type attribute
	   * exactly; FIELD_TYPE_CHECK has the same value as CHECK.
	   */
	  final String FIELD_TYPE_APP_CHECK = "app-check";
	  final String FIELD_TYPE_CHECK = "check";
	  final String FIELD_TYPE_TCHECK = "tcheck";
	  final String FIELD_TYPE_COMBOBOX = "combobox";
	  final String FIELD_TYPE_COMBOEDIT = "comboedit";
	  final String FIELD_TYPE_LOOKUPCOMBOBOX = "lookupcombobox";
	  final String FIELD_TYPE_NUMERIC = "numeric";
	  final String FIELD_TYPE_CURRENCY = "currency";
	  final String FIELD_TYPE_STRING = "string";
	  final String FIELD_TYPE_RADIO = "radio";
	  final String FIELD_TYPE_DATE = "date";
	  final String FIELD_TYPE_MEMO = "memo";
	  
	  final String DEFAULT_FONT = "KZ Times New Roman";
	  final Double DEFAULT_FONT_SIZE = 8D;
	  /**
	   * Group id given to a radio button whose element has no ind attribute.
	   */
	  final Long DEFAULT_RADIO_GROUP_ID = 0L;
	  
	  final String FONT_NAME = "fontname";
	  final String FONT_SIZE = "fontsize";
	  final String FONT_COLOR  = "fontcolor";
	  final String FONT_WEIGHT  = "fontweight";
	  final String FONT_POSTURE= "fontposture";
	  final String FONT_UNDERLINE = "fontunderline";
	  final String ALIGNMENT = "alignment";
	  final String VALIGNMENT = "valignment";
	  
	  final String DOC_ATT_VERSION = "version";
	  final String DOC_ATT_TYPE = "type";
	  final String DOC_ATT_YEAR = "year";
}
