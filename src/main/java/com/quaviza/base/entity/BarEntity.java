package com.quaviza.base.entity;

/**
 * One tab of BottomTabBar: its title, the icon shown while selected and the icon shown otherwise.
 */
public class BarEntity
{
    private String title;
    private int selectIcon;
    private int normalIcon;

    public BarEntity(String title, int selectIcon, int normalIcon)
    {
        this.title = title;
        this.selectIcon = selectIcon;
        this.normalIcon = normalIcon;
    }

    public String getTitle()
    {
        return title;
    }

    public int getSelectIcon()
    {
        return selectIcon;
    }

    public int getNormalIcon()
    {
        return normalIcon;
    }
}
