/*
 * Groups picture records under one upload-time string. Each nested PicturesBean carries an id, an
 * image address, a menu name and an integer review status.
 */
package com.lordator.crb_new.entity;

import java.util.List;

/**
 * 随访图片，grouped by upload time.
 */
public class Picture {

    private String UpTime;
    private List<PicturesBean> Pictures;

    public String getUpTime() {
        return UpTime;
    }

    /**
     * May return null, because unlike SelectProject.getOwnProject no empty list is put in its
     * place.
     */
    public List<PicturesBean> getPictures() {
        return Pictures;
    }

    public static class PicturesBean {
        private String Id;
        private String ImgUrl;
        private String MenuName;
        //-1 未通过 1 通过
        private int PictureStatus;

        public String getId() {
            return Id;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public String getMenuName() {
            return MenuName;
        }

        public int getPictureStatus() {
            return PictureStatus;
        }
    }
}
