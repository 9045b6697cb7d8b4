/*
 * Application entry that keeps a static reference to itself, starts crash reporting, and on first
 * launch fills the district database from its bundled SQL script on a background thread. A flag in
 * shared preferences records that the load finished, so later launches skip it.
 */
package com.tortelin.businesshelp;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.tortelin.businesshelp.db.Configuration;
import com.tortelin.businesshelp.db.DBHelper;
import com.tortelin.businesshelp.utils.SP;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class App extends Application {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        //bug跟踪平台
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        districtInit();
    }

    /**
     * 初始化行政区域
     */
    private void districtInit() {
        // DB_PATH and DB_STATUS_FILE are both "db", so the flag is read here and written below in
        // the same preferences file.
        SP.FILE_NAME = Configuration.DB_PATH;
        boolean status = (boolean) SP.get(this, Configuration.DB_STATUS, false);
        if (!status) {
            // Runs the slow asset import off the main thread; shutdown below lets the queued task
            // finish but accepts no new ones.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    DBHelper helper = new DBHelper(App.this);
                    SQLiteDatabase db = helper.getWritableDatabase();
                    // Calling onCreate directly drops and reloads the district table even when the
                    // database file already exists.
                    helper.onCreate(db);
                    SP.FILE_NAME = Configuration.DB_STATUS_FILE;
                    // The flag is set only after the import returns, so a load cut short is
                    // repeated on the next launch.
                    SP.put(App.this, Configuration.DB_STATUS, true);
                }
            });
            executor.shutdown();
        }
    }

    public static App getInstance() {
        return instance;
    }
}
