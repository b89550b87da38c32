/*
 * A JPA entity mapped to LOG_NOTIFICATION_HISTORY, where each row records one action on a
 * notification: the notification, its action type, a timestamp and an optional account. JPA reads
 * the mapping annotations from the getters, so it uses property access, while JAXB serializes the
 * fields directly. The named query returns every history row for one notification, ordered by id.
 * Because ids come from a sequence that hands out one value per insert, sorting by id follows the
 * order in which the rows were persisted.
 */
package com.epam.sono.business.entity.notification;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.security.AccountLite;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Класс истории изменения уведомлений
 */
@NamedQueries({
	// The caller must bind the notificationId parameter. DISTINCT drops duplicate entities, and
	// sorting by id gives insertion order because ids come from the sequence.
	@NamedQuery(name = "findAllNotificationHistory",
			query = "SELECT DISTINCT e FROM LogNotificationHistory e WHERE e.notification.id = :notificationId order by e.id")
	})
@XmlType(name = "logNotificationHistoryType", 
		namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "logNotificationHistory")
@Entity
@Table(name = "LOG_NOTIFICATION_HISTORY")
public class LogNotificationHistory implements Identifiable {

	private static final long serialVersionUID = -6838198264608794097L;

	// id
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;
	// notification
	@XmlElement(name = "notification", nillable = false)
	private Notification notification;
	// actionType
	@XmlElement(name = "actionType", nillable = false)
	private NotificationActionType actionType;
	// changeDate
	@XmlAttribute(name = "change-date", required = true)
	private Date changeDate;
	// account
	@XmlElement(name = "account", nillable = true)
	private AccountLite account;

	/**
	 * Метод возвращает id 
	 * @return id
	 */
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "NOTIFICATION_HISTORY_SEQ",
			sequenceName = "SEQ$LOG_NOTIFICATION_HISTORY",
			allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE,
			generator = "NOTIFICATION_HISTORY_SEQ")

	public Long getId() {
		// With allocationSize 1, each persist takes the next sequence value from the database
		// instead of reserving a block. So the id stays null until the entity is persisted.
		return id;
	}

	// The setter has no mapping of its own; JPA fills the id through it once the generated value
	// is known.
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Метод возвращает notification 
	 * @return notification
	 */
	@ManyToOne
	@JoinColumn(name = "NOTIFICATION_ID",
	referencedColumnName = "ID", nullable = false)
	public Notification getNotification() {
		// The join column is not nullable, so a row cannot be saved without its notification.
		return notification;
	}

	/**
	 * Метод устанавливает notification
	 * @param notification - notification
	 */
	public void setNotification(Notification notification) {
		this.notification = notification;
	}

	/**
	 * Метод возвращает actionType 
	 * @return actionType
	 */
	@ManyToOne
	@JoinColumn(name = "ACTION_ID",
	referencedColumnName = "ID", nullable = false)
	public NotificationActionType getActionType() {
		// This is also a required many-to-one link: ACTION_ID must reference a
		// NotificationActionType row.
		return actionType;
	}

	/**
	 * Метод устанавливает actionType - actionType
	 * @param actionType
	 */
	public void setActionType(NotificationActionType actionType) {
		this.actionType = actionType;
	}

	/**
	 * Метод возвращает changeDate 
	 * @return changeDate
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "CHANGE_DATE", nullable = false)
	public Date getChangeDate() {
		// Mapped as TIMESTAMP, so the time of day is stored along with the date. The column is not
		// nullable, so it must be set before persisting.
		return changeDate;
	}

	/**
	 * Метод устанавливает changeDate
	 * @param changeDate changeDate
	 */
	public void setChangeDate(Date changeDate) {
		this.changeDate = changeDate;
	}

	/**
	 * Метод возвращает account 
	 * @return account
	 */
	@ManyToOne
	@JoinColumn(name = "ACCOUNT_ID",
	referencedColumnName = "ID", nullable = true)
	public AccountLite getAccount() {
		// This is the only link declared nullable, so a history row may be stored without an
		// account.
		return account;
	}

	/**
	 * Метод устанавливает account
	 * @param account account
	 */
	public void setAccount(AccountLite account) {
		this.account = account;
	}

}
