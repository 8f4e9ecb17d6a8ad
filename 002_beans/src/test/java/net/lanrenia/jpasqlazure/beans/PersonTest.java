package net.lanrenia.jpasqlazure.beans;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.junit.Test;

public class PersonTest {

    @Test
    public void personPersistsAndReadsBackEqual() {
        EntityManagerFactory emf = Persistence.createEntityManagerFactory("beans");
        try {
            Person person = new Person();
            person.setUsername("bob");
            person.setPassword("pw");
            person.setGender(Gender.M);
            person.setInfo("some info");
            person.setPicture(new byte[] {7, 8, 9});
            EntityManager em = emf.createEntityManager();
            em.getTransaction().begin();
            em.persist(person);
            em.getTransaction().commit();
            em.close();

            em = emf.createEntityManager();
            Person read = em.find(Person.class, person.getId());
            assertNotSame(person, read);
            assertEquals("bob", read.getUsername());
            assertEquals("pw", read.getPassword());
            assertEquals(Gender.M, read.getGender());
            assertEquals("some info", read.getInfo());
            assertArrayEquals(new byte[] {7, 8, 9}, read.getPicture());
            em.close();
        } finally {
            emf.close();
        }
    }
}
