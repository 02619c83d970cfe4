package com.example.avicanton.entity;

/** One node as the backend sends it: a digits-only id is a structure node, any other an equipment item. */
public class EquipmentNode {
    private String id, name, address, hdId, identificationCode, buildingTopological, type;
    private int parentId;
    /** Whether nodes lie under this one. */
    private boolean hasNode;

    public String getId() { return id; }
    public int getParentId() { return parentId; }
    public String getName() { return name; }
    public String getAddress() { return address; }
    public boolean getHasNode() { return hasNode; }
    public String getHdId() { return hdId; }
    public String getIdentificationCode() { return identificationCode; }
    public String getBuildingTopological() { return buildingTopological; }
    public String getType() { return type; }
}
