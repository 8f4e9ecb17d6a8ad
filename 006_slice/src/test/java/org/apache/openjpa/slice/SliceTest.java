package org.apache.openjpa.slice;

import static org.junit.Assert.assertEquals;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityManagerFactory;
import jakarta.persistence.Persistence;

import org.junit.Test;

public class SliceTest {

    @Test
    public void graphAndReplicatedParentPersistAcrossTheSlicesAndReadBack() {
        EntityManagerFactory emf = Persistence.createEntityManagerFactory("slice");
        try {
            EntityManager em = emf.createEntityManager();
            em.getTransaction().begin();
            Country country = new Country();
            country.setName("Norway");
            country.setPopulation(5500000);
            em.persist(country);
            Address address = new Address("Oslo", 150);
            address.setCountry(country);
            Person person = new Person("Nina");
            person.setAddress(address);
            em.persist(person);
            ReplicatedParent parent = new ReplicatedParent();
            parent.setName("parent");
            parent.addChild(new ReplicatedChild());
            parent.addChild(new ReplicatedChild());
            em.persist(parent);
            em.getTransaction().commit();
            em.close();

            em = emf.createEntityManager();
            Person read = em.find(Person.class, person.getId());
            assertEquals("Nina", read.getName());
            assertEquals("Oslo", read.getAddress().getCity());
            assertEquals(5500000, read.getAddress().getCountry().getPopulation());
            assertEquals("Nina", read.getAddress().getOwner().getName());
            for (String slice : new String[] {"One", "Two"}) {
                ReplicatedParent copy = em.createQuery("SELECT p FROM ReplicatedParent p", ReplicatedParent.class)
                        .setHint(SlicePersistence.HINT_TARGET, slice).getSingleResult();
                assertEquals(slice, 2, copy.getChildren().size());
            }
            em.close();
        } finally {
            emf.close();
        }
    }
}
