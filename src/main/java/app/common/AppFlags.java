/*
 * Holds one compile-time switch that LogUtil copies into its own DEBUG.
 */
package app.common;

final public class AppFlags {

    // 打印日志的开关
    public static final Boolean DEBUG = false;
}
