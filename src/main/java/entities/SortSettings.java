package entities;

/**
 * A plain, non-Realm sort choice: the key, a reverse flag and its label.
 */
public class SortSettings {
    public api.ApiModels.CollectionSortKey sortKey;
    public boolean reverse;
    public String sortLabel;

}
