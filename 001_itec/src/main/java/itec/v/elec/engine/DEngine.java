package itec.v.elec.engine;

import itec.denim.DenimBusinessLogicException;
import itec.v.ChangeLog;
import itec.v.Obsoletable;
import itec.v.elec.DApplicationPackage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Table;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;

/**
 * A base class for engine definitions.
 * 
 */
@Entity
@Table(name = "ENGINES")
@Inheritance(strategy = InheritanceType.JOINED)
public abstract class DEngine implements ChangeLog.HasChangeLog, Obsoletable, Comparable<DEngine> {

    /**
     * Persisted by constant name in the configuration column, so renaming a constant leaves stored
     * rows that getConfiguration can no longer read.
     */
    public static enum EngineConfiguration {
        /**
         * Straight engine.
         */
        I6,
        /**
         * V engine.
         */
        V6,
        /**
         * V engine.
         */
        V8,
        /**
         * Virtual.
         */
        SIM,
        /**
         * Inline.
         */
        I4
    }
    
    /**
     * @param entityManager the {@link EntityManager}.
     * @param name The name to look for.
     * @return A matching Engine
     */
	public static DEngine find(EntityManager entityManager, String name) {
		// The name column is unique, so getSingleResult yields at most one row; no match throws
		// NoResultException instead of returning null.
		CriteriaBuilder cb = entityManager.getCriteriaBuilder();
		CriteriaQuery<DEngine> query = cb.createQuery(DEngine.class);
		query.where(cb.equal(query.from(DEngine.class).get("name"), name));
		return entityManager.createQuery(query).getSingleResult();
	}

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long id;

    /**
     * Ideally a unique string.
     */
    @Column(unique = true)
    protected String name;

    private String description;

    private String configuration;

    private long address;

    private boolean obsolete = false;

    private boolean simulated = false;

    /**
     * The {@link EngineFamily} that the engine belongs to.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    private EngineFamily family;

    /**
     * All {@link DEngineTask}s that can be performed with the engine belong to this set. The
     * set is never <code>null</code> but might be empty.
     */
    @ManyToMany(fetch = FetchType.LAZY)
    @JoinTable(name = "ENGINES_ENGINE_TASKS", joinColumns = {
        @JoinColumn(name = "ENGINES_ID")
    }, inverseJoinColumns = {
        @JoinColumn(name = "ENGINE_TASKS_ID")
    })
    private Set<DEngineTask> tasks = new HashSet<DEngineTask>();

