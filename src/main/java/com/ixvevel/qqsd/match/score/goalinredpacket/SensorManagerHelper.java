/*
 * Detects shakes from the accelerometer and reports them to an OnShakeListener. The constructor
 * registers the listener at once. Each reading is compared with the last one taken, at most every
 * 50 ms. A fast enough change calls checkTimeDo, whose callback (set up with a 1000 ms wait) calls
 * the current listener. onDestory clears the listener and unregisters.
 */
package com.ixvevel.qqsd.match.score.goalinredpacket;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.utils.limiteddo.CheckTimeDo;

public class SensorManagerHelper implements SensorEventListener {

    public interface OnShakeListener {
        void onShake();
    }

    private static final int UPTATE_INTERVAL_TIME = 50;

    private SensorManager sensorManager;

    private Sensor sensor;

    private OnShakeListener onShakeListener;

    private Context context;

    /**
     * 手机上一个位置时重力感应坐标
     */
    private float lastX;
    private float lastY;
    private float lastZ;

    /** 上次检测时间 */
    private long lastUpdateTime;

    // 摇晃检测阈值，决定了对摇晃的敏感程度，数值越小敏感度越高。
    private static final int SPEED_SHRESHOLD = 5000;
    private CheckTimeDo checkTimeDo;

    public SensorManagerHelper(Context context) {
        checkTimeDo = new CheckTimeDo<>();
        this.context = context;
        checkTimeDo.setWaitMilliSeconds(1000);
        checkTimeDo.setComCallBacks(new IComCallBacks() {
            @Override
            public void call(Object o) {
                if (onShakeListener != null)
                    onShakeListener.onShake();
            }
        });
        start();
    }

    public void setEnable(boolean enable) {
        checkTimeDo.setEnable(enable);
    }

    /** 启动重力感应 */
    public void start() {
        // 获得传感器管理器
        sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        // If there is no accelerometer, no listener is registered and no shake is ever reported.
        if (sensorManager != null) {
            // 获得加速度传感器
            sensor = sensorManager
                    .getDefaultSensor(
                            Sensor.TYPE_ACCELEROMETER);//TYPE_ACCELEROMETER是指加速度传感器
        }
        // 给传感器监听器注册
        if (sensor != null)
            sensorManager.registerListener(this, sensor,
                    SensorManager.SENSOR_DELAY_GAME);
    }

    /** 关闭重力感应 */
    public void stop() {
        sensorManager.unregisterListener(this);
    }

    public void onDestory(){
        // The listener is cleared before unregistering, so a shake already passed to checkTimeDo
        // finds no listener.
        setOnShakeListener(null);
        stop();
    }

    /** 设置摇晃监听 */
    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 传感器数值变化时回调，检测摇晃

        long currentUpdateTime = System.currentTimeMillis();
        long timeInterval = currentUpdateTime - lastUpdateTime;
        // Readings less than 50 ms after the last one taken are dropped without updating the
        // stored values.
        if (timeInterval < UPTATE_INTERVAL_TIME)
            return;
        lastUpdateTime = currentUpdateTime;

        // 获得x,y,z加速度值
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;
        // The size of the change is divided by the elapsed ms and multiplied by 10000. A change of
        // 25 over 50 ms gives 25/50*10000 = 5000, which meets the threshold. On the first reading
        // lastUpdateTime is 0, so the interval is huge and the speed stays near zero.
        double speed = (Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
                * deltaZ) / timeInterval) * 10000;

        if (speed >= SPEED_SHRESHOLD) {
            checkTimeDo.checkDo();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
