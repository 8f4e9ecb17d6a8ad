package org.apache.openjpa.integration.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

import org.junit.After;
import org.junit.Test;

public class ValidationTest {

    private EntityManagerFactory emf;

    @After
    public void close() {
        emf.close();
    }

    private void inTransaction(Consumer<EntityManager> work) {
        EntityManager em = emf.createEntityManager();
        try {
            em.getTransaction().begin();
            work.accept(em);
            em.getTransaction().commit();
        } finally {
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.close();
        }
    }

    /** The property paths of the constraint violations that the work fails with. */
    private Set<String> violations(Consumer<EntityManager> work) {
        try {
            inTransaction(work);
        } catch (RuntimeException e) {
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof ConstraintViolationException) {
                    Set<String> paths = new TreeSet<>();
                    for (ConstraintViolation<?> v : ((ConstraintViolationException) t).getConstraintViolations()) {
                        paths.add(v.getPropertyPath().toString());
                    }
                    return paths;
                }
            }
            throw e;
        }
        fail("no constraint violation");
        return null;
    }

    private static MixedGrpEntity mixed(String def, String vg1, String vg2, String vg12) {
        MixedGrpEntity e = new MixedGrpEntity();
        e.setDefNotNull(def);
        e.setVg1NotNull(vg1);
        e.setVg2NotNull(vg2);
        e.setVg12NotNull(vg12);
        return e;
    }

    @Test
    public void validInstancesPersistAndInvalidOnesFailWithTheirViolations() {
        emf = Persistence.createEntityManagerFactory("validation");
        inTransaction(em -> {
            em.persist(ConstraintBoolean.createValid());
            em.persist(ConstraintPattern.createValid());
            em.persist(mixed("d", null, null, null));
        });
        assertEquals(Set.of("trueRequired"), violations(em -> em.persist(ConstraintBoolean.createInvalidTrue())));
        assertEquals(Set.of("falseRequired"), violations(em -> em.persist(ConstraintBoolean.createInvalidFalse())));
        assertEquals(Set.of("myString"), violations(em -> em.persist(ConstraintPattern.createInvalidString())));
        assertEquals(Set.of("zipcode"), violations(em -> em.persist(ConstraintPattern.createInvalidZipcode())));
        assertEquals(Set.of("defNotNull"), violations(em -> em.persist(new MixedGrpEntity())));
    }

    @Test
    public void updateAndRemoveAreValidated() {
        emf = Persistence.createEntityManagerFactory("validation");
        ConstraintBoolean valid = ConstraintBoolean.createValid();
        inTransaction(em -> em.persist(valid));
        assertEquals(Set.of("trueRequired"), violations(em -> em.find(ConstraintBoolean.class, valid.getId()).setTrueRequired(false)));
        assertEquals(Set.of("falseRequired"), violations(em -> {
            ConstraintBoolean found = em.find(ConstraintBoolean.class, valid.getId());
            found.setFalseRequired(true);
            em.remove(found);
        }));
    }

    @Test
    public void groupConstraintsAreCheckedOnlyWhenTheirGroupIsConfigured() {
        emf = Persistence.createEntityManagerFactory("validation-groups");
        assertEquals(Set.of("vg1NotNull", "vg12NotNull"), violations(em -> em.persist(mixed("d", null, null, null))));
        MixedGrpEntity entity = mixed(null, "1", null, "12");
        inTransaction(em -> em.persist(entity));
        assertEquals(Set.of("vg2NotNull"), violations(em -> em.createQuery("select m from MixedGrpEntity m", MixedGrpEntity.class).getSingleResult().setVg1NotNull(null)));
    }
}
