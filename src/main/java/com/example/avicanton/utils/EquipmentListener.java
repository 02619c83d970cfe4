package com.example.avicanton.utils;

/** A tap on a tree row at pos, or on its add button (pos -100). */
public interface EquipmentListener {
    void onAddPicClick(String id, String parentId, String address, int level, int pos, boolean has, String hdId, String code, String type);
}
