/*
 * Builds the fixed region filter for tours: a hot-label category followed by nine regional
 * categories, each a list of display name and code pairs, all hard-coded in getAllCategorys.
 * getAllLabels flattens those categories into one list in the same order, so callers first need
 * the category list. Nothing is cached, and each call allocates new lists and entities.
 */
package com.calbedor.plugin.tour.bean;

import com.calbedor.plugin.tour.data.TFilterCategoryEntity;
import com.calbedor.plugin.tour.data.TFilterLabelEntity;

import java.util.ArrayList;

/**
 * 筛选标签辅助类
 */
public class TFilterLabelHelper {

    /**
     * Returns ten categories in fixed order, hot labels first; a category's index in the result
     * follows this order, so inserting or moving a block shifts every later index.
     */
    public static ArrayList<TFilterCategoryEntity> getAllCategorys(){
        ArrayList<TFilterCategoryEntity> categorys = new ArrayList<>();
        // Reassigned to a fresh list before each block, so no two categories are handed the same
        // list object.
        ArrayList<TFilterLabelEntity> labels;

        //热门
        labels = new ArrayList<>();
        // Two of these names repeat regional entries, and their codes are the regional code with
        // the same suffix appended, e.g. the first entry here carries the code of the second entry
        // in the next block plus that suffix.
        labels.add(new TFilterLabelEntity("北京", "012.0060001@##@"));
        labels.add(new TFilterLabelEntity("西藏", "012.0100005@##@"));
        labels.add(new TFilterLabelEntity("三亚", "012.01100030002@##@"));
        labels.add(new TFilterLabelEntity("成都", "012.01000020001@##@"));
        categorys.add(new TFilterCategoryEntity("热门标签", labels));

        //华北
        labels = new ArrayList<>();
        // Each regional block opens with an entry whose code is the shared prefix of the block's
        // other codes, e.g. 012.006 prefixes 012.0060001 through 012.0060005.
        labels.add(new TFilterLabelEntity("全部", "012.006"));
        labels.add(new TFilterLabelEntity("北京", "012.0060001"));
        labels.add(new TFilterLabelEntity("天津", "012.0060002"));
        labels.add(new TFilterLabelEntity("河北", "012.0060003"));
        labels.add(new TFilterLabelEntity("山西", "012.0060004"));
        labels.add(new TFilterLabelEntity("内蒙古", "012.0060005"));
        categorys.add(new TFilterCategoryEntity("华北", labels));

        //华中
        labels = new ArrayList<>();
        labels.add(new TFilterLabelEntity("全部", "012.007"));
        labels.add(new TFilterLabelEntity("河南", "012.0070001"));
        labels.add(new TFilterLabelEntity("湖北", "012.0070002"));
        labels.add(new TFilterLabelEntity("湖南", "012.0070003"));
        categorys.add(new TFilterCategoryEntity("华中", labels));

        //东北
        labels = new ArrayList<>();
        labels.add(new TFilterLabelEntity("全部", "012.008"));
        labels.add(new TFilterLabelEntity("辽宁", "012.0080001"));
        labels.add(new TFilterLabelEntity("吉林", "012.0080002"));
        labels.add(new TFilterLabelEntity("黑龙江", "012.0080003"));
        categorys.add(new TFilterCategoryEntity("东北", labels));

        //西北
        labels = new ArrayList<>();
        labels.add(new TFilterLabelEntity("全部", "012.009"));
        labels.add(new TFilterLabelEntity("陕西", "012.0090001"));
        labels.add(new TFilterLabelEntity("甘肃", "012.0090002"));
        labels.add(new TFilterLabelEntity("青海", "012.0090003"));
        labels.add(new TFilterLabelEntity("宁夏", "012.0090004"));
        labels.add(new TFilterLabelEntity("新疆", "012.0090005"));
        categorys.add(new TFilterCategoryEntity("西北", labels));

        //西南
        labels = new ArrayList<>();
        labels.add(new TFilterLabelEntity("全部", "012.010"));
        labels.add(new TFilterLabelEntity("重庆", "012.0100001"));
        labels.add(new TFilterLabelEntity("四川", "012.0100002"));
        labels.add(new TFilterLabelEntity("贵州", "012.0100003"));
        labels.add(new TFilterLabelEntity("云南", "012.0100004"));
        labels.add(new TFilterLabelEntity("西藏", "012.0100005"));
        categorys.add(new TFilterCategoryEntity("西南", labels));

        //华南
        labels = new ArrayList<>();
        labels.add(new TFilterLabelEntity("全部", "012.011"));
        labels.add(new TFilterLabelEntity("广东", "012.0110001"));
        labels.add(new TFilterLabelEntity("广西", "012.0110002"));
        labels.add(new TFilterLabelEntity("海南", "012.0110003"));
        categorys.add(new TFilterCategoryEntity("华南", labels));

        //华东
        labels = new ArrayList<>();
        labels.add(new TFilterLabelEntity("全部", "012.012"));
        labels.add(new TFilterLabelEntity("上海", "012.0120001"));
        labels.add(new TFilterLabelEntity("江苏", "012.0120002"));
        labels.add(new TFilterLabelEntity("浙江", "012.0120003"));
        labels.add(new TFilterLabelEntity("安徽", "012.0120004"));
        labels.add(new TFilterLabelEntity("福建", "012.0120005"));
        labels.add(new TFilterLabelEntity("江西", "012.0120006"));
        labels.add(new TFilterLabelEntity("山东", "012.0120007"));
        categorys.add(new TFilterCategoryEntity("华东", labels));

        //港澳台
        labels = new ArrayList<>();
        labels.add(new TFilterLabelEntity("全部", "012.013"));
        labels.add(new TFilterLabelEntity("香港", "012.0130001"));
        labels.add(new TFilterLabelEntity("澳门", "012.0130002"));
        labels.add(new TFilterLabelEntity("台湾", "012.0130003"));
        categorys.add(new TFilterCategoryEntity("港澳台", labels));

        //海外
        labels = new ArrayList<>();
        labels.add(new TFilterLabelEntity("全部", "012.014"));
        labels.add(new TFilterLabelEntity("日韩", "012.0140001"));
        labels.add(new TFilterLabelEntity("美国", "012.0140002"));
        labels.add(new TFilterLabelEntity("新马泰", "012.0140003"));
        labels.add(new TFilterLabelEntity("欧洲", "012.0140004"));
        labels.add(new TFilterLabelEntity("其他", "012.0140005"));
        categorys.add(new TFilterCategoryEntity("海外", labels));

        return categorys;
    }

    /**
     * Concatenates each category's labels in list order, so names repeated between the hot block
     * and the regional blocks appear twice and every region adds its own catch-all entry. An empty
     * list gives an empty result, while a null list or a category whose labels are null makes this
     * throw.
     */
    public static ArrayList<TFilterLabelEntity> getAllLabels(ArrayList<TFilterCategoryEntity> categorys){
        ArrayList<TFilterLabelEntity> labels = new ArrayList<>();
        for(TFilterCategoryEntity item : categorys){
            labels.addAll(item.getLabels());
        }
        return labels;
    }
}
