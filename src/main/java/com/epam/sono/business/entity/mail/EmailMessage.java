/*
 * Mutable email message that JAXB binds field by field to an emailMessage XML element. Callers
 * fill subject, body and sender, then add recipients to the To and Cc lists. Headers and
 * attachments are string maps, and headers can be appended to as delimited values. The AsString
 * methods flatten lists, headers and the HTML flag into plain strings.
 */
package com.epam.sono.business.entity.mail;

import com.epam.sono.business.entity.common.mapping.adapters.MapAdapter;
import com.epam.sono.business.util.logging.Logger;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Сообщение для отправки по SMTP протоколу
 * <p>
 * Данный класс может быть использован для представления любых сообщений - как
 * чистого текста, так и с HTML-разметкой.
 */
@XmlType(name = "emailMessageType", namespace = "http://svn.vendor.example/tax-portal/sono/business/entity/email")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "emailMessage")
public class EmailMessage implements Serializable {

	private static final long serialVersionUID = -2040520036459668211L;

	/**
	 * Used by the setters and add methods to warn about input they ignore.
	 */
	private static final Logger LOG = Logger.getLogger(EmailMessage.class);

	/**
	 * Стандартный приоритет.
	 */
	public final static int NORMAL_PRIORITY = 3;

	/**
	 * Высокий приоритет.
	 */
	public final static int HIGH_PRIORITY = 4;

	/**
	 * Standard header name that callers can pass to setHeader or addHeader.
	 */
	public final static String REPLY_TO = "Reply-To";

	/**
	 * Separates a header's name from its value in getHeadersAsString.
	 */
	private final static String HEADER_DELIMETER = ":";

	/**
	 * Joins addresses in addressesToString and joins header values in the two-argument addHeader.
	 */
	public final static String EMAIL_ADDRESS_DELIMETER = ",";

	/**
	 * Тема письма в виде простого текста.
	 */
	@XmlElement(name = "subject", nillable = false)
	private String subject;

	/**
	 * Тело письма (с HTML разметкой)
	 */
	@XmlElement(name = "messageBody", nillable = false)
	private String messageBody;

	/**
	 * От кого
	 */
	@XmlElement(name = "from", nillable = false)
	private String from;

	/**
	 * Кому
	 */
	@XmlElementWrapper(name = "toList", nillable = true)
	@XmlElement(name = "to", nillable = false)
	private Collection<String> to;

	/**
	 * Заголовки
	 */
	@XmlElement(name = "headerMap", nillable = false)
	@XmlJavaTypeAdapter(MapAdapter.class)
	private Map<String, String> headerMap = new HashMap<String, String>();

	/**
	 * Копии
	 */
	@XmlElementWrapper(name = "ccList", nillable = true)
	@XmlElement(name = "cc", nillable = false)
	private Collection<String> cc;

	/**
	 * Приоритет письма.
	 */
	@XmlAttribute(name = "priority", required = true)
	private Integer priority = NORMAL_PRIORITY;

	/**
	 * Является ли сообщение HTML.
	 */
	@XmlAttribute(name = "html", required = true)
	private boolean isHtml = true;

	/**
	 * Вложение (содержимое письма)
	 */
	@XmlElement(name = "attList", nillable = false)
	@XmlJavaTypeAdapter(MapAdapter.class)
	private Map<String, String> attachment = new HashMap<String, String>();

