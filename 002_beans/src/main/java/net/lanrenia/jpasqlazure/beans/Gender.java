/*
 * Enumeration with exactly two constants, F then M, in declaration order.
 */
package net.lanrenia.jpasqlazure.beans;

public enum Gender {

    F,
    M;
}
