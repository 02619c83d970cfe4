/*
 * Toggles a tree row on tap: an open row with loaded children loses every following deeper row,
 * and a closed row gets its children from elementsData inserted right below it. A row with no such
 * children, or an open row without loaded children, goes to the adapter's onAddPicClick with its
 * position and keeps its expanded state.
 */
package com.example.avicanton.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.example.avicanton.entity.Element;

import java.util.ArrayList;

/** Collapses a row or shows its loaded children again; hands any other row to the item listener. */
public class IdentificationItemClickListener implements AdapterView.OnItemClickListener {
    private final IdentificationAdapter adapter;

    public IdentificationItemClickListener(IdentificationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<Element> elements = adapter.elements;
        Element element = elements.get(position);
        if (element.isExpanded() && element.isHasChildren()) {
            int end = position + 1;
            // Levels 0,1,2,2,1,0 tapped at 0: end stops at 5, so rows 1 to 4 are removed.
            while (end < elements.size() && elements.get(end).getLevel() > element.getLevel()) {
                end++;
            }
            elements.subList(position + 1, end).clear();
        } else {
            ArrayList<Element> children = new ArrayList<>();
            if (!element.isExpanded()) {
                for (Element e : adapter.elementsData) {
                    if (String.valueOf(e.getParentId()).equals(element.getId())) {
                        // Reset so a reopened row shows its children but not their earlier
                        // children.
                        e.setExpanded(false);
                        children.add(e);
                    }
                }
            }
            if (children.isEmpty()) {
                adapter.onAddPicClick(element, position);
                return;
            }
            elements.addAll(position + 1, children);
        }
        element.setExpanded(!element.isExpanded());
        adapter.notifyDataSetChanged();
    }
}
