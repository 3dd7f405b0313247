package com.belsaren.common.model;

/**
 * A promoted app: its banner image, title, package and description, and its store page.
 */
public class AppEntry {
    public int imageRes;
    public String title;
    public String packageName;
    public String desc;
    public String url;

    public AppEntry(int imageRes, String title, String packageName, String desc) {
        this.imageRes = imageRes;
        this.title = title;
        this.packageName = packageName;
        this.desc = desc;
        this.url = "market://details?id=" + packageName;
    }
}
