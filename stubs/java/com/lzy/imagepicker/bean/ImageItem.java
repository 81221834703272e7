// Stand-in for ImagePicker (com.lzy.widget:imagepicker 0.6.x): ImageItem, one picked image.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    public String path;
    public long size;
    public long addTime;

    /** Two items are the same image when path and time added match. */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ImageItem) {
            ImageItem item = (ImageItem) o;
            return path != null && path.equalsIgnoreCase(item.path) && addTime == item.addTime;
        }
        return false;
    }
}
