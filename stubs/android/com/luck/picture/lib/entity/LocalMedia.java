/*
 * Stand-in for PictureSelector (com.luck.picture.lib.entity.LocalMedia): one picked file. The stand-in picker
 * neither crops nor compresses, so a LocalMedia is never cut or compressed and its path is the original file.
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String path;
    private final String pictureType;

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    /** MIME type, e.g. "image/png". */
    public String getPictureType() {
        return pictureType;
    }

    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        return null;
    }

    public boolean isCompressed() {
        return false;
    }

    public String getCompressPath() {
        return null;
    }
}
