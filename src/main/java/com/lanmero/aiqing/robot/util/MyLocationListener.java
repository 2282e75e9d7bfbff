/*
 * Turns each Baidu location result into a fastjson JSONObject, logs its text and passes that text
 * to the MainActivity given to the constructor. The keys added vary with the location type: a GPS
 * fix adds speed, satellite count, altitude, direction and address; a network fix adds address and
 * operator. Four other known types add only a "describe" message, and any type outside the six
 * listed adds no "describe" key at all.
 */
package com.lanmero.aiqing.robot.util;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;
import com.lanmero.aiqing.robot.activity.MainActivity;

import java.util.List;

public class MyLocationListener implements BDLocationListener {

    /**
     * Receives every result built below through setLocationInfo; it is set once, by the
     * constructor.
     */
    MainActivity mainActivity;

    public MyLocationListener(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
        //以下只列举部分获取经纬度相关（常用）的结果信息
        //更多结果信息获取说明，请参照类参考中BDLocation类中的说明

        //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
        int error_code = location.getLocType();
        //获取经纬度
        double latitude = location.getLatitude();
        // The JSON key written from this value is spelled "lontitude", so code reading the JSON
        // must use that exact spelling.
        double lontitude = location.getLongitude();
        //获取定位精度，默认值为0.0f
        float radius = location.getRadius();

        //构建需要实时显示的信息文本
        JSONObject sb = new JSONObject();
        sb.put("time",location.getTime());    //获取定位时间
        sb.put("code",error_code);    //获取类型类型
        sb.put("latitude",latitude);    //获取纬度信息
        sb.put("lontitude",lontitude);    //获取经度信息
        sb.put("radius",radius);    //获取定位精准度
        // Only one branch runs, chosen by the location type code also stored under "code", so a
        // reader can check "code" to learn which optional keys exist.
        if (location.getLocType() == BDLocation.TypeGpsLocation){
            //当GPS定位成功，可获取的定位信息
            sb.put("speed",location.getSpeed());    // 单位：公里每小时
            sb.put("satellite",location.getSatelliteNumber());    //获取卫星数
            sb.put("height",location.getAltitude());    //获取海拔高度信息，单位米
            sb.put("direction",location.getDirection());    //获取方向信息，单位度
            sb.put("addr",location.getAddrStr());    //获取地址信息
            sb.put("describe","gps定位成功");
        } else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
            //获取地址信息
            sb.put("addr",location.getAddrStr());
            //获取运营商信息
            sb.put("operationers",location.getOperators());
            sb.put("describe","网络定位成功");
        } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
            sb.put("describe","离线定位结果也是有效的");
        } else if (location.getLocType() == BDLocation.TypeServerError) {
            sb.put("describe","服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
        } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
            sb.put("describe","网络不同导致定位失败，请检查网络是否通畅");
        } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
            sb.put("describe","无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
        }
        //获取位置描述信息
        sb.put("locationdescribe",location.getLocationDescribe());
        //获取周边POI信息
        //POI信息包括POI ID、名称等，具体信息请参照类参考中POI类的相关说明
        List<Poi> list = location.getPoiList();
        // The "poi" key is added only when the SDK returns a list; a null list leaves the key out
        // rather than writing null.
        if (list != null) {
            sb.put("poi",list);
        }
        // The same JSON text is logged first and then handed to the activity, so the log shows
        // exactly what the page receives.
        Log.i("BaiduLocationApiDem",sb.toString());
        //实时显示结果
        mainActivity.setLocationInfo(sb.toString());
    }

}
