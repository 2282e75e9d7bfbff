/*
 * Holds a name together with the h24TotalVolume and h24UpDownRatio values, all kept as strings so
 * no parsing or rounding happens here; MainPresenter.getTotalVal passes a list of these to its
 * view.
 */
package com.lanmero.aiqing.robot.bean;

public class TotalVol {
    private String h24TotalVolume;
    private String h24UpDownRatio;
    private String name;

    public String getH24TotalVolume() {
        return h24TotalVolume;
    }

    public void setH24TotalVolume(String h24TotalVolume) {
        this.h24TotalVolume = h24TotalVolume;
    }

    public String getH24UpDownRatio() {
        return h24UpDownRatio;
    }

    public void setH24UpDownRatio(String h24UpDownRatio) {
        this.h24UpDownRatio = h24UpDownRatio;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
