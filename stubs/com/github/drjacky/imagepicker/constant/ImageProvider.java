// Stand-in for com.github.drjacky.imagepicker.constant.ImageProvider (JitPack only): where ImagePickerActivity takes the image from.
package com.github.drjacky.imagepicker.constant;

public enum ImageProvider {
    GALLERY,
    CAMERA
}
