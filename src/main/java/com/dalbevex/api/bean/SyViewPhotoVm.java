/*
 * Pairs a photo's ID with its URL string in a serializable bean; SyViewNewHouseDemandInfo keeps
 * its pictures as a list of these.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

/**
 * 类作用描述：地图找房的图片实体
 */
public class SyViewPhotoVm implements Serializable {
    private static final long serialVersionUID = 5406756476479817511L;
    /**
     * ID
     */
    private String Id;
    /**
     * URL地址
     */
    private String Pic;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getPic() {
        return Pic;
    }

    public void setPic(String pic) {
        Pic = pic;
    }
}
