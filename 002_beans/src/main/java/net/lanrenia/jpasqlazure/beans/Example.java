package net.lanrenia.jpasqlazure.beans;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Persists a Person in the "beans" unit and reads it back in a new entity manager.
 */
public class Example {

    public static void main(String[] args) {
        EntityManagerFactory emf = Persistence.createEntityManagerFactory("beans");
        try {
            Person person = new Person();
            person.setUsername("alice");
            person.setPassword("secret");
            person.setGender(Gender.F);
            person.setInfo("first user");
            person.setPicture(new byte[] {1, 2, 3});
            EntityManager em = emf.createEntityManager();
            em.getTransaction().begin();
            em.persist(person);
            em.getTransaction().commit();
            em.close();

            em = emf.createEntityManager();
            Person read = em.find(Person.class, person.getId());
            System.out.println("read back: id=" + read.getId() + " username=" + read.getUsername()
                    + " gender=" + read.getGender() + " info=" + read.getInfo()
                    + " picture=" + read.getPicture().length + " bytes");
            em.close();
        } finally {
            emf.close();
        }
    }
}
