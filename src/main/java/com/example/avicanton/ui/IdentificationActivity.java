/*
 * Shows an organization's facility structure as a flat, expandable list that the user opens one
 * level at a time. On start it asks the view model for the organization's top-level nodes. Each
 * non-empty response in liveData is either spliced into the list by addOne, right after the tapped
 * row, or used to open equipment details, depending on the view model's isData flag. Taps arrive
 * through onAddPicClick, which saves the tapped node's id, level and position in fields before it
 * fetches; the observer and addOne read those fields when the response comes back. The view
 * model's repeat flag gates new fetches, and the switch flips the adapter between two display
 * types.
 */
package com.example.avicanton.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.example.avicanton.R;
import com.example.avicanton.adapter.IdentificationAdapter;
import com.example.avicanton.adapter.IdentificationItemClickListener;
import com.example.avicanton.base.BaseActivity;
import com.example.avicanton.databinding.ActivityIdentificationBinding;
import com.example.avicanton.entity.Element;
import com.example.avicanton.entity.EquipmentNode;
import com.example.avicanton.utils.EquipmentListener;
import com.example.avicanton.utils.OrgUtil;
import com.example.avicanton.vm.IdentificationViewModel;
import com.example.avicanton.widget.statusbar.StatusBarColorManager;
import com.suke.widget.SwitchButton;
import com.wzq.mvvmsmart.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.regex.Pattern;

public class IdentificationActivity extends BaseActivity<ActivityIdentificationBinding, IdentificationViewModel> implements View.OnClickListener, EquipmentListener {
    /**
     * Both lists go to the adapter, and addOne refills both with the same elements, so after each
     * response they hold identical contents.
     */
    private ArrayList<Element> elements;
    private ArrayList<Element> elementsData;
    private StatusBarColorManager mStatusBarColorManager;

