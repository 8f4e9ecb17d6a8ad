package org.apache.openjpa.integration.validation;

/**
 * Validation group of MixedGrpEntity; its constraints are checked only when a persistence unit names
 * this interface in a javax.persistence.validation.group property.
 */
public interface ValGroup1 {
}
