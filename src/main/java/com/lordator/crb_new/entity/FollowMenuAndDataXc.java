/*
 * Bundles a ConfigMenuXC with a list of MenuList.ImagesBean image groups and a list of MenuChild
 * leaf module entries, and renders its fields as JSON through Gson in toString.
 */
package com.lordator.crb_new.entity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class FollowMenuAndDataXc {
    private List<MenuList.ImagesBean> imagesBeans;
    private List<MenuChild.ModuleCollectionBean.ModuleCollectionBeanBean> moduleCollectionBean;

    public List<MenuChild.ModuleCollectionBean.ModuleCollectionBeanBean>  getModuleCollectionBean() {
        return moduleCollectionBean;
    }

    public void setModuleCollectionBean(List<MenuChild.ModuleCollectionBean.ModuleCollectionBeanBean> moduleCollectionBean) {
        this.moduleCollectionBean = moduleCollectionBean;
    }

    /**
     * Never returns null or an empty list: a missing or empty list is replaced by a new list
     * holding one default ImagesBean and stored back in the field, so an empty list passed to
     * setImagesBeans is dropped on the next call.
     */
    public List<MenuList.ImagesBean> getImagesBeans() {
        if (imagesBeans==null||imagesBeans.size()==0){
            imagesBeans=new ArrayList<>();
            imagesBeans.add(new MenuList.ImagesBean());
        }
        return imagesBeans;
    }

    public void setImagesBeans(List<MenuList.ImagesBean> imagesBeans) {
        this.imagesBeans = imagesBeans;
    }

    private ConfigMenuXC configMenuXC;

    public FollowMenuAndDataXc(ConfigMenuXC configMenuXC) {
        this.configMenuXC = configMenuXC;
    }
    public FollowMenuAndDataXc() {
    }


    public ConfigMenuXC getConfigMenuXC() {
        return configMenuXC;
    }

    public void setConfigMenuXC(ConfigMenuXC configMenuXC) {
        this.configMenuXC = configMenuXC;
    }


    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
