/*
 * A review sort choice known only by its name.
 */
package models;

public class ReviewSortOption {
    public String name;

    public String getName() { return name; }

    public ReviewSortOption(String name) { this.name = name; }
}
