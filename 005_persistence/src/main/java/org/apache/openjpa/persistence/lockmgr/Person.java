package org.apache.openjpa.persistence.lockmgr;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;

/**
 * Owner of phone numbers, the target of PhoneNumber.owners. Unlike the other entities of this
 * package it is written plain and enhanced at build time by OpenJPA's enhancer (see the pom).
 */
@Entity
public class Person {

    @Id
    @GeneratedValue
    private int id;
}
