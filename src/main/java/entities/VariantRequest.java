package entities;

import java.util.List;

public class VariantRequest {
    public List<String> variantIds;
    public Integer variantCount;
    public SortSettings sortSettings;

}
