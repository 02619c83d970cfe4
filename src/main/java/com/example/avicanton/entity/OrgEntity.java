/*
 * Holds an organisation id; OrgUtil starts with one whose id is null.
 */
package com.example.avicanton.entity;

public class OrgEntity {
    private final String id;

    public OrgEntity(String id) { this.id = id; }
    public String getId() { return id; }
}
