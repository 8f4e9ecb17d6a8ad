package org.apache.openjpa.persistence.lockmgr;

import static org.junit.Assert.assertEquals;

import java.util.List;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityManagerFactory;
import jakarta.persistence.LockModeType;
import jakarta.persistence.Persistence;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LockManagerTest {

    private EntityManagerFactory emf;

    @Before
    public void open() {
        emf = Persistence.createEntityManagerFactory("persistence");
    }

    @After
    public void close() {
        emf.close();
    }

    @Test
    public void queriesByIdFindTheEmployeeAndAnUpdateRaisesItsVersion() {
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        LockEmployee employee = new LockEmployee();
        employee.setId(1);
        employee.setFirstName("Ada");
        em.persist(employee);
        em.getTransaction().commit();
        em.close();

        em = emf.createEntityManager();
        em.getTransaction().begin();
        for (String query : new String[] {"findEmployeeByIdWithNoLock", "findEmployeeById", "findEmployeeByIdWithLock"}) {
            LockEmployee found = em.createNamedQuery(query, LockEmployee.class).setParameter("id", 1).getSingleResult();
            assertEquals(query, "Ada", found.getFirstName());
        }
        LockEmployee locked = em.find(LockEmployee.class, 1);
        assertEquals(LockModeType.PESSIMISTIC_WRITE, em.getLockMode(locked));
        int version = locked.getVersion();
        locked.setLastName("Lovelace");
        em.getTransaction().commit();
        em.close();

        em = emf.createEntityManager();
        assertEquals(version + 1, em.find(LockEmployee.class, 1).getVersion());
        em.close();
    }

    @Test
    public void phoneNumberOwnersPersist() {
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        Person first = new Person();
        Person second = new Person();
        em.persist(first);
        em.persist(second);
        PhoneNumber number = new PhoneNumber("555-0100");
        number.setOwners(List.of(first, second));
        em.persist(number);
        em.getTransaction().commit();
        em.close();

        em = emf.createEntityManager();
        List<Person> owners = em.createQuery("SELECT o FROM PhoneNumber p JOIN p.owners o WHERE p.number = :number",
                Person.class).setParameter("number", "555-0100").getResultList();
        assertEquals(2, owners.size());
        em.close();
    }
}
