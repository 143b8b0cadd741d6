/*
 * Counts the stored sessions on a background thread and publishes the count to
 * AppConstants.allTimesUsageCount, then closes the data source on the UI thread in onPostExecute.
 * The data source has to be opened before execution, since getAllSessions queries its database.
 */
package com.oblabex.free.adaptive.dif.async.db;

import android.os.AsyncTask;
import android.util.Log;

import com.oblabex.free.adaptive.dif.constants.AppConstants;
import com.oblabex.free.adaptive.dif.db.DifDataSource;
import com.oblabex.mathappslibrary.CommonBehaviour;
import com.oblabex.mathappslibrary.db.Session;

import java.util.List;

public class ReadSessionsCountAsyncTask extends AsyncTask<String, Void, String> {

    DifDataSource datasource;

    public ReadSessionsCountAsyncTask(DifDataSource datasource) {
        this.datasource = datasource;
    }

    @Override
    protected String doInBackground(String... params) {
        String result = "SUCCESS";
        try {
            // getAllSessions catches its own query errors and returns an empty list, so an
            // unopened or failing database sets the count to 0 and still reports SUCCESS.
            List<Session> sessions = datasource.getAllSessions();
            AppConstants.allTimesUsageCount = sessions.size();
        } catch (Exception e) {
            e.printStackTrace();
            CommonBehaviour.log("DbTask", "Error: " + e.getMessage());
            result = "FAILURE";
        }
        return result;
    }

    @Override
    public void onPostExecute(String result) {
        // Closing here ends the data source's life; reusing it requires another open().
        if (datasource != null) {
            datasource.close();
        }
        Log.i("DB-UPDATE", result);
    }
}
