/*
 * Inserts one Stats row on a background thread through DifDataSource and closes the data source in
 * onPostExecute. Only the first argument is written.
 */
package com.oblabex.free.adaptive.dif.async.db;

import android.os.AsyncTask;
import android.util.Log;

import com.oblabex.free.adaptive.dif.db.DifDataSource;
import com.oblabex.free.adaptive.dif.db.model.Stats;
import com.oblabex.mathappslibrary.CommonBehaviour;

public class SaveStatsAsyncTask extends AsyncTask<Stats, Void, String> {

    DifDataSource datasource;

    public SaveStatsAsyncTask(DifDataSource datasource) {
        this.datasource = datasource;
    }

    @Override
    protected String doInBackground(Stats... params) {
        String result = "SUCCESS";
        try {
            // createStats catches insert errors itself, so FAILURE arises only from an empty
            // argument list or a null data source.
            datasource.createStats(params[0]);
        } catch (Exception e) {
            e.printStackTrace();
            CommonBehaviour.log("DbTask Save stats", "Error: " + e.getMessage());
            result = "FAILURE";
        }
        return result;
    }

    @Override
    public void onPostExecute(String result) {
        if (datasource != null) {
            datasource.close();
        }
        Log.i("DB-UPDATE - save stats", result);
    }
}
