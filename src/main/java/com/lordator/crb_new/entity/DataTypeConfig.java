package com.lordator.crb_new.entity;

/**
 * 字典配置
 */
public class DataTypeConfig {
}
