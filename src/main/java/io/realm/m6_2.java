/*
 * Declares no-argument getters and one-argument void setters over String, Integer and Double
 * values.
 */
package io.realm;

public interface m6_2 {
        Integer Cb();

        void J9(String value);

        void L9(String value);

        void Md(Double value);

        String P8();

        String Rc();

        String Za();

        Double m9();

        void tb(String value);

        void u1(Integer value);
}
