/*
 * Declares the getters and setters of a model with many fields: scalar values, single references
 * to model types, and RealmList collections of strings and model types. Getters take no arguments
 * and setters take one value and return nothing. Some getters return primitive boolean or long
 * while most flag getters return Boolean, so only the boxed ones can report a missing value as
 * null. List-typed setters take a RealmList of the same element type that a matching getter
 * returns, for example Item, Record, Element and Component.
 */
package io.realm;

public interface n1_2 {
    void A1(String value);

    Boolean A4();

    /**
     * A primitive boolean return can never be null, unlike the boxed Boolean getters around it.
     */
    boolean B3();

    void B6(Boolean value);

    model.Detail B7();

    void C1(RealmList<String> value);

    void Cd(Boolean value);

    Long D1();

    void D4(String value);

    void Db(Boolean value);

    void E5(Boolean value);

    void F4(model.Descriptor value);

    Boolean F5();

    Boolean F8();

    void F9(String value);

    String Fa();

    Boolean G8();

    boolean H6();

    void H7(String value);

    void I5(boolean value);

    void J5(RealmList<model.Item> value);

    void Kc(RealmList<model.Record> value);

    Boolean L3();

    Boolean L5();

    model.ProductLinkHolder L8();

    Boolean M8();

    void Ma(model.Profile value);

    void O3(Boolean value);

    /**
     * Returns a primitive long, whereas D1 returns a nullable Long.
     */
    long Od();

    String P0();

    void P6(Boolean value);

    String Q7();

    void Qa(model.Summary value);

    Boolean Qb();

    Boolean S5();

    String S8();

    model.Summary T4();

    model.Settings T5();

    void U4(String value);

    Boolean U6();

    RealmList<model.Item> U9();

    void V7(Boolean value);

    void V8(boolean value);

    String V9();

    void W4(Integer value);

    String W7();

    void X7(String value);

    void Xc(Boolean value);

    void Yd(long value);

    void Z1(Boolean value);

    Boolean Z3();

    Boolean Z6();

    void b5(Boolean value);

    void b9(Boolean value);

    Boolean c7();

    void c9(boolean value);

    String cd();

    void d8(String value);

    Boolean da();

    RealmList<model.Record> dc();

    void ea(Boolean value);

    String fb();

    String g7();

    boolean g9();

    RealmList<model.Element> ga();

    Boolean gd();

    void h5(Boolean value);

    model.Descriptor h7();

    void i4(String value);

    void j2(String value);

    Integer jb();

    void jd(Boolean value);

    Integer k9();

    void l8(Boolean value);

    Integer n6();

    void n7(String value);

    void nb(Integer value);

    void p3(model.Reference value);

    void p5(boolean value);

    String q();

    Boolean q7();

    model.Profile q8();

    Boolean qc();

    void qd(model.ProductLinkHolder value);

    void r(String value);

    boolean r6();

    Boolean r7();

    String ra();

    String s8();

    void sc(model.Detail value);

    void t6(RealmList<model.Component> value);

    void u0(String value);

    Boolean u2();

    void vb(Boolean value);

    RealmList<model.Component> w2();

    void w3(model.Settings value);

    void w4(Boolean value);

    void wc(RealmList<model.Element> value);

    void x4(Long value);

    void x8(String value);

    void xa(Integer value);

    Boolean xd();

    String y4();

    void y5(Boolean value);

    void ya(Boolean value);

    RealmList<String> ye();

    model.Reference z2();

    void z4(Boolean value);
}
