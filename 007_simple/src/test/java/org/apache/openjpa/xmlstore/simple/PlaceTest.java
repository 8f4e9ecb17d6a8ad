package org.apache.openjpa.xmlstore.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.junit.Test;

public class PlaceTest {

    @Test
    public void placePersistsToTheXmlFilesAndReadsBack() throws Exception {
        Map<String, String> store = Map.of("openjpa.ConnectionURL",
                Files.createTempDirectory(Paths.get("target"), "xmlstore").toString());
        EntityManagerFactory emf = Persistence.createEntityManagerFactory("simple", store);
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        Place place = new Place();
        place.setLocation("Bergen");
        em.persist(place);
        em.getTransaction().commit();
        em.close();
        emf.close();

        Path file = Paths.get(store.get("openjpa.ConnectionURL"), Place.class.getName());
        assertTrue(Files.readString(file).contains("Bergen"));
        emf = Persistence.createEntityManagerFactory("simple", store);
        em = emf.createEntityManager();
        assertEquals("Bergen", em.find(Place.class, "Bergen").getLocation());
        em.close();
        emf.close();
    }
}
