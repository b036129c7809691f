/*
 * Builds one attribute group of the product option picker: a name label above a wrapping row of
 * TextView chips, one chip per value in the ProductAttrDto. Each chip carries its
 * AttributeSpecificDto as its tag, and the select and enable flags on that shared DTO are the
 * selection state that hasSelection and getSelectItem read. A click allows at most one selected
 * chip in the group, restyles all chips and posts the tapped DTO on the default EventBus under the
 * attribute-change tag. Outside code can then call setDisabledItem, setEnabledItem or
 * enableAllItems to grey out or restore values by id.
 */
package com.calretor.plus.citydelivery.client.cargoorder.attributes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.model.AttributeSpecificDto;
import com.calretor.plus.citydelivery.client.model.ProductAttrDto;
import com.calretor.plus.citydelivery.client.utils.StringUtil;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 商品的属性选择控件
 */
public final class AttributeSelectView extends LinearLayout {

    private Context context;


    private String[] valueNames;
    /**
     * 选中item的属性值
     */
    private String selectedAttr;
    private double selectedPrice = 0.0;
    /**
     * 属性组的名称View
     */
    private TextView nameView;
    /**
     * 属性组的属性值进行组合的容器
     */
    private AutoRowViewGroup rowGroup;
    /**
     * 属性名称
     */
    private String attrName;
    /**
     * 属性实体类
     */
    private ProductAttrDto attrDto;
    /**
     * 所在行的位置
     */
    private int position ;
    /**
     * 当前 选中的 属性specificDto
     */
    private AttributeSpecificDto selectedItem;

    /**
     * Stamps the row position on the DTO and copies each value name in list order, which initViews
     * relies on to pair names with DTOs by index; an empty list gives a group with only its name
     * label.
     */
    public AttributeSelectView(Context context, ProductAttrDto dto, int position) {
        super(context);
        this.context=context;
        this.attrDto = dto;
        this.position = position ;
        this.attrDto.setPos(position);
        this.attrName = dto.getAttrName();
        List<AttributeSpecificDto> valueList=dto.getAttrList();
        valueNames=new String[valueList.size()];
        for (int i = 0; i <valueList.size() ; i++) {
            valueNames[i]=valueList.get(i).getAttrValueName();
        }

        initViews();
    }

    /**
     * 获取当前被选中的属性的价格
     */
    public double getSelAttrPrice() {
        // Returns 0.0 for a null or empty selection; otherwise it parses the text after the first
        // "=", so "Red=12.5" gives 12.5, which is also cached in selectedPrice. A value without
        // "=" throws ArrayIndexOutOfBoundsException.
        if(StringUtil.isEmpty(selectedAttr)){
            return 0.0;
        }
        String[] str=selectedAttr.split("=");
        selectedPrice = Double.valueOf(str[1]);
        return selectedPrice;
    }

    /**
     * 获取当前被选中的 属性值id
     */
    public String getSelectAttrId() {
        // This reads the last clicked DTO, which may be one that the click just deselected or
        // found disabled; getSelectItem checks the flags instead.
        return selectedItem ==null?null: selectedItem.getAttrValueId();
    }

    /**
     * 获取当前被选中的 属性specificDto
     */
    public AttributeSpecificDto getSpecificDto() {
        return selectedItem;
    }

    /**
     * 返回一些属性值
     */
    public List<AttributeSpecificDto> getSpecificDtos() {
        return attrDto.getAttrList();
    }

