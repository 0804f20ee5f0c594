// Stands in for the Branch SDK's standard event names (BRANCH_STANDARD_EVENT), which no registry reachable here serves.
package branch;

public enum BranchEventType {
    ADD_TO_CART, ADD_TO_WISHLIST, VIEW_CART, INITIATE_PURCHASE, PURCHASE, SEARCH, VIEW_ITEM, VIEW_ITEMS, RATE
}
