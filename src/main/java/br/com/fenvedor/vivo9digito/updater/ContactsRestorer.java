/*
 * Background task that writes saved phone numbers back into contact data rows. Params are the
 * context, then the activity. Each backup line "id:number" sets the number of the row with that
 * _ID, and every line read raises a count that is reported to the activity. On success it clears
 * the "restorable" preference and returns false; any exception returns true, which onPostExecute
 * hands to the activity.
 */
package br.com.fenvedor.vivo9digito.updater;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;

import br.com.fenvedor.orgarnizer.activities.ConfigActivity;
import br.com.fenvedor.vivo9digito.Vivo9DigitoConstants;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class ContactsRestorer extends AsyncTask<Object, Object, Boolean> {

	protected ConfigActivity activity;
	
	@Override
	protected Boolean doInBackground(Object... params) {
		Context context = (Context) params[0];
		activity = (ConfigActivity) params[1];
		BufferedReader buffreader = null;
		
		try {
			FileInputStream restore = context.openFileInput(Vivo9DigitoConstants.CONTACTS_BACKUP_FILE_NAME);
			InputStreamReader isr = new InputStreamReader(restore);
			buffreader = new BufferedReader(isr);
			
			ContentValues values = new ContentValues();
			String line;
			String[] backup;
			int i = 0;
			
			while ((line = buffreader.readLine()) != null) {
				backup = line.split(":");
				
				// A line that does not split into exactly two parts is skipped but still counted,
				// so a saved number containing ':' is not restored.
				if (backup.length == 2) {
					values.put(Phone.NUMBER, backup[1]);

					context.getContentResolver().update(Data.CONTENT_URI, values,
							Data._ID + "=?", new String[] { backup[0] });
					
					values.clear();
				}
				
				i++;
				// The activity goes at index 0, so onProgressUpdate reads the count from index 1.
				this.publishProgress(activity, i);
			}

			buffreader.close();
			isr.close();
			restore.close();
			
			//Atualiza preferências para indicar se o usuário tem um backup de contatos
			SharedPreferences dataPref = context.getSharedPreferences(
					Vivo9DigitoConstants.SETTINGS_SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
			Editor edit = dataPref.edit();

			// The flag is cleared only after every line has been applied, so a failed restore
			// leaves the flag as it was.
			edit.putBoolean("restorable", false);
			edit.commit();
			
			return false;
		} catch (Exception e) {
			try {
				if (buffreader != null)
					buffreader.close();
			} catch (Exception closeError) {
			}
			return true;
		}
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		
		int progress = (Integer)values[1];
		
		activity.showRestoreProgress(progress);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		
		activity.dismissRestoreProgress(result);
		
	}
}