    /**
     * 根据属性值id，设置相应属性值不可选
     */
    public void setDisabledItem(String attrValueId) {
        // Stops at the first chip whose id matches. That chip is also deselected, so a selected
        // value that becomes unavailable drops out of hasSelection and getSelectItem.
        int childCount = rowGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = rowGroup.getChildAt(i);
            if (view == null) {
                continue;
            }
            AttributeSpecificDto specificDto = (AttributeSpecificDto) view.getTag();
            if (specificDto.getAttrValueId().equals(attrValueId)) {
                specificDto.setEnable(false);
                specificDto.setSelect(false);
                view.setEnabled(false);
                view.setBackgroundResource(R.drawable.attr_line_disabled_bg);
                ((TextView) view).setTextColor(getResources().getColor(R.color.attr_hint_color));
                break;
            }
        }
    }

    /**
     * 根据属性值id，设置相应属性值可选
     */
    public void setEnabledItem(String attrValueId) {
        int childCount = rowGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = rowGroup.getChildAt(i);
            if (view == null) {
                continue;
            }
            AttributeSpecificDto specificDto = (AttributeSpecificDto) view.getTag();
            // A selected chip is left as it is, so re-enabling never clears the current choice.
            if (specificDto.getAttrValueId().equals(attrValueId) && !specificDto.isSelect()) {
                specificDto.setEnable(true);
                specificDto.setSelect(false);
                view.setEnabled(true);
                view.setBackgroundResource(R.drawable.attr_line_bg);
                ((TextView) view).setTextColor(getResources().getColor(R.color.order_main_color));
                break;
            }
        }
    }

    /**
     * 判断是否有任意属性选中
     */
    public boolean hasSelection(){
        for(AttributeSpecificDto dto : attrDto.getAttrList()){
            // A chip counts only when it is both selected and enabled, so a disabled chip whose
            // select flag is still set is ignored.
            if(dto.isSelect() && dto.isEnable()){
                return  true;
            }
        }
        return false;
    }

    /**
     * 获取被选中的属性
     */
    public  AttributeSpecificDto getSelectItem(){
        for(AttributeSpecificDto dto : attrDto.getAttrList()){
            if(dto.isSelect() && dto.isEnable()){
                return  dto;
            }
        }
        return null;
    }

    /**
     * 设置所有属性可选
     */
    public void enableAllItems(){
        int childCount = rowGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = rowGroup.getChildAt(i);
            AttributeSpecificDto specificDto = (AttributeSpecificDto) view.getTag();
            // Net effect of the two checks: every chip ends up enabled. A chip that was selected
            // and enabled keeps its flag and style. A selected but disabled chip is enabled and
            // shown in the normal style while its select flag stays true.
            if(!specificDto.isSelect()){
                specificDto.setSelect(false);
                specificDto.setEnable(true);
                view.setEnabled(true);
                view.setBackgroundResource(R.drawable.attr_line_bg);
                ((TextView) view).setTextColor(getResources().getColor(R.color.order_main_color));
            }
            if(!specificDto.isEnable()){
                specificDto.setEnable(true);
                view.setEnabled(true);
                view.setBackgroundResource(R.drawable.attr_line_bg);
                ((TextView) view).setTextColor(getResources().getColor(R.color.order_main_color));
            }
        }
    }

    public int getPosition() {
        return this.position;
    }
    public String getTxtName() {
        return this.attrName;
    }

    // =============================================================================================
    /**
     * 初始化view
     */
    private void initViews() {
        // Inflates with this view as the root, so the layout's views become children of this
        // LinearLayout and the lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.fragment_add_shopping_attribute_select_item, this); //父类布局
        nameView = findViewById(R.id.fragment_add_shopping_attribute_select_item_tv_name);
        rowGroup = findViewById(R.id.fragment_add_shopping_attribute_select_item_arwg);
        nameView.setText(attrName);
        //初始化属性的value
        for (int i = 0; i < valueNames.length; i++) {
            TextView childView = (TextView) LayoutInflater.from(context).
                    inflate(R.layout.fragment_add_shopping_attribute_select_item_atvg_child, null);
            // Resets each DTO to unselected and enabled, so earlier flags on the shared list are
            // dropped when the view is built.
            AttributeSpecificDto specificDto = attrDto.getAttrList().get(i);
            specificDto.setPos(position);
            specificDto.setSelect(false);
            specificDto.setEnable(true);
            childView.setTag(specificDto);
            childView.setText(valueNames[i]);
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AttributeSpecificDto dto = (AttributeSpecificDto) v.getTag();
                    // Toggles the tapped chip: an unselected chip becomes selected only when it is
                    // enabled, and a selected one is always cleared.
                    if (!dto.isSelect()) {
                        if(dto.isEnable()){
                            dto.setSelect(true);
                        }
                    } else {
                        dto.setSelect(false);
                    }
                    //更改样式
                    int childCount = rowGroup.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View view = rowGroup.getChildAt(i);

                        // Every chip is first reset to the normal style. Other chips that were
                        // selected are then deselected, which gives single choice, and disabled
                        // ones are greyed again because the reset removed their grey style.
                        view.setBackgroundResource(R.drawable.attr_line_bg);
                        ((TextView) view).setTextColor(getResources().getColor(R.color.order_main_color));
                        if (view != v) {
                            AttributeSpecificDto specificDto = (AttributeSpecificDto) view.getTag();
                            if (specificDto.isSelect()) {
                                specificDto.setSelect(false);
                            } else {
                                if (!view.isEnabled()) {
                                    specificDto.setEnable(false);
                                    view.setBackgroundResource(R.drawable.attr_line_disabled_bg);
                                    ((TextView) view).setTextColor(getResources().getColor(R.color.attr_hint_color));
                                }
                            }
                        }
                    }

                    // Example: tapping an enabled, unselected chip gives it the selected
                    // background and white text; tapping it again returns it to the normal style.
                    if (dto.isEnable()) {
                        v.setEnabled(true);
                        if (dto.isSelect()) {
                            v.setBackgroundResource(R.drawable.attr_line_select_bg);
                            ((TextView) v).setTextColor(getResources().getColor(R.color.white));
                        } else {
                            v.setBackgroundResource(R.drawable.attr_line_bg);
                            ((TextView) v).setTextColor(getResources().getColor(R.color.order_main_color));
                        }
                    } else {
                        dto.setSelect(false);
                        v.setEnabled(false);
                        v.setBackgroundResource(R.drawable.attr_line_disabled_bg);
                        ((TextView) v).setTextColor(getResources().getColor(R.color.attr_hint_color));
                    }

                    // Stored and posted even when the tap cleared the selection or could not set
                    // it, so listeners must check isSelect and isEnable.
                    selectedItem = dto;
                    EventBus.getDefault().post(dto, "com.calretor.product.attr.change");
                }
            });
            rowGroup.addView(childView);
        }
    }
}
