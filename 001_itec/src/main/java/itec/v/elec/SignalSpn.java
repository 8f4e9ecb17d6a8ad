/*
 * JPA entity for a row of the J1939_SPN table, exposed to XML binding as a DSignal with a change
 * log. Every setter passes the field name, old value and new value to the log's update call and
 * writes the field only when that call returns true. Name and description are stored raw and
 * translated on read through the shared message lookup. The log and groups are created on first
 * access, and signal points are reached through a wrapper that keeps each point's back-reference
 * in step.
 */
package itec.v.elec;

import com.torriza.util.ManyToManySet;

import itec.util.HashedMessages;
import itec.v.ChangeLog;
import itec.v.ValueInfo;
import itec.v.elec.engine.Group;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NoResultException;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "J1939_SPN")
public class SignalSpn implements ChangeLog.HasChangeLog, DSignal {

	/**
	 * Shared by all instances; getName and getDescription pass their stored text to it with a
	 * fixed key, so the getters can return text that differs from the stored field.
	 */
	private static final HashedMessages messages = HashedMessages
			.getInstance(itec.denim.Resources.class);
	@OneToOne(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	private ValueInfo valueInfo;
	private String abbreviation;
	@OneToOne(targetEntity = Group.Groups.class, cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	private Group.Groups<SignalSpn> groups;
	@Lob
	@Column(length = 4096)
	private String description;
	/**
	 * Domain number matched by find, separate from idValue, which is the generated database key.
	 */
	private int id;
	@Id
	@GeneratedValue
	private long idValue;
	private String name;
	@Deprecated
	private int subId;
	@OneToOne(cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	private ChangeLog log;
	/**
	 * The SignalPoint side owns this relation through its signal field, so membership only
	 * persists when that field is set, which getSignalPoints handles.
	 */
	@OneToMany( mappedBy = "signal", fetch=FetchType.LAZY)
	private Set<SignalPoint> signalPoints = new HashSet<SignalPoint>();

	/**
	 * Matches on both id and subId; getSingleResult throws NoResultException when nothing matches,
	 * which becomes null, while other query exceptions propagate.
	 */
	public static SignalSpn find(EntityManager em, final int spn,
			final int subId) {
		try {
			return em
					.createQuery(
							"select spn from "
									+ SignalSpn.class.getName()
									+ " spn where :id=spn.id and :subId=spn.subId",
							SignalSpn.class).setParameter("id", spn)
					.setParameter("subId", subId).getSingleResult();
		} catch (NoResultException e) {
			return null;
		}
	}

	/**
	 * @return the abbreviation
	 */
	@Override
	@XmlAttribute
	public String getAbbreviation() {
		return abbreviation;
	}

	/**
	 * @return the description
	 */
	@Override
	@XmlAttribute
	public String getDescription() {
		// Translated from the stored description under the "global.description" key.
		return messages.getTranslatedValue("global.description", description);
	}


	/**
	 * @return the groups
	 */
	public Group.Groups<SignalSpn> getGroups() {
		// Created on demand and bound to this signal, so callers get a non-null Groups even when
		// none was loaded.
		if (groups == null) groups = new Group.Groups<SignalSpn>(this);
		return groups;
	}

	/**
	 * @return the id
	 */
	@Override
	@XmlAttribute
	public int getId() {
		return id;
	}

	/**
	 * @return the log
	 */
	@Override
	public ChangeLog getLog() {
		// Created on demand so every setter, which calls getLog first, has a log to record into.
		if (log == null) log = new ChangeLog();
		return log;
	}

	/**
	 * @return the name
	 */
	@Override
	@XmlAttribute
	public String getName() {
		return messages.getTranslatedValue("global.name", name);
	}

	/**
	 * @return the signal points, kept in sync with each point's signal
	 */
	@XmlTransient
	public Set<SignalPoint> getSignalPoints() {
		// Adding a point through the returned set calls setSignal(this) on it and removing calls
		// setSignal(null), keeping the owning side consistent with this collection.
		return ManyToManySet.create(this, this.signalPoints,
				"signalPoints", new ManyToManySet.WrapperI<SignalSpn, SignalPoint>() {

					@Override
					public void addTo(SignalPoint object, SignalSpn collectionContainer) {
						object.setSignal(collectionContainer);						
					}

					@Override
					public void removeFrom(SignalPoint object, SignalSpn collectionContainer) {
						object.setSignal(null);						
					}
				});
	}

	/**
	 * @return the subId
	 */
	@Deprecated
	@XmlAttribute
	public int getSubId() {
		return subId;
	}

	/**
	 * @return the valueInfo
	 */
	@Override
	@XmlElement
	public ValueInfo getValueInfo() {
		return valueInfo;
	}

	/**
	 * @param abbreviation
	 *            the abbreviation to set
	 */
	public void setAbbreviation(final String abbreviation) {
		// If update returns false the old abbreviation stays and the call has no effect on the
		// field.
		if (getLog().update("abbreviation", this.abbreviation, abbreviation)) {
			this.abbreviation = abbreviation;
		}
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(final String description) {
		if (getLog().update("description", this.description, description)) {
			this.description = description;
		}
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(final int id) {
		// Changing id changes which find(em, id, subId) calls match this entity.
		if (getLog().update("id", this.id, id)) {
			this.id = id;
		}
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(final String name) {
		if (getLog().update("name", this.name, name)) {
			this.name = name;
		}
	}

	/**
	 * @param subId
	 *            the subId to set
	 */
	@Deprecated
	public void setSubId(final int subId) {
		if (getLog().update("subId", this.subId, subId)) {
			this.subId = subId;
		}
	}

	/**
	 * @param valueInfo
	 *            the valueInfo to set
	 */
	public void setValueInfo(final ValueInfo valueInfo) {
		// Follows the same logged rule; the referenced ValueInfo is cascaded with ALL and loaded
		// eagerly.
		if (getLog().update("valueInfo", this.valueInfo, valueInfo)) {
			this.valueInfo = valueInfo;
		}

	}
}
