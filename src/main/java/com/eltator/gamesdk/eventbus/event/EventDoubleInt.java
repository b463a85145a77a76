/*
 * Mutable event carrying a selected year and moon value through setters. Both stay 0 until set.
 */
package com.eltator.gamesdk.eventbus.event;

/**
 * 选中的年份和月份
 */
public class EventDoubleInt {

    private int year;
    private int moon;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMoon() {
        return moon;
    }

    public void setMoon(int moon) {
        this.moon = moon;
    }
}
