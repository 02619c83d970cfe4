/*
 * Holds one tree row: its display and equipment fields are fixed at construction, while
 * hasChildren and expanded change as rows open and close. level drives indentation and where a
 * collapse stops. parentId is matched as text against other rows' ids to find children, so a row
 * whose id is not a number's text gets none.
 */
package com.example.avicanton.entity;

public class Element {
    private final String name, id, address, hdId, buildingTopological, type;
    private final int level, parentId;
    private final boolean hasNode;
    /** hasChildren: the row's children are loaded. */
    private boolean hasChildren, expanded;

    public Element(String name, int level, String id, int parentId, boolean hasChildren, boolean expanded, String address,
                   boolean hasNode, String hdId, String identificationCode, String buildingTopological, String type) {
        this.name = name;
        this.level = level;
        this.id = id;
        this.parentId = parentId;
        this.hasChildren = hasChildren;
        // The click listener resets this to false whenever the row is inserted as a child.
        this.expanded = expanded;
        this.address = address;
        this.hasNode = hasNode;
        this.hdId = hdId;
        this.buildingTopological = buildingTopological;
        this.type = type;
    }

    public String getName() { return name; }
    public int getLevel() { return level; }
    public String getId() { return id; }
    public int getParentId() { return parentId; }
    public String getAddress() { return address; }
    public boolean isHasNode() { return hasNode; }
    public String getHdId() { return hdId; }
    public String getBuildingTopological() { return buildingTopological; }
    public String getType() { return type; }
    public boolean isHasChildren() { return hasChildren; }
    public void setHasChildren(boolean hasChildren) { this.hasChildren = hasChildren; }
    public boolean isExpanded() { return expanded; }
    public void setExpanded(boolean expanded) { this.expanded = expanded; }
}
