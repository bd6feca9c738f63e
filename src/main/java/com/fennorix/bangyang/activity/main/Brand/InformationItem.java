package com.fennorix.bangyang.activity.main.Brand;

/**
 * 资料文章列表项
 */
public class InformationItem {

    private String title;
    private String type;
    private String content;
    private String readCount;
    /** Comma list: one thumbnail per entry. */
    private String images;
    /** Comma list of the thumbnails' ids, by the same position as images. */
    private String imageUrls;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getReadCount() {
        return readCount;
    }

    public String getImages() {
        return images;
    }

    public String getImageUrls() {
        return imageUrls;
    }
}
