/*
 * Draws the fixed printed form of one sheet into a PDF content stream: registration marks, an
 * optional EAN barcode, shape figures, text labels and the empty boxes for input fields. Layout
 * coordinates are converted with Util.mmToPoints and subtracted from the page height, so items
 * placed from the top land correctly in PDF space, whose origin is bottom-left. generatePage
 * paints figures first, then labels, then field boxes. Free fields come before fields in rows, and
 * rows are taken in RowComparator order. Each shape path is painted straight after it is built, so
 * the content stream never holds more than one pending path.
 */
package com.epam.sono.business.client.printing;

import com.epam.sono.business.client.util.RowComparator;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.FieldType;
import com.epam.sono.business.entity.fnodom.fields.NumericField;
import com.epam.sono.business.entity.fnodom.fields.TextField;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Circle;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Label;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Line;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Rectangle;
import com.epam.sono.business.entity.fnodom.layout.viewitem.TextAlignmentEnum;
import com.epam.sono.business.entity.fnodom.layout.viewitem.TextVAlignmentEnum;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItemType;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class PageTemplateGenerator implements PageGenerator {
	/**
	 * Default color
	 */
	private static final Color				DEFAULT_COLOR				= Color.BLACK;
	/**
	 * Pad character and target length for the page code encoded in the barcode.
	 */
	private static final char				PAGE_CODE_PAD_CHAR			= '0';
	private static final int				PAGE_CODE_LENGTH			= 12;
	/**
	 * Any sheet field whose name starts with this prefix makes the page carry a barcode.
	 */
	private static final String				BAR_CODE_FIELD_NAME			= "PaperFormsBarcode";
	/**
	 * Forms with either of these codes get no registration marks, even when borders are requested.
	 */
	private static final String				PAGE_CODE_342				= "342.00";
	private static final String				PAGE_CODE_343				= "343.00";
	private Set<String>						fieldNames;
	/**
	 * Cell count drawn for field_871_01_E in place of that field's declared length.
	 */
	private static final Integer			FNO_871_01_E_PRINT_LENGTH	= Integer.valueOf(9);

	private static Logger					LOGGER						= Logger.getLogger(PageDataGenerator.class);

	public PageTemplateGenerator() {
		LOGGER.debug("PageTemplateGenerator CONSTRUCTOR.");
		fieldNames = new TreeSet<String>();
		fieldNames.add("head_name");
		fieldNames.add("filler_name");
		fieldNames.add("accountant_name");
		fieldNames.add("receptor_name");
	}

	@Override
	public void generatePage(FNO fno, Sheet page, SheetData pageData, PdfContentByte content, boolean withBarcode, String fileName, String pageCode, boolean withBorders) {
		LOGGER.trace("Template Generate page. name=[{}], ?code={}.", page.getPageName(), pageCode);
		// Page height in points; every y below is computed as height minus a top-based offset.
		float height = Util.deffineHeight(page);

		// Registration marks need both borders and a form code other than 342.00 or 343.00.
		if (withBorders && isNeedBarCode(fno)) {
			Util.setRepers(content, page);
		}
		// need barCode?
		if (isNeedBarCode(page)) {
			// The page code is padded on the right with '0' up to 12 characters before being
			// encoded.
			String pageCodePadded = StringUtil.padRight(pageCode, PAGE_CODE_PAD_CHAR, PAGE_CODE_LENGTH);
			Util.setEANBarcode(content, pageCodePadded);
		}
		try {

			Set<ViewItem> viewItems = page.getViewItems();

			// split view items into figures and labels
			List<ViewItem> figureList = new ArrayList<ViewItem>();
			List<ViewItem> textList = new ArrayList<ViewItem>();
			Iterator<ViewItem> iter = viewItems.iterator();

			// Labels are collected separately so they are drawn after all figures and stay on top
			// of them.
			while (iter.hasNext()) {
				ViewItem currentViewItem = iter.next();
				if (currentViewItem.getType().equals(ViewItemType.LABEL)) {
					textList.add(currentViewItem);
				} else {
					figureList.add(currentViewItem);
				}
			}

			// The paint flags record what the current figure needs; they pick the PDF paint
			// operator below.
			boolean isFilled = false;
			boolean isStroked = false;

			Iterator<ViewItem> figureIterator = figureList.iterator();
			while (figureIterator.hasNext()) {
				ViewItem currentViewItem = figureIterator.next();

				if (currentViewItem.getType().equals(ViewItemType.RECTANGLE)) {
					Rectangle item = (Rectangle) currentViewItem;
					// The second argument is the rectangle's bottom edge: height minus its top y
					// minus its own height.
					content.rectangle(Util.mmToPoints(item.getX()), height - Util.mmToPoints(item.getY()) - Util.mmToPoints(item.getHeight()), Util.mmToPoints(item.getWidth()), Util.mmToPoints(item.getHeight()));
					if (item.getBorderWidth() != null) {
						content.setLineWidth(Util.mmToPoints(item.getBorderWidth()));
					}
					if (item.getBorderColor() != null) {
						content.setColorStroke(new Color(item.getBorderColor()));
						isStroked = true;
					}
					if (item.getBrushColor() != null) {
						content.setColorFill(new Color(item.getBrushColor()));
						isFilled = true;
					}
				} else if (currentViewItem.getType().equals(ViewItemType.LINE)) {
					Line item = (Line) currentViewItem;
					float x = Util.mmToPoints(item.getX());
					float y = height - Util.mmToPoints(item.getY());
					content.moveTo(x, y);
					float w = Util.mmToPoints(item.getWidth());
					// The end point comes from the item's width and height, and its y is flipped
					// like the start point.
					float h = height - Util.mmToPoints(item.getHeight());
					content.lineTo(w, h);
					if (item.getBorderWidth() != null) {
						content.setLineWidth(Util.mmToPoints(item.getBorderWidth()));
					}
					isStroked = true;
					// Lines are always stroked, in black unless the item gives a border color.
					content.setColorStroke(Color.BLACK);
					if (item.getBorderColor() != null) {
						content.setColorStroke(new Color(item.getBorderColor()));
						isStroked = true;
					}
				} else if (currentViewItem.getType().equals(ViewItemType.CIRCLE)) {
					Circle item = (Circle) currentViewItem;
					float x = Util.mmToPoints(item.getX());
					float y = height - Util.mmToPoints(item.getY());
					float h = Util.mmToPoints(item.getHeight());
					float w = Util.mmToPoints(item.getWidth());
					// Ellipse bounding box runs from the flipped top-left corner to (x + w, y -
					// h), downward in PDF space.
					content.ellipse(x, y, x + w, y - h);

					if (item.getBorderWidth() != null) {
						content.setLineWidth(Util.mmToPoints(item.getBorderWidth()));
					}
					isStroked = true;
					content.setColorStroke(Color.BLACK);
					if (item.getBorderColor() != null) {
						content.setColorStroke(new Color(item.getBorderColor()));
					}
					if (item.getBrushColor() != null) {
						content.setColorFill(new Color(item.getBrushColor()));
						isFilled = true;
					}
				}
				// A path is painted by fill-and-stroke, fill only or stroke only. If neither flag
				// is set, such as for an unknown figure type, no paint operator is issued.
				if (isFilled && isStroked) {
					content.fillStroke();
				} else if (isFilled && !isStroked) {
					content.fill();
				} else if (!isFilled && isStroked) {
					content.stroke();
				}

				// The flags are reset so one figure's colors never decide how the next one is
				// painted.
				isFilled = false;
				isStroked = false;

			}

			for (ViewItem viewItem : textList) {
				Label textItem = (Label) viewItem;
				ColumnText text = new ColumnText(content);

				TextAlignmentEnum align = textItem.getAlignment();

				// Null alignment means left; any value other than CENTER or LEFT is drawn
				// right-aligned.
				if (align != null) {
					if (align.equals(TextAlignmentEnum.CENTER)) {
						text.setAlignment(Element.ALIGN_CENTER);
					} else if (align.equals(TextAlignmentEnum.LEFT)) {
						text.setAlignment(Element.ALIGN_LEFT);
					} else {
						text.setAlignment(Element.ALIGN_RIGHT);
					}
				} else {
					text.setAlignment(Element.ALIGN_LEFT);
				}

				// Fixed leading 0 with multiplier 1 makes line spacing equal the font size.
				text.setLeading(0.0f, 1f);
				// The column spans from the label's bottom edge (minY) to its top edge (maxY) in
				// PDF space.
				float minY = height - Util.mmToPoints(textItem.getY()) - Util.mmToPoints(textItem.getHeight());
				float maxY = height - Util.mmToPoints(textItem.getY());

				text.setSimpleColumn(Util.mmToPoints(textItem.getX()), minY, Util.mmToPoints(textItem.getX()) + Util.mmToPoints(textItem.getWidth()), maxY);

				TextVAlignmentEnum valign = textItem.getVAlignment();

				if (valign != null) {
					float recHeight = Util.mmToPoints(textItem.getHeight());
					// Estimated text height is lines times (font size + leading). For example, one
					// line at size 10 in a 20pt box gives offset 10 for BOTTOM and 5 for MIDDLE,
					// while TOP keeps 0.
					float textHeight = (text.getLinesWritten() + 1) * (textItem.getFont().getFontSize().floatValue() + text.getLeading());
					float offset = 0f;
					if (valign.equals(TextVAlignmentEnum.BOTTOM)) {
						offset = recHeight - textHeight;
					} else if (valign.equals(TextVAlignmentEnum.MIDDLE)) {
						offset = (recHeight - textHeight) / 2;
					} else if (valign.equals(TextVAlignmentEnum.TOP)) {
					}

					// Lowering the starting y line shifts the text down inside the column.
					text.setYLine(text.getYLine() - offset);
				}

				String value = null;
				if (textItem.getValue() != null) {
					// HTML tags are removed before drawing; a null value stays null.
					value = StringUtil.removeHTMLTags(textItem.getValue());
				}

				Color color;
				if (textItem.getFont().getFontColor() == null) {
					color = DEFAULT_COLOR;
				} else {
					color = new Color(textItem.getFont().getFontColor());
				}

				BaseFont baseFont;

				// Any font name containing arial maps to the arial font; everything else falls
				// back to times.
				String fontName = textItem.getFont().getFontName().toLowerCase();
				if (fontName.contains("arial")) {
					baseFont = Util.getFont("arial");
				} else {
					baseFont = Util.getFont("times");
				}

				// Later checks override earlier ones. Bold plus italic gives BOLDITALIC, while
				// underline replaces any bold or italic setting.
				int fontType = Font.NORMAL;
				boolean isBold = textItem.getFont().getFontWeight() != null && textItem.getFont().getFontWeight().equals("bold");
				boolean isItalic = textItem.getFont().getFontPosture() != null && textItem.getFont().getFontPosture().equals("italic");
				boolean isUnderline = textItem.getFont().getFontUnderline() != null && textItem.getFont().getFontUnderline().equals("1");

				if (isBold) {
					fontType = Font.BOLD;
				}

				if (isItalic) {
					fontType = Font.ITALIC;
				}

				if (isBold && isItalic) {
					fontType = Font.BOLDITALIC;
				}

				if (isUnderline) {
					fontType = Font.UNDERLINE;
				}

				// for making black actual page
				if (!withBorders) {
					// On a page drawn without borders, labels with certain exact values, or
					// starting with a given prefix, are forced to bold.
					if ("РНН".equals(value) || "СТН".equals(value) || "с".equals(value) || (value != null && value.startsWith("бер"))) {
						fontType = Font.BOLD;
					}
				}

				Phrase textItself = new Phrase(value, new Font(baseFont, textItem.getFont().getFontSize().floatValue(), fontType, color));

				text.addText(textItself);
				// go() lays the phrase out into the column and writes it to the content.
				text.go();
			}

			// Fields not attached to a row are drawn first.
			for (Field currentField : page.getFields()) {
				if (currentField.isVisible() && (currentField.getRow() == null)) {
					drawField(currentField, content, height, withBorders);
				}
			}

			// Sorts the sheet's own row list in place, so the order persists on the page object.
			Collections.sort(page.getRows(), new RowComparator());

			for (Row row : page.getRows()) {
				for (Field currentField : row.getFields()) {
					if (currentField.isVisible()) {
						drawField(currentField, content, height, withBorders);
					}
				}
			}

		} catch (DocumentException e) {
			// A failure is only printed; the rest of the page is not drawn.
			e.printStackTrace();
		}
		LOGGER.trace("Template Generate page. name=[{}], ?code={}.", page.getPageName(), pageCode);

	}

	/**
	 * Draws a field's empty boxes only when borders are on. Numeric, text and date fields become
	 * rows of cells; checkbox, tcheckbox and radio fields become one rectangle.
	 */
	private void drawField(Field currentField, PdfContentByte content, float height, boolean withBorders) {
		if (withBorders) {
			if (currentField.getType().equals(FieldType.NUMERIC)) {
				NumericField nField = (NumericField) currentField;
				Integer length = nField.getLength();
				// A nonzero fractional part takes one cell off the length; for example, length 10
				// with 2 decimals gives 9 cells.
				if (nField.getFractionalPart() != null && nField.getFractionalPart().longValue() != 0L && nField.getLength() != null && length != 0) {
					length--;
				}

				genarateCells(content, currentField, length, height);
			} else if (currentField.getType().equals(FieldType.TEXT)) {
				TextField tField = (TextField) currentField;
				if ("field_871_01_E".equals(tField.getFieldName())) {
					genarateCells(content, currentField, FNO_871_01_E_PRINT_LENGTH, height);
				} else {
					genarateCells(content, currentField, tField.getLength(), height);
				}
			} else if (currentField.getType().equals(FieldType.DATE)) {
				// Dates always get 8 cells.
				genarateCells(content, currentField, 8, height);
			} // another types of fields
			else if (currentField.getType().equals(FieldType.CHECKBOX) || currentField.getType().equals(FieldType.TCHECKBOX) || currentField.getType().equals(FieldType.RADIO)) {
				
					content.rectangle(Util.mmToPoints(currentField.getX()), height - Util.mmToPoints(currentField.getY()) - Util.mmToPoints(currentField.getHeight()), Util.mmToPoints(currentField
							.getWidth()),
							Util.mmToPoints(currentField.getHeight()));
				}

			// All field paths are painted with a white fill and black 0.56pt stroke; TCHECKBOX is
			// only stroked, so its interior stays unfilled.
			content.setColorFill(Color.WHITE);
			content.setColorStroke(Color.BLACK);
			content.setLineWidth(0.56f);

			if (currentField.getType().equals(FieldType.TCHECKBOX)) {
				content.stroke();
			} else {
				content.fillStroke();
			}
		}

	}

	/**
	 * Adds one rectangle per character cell to the current path; painting is left to the caller.
	 */
	private void genarateCells(PdfContentByte content, Field currentField, Integer length, float height) {
		float y = height - Util.mmToPoints(currentField.getY()) - Util.mmToPoints(currentField.getHeight());
		LOGGER.trace(">>> gen cell at h={}", y);
		float x = Util.mmToPoints(currentField.getX());
		float h = Util.mmToPoints(currentField.getHeight());
		float w;
		// Width of length cells with gaps between them. For example, with cell width 10 and space
		// 2, 5 cells give 5 * 12 - 2 = 58.
		if (length != null && length > 0) {
			w = (Util.getCellWidth() + Util.getSpace()) * length - Util.getSpace();
		} else {
			// A null or non-positive length makes the width infinite, which forces the single-box
			// branch.
			w = Float.MAX_VALUE;
		}

		// cells don't fit into the field width: draw a single box instead
		if (w > Util.mmToPoints(currentField.getWidth())) {
			LOGGER.trace(">>> gen cell in IF. x={}, y={}, 3={}, 4={}.", x, y, Util.mmToPoints(currentField.getWidth()), Util.mmToPoints(currentField.getHeight()));
			content.rectangle(x, y, Util.mmToPoints(currentField.getWidth()), Util.mmToPoints(currentField.getHeight()));
		} else {
			// Cells start at the field's left edge and step by cell width plus space.
			for (int i = 0; i < length; i++) {
				float first = x + i * (Util.getCellWidth() + Util.getSpace());
				LOGGER.trace(">>> gen cell in ELSE. x={}, y={}, 3={}, 4={}.", first, y, Util.getCellWidth(), h);
				content.rectangle(first, y, Util.getCellWidth(), h);
			}
		}
	}

	/**
	 * determined if need bar code on the page
	 * 
	 * @param sheet - sheet for print
	 * @return true if need bar Code
	 */
	private boolean isNeedBarCode(Sheet sheet) {
		for (Field field : sheet.getFields()) {
			if (field.getFieldName().startsWith(BAR_CODE_FIELD_NAME)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * determined if can bar code in the form
	 * 
	 * @param fno - form for print
	 * @return true if need bar Code
	 */
	private boolean isNeedBarCode(FNO fno) {
		// True for every form code except 342.00 and 343.00.
		return !(PAGE_CODE_342.equals(fno.getCode()) || PAGE_CODE_343.equals(fno.getCode()));
	}
}
