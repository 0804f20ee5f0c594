package com.belrito.base.activity;

import java.util.ArrayList;

import model.Collection2;

/** The search screen with its collection filter. */
public class CommonSearchFilterActivity extends BelritoBaseActivity {
    /** The collections offered as filters, sorted by name. */
    public ArrayList<Collection2> collections = new ArrayList<>();
}
