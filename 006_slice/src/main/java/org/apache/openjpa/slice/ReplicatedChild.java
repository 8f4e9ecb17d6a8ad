package org.apache.openjpa.slice;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;

/**
 * Child of a ReplicatedParent: its parent field owns the relation that ReplicatedParent.children
 * maps by "parent". Written plain and enhanced at build time by OpenJPA's enhancer (see the pom).
 */
@Entity
public class ReplicatedChild
{
    @Id
    @GeneratedValue
    private long id;

    @ManyToOne
    private ReplicatedParent parent;

    public void setParent(ReplicatedParent parent)
    {
        this.parent = parent;
    }
}
