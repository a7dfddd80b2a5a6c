package com.lordator.crb_new.entity;

import java.util.List;

/**
 * 分组，from the group list and from Config.Group, which also carries the group's visit configs.
 */
public class GroupConfig {

    private String GroupId;
    private String GroupName;
    private List<FollowupVisitConfig> FollowupVisitConfig;

    public String getGroupId() {
        return GroupId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public List<FollowupVisitConfig> getFollowupVisitConfig() {
        return FollowupVisitConfig;
    }
}
