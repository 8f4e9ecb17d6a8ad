package org.apache.openjpa.persistence.lockmgr;

import java.util.List;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityManagerFactory;
import jakarta.persistence.Persistence;

import org.apache.openjpa.persistence.lock.extended.LSEBase;

/**
 * Persists entities of the "persistence" unit, reads them back through their named queries under a
 * pessimistic write lock and prints what was read with its lock mode.
 */
public class Example {

    public static void main(String[] args) {
        EntityManagerFactory emf = Persistence.createEntityManagerFactory("persistence");
        try {
            EntityManager em = emf.createEntityManager();
            em.getTransaction().begin();
            LSEBase base = new LSEBase();
            base.setId(1);
            base.setFirstName("firstName");
            base.setLastName("lastName");
            em.persist(base);
            LockEmployee employee = new LockEmployee();
            employee.setId(1);
            employee.setFirstName("Ada");
            employee.setLastName("Lovelace");
            em.persist(employee);
            Person owner = new Person();
            em.persist(owner);
            PhoneNumber number = new PhoneNumber("555-0100");
            number.setOwners(List.of(owner));
            em.persist(number);
            em.getTransaction().commit();
            em.close();

            em = emf.createEntityManager();
            em.getTransaction().begin();
            LSEBase lse = (LSEBase) em.createNamedQuery("findLSEBaseNormal").setParameter("firstName", "first%")
                    .getSingleResult();
            System.out.println("findLSEBaseNormal: " + lse.getFirstName() + " " + lse.getLastName() + ", lock "
                    + em.getLockMode(lse));
            LockEmployee locked = em.createNamedQuery("findEmployeeByIdWithLock", LockEmployee.class)
                    .setParameter("id", 1).getSingleResult();
            System.out.println("findEmployeeByIdWithLock: " + locked.getFirstName() + " " + locked.getLastName()
                    + ", version " + locked.getVersion() + ", lock " + em.getLockMode(locked));
            System.out.println("owners of " + number + ": " + em.createQuery(
                    "SELECT o FROM PhoneNumber p JOIN p.owners o WHERE p.number = :number")
                    .setParameter("number", "555-0100").getResultList().size());
            em.getTransaction().commit();
            em.close();
        } finally {
            emf.close();
        }
    }
}
