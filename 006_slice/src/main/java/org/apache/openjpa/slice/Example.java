package org.apache.openjpa.slice;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityManagerFactory;
import jakarta.persistence.Persistence;

/**
 * Persists a Person/Address/Country graph and a ReplicatedParent with two children in the "slice"
 * unit, then reads them back and prints the slices each is stored in.
 */
public class Example {

    public static void main(String[] args) {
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
            System.out.println("Person " + read.getName() + " in slice " + SlicePersistence.getSlice(read) + ", lives in "
                    + read.getAddress().getCity() + " " + read.getAddress().getZip() + ", "
                    + read.getAddress().getCountry().getName() + " (population "
                    + read.getAddress().getCountry().getPopulation() + ", slices "
                    + SlicePersistence.getSlice(read.getAddress().getCountry()) + ")");
            for (String slice : new String[] {"One", "Two"}) {
                ReplicatedParent copy = em.createQuery("SELECT p FROM ReplicatedParent p", ReplicatedParent.class)
                        .setHint(SlicePersistence.HINT_TARGET, slice).getSingleResult();
                System.out.println("slice " + slice + ": ReplicatedParent " + copy.getName() + " with "
                        + copy.getChildren().size() + " children");
            }
            em.close();
        } finally {
            emf.close();
        }
    }
}
