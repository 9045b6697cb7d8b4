/*
 * One district row, built by DBHelper through the chained setters. CityActivity lists the names
 * and passes a tapped province's id on to CityFragment.
 */
package com.tortelin.businesshelp.models.entity;

/**
 * Local only: a row of DBHelper's district table (imported from assets/db/district.sql). Setters
 * return this for chaining.
 */
public class District {
    private String id;
    private String name;
    /**
     * Id of the enclosing district; provinces carry the root id CityActivity asks for.
     */
    private String parentid;
    /**
     * Appended to the name for display, e.g. "省" or "市"; may be empty.
     */
    private String suffix;

    public String getId() {
        return id;
    }

    public District setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public District setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * parentid has a setter but no getter here; DBHelper.getDistrict selects rows by it.
     */
    public District setParentid(String parentid) {
        this.parentid = parentid;
        return this;
    }

    public String getSuffix() {
        return suffix;
    }

    public District setSuffix(String suffix) {
        this.suffix = suffix;
        return this;
    }
}
