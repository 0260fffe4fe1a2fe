package com.miletec.juhuishops.photo.util;

/**
 * 图片选择器里的一张图片（ImageBucket 的图片列表和 Bimp 的已选列表都由它组成）。
 */
public class ImageItem {
}
