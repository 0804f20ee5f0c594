package entities;

public class SortSettings {
    public String sortKey;
    public boolean reverse;
    public String sortLabel;

}