	/**
	 * Both recipient lists start empty, not null, so the IfNotEmpty adders and the AsString
	 * methods can use them directly.
	 */
	public EmailMessage() {
		super();
		to = new ArrayList<String>();
		cc = new ArrayList<String>();
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getMessageBody() {
		return messageBody;
	}

	public void setMessageBody(String messageBody) {
		this.messageBody = messageBody;
	}

	public String getFrom() {
		return from;
	}

	/**
	 * A null sender is logged and ignored, and the previous value is kept.
	 */
	public void setFrom(String from) {
		if (from == null) {
			LOG.warn("Attempt to set null pointer into \"From\" field - recipient ignored");
			return;
		}
		this.from = from;
	}

	public Collection<String> getTo() {
		return to;
	}

	/**
	 * Joins the To list with commas: ["a@x", "b@y"] gives "a@x,b@y", and an empty list gives "".
	 */
	public String getToAsString() {
		return addressesToString(to);
	}

	/**
	 * Stores the caller's collection itself, so later adds also modify that collection. A null
	 * argument is logged and ignored.
	 */
	public void setTo(Collection<String> to) {
		if (to == null) {
			LOG.warn("Attempt to set null pointer into \"To\" field - recipient ignored");
			return;
		}
		this.to = to;
	}

	public Collection<String> getCc() {
		return cc;
	}

	public String getCcAsString() {
		return addressesToString(cc);
	}

	public void setCc(Collection cc) {
		if (cc == null) {
			LOG.warn("Attempt to set null pointer into \"Cc\" field - recipient ignored");
			return;
		}
		this.cc = cc;
	}

	/**
	 * Null or empty addresses are logged and dropped. The list is recreated if it has become null.
	 */
	public void addTo(String to) {
		if (to == null || to.length() == 0) {
			LOG.warn("Attempt to add null or empty pointer into \"To\" field - recipient ignored");
			return;
		}
		if (this.to == null) {
			this.to = new ArrayList<String>();
		}
		this.to.add(to);
	}

	/**
	 * Elements that are not Strings are skipped without logging. Each String goes through
	 * addTo(String), so empty ones are logged.
	 */
	public void addTo(Object[] addresses) {
		if (addresses == null) {
			LOG.warn("Attempt to add null pointer into \"To\" field - recipient ignored");
			return;
		}
		for (Object address : addresses) {
			if (address instanceof String) {
				addTo((String) address);
			}
		}
	}

	public void addCc(String cc) {
		if (cc == null || cc.length() == 0) {
			LOG.warn("Attempt to add null or empty pointer into \"Cc\" field - recipient ignored");
			return;
		}
		if (this.cc == null) {
			this.cc = new ArrayList<String>();
		}
		this.cc.add(cc);
	}

	public void addCc(Object[] addresses) {
		if (addresses == null) {
			LOG.warn("Attempt to add null pointer into \"Cc\" field - recipient ignored");
			return;
		}
		for (Object address : addresses) {
			if (address instanceof String) {
				addCc((String) address);
			}
		}
	}

	/**
	 * Requires cc to be non-null and to to be a List, because of the cast. With To [a, b] and Cc
	 * [b, c], Cc becomes [c]. The iterator's remove avoids a ConcurrentModificationException.
	 */
	public void removeCcIfInTo() {
		for (Iterator itr = cc.iterator(); itr.hasNext();) {
			if (((List) to).indexOf(itr.next()) != -1) {
				itr.remove();
			}
		}
	}

	/**
	 * A comma goes before every element except the first. A null element is appended as the text
	 * "null".
	 */
	private static String addressesToString(Collection addresses) {
		StringBuffer sb = new StringBuffer();
		for (Object address : addresses) {
			if (sb.length() > 0) {
				sb.append(EMAIL_ADDRESS_DELIMETER);
			}
			sb.append(address);
		}
		return sb.toString();
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public boolean isHtml() {
		return isHtml;
	}

	/**
	 * Gives the flag as "Y" or "N".
	 */
	public String getHtmlAsString() {
		return isHtml ? "Y" : "N";
	}

	public void setHtml(boolean html) {
		isHtml = html;
	}

	public Map getAttachment() {
		return attachment;
	}

	public void setAttachment(HashMap attachment) {
		this.attachment = attachment;
	}

	/**
	 * Unlike addTo, this skips bad input silently and needs to to be non-null already.
	 */
	public void addToIfNotEmpty(String to) {
		if (to == null || to.length() == 0)
			return;
		this.to.add(to);
	}

	/**
	 * BigDecimal values become their toString, so 123 gives "123". Any type other than String or
	 * BigDecimal throws IllegalArgumentException.
	 */
	public void addToIfNotEmpty(Object to) {
		if (to == null)
			return;
		if (to instanceof String)
			addToIfNotEmpty((String) to);
		else if (to instanceof BigDecimal)
			addToIfNotEmpty(((BigDecimal) to).toString());
		else
			throw new IllegalArgumentException();
	}

	/**
	 * Null elements are skipped. An unsupported element throws, and the elements before it stay
	 * added.
	 */
	public void addToIfNotEmpty(Object[] addresses) {
		if (addresses == null)
			return;
		for (Object address : addresses) {
			addToIfNotEmpty(address);
		}
	}

	/**
	 * Same rules as addToIfNotEmpty(String), applied to the Cc list.
	 */
	public void addCcIfNotEmpty(String cc) {
		if (cc == null || cc.length() == 0)
			return;
		this.cc.add(cc);
	}

	/**
	 * Accepts String or BigDecimal like addToIfNotEmpty(Object), and throws for any other type.
	 */
	public void addCcIfNotEmpty(Object cc) {
		if (cc == null)
			return;
		if (cc instanceof String)
			addCcIfNotEmpty((String) cc);
		else if (cc instanceof BigDecimal)
			addCcIfNotEmpty(((BigDecimal) cc).toString());
		else
			throw new IllegalArgumentException();
	}

	public void addCcIfNotEmpty(Object[] addresses) {
		if (addresses == null)
			return;
		for (Object address : addresses) {
			addCcIfNotEmpty(address);
		}
	}

	/**
	 * Replaces any existing value of the header.
	 */
	public void setHeader(String header, String value) {
		headerMap.put(header, value);
	}

	/**
	 * Appends with a comma. Existing "a" plus "b" gives "a,b". An empty existing value is treated
	 * as absent, so no leading comma appears.
	 */
	public void addHeader(String header, String value) {
		String existing = headerMap.get(header);
		StringBuffer buffer = new StringBuffer(existing == null ? "" : existing);
		if (buffer.length() > 0) {
			buffer.append(EMAIL_ADDRESS_DELIMETER);
		}
		buffer.append(value);
		headerMap.put(header, buffer.toString());
	}

	/**
	 * A null or empty delimiter concatenates directly, so "a" plus "b" gives "ab".
	 */
	public void addHeader(String header, String value, String delimeter) {
		String existing = headerMap.get(header);
		StringBuffer buffer = new StringBuffer(existing == null ? "" : existing);
		if (buffer.length() > 0 && delimeter != null && delimeter.length() > 0) {
			buffer.append(delimeter);
		}
		buffer.append(value);
		headerMap.put(header, buffer.toString());
	}

	public String getHeader(String header) {
		return headerMap.get(header);
	}

	/**
	 * Emits one "name:value" line per header, each ending in a newline. The order follows HashMap
	 * iteration and is not fixed.
	 */
	public String getHeadersAsString() {
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> header : headerMap.entrySet()) {
			sb.append(header.getKey()).append(HEADER_DELIMETER).append(header.getValue());
			sb.append('\n');
		}
		return sb.toString();
	}

}