    /**
     * Some hold of the history of the entity for auditing purposes. Clients should call {@link #getLog()} before
     * this field is accessed.
     */
    @OneToOne(cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    private ChangeLog log;

    public DEngine() {
    }

    /**
     * Creates a copy of <code>engine</code>
     * @param engine the engine whose description, configuration, address, family and tasks are copied; the
     * cloning is recorded in the change log.
     */
    public DEngine(final DEngine engine) {
        // The name is not copied, so the copy stays nameless (and equal to other nameless engines)
        // until setName is called; the id comes from the database on persist.
        this.description = engine.description;
        this.configuration = engine.configuration;
        this.address = engine.address;
        this.family = engine.family;
        // Shares the same task instances, but in a separate set, so later changes to either
        // engine's task set do not affect the other.
        this.tasks.addAll(engine.tasks);
        // Creating the copy also creates its own fresh change log, whose first entry names the
        // source engine.
        this.getLog().update("Clone", engine.name, "");
    }

    /**
     * Compares this engine to the <code>other</code> engine with respect to their names.
     * 
     */
    public int compareTo(final DEngine other) {
        // Both names must be non-null, otherwise a NullPointerException is thrown.
        return this.name.compareTo(other.name);
    }

    /**
     * Runs before every insert and update; an exception thrown here stops the write.
     */
    @PreUpdate
    @PrePersist
    public void constraints() throws DenimBusinessLogicException {
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match, so engines of different subclasses are never equal even with the same
        // name.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final DEngine other = (DEngine) obj;
        if (this.name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!this.name.equals(other.name)) {
            return false;
        }
        return true;
    }

    /**
     * Cryptical address information. Must be set in order to carry out some engine tasks. This information depends on
     * the engine family.
     * 
     * @see #getFamily()
     * @return an address
     */
    @XmlAttribute
    public long getAddress() {
        return this.address;
    }

    /**
     * Technical structure of the engine.
     * 
     * @return a value.
     */
    @XmlAttribute
    public EngineConfiguration getConfiguration() {
        // The stored string must be a constant name; null or an unknown value throws instead of
        // returning null.
        return EngineConfiguration.valueOf(this.configuration);
    }

    /**
     * Some user-defined text.
     * 
     * @return a text or <code>null</code>.
     */
    @XmlAttribute
    public String getDescription() {
        return this.description;
    }

    /**
     * The {@link EngineFamily} that the engine belongs to. Must be set in order to carry out some engine tasks.
     * 
     * @see #getAddress()
     * @return an family or <code>null</code>.
     */
    @XmlIDREF
    @XmlAttribute
    public EngineFamily getFamily() {
        return this.family;
    }

    /**
     * The unique identifier of this object.
     * 
     * @return a persitent identifier.
     */
    public long getId() {
        return this.id;
    }

    /**
     * Created on first access, so callers never see null and the copy constructor can log before
     * persisting.
     */
    public ChangeLog getLog() {
        if (this.log == null) {
            this.log = new ChangeLog();
        }
        return this.log;
    }

    /**
     * Shorthand for a human-readable representation of the engine. This name must be unique.
     * 
     * @return a name.
     */
    @XmlID
    @XmlAttribute(name = "name")
    public String getName() {
        return this.name;
    }

    /**
     * Returns all {@link DEngineTask} in this set that are sessions and are suitable for the package.
     * 
     * @param pkg
     *            the package.
     * @return a collection of suitable sessions.
     */
    public List<DEngineTask> getSessions(final DApplicationPackage pkg) {
        final List<DEngineTask> sessions = new ArrayList<DEngineTask>();
        for (final DEngineTask task : getTasks()) {
            if (task.getType() == DEngineTask.TaskType.SESSION) {
                if (task.getPackages().contains(pkg)) {
                    sessions.add(task);
                }
            }
        }
        // Read-only view; empty when no session task lists the package.
        return Collections.unmodifiableList(sessions);
    }

    /**
     * Returns all {@link DEngineTask} that are associated to this engine. The collection is never <code>null</code>.
     * 
     * @return an collection of engine tasks.
     */
    public Set<DEngineTask> getTasks() {
        return this.tasks;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Consistent with equals, which also uses only the name; a null name hashes to 31 * 1 + 0
        // = 31.
        result = prime * result + ((this.name == null) ? 0 : this.name.hashCode());
        return result;
    }

    @XmlAttribute
    public boolean isObsolete() {
        return this.obsolete;
    }

    /**
     * Indicates whether this engine is a virtual engine. The meaning of this property may depend on the engine family
     * the engine belongs to.
     * 
     * @see #getFamily()
     * @return <code>true</code> if this engine is not a real engine.
     */
    @XmlAttribute
    public boolean isSimulated() {
        return this.simulated;
    }

    public void setAddress(final long address) {
        // The field changes only when the change log's update returns true; the same pattern
        // applies to the other logged setters.
        if (getLog().update("address", this.address, address)) {
            this.address = address;
        }
    }

    public void setConfiguration(final EngineConfiguration configuration) {
        if (getLog().update("configuration", this.configuration, configuration)) {
            // Stores the constant name, which is what valueOf in getConfiguration reads back.
            this.configuration = configuration.toString();
        }
    }

    public void setDescription(final String description) {
        if (getLog().update("description", this.description, description)) {
            this.description = description;
        }
    }

    public void setFamily(final EngineFamily family) {
        if (getLog().update("family", this.family, family)) {
            this.family = family;
        }
    }

    public void setName(final String name) {
        if (getLog().update("name", this.name, name)) {
            this.name = name;
        }
    }

    public void setObsolete(final boolean obsolete) {
        // Unlike the other setters, this change is not recorded in the change log; the same holds
        // for setSimulated.
        this.obsolete = obsolete;
    }

    /**
     * Configures the engine as a virtual engine.
     * 
     * @param simulated
     *            <code>true</code> if the engine is virtual.
     */
    public void setSimulated(final boolean simulated) {
        this.simulated = simulated;
    }

    @Override
    public String toString() {
        // Returns null for an engine whose name has not been set.
        return this.name;
    }
}
