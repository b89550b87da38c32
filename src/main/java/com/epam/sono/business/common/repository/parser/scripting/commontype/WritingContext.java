package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.InputField;
import com.epam.sono.business.entity.fnodom.fields.NumericField;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * The context we use to generate expression tree to work with some cell. It
 * always processes one only particular FieldData so always has only one storage
 * to write.
 */
public class WritingContext implements Context {
	List listeners = new ArrayList();

	// This is the final items, which values is used to work.
	FieldData valueHolder = null;
	/**
	 * Optional. When set, its value must be a SpecialTypeHolder.Couple or null, because of the
	 * cast below.
	 */
	DataValueHolder nameHolder = null;

	/**
	 * Simple constructor for Stack. It is the most convenient form of
	 * WritingContext to hold exact field. The top element in the stack path
	 * usually should be a FieldData.
	 * 
	 * @param path
	 *            . Stack of data containers.
	 */
	public WritingContext(Stack path) {
		// The top of the stack must be a FieldData.
		this.valueHolder = (FieldData) path.peek();
	}

	/**
	 * Simple constructor to hold some field explicitly.
	 * 
	 * @param field
	 *            . According to existing convention.
	 */
	public WritingContext(FieldData field) {
		this.valueHolder = field;
	}

	/**
	 * Constructor to hold some field explicitly and a name holder for the field
	 * type.
	 * 
	 * @param field
	 *            . According to existing convention.
	 */
	public WritingContext(FieldData field, DataValueHolder nameHolder) {
		this.valueHolder = field;
		this.nameHolder = nameHolder;
	}

	public void assumeResult(Object result) {
		String resultString = null;
		if (result != null) {
			// Dates are written as dd.MM.yyyy, and non-numeric values via toString. A null result
			// writes null data.
			if (!(result instanceof Date)) {
				if ((result instanceof Double) || (result instanceof Integer)
						|| (result instanceof Long)
						|| (result instanceof BigDecimal)) {
					// Whole Doubles become Long, so 5.0 is written as "5".
					if (result instanceof Double) {
						Long resultL = ((Number) result).longValue();
						if (Double.compare(((Number) result).doubleValue(),
								resultL.doubleValue()) == 0) {
							result = resultL;
						}
					}
					// Add leading zeroes or round according to the field format.
					if (nameHolder != null) {
						SpecialTypeHolder.Couple value = null;
						try {
							value = (SpecialTypeHolder.Couple) nameHolder
									.getValue();
						} catch (NullValueException e) {
							e.printStackTrace();
						}
						if (value != null) {
							// Fixed length: zeroes are padded on the left, e.g. length 6 and 42
							// gives "000042". Padding uses longValue, so 42.7 also gives "000042".
							// Values already long enough are left unchanged.
							if ((value.getLength() != null)
									&& (value.getFractalPartLength() == null)) {
								Long length = value.getLength();
								int intLength = length.intValue();
								String currentString = ""
										+ ((Number) result).longValue();
								int diff = intLength - currentString.length();
								String realResult = "";
								if (diff > 0) {
									for (int i = 0; i < diff; i++) {
										realResult += "0";
									}
									realResult += currentString;
									result = realResult;
								}
							} else if ((value.getFractalPartLength() != null)
									&& (value.getLength() != null)) {
								Long fpl = value.getFractalPartLength();
								if ((result instanceof Double)
										|| (result instanceof BigDecimal)) {
									BigDecimal bdp = (result instanceof BigDecimal) ? (BigDecimal) result
											: BigDecimal.valueOf(
													((Double) result)
															.doubleValue());
									BigDecimal scaled = bdp.setScale(fpl
											.intValue(), RoundingMode.HALF_UP);
									result = scaled.toPlainString();
								}
							}
						}
					}
				}
				resultString = result.toString();
			} else {
				SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
				resultString = format.format((Date) result);
			}
		}
		// Data is always overwritten, even with null, before the listeners are notified.
		valueHolder.setData(resultString);
		notifyListeners();
	}

	private long trunkFractalPart(long fractalPart) {
		long cutted = (fractalPart / 10);
		if (fractalPart == (cutted * 10)) {
			return trunkFractalPart(cutted);
		}
		return fractalPart;
	}

	private BigDecimal trunkFractalPart(BigDecimal bd) {
		int scale = bd.scale();
		// Drops one trailing zero per step while the value is unchanged, e.g. 1.50 becomes 1.5.
		// The next step would round 1.5 to 2, which differs, so 1.5 is returned.
		BigDecimal newBD = bd.setScale(scale - 1, RoundingMode.HALF_UP);
		BigDecimal substraction = newBD.subtract(bd);
		BigDecimal zeroPresentation = new BigDecimal(new BigInteger("0"), scale);
		if (substraction.equals(zeroPresentation)) {
			return trunkFractalPart(newBD);
		}
		return bd;
	}

	protected void notifyListeners() {
		Iterator iterator = listeners.iterator();
		ResultListener current = null;
		while (iterator.hasNext()) {
			current = (ResultListener) iterator.next();
			current.processResult(null);
		}
	}

	public void addResultListener(ResultListener listener) {
		listeners.add(listener);
	}

	public void removeResultListener(ResultListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Holds the fixed length, or the length and fractional part length, of an
	 * input field.
	 */

	static class SpecialTypeHolder implements DataValueHolder {

		private Couple value = null;

		private Field field = null;

		public Object getValue() throws NullValueException {
			return value;
		}

		public ExpressionDataType getValueType() {
			return null;
		}

		/**
		 * Fixed-length input fields get (length, null), and other numeric input fields get
		 * (length, fraction or 0). Any other field leaves the value null, and assumeResult then
		 * skips formatting. A fraction of 0 rounds 3.6 to "4".
		 */
		public SpecialTypeHolder(Field field) {
			this.field = field;
			if ((field != null) && (field instanceof InputField)) {
				InputField casted = (InputField) field;
				if (casted.isLengthFixed()) {
					value = new Couple(casted.getLength().longValue(), null);
				} else if (field instanceof NumericField) {
					NumericField numCast = (NumericField) field;
					Long fractionalPart = numCast.getFractionalPart();
					if (fractionalPart == null) {
						fractionalPart = new Long(0);
					}
					value = new Couple(casted.getLength().longValue(),
							fractionalPart);
				}
			}
		}

		public static class Factory implements ValueHolderFactory {
			/**
			 * Returns null when the top of the stack is not a Field, as the ValueHolderFactory
			 * contract allows.
			 */
			public DataValueHolder createHolder(Stack dataElement) {
				Object top = dataElement.peek();
				SpecialTypeHolder result = null;
				if (top instanceof Field) {
					result = new SpecialTypeHolder((Field) top);
				}
				return result;
			}

		}

		public static class Couple {

			private Long length = null;

			/**
			 * Null means fixed length, without rounding.
			 */
			private Long fractalPartLength = null;

			Couple(Long length, Long fractalPartLength) {
				this.length = length;
				this.fractalPartLength = fractalPartLength;
			}

			public Long getLength() {
				return length;
			}

			public Long getFractalPartLength() {
				return fractalPartLength;
			}

		}
	}
}
