package com.evveza.indusgo.util;

/**
 * One page of HomeFragment's banner: the drawable resource it shows.
 */
public class ImageModel {

    private int image_drawable;

    public int getImage_drawable() {
        return image_drawable;
    }

    public void setImage_drawable(int image_drawable) {
        this.image_drawable = image_drawable;
    }
}
