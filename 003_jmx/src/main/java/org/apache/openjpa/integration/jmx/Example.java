package org.apache.openjpa.integration.jmx;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Persists a CachedEntity in the "jmx" unit, finds it twice and prints the DataCache statistics that
 * OpenJPA's JMX instrumentation publishes.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        EntityManagerFactory emf = Persistence.createEntityManagerFactory("jmx");
        try {
            CachedEntity entity = new CachedEntity();
            entity.setId(1);
            entity.setName("cached");
            EntityManager em = emf.createEntityManager();
            em.getTransaction().begin();
            em.persist(entity);
            em.getTransaction().commit();
            em.close();
            emf.getCache().evictAll();

            for (int i = 1; i <= 2; i++) {
                em = emf.createEntityManager();
                System.out.println("find " + i + ": " + em.find(CachedEntity.class, 1).getName());
                em.close();
            }
            MBeanServer server = ManagementFactory.getPlatformMBeanServer();
            for (ObjectName name : server.queryNames(new ObjectName("org.apache.openjpa:type=DataCache,*"), null)) {
                System.out.println(name + " ReadCount=" + server.getAttribute(name, "ReadCount")
                        + " HitCount=" + server.getAttribute(name, "HitCount")
                        + " WriteCount=" + server.getAttribute(name, "WriteCount"));
            }
        } finally {
            emf.close();
        }
    }
}
