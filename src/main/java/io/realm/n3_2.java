package io.realm;

import java.util.Date;

/**
 * Declares the getter and setter pairs that m3_2 overrides with the same names and types, over
 * String, Date, Long and Boolean values.
 */
public interface n3_2 {
    void H(String value);

    String I();

    String J();

    String S();

    void T(String value);

    String a();

    void b(String value);

    String c();

    void c0(String value);

    void d(String value);

    Date i();

    Date j();

    void k(Date value);

    Long k1();

    Boolean l();

    void m(Date value);

    void o(Boolean value);

    void o4(Long value);

    String q();

    void r(String value);
}
