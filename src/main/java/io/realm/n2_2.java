/*
 * Declares accessors for a Container reference, a String, an int and a RealmList of Member.
 */
package io.realm;

public interface n2_2 {
    void H3(model.Container value);

    model.Container P2();

    int Pc();

    void T3(String value);

    void Ta(RealmList<model.Member> value);

    String i8();

    void sa(int value);

    RealmList<model.Member> yd();
}
