/*
 * Holds one list entry as String fields plus an int i, each read and written through plain
 * accessors.
 */
package com.dorlera.sscd.common.model;

public class MyOderBean {
    /**
     * year_month and oder_year_month are separate fields, and setting one does not change the
     * other.
     */
    private String year_month;
    private String out;
    private String oder_year_month;
    private String oder_num;
    /**
     * i starts at 0 unless the two-argument constructor or setI supplies another value.
     */
    private int i = 0;
    private String oder_time;
    private String money;

    /**
     * Leaves every String null and i at 0.
     */
    public MyOderBean() {
    }

    /**
     * Fills only year_month and i. out, oder_year_month, oder_num, oder_time and money stay null
     * until their setters run.
     */
    public MyOderBean(String year_month, int i) {
        this.year_month = year_month;
        this.i = i;
    }


    public String getYear_month() {
        return year_month;
    }

    public void setYear_month(String year_month) {
        this.year_month = year_month;
    }

    public String getOut() {
        return out;
    }

    public void setOut(String out) {
        this.out = out;
    }

    public String getOder_num() {
        return oder_num;
    }

    public void setOder_num(String oder_num) {
        this.oder_num = oder_num;
    }

    public String getOder_year_month() {
        return oder_year_month;
    }

    public void setOder_year_month(String oder_year_month) {
        this.oder_year_month = oder_year_month;
    }

    public String getOder_time() {
        return this.oder_time;
    }

    public void setOder_time(String oder_time) {
        this.oder_time = oder_time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getI() {
        return i;
    }

    public void setI(int i) {
        this.i = i;
    }
}
