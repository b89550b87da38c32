/*
 * Describes a field's input format, filled either by the constructor or from XML attributes, and
 * builds a mask string from its type and length. setFieldsFromMap reads the attributes, parses
 * length into integer and fractional digit counts, then builds a numeric mask for numeric or
 * currency types and a fixed date mask for date. In the masks, '#' marks a digit and an apostrophe
 * precedes a literal separator.
 */
package com.epam.sono.app.model;

import com.epam.sono.business.util.logging.Logger;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class InputMask {
	
    private static final Logger log = Logger.getLogger(InputMask.class);

	private String type;
	private boolean isNull;
	private boolean isLengthFixed;
	
	/** True when the length has no fractional part */
	private boolean isLengthInt;
	
	private char placeholderChar;
	private String placeholderString;
	private String length;
	private int lengthInt;
	private int lengthFrac;
	private Long min;
	private Long max;
	private String mask;

	public InputMask() {
	}
	/**
	 * This constructor neither parses the length nor builds a mask; parseLength and a generate
	 * method must be called separately.
	 */
	public InputMask(String type, boolean isNull, boolean isLengthFixed, String length,
			Long min, Long max) {
		this.type = type;
		this.isNull = isNull;
		this.isLengthFixed = isLengthFixed;
		this.length = length;
		this.min = min;
		this.max = max;
	}
	
	public void setFieldsFromMap(NamedNodeMap attributes, String type) {
        this.type = type;
		
        // An absent attribute leaves the field's previous value in place.
        Node nodeIsNull = attributes.getNamedItem("is-null");
        if (nodeIsNull != null) {
        	isNull = "true".equals(nodeIsNull.getNodeValue());
        }

        Node nodeMin = attributes.getNamedItem("min");
        if (nodeMin != null) {
        	// A malformed min throws NumberFormatException to the caller, while a malformed max
        	// below is logged and leaves max unchanged.
        	min = Long.parseLong(nodeMin.getNodeValue());
        }

        Node nodeMax = attributes.getNamedItem("max");
        if (nodeMax != null) {
            try {
            	max = Long.parseLong(nodeMax.getNodeValue());
            }
            catch (NumberFormatException ee) {
                log.debug("setFieldsFromMap() : cannot parse Long " + nodeMax.getNodeValue());
            }
        }

        Node nodeIsLengthFixed = attributes.getNamedItem("is-length-fixed");
        if (nodeIsLengthFixed != null) {
            isLengthFixed = "true".equals(nodeIsLengthFixed.getNodeValue());
        }

        Node nodeLength = attributes.getNamedItem("length");
        if (nodeLength != null) {
        	length = nodeLength.getNodeValue();
        	parseLength();
		}
        // For any other type the mask stays as it was, which is null if it was never generated.
        if ("numeric".equals(type)) {
        	generateNumericMask();
        } else
        if ("currency".equals(type)) {
        	generateNumericMask();
        } else
        if ("date".equals(type)) {
			generateDateMask();
		}
	}
	
	public void parseLength() {

		// Requires a non-null length. For "10.2", lengthFrac is 2 and lengthInt is 10 - 2 - 1 = 7,
		// since the total includes the point. A leading point such as ".2" takes the integer
		// branch and fails to parse. The integer branch leaves lengthFrac unchanged.
		int pointPosition = length.indexOf('.'); 
		if (pointPosition > 0) {
			isLengthInt = false;
			String firstPart = length.substring(0, pointPosition);
			String lastPart = length.substring(pointPosition + 1);
			lengthFrac = Integer.parseInt(lastPart);
			lengthInt = Integer.parseInt(firstPart) - lengthFrac - 1;
		}
		else {
			isLengthInt = true;
			lengthInt = Integer.parseInt(length);
		}		
	}
	
	public String generateDateMask() {
        mask = "####'-##'-##";
		return mask;
	}
		
	public String generateNumericMask() {
		
		String result = "";

		StringBuffer sb = new StringBuffer();
		// With fixed length 7.2 the result is "#######'.##". When the length is not fixed, the
		// mask is empty, but the placeholders are still set.
		if (isLengthFixed) {
			
			if (!isLengthInt) {
				for (int i = 0; i < lengthInt; ++i) {
					sb.append('#');
				}
				sb.append("'.");
				for (int i = 0; i < lengthFrac; ++i) {
					sb.append('#');
				}
			}
			else {
				for (int i = 0; i < lengthInt; ++i) {
					sb.append('#');
				}
			}
		}
		placeholderChar = ' ';
        if ("currency".equals(type)) {
        	placeholderString  = "   . ";
        } else {
        	placeholderString  = "";
        }

        result = new String(sb);
        mask = result;
		
		return result;		
	}
	
	public String getMask() {
		return mask;
	}
	
	public char getPlaceholderChar()
	{
		return placeholderChar;
	}
	
	public String getPlaceholderString()
	{
		return placeholderString;
	}
	
	public String getType() {
		return type;
	}
	public boolean isNull() {
		return isNull;
	}
	public boolean isLengthFixed() {
		return isLengthFixed;
	}
	public String getLength() {
		return length;
	}
	public int getLengthInt() {
		return lengthInt;
	}
	public int getLengthFrac() {
		return lengthFrac;
	}
	public Long getMin() {
		return min;
	}
	public Long getMax() {
		return max;
	}
	public boolean isLengthInt() {
		return isLengthInt;
	}

	/**
	 * Only the flag changes; lengthInt and lengthFrac are not recomputed.
	 */
	public void setLengthInt(boolean isLengthInt) {
		this.isLengthInt = isLengthInt;
	}
	
}
