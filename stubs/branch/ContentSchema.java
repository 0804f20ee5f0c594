// Stands in for the Branch SDK's content schema enum (BranchContentSchema), which no registry reachable here serves.
package branch;

/** The kind of content an event's item is. */
public enum ContentSchema {
    COMMERCE_PRODUCT
}
