package itec.v.elec.data.contract;

import itec.v.elec.DFault;

import java.util.Collection;

/**
 * An interface that enforces management of {@link DFault}.
 * 
 * @param <T>
 *            The type of faults that are managed.
 */
public interface HasFaults<T extends DFault> {
    /**
     * Returns a collection of all {@link DFault}s that are implied by, or - in
     * terms of UML - associated to this instance.
     * 
     * @return the faults of this object. The collection is never
     *         <code>null</code>.
     */
    public Collection<T> getFaults();
}
