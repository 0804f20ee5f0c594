/*
 * Pairs a CartItem section with a product limit count.
 */
package model;

public class SectionConfig {
    public int productLimit;
    public CartItem section;

}
