package itec.v.elec.data.contract;

import itec.v.elec.DParameter;

import java.util.Collection;

/**
 * An interface that enforces management of {@link DParameter}.
 * 
 * @param <T>
 *            The type of parameters that are managed.
 */
public interface HasParameters<T extends DParameter> {
    /**
     * Returns a collection of all {@link DParameter}s that are implied by, or -
     * in terms of UML - associated to this instance.
     * 
     * @return the parameters of this object. The collection is never
     *         <code>null</code>.
     */
    Collection<T> getParameters();
}
