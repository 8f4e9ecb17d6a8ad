package itec.v.elec.data.contract;

import itec.v.elec.DSignalPoint;

import java.util.Collection;

/**
 * An interface that enforces management of {@link DSignalPoint}.
 * 
 * @param <T>
 *            The type of point signals that are managed.
 */
public interface HasSignalPoints<T extends DSignalPoint<?>> {
    /**
     * Returns a collection of all {@link DSignalPoint}s that are implied by,
     * or - in terms of UML -associated to this instance.
     * 
     * @return the point signals. The collection is never <code>null</code>.
     */
    Collection<T> getSignalPoints();
}