    private LinkedList<EquipmentNode> mLinkedList = new LinkedList<>();
    /**
     * Details of the most recently tapped node, saved by onAddPicClick and read when the view
     * model's response arrives.
     */
    private String id = "";
    private String parentId = "";
    private String address = "";
    private String hdId = "";
    /**
     * level is the depth given to newly fetched children and position is the index of the tapped
     * row in elements; while level is 0, addOne treats the response as root nodes.
     */
    private int level = 0;
    private int position = 0;
    /**
     * Stores the tapped node's has flag; the observer opens equipment details only when it is
     * false.
     */
    private boolean isHasNode = true;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_identification;
    }

    @Override
    public int initVariableId() {
        return 19;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        mStatusBarColorManager = new StatusBarColorManager(this);
        mStatusBarColorManager.setStatusBarColor(Color.WHITE, true, false);
    }

    /**
     * Created once in initData and reused. addOne and the switch listener only change its data or
     * type and ask it to redraw.
     */
    IdentificationAdapter identificationAdapter=null;//定义适配器

    @Override
    public void initData() {
        super.initData();

        binding.ivBack.setOnClickListener(view -> finish());

        // Both flags are true before the first request, so its response goes to addOne and later
        // taps are allowed to fetch.
        viewModel.repeat.setValue(true);
        viewModel.isData.setValue(true);
        showDialog();
        // An empty parent id asks for the organization's top-level nodes; onAddPicClick passes a
        // node id instead to get that node's children.
        viewModel.getFindArchitecture(OrgUtil.getOrgEntity().getId(), "");
        // 监听
        viewModel.liveData.observe(this, equipmentLists -> {
            // An empty response shows a toast and lets taps fetch again; the tree is left unchanged.
            if (viewModel.liveData.getValue().size() == 0) {
                viewModel.repeat.setValue(true);
                ToastUtils.showShort("该位置暂未安装设备");
            } else {
                // When the view model reports isData false, the response is not added to the tree
                // and only decides between opening details and showing a toast.
                if (!viewModel.isData.getValue()) {
                    viewModel.repeat.setValue(true);
                    if (!isHasNode){
                        Intent intent = new Intent(this, EquipmentDetailsActivity.class);
                        intent.putExtra("hdId", hdId);
                        intent.putExtra("parentId", parentId);
                        intent.putExtra("address", address);
                        startActivity(intent);
                    }else {
                        ToastUtils.showShort("该位置暂未安装设备");
                    }
                } else {
                    // Any other response is treated as the children of the node saved in position
                    // and level.
                    addOne();
                }
            }
        });

        mStatusBarColorManager = new StatusBarColorManager(this);
        mStatusBarColorManager.setStatusBarColor(Color.WHITE, true, false);
        elements = new ArrayList<Element>();
       elementsData= new ArrayList<Element>();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         // The adapter keeps these list instances, so addOne clears and refills them in place
         // rather than replacing them.
         identificationAdapter = new IdentificationAdapter(elements, elementsData, inflater);
        IdentificationItemClickListener listener = new IdentificationItemClickListener(identificationAdapter);
        binding.treeview.setAdapter(identificationAdapter);
        // Starts in type 1, which matches the switch's checked state and the label set when the
        // switch is checked.
        identificationAdapter.setType(1);
        identificationAdapter.setItemListener(this);
        binding.treeview.setOnItemClickListener(listener);


        binding.tvTitle.setOnClickListener(this);
        binding.switchButton.setChecked(true);

//获取开关状态
        binding.switchButton.isChecked();
//切换开关
        binding.switchButton.toggle();
//设置开关时是否有动画效果
        binding.switchButton.toggle(false);

//设置开关是否有阴影效果
        binding.switchButton.setShadowEffect(true);

//设置此视图是否有效、可用
        binding.switchButton.setEnabled(true);
//设置此视图是否有触摸水波效果
        binding.switchButton.setEnableEffect(true);

//开关的状态改变事件监听
        binding.switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                // Changing the type alone does not redraw rows, so every branch calls
                // notifyDataSetChanged.
                if (isChecked) {
                    identificationAdapter.setType(1);
                    binding.tv1.setText("绿码标识");
                    identificationAdapter.notifyDataSetChanged();
                } else {
                    identificationAdapter.setType(2);
                    binding.tv1.setText("绿码解析");
                    identificationAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 默认设施层级加一
     */
    private void addOne(){
        // Once a node has been tapped, its row is marked as expanded with children before the list
        // is rebuilt, so the adapter shows it open.
        if(level!=0){
            Element element = elements.get(position);
            element.setHasChildren(true);
            element.setExpanded(true);
            elements.set(position,element);
        }

        viewModel.repeat.setValue(true);
        ArrayList<Element> list = new ArrayList<>();
        // First load: every fetched item becomes a row at the current level. At level 0 the parent
        // id is -1, which marks it as a root; at deeper levels the item's own parent id is used.
        if(elements.size() == 0){
            for (int i = 0; i < viewModel.liveData.getValue().size(); i++) {
                list.add(level==0?new Element(viewModel.liveData.getValue().get(i).getName(), level, viewModel.liveData.getValue().get(i).getId(), -1,
                        false, true,viewModel.liveData.getValue().get(i).getAddress(),viewModel.liveData.getValue().get(i).getHasNode(),
                        viewModel.liveData.getValue().get(i).getHdId(),viewModel.liveData.getValue().get(i).getIdentificationCode(),
                        viewModel.liveData.getValue().get(i).getBuildingTopological(),viewModel.liveData.getValue().get(i).getType()):
                        new Element(viewModel.liveData.getValue().get(i).getName(), level, viewModel.liveData.getValue().get(i).getId(), viewModel.liveData.getValue().get(i).getParentId(),
                        false, true,viewModel.liveData.getValue().get(i).getAddress(),viewModel.liveData.getValue().get(i).getHasNode(),
                                viewModel.liveData.getValue().get(i).getHdId(),viewModel.liveData.getValue().get(i).getIdentificationCode(),
                                viewModel.liveData.getValue().get(i).getBuildingTopological(),viewModel.liveData.getValue().get(i).getType()));
            }
        }else {
            // The old rows are copied in order, and the fetched children are inserted directly
            // after the row at position. Example: rows [A,B,C], position 1 and children [x,y] give
            // [A,B,x,y,C].
            for (int i = 0; i < elements.size(); i++) {
                // Both branches produce the same result, because at i == position,
                // elements.get(position) and elements.get(i) are the same row.
                if(position == 0){//一级层级
                    if(position != i){
                        list.add(elements.get(i));
                    }else {
                        list.add(elements.get(position));
                        for (int j = 0; j < viewModel.liveData.getValue().size(); j++) {
                            list.add(level==0?new Element(viewModel.liveData.getValue().get(j).getName(), level, viewModel.liveData.getValue().get(j).getId(), -1,
                                    false, true,viewModel.liveData.getValue().get(j).getAddress(),viewModel.liveData.getValue().get(j).getHasNode(),
                                    viewModel.liveData.getValue().get(j).getHdId(),viewModel.liveData.getValue().get(j).getIdentificationCode(),viewModel.liveData.getValue().get(j).getBuildingTopological()
                            ,viewModel.liveData.getValue().get(j).getType()):
                                    new Element(viewModel.liveData.getValue().get(j).getName(), level, viewModel.liveData.getValue().get(j).getId(), viewModel.liveData.getValue().get(j).getParentId(),
                                            false, true,viewModel.liveData.getValue().get(j).getAddress(),viewModel.liveData.getValue().get(j).getHasNode(),
                                            viewModel.liveData.getValue().get(j).getHdId(),viewModel.liveData.getValue().get(j).getIdentificationCode(),viewModel.liveData.getValue().get(j).getBuildingTopological(),
                                            viewModel.liveData.getValue().get(j).getType()));
                        }
                    }
                }else {
                    if(position != i){
                        list.add(elements.get(i));
                    }else {
                        list.add(elements.get(i));
                        for (int j = 0; j < viewModel.liveData.getValue().size(); j++) {
                            list.add(level==0?new Element(viewModel.liveData.getValue().get(j).getName(), level, viewModel.liveData.getValue().get(j).getId(), -1, false, true,viewModel.liveData.getValue().get(j).getAddress(),
                                    viewModel.liveData.getValue().get(j).getHasNode(),viewModel.liveData.getValue().get(j).getHdId(),viewModel.liveData.getValue().get(j).getIdentificationCode(),
                                    viewModel.liveData.getValue().get(j).getBuildingTopological(),viewModel.liveData.getValue().get(j).getType()):
                                    new Element(viewModel.liveData.getValue().get(j).getName(), level, viewModel.liveData.getValue().get(j).getId(), viewModel.liveData.getValue().get(j).getParentId()
                                            , false, true,viewModel.liveData.getValue().get(j).getAddress(),viewModel.liveData.getValue().get(j).getHasNode(),viewModel.liveData.getValue().get(j).getHdId(),
                                            viewModel.liveData.getValue().get(j).getIdentificationCode(),viewModel.liveData.getValue().get(j).getBuildingTopological(),viewModel.liveData.getValue().get(j).getType()));
                        }}
                }
            }
        }
        // The old contents are dropped only after list is fully built, because the loop above
        // still reads elements.
        elements.clear();
       elementsData.clear() ;
        for (int i = 0; i < list.size(); i++) {
            elements.add(list.get(i));
            elementsData. add(list.get(i));
           // Runs once per added row; the final call leaves the adapter showing the whole rebuilt
           // list.
           identificationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the title opens the company tree, passing "MainActivity" as the "activity"
        // extra.
        if (v.getId() == R.id.tv_title) {
            Intent intent = new Intent(this, CompanyTreeActivity.class);
            intent.putExtra("activity","MainActivity");
            startActivity(intent);
        }
    }

    /**
     * The adapter calls this for a tapped row, with its id, parent id, address, level, list
     * position, has flag, hdId, topology code and type.
     */
    @Override
    public void onAddPicClick(String id, String parentId, String address, int level,int pos,boolean has,String hdId,String code,String type) {
        // -100 is a sentinel position: the item is returned to the caller as the result instead of
        // expanding or opening details. The "parentId" extra is the item's own parent id.
        if (pos == -100){
            Intent intent = new Intent();
            intent.putExtra("id", id);
            intent.putExtra("parentId", parentId);
            intent.putExtra("name", address);
            intent.putExtra("type", type);
            intent.putExtra("buildingTopological", code);
            setResult(Activity.RESULT_OK, intent);
            finish();

        }else {
            // A non-numeric id is treated as equipment, never as a structure node, so no fetch is
            // made. Details open only when has is false.
            if (!isInteger(id)) {//当点击的时候这个id不为数字，直接跳转设备详情
                viewModel.repeat.setValue(true);
                if(!has){
                    Intent intent = new Intent(this, EquipmentDetailsActivity.class);
                    intent.putExtra("hdId", hdId);
                    intent.putExtra("parentId", parentId);
                    intent.putExtra("address", address);
                    startActivity(intent);
                }
            } else {
                    // A numeric id starts a new fetch only while repeat is true. The response
                    // handlers set it back to true, which lets the next tap fetch again.
                    if (viewModel.repeat.getValue()) {
                        this.id = id;
                        this.parentId = parentId;
                        this.address = address;
                        this.hdId = hdId;
                        // Children sit one level below the tapped node. For example, tapping a
                        // level-0 row gives level 1, so addOne marks that row expanded and gives
                        // its children level 1.
                        this.level = level + 1;
                        this.position = pos;
                        this.isHasNode = has;
                        viewModel.isData.setValue(true);
                        showDialog();
                        viewModel.getFindArchitecture(OrgUtil.getOrgEntity().getId(), id);
                    }
                }
            }
    }
    /**
     * Accepts an optional leading + or - followed by digits, such as "-12" or "345". It does not
     * check length, so a value too large for an int still counts as numeric.
     */
    public static boolean isInteger(String str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

}
