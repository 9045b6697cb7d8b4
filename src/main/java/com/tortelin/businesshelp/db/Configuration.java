/*
 * Constants for the district database: file name, schema version, asset folder holding the SQL
 * script, and the preferences file and key that mark the load as done.
 */
package com.tortelin.businesshelp.db;

public class Configuration {
    public static final int DB_VERSION = 1; // DB版本号
    public static final String DB_PATH = "db"; // asset下sql文件夹路径
    public static final String DB_STATUS = "db_status"; // SharedPreferences状态字段名
    public static final String DB_STATUS_FILE = "db"; // SharedPreferences状态文件名
    public static final String DB_NAME = "district.db"; // 数据库名称
    public static int oldVersion = -1; // 老数据库版本号(默认-1)

}
