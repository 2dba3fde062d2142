/*
 * Carries the fields of one share request, which SuperSDK.doShare passes on. It is built either
 * from a ShareInfo bean or from just a content type and a platform. The four PLATFORM constants
 * are the channel values that getPlatform documents. Type and platform are plain ints stored as
 * given, and both read 0 when never set.
 */
package com.lorneren.open;

import android.graphics.Bitmap;

import com.lorneren.bean.ShareInfo;

public class ShareConfig {
    /**
     * Channel codes run from 1 to 4; an unset platform stays 0, which matches none of them.
     */
    public static final int PLATFORM_FACEBOOK = 1;
    public static final int PLATFORM_TWITTER = 2;
    public static final int PLATFORM_LINE = 3;
    public static final int PLATFORM_NAVER = 4;
    private String title;
    private String text;
    private String tag;
    private String imgUrl;
    private String shareUrl;
    private Bitmap bitmap;
    private int type;
    private int platform;

    public ShareConfig() {
    }

    /**
     * 获取分享内容类型
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 获取分享渠道
     *
     * @return {@link #PLATFORM_FACEBOOK}
     * {@link #PLATFORM_TWITTER}
     * {@link #PLATFORM_LINE}
     * {@link #PLATFORM_NAVER}
     */
    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 分享的图片地址
     */
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * 分享的图片
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Includes the bitmap through its own toString, not its pixels.
     */
    @Override
    public String toString() {
        return "ShareConfig{" +
                "type=" + type +
                ", platform=" + platform +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", tag='" + tag + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", bitmap=" + bitmap +
                '}';
    }

    /**
     * Returns null for a null bean. Copies the event type into type and the image address into
     * imgUrl. Title and bitmap are never filled here and stay null.
     */
    public static ShareConfig create(ShareInfo shareInfo) {
        if (shareInfo == null) {
            return null;
        }
        ShareConfig shareConfig = new ShareConfig();
        shareConfig.setType(shareInfo.getEventType());
        shareConfig.setPlatform(shareInfo.getPlatform());
        shareConfig.setTag(shareInfo.getTag());
        shareConfig.setText(shareInfo.getText());
        shareConfig.setImgUrl(shareInfo.getImageUrl());
        shareConfig.setShareUrl(shareInfo.getShareUrl());
        return shareConfig;
    }

    /**
     * Sets only the content type and channel; every text field and the bitmap stay null until
     * their setters run, so callers set the remaining fields themselves.
     */
    public static ShareConfig create(int type, int platform) {
        ShareConfig shareConfig = new ShareConfig();
        shareConfig.setType(type);
        shareConfig.setPlatform(platform);
        return shareConfig;
    }
}
