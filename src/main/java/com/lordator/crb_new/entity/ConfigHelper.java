/*
 * Looks up menu settings in a Config in two steps. getGroupVisitConfig finds the group whose id
 * matches, then getMenus searches that group's follow-up visit entries for a role id. Both scans
 * stop at the first match, so a duplicate id later in a list is never reached, and both return
 * null rather than an empty list when nothing matches.
 */
package com.lordator.crb_new.entity;

import java.util.List;

/**
 * 配置参数帮助类
 */
public class ConfigHelper {

    private Config config;

    /**
     * Keeps the given Config by reference, so later changes to its lists are visible to the
     * lookups.
     */
    public ConfigHelper(Config config) {
        this.config = config;
    }

    /**
     *  获取随访配置信息
     * @param GroupId
     * @return
     */
    public List<FollowupVisitConfig> getGroupVisitConfig(String GroupId){
        // Stays null if the loop finds no matching group, and that null is what the method
        // returns.
        List<FollowupVisitConfig> followupVisitConfig = null;
        List<GroupConfig> group = config.getGroup();
        for(int i= 0 ;i<group.size();i++){
            // A null GroupId argument never matches, because equals is called on the entry's id
            // with the argument passed in.
            if(group.get(i).getGroupId().equals(GroupId)){
                followupVisitConfig = group.get(i).getFollowupVisitConfig();
                return followupVisitConfig;
            }
        }
        return followupVisitConfig;
    }

    /**
     * 获取当前随访类型对应的路由
     * @param GroupId
     * @param roleId
     * @return
     */
    public List<FollowupVisitConfig.MenusBean> getMenus(String GroupId,String roleId){
        List<FollowupVisitConfig.MenusBean> menus = null;
        // Null here covers both an unknown group and a matching group whose visit list is itself
        // null.
        List<FollowupVisitConfig> groupVisitConfig = getGroupVisitConfig(GroupId);
        if(groupVisitConfig == null){
            return menus;
        }
        for(int i =0;i<groupVisitConfig.size();i++){
            // A null roleId argument never matches, for the same reason as in the group search
            // above.
            if(groupVisitConfig.get(i).getRoleId().equals(roleId)){
                menus = groupVisitConfig.get(i).getMenus();
                return menus;
            }
        }
        return menus;
    }

}
