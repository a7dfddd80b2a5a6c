/*
 * Holds an image url and type in private fields without accessors.
 */
package com.lordator.crb_new.entity;

/**
 * 类描述：修改图片service传递参数实体类
 */

public class UpdataImage {
    /**
     * 图片地址
     */
    private String url;
    private String type;
}
