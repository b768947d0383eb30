/*
 * Gives debug code one shared helper for running SQL on a development MySQL database over JDBC.
 * getInstance builds the helper once, and its constructor loads the driver class. Each operate
 * call then connects with the static settings, hands the Callback one Statement, and closes the
 * Statement and the connection before it returns. Nothing outlives the call, so a callback must
 * read any ResultSet fully and return plain values.
 */
package com.pelnerex.smartword.service.audioresourcemanager.record.recordmanager.ideamysql;

import com.pelnerex.core.util.LogUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

/**
 * 开发调试用：连接开发机上（IDEA 的数据库工具所管理的）MySQL 数据库，执行资源记录的 SQL。
 * <p>
 * 每次 {@link #operate} 打开一个连接和 Statement，交给回调使用，用完即关闭。
 * 需要 MySQL 的 JDBC 驱动（com.mysql.jdbc.Driver）在类路径上；连接或执行失败只记日志，返回 null。
 * 会访问网络，不能在主线程调用。
 */
public class MySQLHelper {
    private static final String TAG = "MySQLHelper";

    private static final String DRIVER_CLASS = "com.mysql.jdbc.Driver";
    /**
     * 开发机上数据库的 JDBC 地址、用户和密码，由设置（系统属性）给出；未设置时连接失败，只记日志
     */
    private static final String URL = System.getProperty("smartword.mysql.url");
    private static final String USER = System.getProperty("smartword.mysql.user");
    private static final String PASSWORD = System.getProperty("smartword.mysql.password");

    /**
     * volatile so that a thread which sees a non-null instance outside the lock also sees it fully
     * constructed.
     */
    private static volatile MySQLHelper instance;

    private MySQLHelper() {
        try {
            // JDBC 4 之前的驱动不会自动注册，需要先加载
            Class.forName(DRIVER_CLASS);
        } catch (ClassNotFoundException e) {
            // A missing driver is only logged: the helper is still built, and every later operate
            // fails at getConnection and returns null.
            LogUtil.e(TAG, "MySQL JDBC 驱动不存在：" + DRIVER_CLASS);
        }
    }

    public static MySQLHelper getInstance() {
        if (instance == null) {
            synchronized (MySQLHelper.class) {
                // Checked again inside the lock because two threads may both pass the first check;
                // only the first to enter builds the helper.
                if (instance == null) {
                    instance = new MySQLHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 打开连接，用一个 Statement 执行回调，然后关闭连接。
     *
     * @return 回调的返回值；连接失败或回调抛出异常时返回 null
     */
    public <T> T operate(Callback<T> callback) {
        Connection connection = null;
        Statement statement = null;
        try {
            connection = DriverManager.getConnection(URL, USER, PASSWORD);
            statement = connection.createStatement();
            // A callback that returns null looks the same to the caller as a failed operation.
            return callback.operate(statement);
        } catch (Exception e) {
            LogUtil.e(TAG, "MySQL 操作失败：" + e);
            return null;
        } finally {
            // The statement is closed before its connection. Each close handles its own exception,
            // so the connection is still closed when closing the statement fails.
            close(statement);
            close(connection);
        }
    }

    /**
     * Logs a failed close instead of throwing, so nothing thrown in operate's finally block can
     * replace its return value.
     */
    private static void close(AutoCloseable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            LogUtil.w(TAG, "关闭失败：" + e);
        }
    }

    /**
     * 在一个打开的 Statement 上执行 SQL，返回需要的结果
     */
    public interface Callback<T> {
        T operate(Statement stmt) throws Exception;
    }
}
