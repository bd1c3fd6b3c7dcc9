/*
 * Writes four location rows through the LocationDao obtained from DatabaseClient, checks three
 * queries against them, then deletes everything and checks that the table is empty. Every DAO call
 * goes through off(), which runs it on a worker thread and blocks until it finishes, so each
 * assertion sees all the writes made before it.
 */
package com.evveza.indusgo;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.evveza.indusgo.dbModel.DatabaseClient;
import com.evveza.indusgo.dbModel.LocationDao;
import com.evveza.indusgo.dbModel.TableLocationList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** The local location table through DatabaseClient, off the main thread as HomeFragment uses it. */
@RunWith(RobolectricTestRunner.class)
public class LocationDaoTest {

    /**
     * Builds an unsaved row with only these five fields set; the queries below filter on the city
     * code and the state code.
     */
    private static TableLocationList row(String locCode, String locName, String cityCode, String cityName, String stcode) {
        TableLocationList row = new TableLocationList();
        row.setLocCode(locCode);
        row.setLocName(locName);
        row.setCityCode(cityCode);
        row.setCityName(cityName);
        row.setStcode(stcode);
        return row;
    }

    /**
     * get() blocks until the job ends and rethrows anything the job threw, wrapped in
     * ExecutionException, so a failing DAO call fails the test.
     */
    private static <T> T off(Callable<T> job) throws Exception {
        return Executors.newSingleThreadExecutor().submit(job).get();
    }

    private static List<String> names(List<TableLocationList> rows, boolean city) {
        List<String> names = new ArrayList<>();
        for (TableLocationList row : rows) {
            names.add(city ? row.getCityName() : row.getLocName());
        }
        return names;
    }

    @Test
    public void insertQueryAndDelete() throws Exception {
        LocationDao dao = DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase().locationDao();
        off(() -> {
            dao.insert(row("L2", "Airport", "C1", "Kochi", "KL"));
            dao.insert(row("L1", "Station", "C1", "Kochi", "KL"));
            dao.insert(row("L3", "Mall", "C2", "Chennai", "TN"));
            dao.insert(row("L4", "Beach", "C3", "Alappuzha", "KL"));
            return null;
        });
        // Only the two C1 rows come back, with Station before Airport, which is the reverse of the
        // order they were inserted in.
        assertEquals(List.of("Station", "Airport"), names(off(() -> dao.getLocation("C1")), false));
        // Kochi is listed once, although two rows carry it.
        assertEquals(List.of("Chennai", "Alappuzha", "Kochi"), names(off(dao::getCity), true));
        // KL keeps Alappuzha and Kochi and drops Chennai, whose state code is TN.
        assertEquals(List.of("Alappuzha", "Kochi"), names(off(() -> dao.getCityStateCode("KL")), true));
        off(() -> {
            dao.delete();
            return null;
        });
        assertEquals(0, off(dao::getAll).size());
    }
}
