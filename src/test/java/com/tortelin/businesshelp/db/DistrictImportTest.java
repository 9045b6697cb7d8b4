/*
 * Waits for the first-launch district import to set its flag, then reads the district table
 * through DBHelper and checks the provinces and one province's cities.
 */
package com.tortelin.businesshelp.db;

import com.tortelin.businesshelp.App;
import com.tortelin.businesshelp.JobTestCase;
import com.tortelin.businesshelp.models.entity.District;
import com.tortelin.businesshelp.utils.SP;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** The first launch imports the district table once and sets the flag in the "db" file. */
public class DistrictImportTest extends JobTestCase {

    @Test
    public void firstLaunchImportsDistrictsOnce() {
        final App app = (App) RuntimeEnvironment.getApplication();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // SP is pointed at the flag file on every poll, so the flag is read from the file
                // the import writes, whatever file another code path selected in the meantime.
                SP.FILE_NAME = Configuration.DB_STATUS_FILE;
                return (Boolean) SP.get(app, Configuration.DB_STATUS, false);
            }
        });
        DBHelper helper = new DBHelper(app);
        // Parent id "0" yields the top level: 34 provinces, with 北京 first.
        List<District> provinces = helper.getDistrict("0");
        assertEquals(34, provinces.size());
        assertEquals("北京", provinces.get(0).getName());
        // Parent "19" lists cities with 广州 first, and its suffix 市 is stored apart from the name.
        List<District> guangdong = helper.getDistrict("19");
        assertEquals("广州", guangdong.get(0).getName());
        assertEquals("市", guangdong.get(0).getSuffix());
    }
}
