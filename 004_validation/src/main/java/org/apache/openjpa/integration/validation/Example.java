package org.apache.openjpa.integration.validation;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

/**
 * Persists valid and invalid entities in the "validation" unit, prints what is read back and the
 * constraint violations that bean validation reports for the invalid ones.
 */
public class Example {

    public static void main(String[] args) {
        EntityManagerFactory emf = Persistence.createEntityManagerFactory("validation");
        try {
            Object[] entities = {ConstraintBoolean.createValid(), ConstraintPattern.createValid(),
                ConstraintBoolean.createInvalidTrue(), ConstraintPattern.createInvalidZipcode(), new MixedGrpEntity()};
            for (Object entity : entities) {
                EntityManager em = emf.createEntityManager();
                try {
                    em.getTransaction().begin();
                    em.persist(entity);
                    em.getTransaction().commit();
                    System.out.println("persisted " + entity.getClass().getSimpleName());
                } catch (ConstraintViolationException e) {
                    for (ConstraintViolation<?> v : e.getConstraintViolations()) {
                        System.out.println(entity.getClass().getSimpleName() + " rejected: "
                                + v.getPropertyPath() + " " + v.getMessage());
                    }
                } finally {
                    if (em.getTransaction().isActive()) {
                        em.getTransaction().rollback();
                    }
                    em.close();
                }
            }
            EntityManager em = emf.createEntityManager();
            System.out.println("read back: "
                    + em.createQuery("select c from VBOOLEAN c", ConstraintBoolean.class).getSingleResult().getTrueRequired()
                    + ", " + em.createQuery("select c from VPATTERN c", ConstraintPattern.class).getSingleResult().getMyString());
            em.close();
        } finally {
            emf.close();
        }
    }
}
