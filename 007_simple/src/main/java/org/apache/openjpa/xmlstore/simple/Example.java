package org.apache.openjpa.xmlstore.simple;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Persists a Place to the XML store of the "simple" unit and reads it back in a new entity manager.
 */
public class Example {

    public static void main(String[] args) {
        EntityManagerFactory emf = Persistence.createEntityManagerFactory("simple");
        try {
            EntityManager em = emf.createEntityManager();
            em.getTransaction().begin();
            Place place = em.find(Place.class, "Oslo");
            if (place == null) {
                place = new Place();
                place.setLocation("Oslo");
                em.persist(place);
            }
            em.getTransaction().commit();
            em.close();

            em = emf.createEntityManager();
            System.out.println("read back: " + em.find(Place.class, "Oslo").getLocation() + ", places stored: "
                    + em.createQuery("select p from Place p").getResultList().size());
            em.close();
        } finally {
            emf.close();
        }
    }
}
