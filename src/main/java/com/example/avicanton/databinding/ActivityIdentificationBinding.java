/*
 * Looks up the identification screen's views once from the given root and keeps the view model
 * handed to setVariable.
 */
package com.example.avicanton.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.avicanton.R;
import com.example.avicanton.vm.IdentificationViewModel;
import com.suke.widget.SwitchButton;

/** Stands in for the class that data binding would generate for activity_identification. */
public class ActivityIdentificationBinding {
    public final TextView ivBack, tvTitle, tv1;
    public final SwitchButton switchButton;
    public final ListView treeview;
    public IdentificationViewModel viewModel;

    public ActivityIdentificationBinding(View root) {
        // Each field is null if the root has no view with that id.
        ivBack = root.findViewById(R.id.iv_back);
        tvTitle = root.findViewById(R.id.tv_title);
        tv1 = root.findViewById(R.id.tv1);
        switchButton = root.findViewById(R.id.switch_button);
        treeview = root.findViewById(R.id.treeview);
    }

    /** Sets the layout's variable viewModel, id 19. */
    public boolean setVariable(int variableId, Object variable) {
        // Only id 19 is accepted; any other id leaves viewModel unchanged and returns false, a
        // result BaseActivity ignores.
        if (variableId == 19) {
            viewModel = (IdentificationViewModel) variable;
        }
        return variableId == 19;
    }
}
