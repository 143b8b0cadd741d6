/*
 * Loads saved user preferences on a background thread into the static fields of AppConstants and
 * its shared settings object. doInBackground takes the Context from its first argument, runs
 * readPreferences and returns a status text. readPreferences reads the stored strings, turns the
 * variant menu values into numbers through CommonBehaviour, derives the operation-type flags by
 * comparing the stored type, parses the upper limit and inverts the negative-values checkbox
 * before storing it.
 */
package com.oblabex.free.adaptive.dif.async;

import android.content.Context;
import android.os.AsyncTask;

import com.oblabex.free.adaptive.dif.constants.AppConstants;
import com.oblabex.mathappslibrary.CommonBehaviour;

public class ReadSharedPreferencesAsyncTask extends AsyncTask<Context, Void, String> {
	private static final String TAG = "ReadSharedPreferencesAsyncTask";
	/**
	 * Stored operation type that turns on the mixed flag; only an exact match sets it.
	 */
	public static final String DEFAULT_OP_TYPE_MIXED_DIF = "mixed_dif";
	private Context context;

	private void readPreferences(Context context) {
		try {
			AppConstants.callMeThisName = CommonBehaviour.getStringSharedPreferences(AppConstants.PREF_CALL_ME_THIS_NAME_QUESTIONS, "dear user", context);
			AppConstants.opTypePref = CommonBehaviour.getStringSharedPreferences(AppConstants.PREF_OP_TYPE_QUESTIONS, context);
			String valABCD = CommonBehaviour.getStringSharedPreferences(AppConstants.PREF_ABCD_VARIANTS, context);
			String valABC = CommonBehaviour.getStringSharedPreferences(AppConstants.PREF_ABC_VARIANTS, context);
			String valAB = CommonBehaviour.getStringSharedPreferences(AppConstants.PREF_AB_VARIANTS, context);

			// now we can set the values:
			AppConstants.settings.setQuestionMark2Ops(CommonBehaviour.getNumericMenuDefaultValue(valAB));
			AppConstants.settings.setQuestionMark3Ops(CommonBehaviour.getNumericMenuDefaultValue(valABC));
			AppConstants.settings.setQuestionMark4Ops(CommonBehaviour.getNumericMenuDefaultValue(valABCD));

			// now set the operation types:
			AppConstants.settings.setAllow3Ops("3ops_dif".equals(AppConstants.opTypePref));
			AppConstants.settings.setAllow4Ops("4ops_dif".equals(AppConstants.opTypePref));
			AppConstants.settings.setAllowMixed234Ops(DEFAULT_OP_TYPE_MIXED_DIF.equals(AppConstants.opTypePref));

			String pref = CommonBehaviour.getStringSharedPreferences(AppConstants.PREF_UPPER_LIMIT_QUESTIONS, "100", context);
			// A non-numeric stored value makes parseInt throw; the catch below then skips the
			// remaining steps, so the negatives setting keeps whatever value it had before.
			int upperLimit = Integer.parseInt(pref);
			AppConstants.settings.setUpperLimit(upperLimit);

			// IMPORTANT the check box is true if we do not allow negative values !!!
			pref = CommonBehaviour.getBooleanSharedPreferences(AppConstants.PREF_ALLOW_NEGATIVE_VALUES_QUESTIONS, true, context) ? "false" : "true";
			AppConstants.settings.setAllowNegatives(Boolean.valueOf(pref));
		} catch (Exception e) {
			CommonBehaviour.log("ERROR ON PREFS", "AICI");
			e.printStackTrace();
		}
		System.out.println();
	}

	@Override
	protected String doInBackground(Context... params) {
		String result = "";
		try {
			// we have one parameter, the context:
			context = params[0];
			readPreferences(context);
			result = "SUCCESS reading PREFS";
			CommonBehaviour.log(TAG, result);
		} catch (Exception e) {
			result = "FAIL reading Shared Pref";
			CommonBehaviour.log(TAG, result);
		}
		return result;
	}
}
