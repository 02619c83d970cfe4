/*
 * Renders the shown tree rows, indenting each by level and showing a per-row add button only when
 * type is 1. IdentificationItemClickListener edits elements in place and refreshes, while
 * elementsData is only read. Row and button taps both end in onAddPicClick, which forwards the
 * element's fields to the EquipmentListener.
 */
package com.example.avicanton.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.avicanton.R;
import com.example.avicanton.entity.Element;
import com.example.avicanton.utils.EquipmentListener;

import java.util.ArrayList;

/** The tree's rows: elements are those shown now, elementsData those loaded. */
public class IdentificationAdapter extends BaseAdapter {
    /**
     * Package-private so the click listener can insert and remove shown rows directly.
     */
    final ArrayList<Element> elements, elementsData;
    private final LayoutInflater inflater;
    private EquipmentListener itemListener;
    /** 1: green-code labelling, each row has an add button; 2: resolving, none. */
    private int type;

    public IdentificationAdapter(ArrayList<Element> elements, ArrayList<Element> elementsData, LayoutInflater inflater) {
        this.elements = elements;
        this.elementsData = elementsData;
        this.inflater = inflater;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setItemListener(EquipmentListener itemListener) {
        this.itemListener = itemListener;
    }

    void onAddPicClick(Element e, int pos) {
        // itemListener is used without a check, so it must be set before any tap; parentId goes
        // out as text, 11 as "11".
        itemListener.onAddPicClick(e.getId(), String.valueOf(e.getParentId()), e.getAddress(), e.getLevel(), pos,
                e.isHasNode(), e.getHdId(), e.getBuildingTopological(), e.getType());
    }

    @Override
    public int getCount() {
        return elements.size();
    }

    @Override
    public Object getItem(int position) {
        return elements.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_identification, parent, false);
        Element element = elements.get(position);
        TextView name = view.findViewById(R.id.tv_name);
        name.setText(element.getName());
        // 48 px per level: a level 2 row starts its text at 96 px.
        name.setPadding(element.getLevel() * 48, 0, 0, 0);
        View add = view.findViewById(R.id.tv_add);
        add.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        // Rebound on every bind so a recycled view acts on the element now at this position; -100
        // marks a button tap rather than a row tap.
        add.setOnClickListener(v -> onAddPicClick(element, -100));
        return view;
    }
}
