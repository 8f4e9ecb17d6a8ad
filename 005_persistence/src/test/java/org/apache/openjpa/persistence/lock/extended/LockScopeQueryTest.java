package org.apache.openjpa.persistence.lock.extended;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityManagerFactory;
import jakarta.persistence.LockModeType;
import jakarta.persistence.Persistence;

import org.junit.Test;

public class LockScopeQueryTest {

    @Test
    public void everyNormalAndExtendedQueryReturnsItsRowsUnderPessimisticWrite() {
        EntityManagerFactory emf = Persistence.createEntityManagerFactory("persistence");
        try {
            EntityManager em = emf.createEntityManager();
            em.getTransaction().begin();
            LSEBase base = new LSEBase();
            base.setId(1);
            base.setFirstName("firstBase");
            LSEEleCol eleCol = new LSEEleCol();
            eleCol.setId(1);
            eleCol.setFirstName("firstEleCol");
            eleCol.addCollection("one");
            LSEEleColEgr eleColEgr = new LSEEleColEgr();
            eleColEgr.setId(1);
            eleColEgr.setFirstName("firstEleColEgr");
            eleColEgr.addCollection("one");
            LSE1x1Lf oneToOne = new LSE1x1Lf();
            oneToOne.setId(1);
            oneToOne.setFirstName("first1x1");
            oneToOne.setUniRight(right(em, 1));
            LSE1x1LfLzy oneToOneLazy = new LSE1x1LfLzy();
            oneToOneLazy.setId(1);
            oneToOneLazy.setFirstName("first1x1Lazy");
            oneToOneLazy.setUniRight(right(em, 2));
            LSE1x1LfJTLzy joinTable = new LSE1x1LfJTLzy();
            joinTable.setId(1);
            joinTable.setFirstName("first1x1JT");
            joinTable.setUniRightJT(right(em, 3));
            LSE1xmRt many = new LSE1xmRt();
            many.setId(1);
            many.setLastName("right");
            em.persist(many);
            LSE1xmLfEgr oneToMany = new LSE1xmLfEgr();
            oneToMany.setId(1);
            oneToMany.setFirstName("first1xm");
            oneToMany.addUnitRight(many);
            LSESecTbl secondaryTable = new LSESecTbl();
            secondaryTable.setId(1);
            secondaryTable.setFirstName("firstSecTbl");
            secondaryTable.setLastName("last");
            LSESngTblCon singleTable = new LSESngTblCon();
            singleTable.setId(1);
            singleTable.setFirstName("firstSngTbl");
            for (Object entity : new Object[] {base, eleCol, eleColEgr, oneToOne, oneToOneLazy, joinTable, oneToMany,
                    secondaryTable, singleTable}) {
                em.persist(entity);
            }
            em.getTransaction().commit();
            em.close();

            for (String entity : new String[] {"LSEBase", "LSEEleCol", "LSEEleColEgr", "LSE1x1Lf", "LSE1x1LfLzy",
                    "LSE1x1LfJTLzy", "LSE1xmLfEgr", "LSESecTbl", "LSESngTblAbs", "LSESngTblCon"}) {
                for (String scope : new String[] {"Normal", "Extended"}) {
                    em = emf.createEntityManager();
                    em.getTransaction().begin();
                    List<?> rows = em.createNamedQuery("find" + entity + scope).setParameter("firstName", "first%")
                            .getResultList();
                    assertFalse(entity + scope, rows.isEmpty());
                    assertEquals(entity + scope, LockModeType.PESSIMISTIC_WRITE, em.getLockMode(rows.get(0)));
                    em.getTransaction().commit();
                    em.close();
                }
            }
        } finally {
            emf.close();
        }
    }

    private static LSE1x1Rt right(EntityManager em, int id) {
        LSE1x1Rt right = new LSE1x1Rt();
        right.setId(id);
        right.setLastName("right" + id);
        em.persist(right);
        return right;
    }
}
