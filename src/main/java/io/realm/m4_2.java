/*
 * Declares accessor pairs: getters with no arguments returning String or Integer values, and
 * setters taking one such value, with each setter returning nothing.
 */
package io.realm;

public interface m4_2 {
    Integer B4();

    String D3();

    void I2(String value);

    String L1();

    String L4();

    Integer M6();

    void P4(String value);

    void P9(String value);

    String a();

    void b(String value);

    void c6(String value);

    String gc();

    void h0(String value);

    String j3();

    void m4(String value);

    void md(Integer value);

    String n();

    String n1();

    void p(String value);

    void s5(Integer value);
}
