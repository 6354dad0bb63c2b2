/*
 * A mutable holder for a photo bean and an edit flag, both assigned after construction; isEdit
 * starts false.
 */
package com.hn.zan.eventbus;

import com.hn.zan.viewmode.LovePhotoViewMode;

public class CreatePhotoEvent {
    public boolean isEdit = false;
    public LovePhotoViewMode.LovePhotoBean mPhotoBean;

    public CreatePhotoEvent() {
    }
}
