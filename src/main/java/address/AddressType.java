package address;

import api.ApiModels;

/** The customer selection the address screens ask for. */
public final class AddressType {
    private AddressType() {
    }

    /** The customer's addresses (first 250) with the fields the address rows show. */
    public static final ApiModels.CustomerQueryDefinition QUERY = fields -> {
        fields.appendField("addresses");
        // first:250 caps the list, so a customer with more addresses sees only the first 250.
        fields.builder.append("(first:250){edges{node{id,firstName,lastName,company,address1,address2,city,province,zip,country,phone}}}");
    };
}
