package com.example.avicanton.utils;

/** A tap on a tree row at pos, or on its add button (pos -100). */
public interface EquipmentListener {
    void onAddPicClick(String id, String hdId, String address, int lever, int pos, boolean has, String hdIds, String code, String type);
}
