package org.apache.openjpa.integration.jmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.management.ManagementFactory;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.junit.Test;

public class CachedEntityTest {

    @Test
    public void secondFindIsADataCacheHitCountedOverJmx() throws Exception {
        EntityManagerFactory emf = Persistence.createEntityManagerFactory("jmx");
        try {
            CachedEntity entity = new CachedEntity();
            entity.setId(7);
            entity.setName("seven");
            EntityManager em = emf.createEntityManager();
            em.getTransaction().begin();
            em.persist(entity);
            em.getTransaction().commit();
            em.close();
            emf.getCache().evictAll();

            MBeanServer server = ManagementFactory.getPlatformMBeanServer();
            Set<ObjectName> names = server.queryNames(new ObjectName("org.apache.openjpa:type=DataCache,*"), null);
            assertEquals(1, names.size());
            ObjectName dataCache = names.iterator().next();

            em = emf.createEntityManager();
            assertEquals("seven", em.find(CachedEntity.class, 7).getName());
            em.close();
            assertTrue(emf.getCache().contains(CachedEntity.class, 7));
            long hits = (Long) server.getAttribute(dataCache, "HitCount");

            em = emf.createEntityManager();
            assertEquals("seven", em.find(CachedEntity.class, 7).getName());
            em.close();
            assertEquals(hits + 1, server.getAttribute(dataCache, "HitCount"));
        } finally {
            emf.close();
        }
    }
}
