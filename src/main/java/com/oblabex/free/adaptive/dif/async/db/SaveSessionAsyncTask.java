/*
 * Saves one Session on a background thread through DifDataSource and closes the data source in
 * onPostExecute. Only the first argument is saved; any others are ignored.
 */
package com.oblabex.free.adaptive.dif.async.db;

import android.os.AsyncTask;
import android.util.Log;

import com.oblabex.free.adaptive.dif.db.DifDataSource;
import com.oblabex.mathappslibrary.CommonBehaviour;
import com.oblabex.mathappslibrary.db.Session;

public class SaveSessionAsyncTask extends AsyncTask<Session, Void, String> {

    DifDataSource datasource;

    public SaveSessionAsyncTask(DifDataSource datasource) {
        this.datasource = datasource;
    }

    @Override
    protected String doInBackground(Session... params) {
        String result = "SUCCESS";
        try {
            // now save in DB:
            datasource.createSession(params[0]);
        } catch (Exception e) {
            e.printStackTrace();
            CommonBehaviour.log("DbTask", "Error: " + e.getMessage());
            result = "FAILURE";
        }
        return result;
    }

    @Override
    public void onPostExecute(String result) {
        if (datasource != null) {
            datasource.close();
        }
        Log.i("DB-UPDATE", result);
    }
}
