package com.lordator.crb_new.entity;

/**
 * 随访历史数据的菜单项
 */
public class EditVisit {
}
