/*
 * JPA entity for an engine with ECU info groups, LID groups, faults and named signal point lists,
 * each child pointing back through its engine field, with all operations cascaded. find looks up
 * one engine by name, and the copy constructor deep-copies every child collection onto the new
 * engine. The named lists are not copied directly; they are rebuilt by matching signal ids against
 * the groups already copied, so the order of the copy loops matters. The group and fault
 * collections are exposed for XML binding, while the named lists are kept out of it.
 */
package itec.v.elec.kwp2k;

import itec.v.elec.data.contract.HasFaults;
import itec.v.elec.engine.DEngine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "KWP2K_ENGINE")
public class DKWP2KEngine extends DEngine implements HasFaults<DKWP2KFault> {

    /**
     * Matches the name exactly; getSingleResult throws when no engine, or more than one engine,
     * has that name.
     */
    public static DKWP2KEngine find(EntityManager entityManager, String name) {

        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        CriteriaQuery<DKWP2KEngine> cq = cb.createQuery(DKWP2KEngine.class);

        Root<DKWP2KEngine> c = cq.from(DKWP2KEngine.class);
        cq.where(cb.equal(c.get("name"), name));

        return entityManager.createQuery(cq).getSingleResult();
    }

    @OneToMany(mappedBy = "engine", cascade = CascadeType.ALL)
    private Collection<DECUInfoGroup> ecuInfoGroups = new ArrayList<>();

    @OneToMany(mappedBy = "engine", cascade = CascadeType.ALL)
    private Collection<DLIDGroup> lidGroups = new ArrayList<>();

    @OneToMany(mappedBy = "engine", cascade = CascadeType.ALL)
    private Collection<DKWP2KFault> faults = new ArrayList<>();

    /**
     * Fetched lazily, unlike the other collections, which use the OneToMany default.
     */
    @OneToMany(mappedBy = "engine", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    private Collection<DKWP2KSignalPointList> signalPointNamedLists = new ArrayList<>();

    public DKWP2KEngine() {
    }

    public DKWP2KEngine(DKWP2KEngine engine) {
        super(engine);

        getLog().update("Clone from " + name, null, null);

        // Each child is rebuilt with this as its owner, so the mappedBy engine side points at the
        // copy.
        for (DECUInfoGroup ecuInfoGroup : engine.ecuInfoGroups) {
            this.ecuInfoGroups.add(new DECUInfoGroup(ecuInfoGroup, this));
        }

        for (DLIDGroup lidGroup : engine.lidGroups) {
            this.lidGroups.add(new DLIDGroup(lidGroup, this));
        }

        for (DKWP2KFault fault : engine.faults) {
            this.faults.add(new DKWP2KFault(fault, this));
        }

        // Rebuild each named list from the cloned signal points that match the source list's signals
        for (DKWP2KSignalPointList signalPointList : engine.signalPointNamedLists) {

            // Collects signal ids rather than signal points, since the source points belong to the
            // source engine's groups. Example: a list whose points reference signals 7 and 9
            // yields {7, 9}.
            Set<Integer> signalPointIds = new HashSet<>();
            for (DKWP2KSignalPoint signalPoint : signalPointList.getList()) {
                signalPointIds.add(signalPoint.getSignal().getId());
            }

            List<DKWP2KSignalPoint> signalPoints = new ArrayList<>();

            // Must run after the group copies above; a point is added once for each group it
            // matches, ECU info groups first and then LID groups.
            for (DECUInfoGroup ecuInfoGroup : ecuInfoGroups) {
                for (DKWP2KSignalPoint signalPoint : ecuInfoGroup.getSignals()) {
                    if (signalPointIds.contains(signalPoint.getSignal().getId())) {
                        signalPoints.add(signalPoint);
                    }
                }
            }

            for (DLIDGroup lidGroup : lidGroups) {
                for (DKWP2KSignalPoint signalPoint : lidGroup.getSignals()) {
                    if (signalPointIds.contains(signalPoint.getSignal().getId())) {
                        signalPoints.add(signalPoint);
                    }
                }
            }


            // A list whose signals appear in no copied group still keeps its name but gets an
            // empty list.
            this.signalPointNamedLists.add(new DKWP2KSignalPointList(this, signalPointList.getName(), signalPoints));
        }
    }

    @XmlElement(name = "ECUInfoGroup")
    @XmlElementWrapper(name = "ECUInfoGroups")
    public Collection<DECUInfoGroup> getECUInfoGroups() {
        return this.ecuInfoGroups;
    }

    @Override
    @XmlElement(name = "KWP2KFault")
    @XmlElementWrapper(name = "KWP2KFaults")
    public Collection<DKWP2KFault> getFaults() {
        return this.faults;
    }

    @XmlElement(name = "LIDGroup")
    @XmlElementWrapper(name = "LIDGroups")
    public Collection<DLIDGroup> getLidGroups() {
        return lidGroups;
    }

    @XmlTransient
    public Collection<DKWP2KSignalPointList> getSignalPointNamedLists() {
        return signalPointNamedLists;
    }

}
