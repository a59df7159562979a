/*
 * Holds the unit codes, 1 for Celsius and 2 for Fahrenheit, and static conversions between the two
 * scales in float arithmetic.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.constant;

public enum  TemperatureUnit {
    CENTIGRADE(1),FAHRENHEIT(2);

    int type;
    TemperatureUnit(int value)
    {
        this.type = value;
    }
    public  static  TemperatureUnit getTemperatureUnit(int type)
    {
        return  type == CENTIGRADE.getType() ? CENTIGRADE : type == FAHRENHEIT.getType() ? FAHRENHEIT : null;
    }
    public  int getType()
    {
        return type;
    }

    /**
     * 摄氏度转华氏度
     */
    public static float CTOF(float centigrade)
    {
        // Example: 25 gives 9*25/5 + 32 = 77.
        return 9.0f * centigrade / 5 + 32;
    }

    /**
     * Converts a Celsius difference without the +32 offset, so a step of 2 becomes 3.6.
     */
    public static float CTOFSTEP(float centigrade)
    {
        return 9.0f * centigrade / 5;
    }
    /**
     * 华氏度转摄氏度
     * (华氏度-32)*5/9=摄氏度
     */
    public static float FTOC(float fa)
    {
        // Example: 77 gives (77-32)*5/9 = 25, computed in float.
        return (float) (fa-32) * 5 /9;
    }
}
