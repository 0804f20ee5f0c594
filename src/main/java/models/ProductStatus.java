package models;

/** A product's review summary: the average rating and the number of reviews. */
public class ProductStatus implements java.io.Serializable {
    /**
     * averageRating is a primitive (0 when unset), while reviewCount is boxed and may be null.
     */
    public float averageRating;
    public Long reviewCount;
}
