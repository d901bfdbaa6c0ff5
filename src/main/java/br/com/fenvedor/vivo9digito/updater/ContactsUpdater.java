package br.com.fenvedor.vivo9digito.updater;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;

import br.com.fenvedor.orgarnizer.activities.ConfigActivity;
import br.com.fenvedor.vivo9digito.Vivo9DigitoConstants;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;

/**
 * Rewrites phone numbers and keeps a backup of the originals. Params are context, addDdd,
 * dddPadrao, csp15, activity, in that order. Returns false on success and true on failure.
 */
public class ContactsUpdater extends AsyncTask<Object, Object, Boolean> {

	protected ConfigActivity activity;
	
	@Override
	protected Boolean doInBackground(Object... params) {
			Context context = (Context)params[0];
			boolean addDdd = (Boolean)params[1];
			String dddPadrao = (String)params[2];
			boolean csp15 = (Boolean)params[3];
			activity = (ConfigActivity) params[4];
			
			Uri uri = Phone.CONTENT_URI;
			
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { Phone.NUMBER, Data._ID },
					null, null, null);
			int max = cursor.getCount();
			OutputStreamWriter osw = null;
			
			try {
				//Cria a seção de backup
				FileOutputStream save = context.openFileOutput(Vivo9DigitoConstants.CONTACTS_BACKUP_FILE_NAME,
						Context.MODE_PRIVATE);
				osw = new OutputStreamWriter(save);
				ContentValues values = new ContentValues();
				HashMap<String, String> map = new HashMap<String, String>();
				
				//Verifica quais números podem ser atualizados
				int i;
				// All rows are read and the cursor closed before any update is made. Rows that are
				// not updatable map to null so they still count toward progress.
				for (i = 0; i < max; i++) {
					cursor.moveToNext();
					
					String number = cursor.getString(0);
					if (ContactsUpdaterWrapper.isUpdatable(number, addDdd, dddPadrao, csp15)) {
						map.put(cursor.getString(1), number);
					} else {
						map.put(cursor.getString(1), null);
					}
				}
				
				cursor.close();
				
				i = 0;
				//Atualizar
				for (String id : map.keySet()) {
					String number = map.get(id);
					if (number != null) {
						//Formata e salva backup do número original
						String updatedNumber = ContactsUpdaterWrapper.update(number, addDdd, dddPadrao, csp15);
						
						// The original number is written before the row is changed, so every
						// updated row has a restore line.
						osw.write(id + ":" + number + "\n");
						
						values.put(Phone.NUMBER, updatedNumber);
						
						context.getContentResolver().update(Data.CONTENT_URI, values, Data._ID + "=?",
								new String[] { id });
						
						values.clear();
					}
					i++;
					// The count sits at index 0 here, unlike in ContactsRestorer.
					this.publishProgress(i);
				}
				
				osw.flush();
				osw.close();
				save.close();
				
				//Atualiza preferências para indicar se o usuário tem um backup de contatos
				SharedPreferences dataPref = context.getSharedPreferences(
						Vivo9DigitoConstants.SETTINGS_SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
				Editor edit = dataPref.edit();

				// Set here once the whole backup has been written and flushed; after a failure the
				// catch below sets it when the backup holds any line.
				edit.putBoolean("restorable", true);
				edit.commit();
				
			} catch (Exception e) {
				e.printStackTrace();
				// Keeps the lines already written, so the rows changed before the failure can be restored.
				try {
					if (osw != null) {
						osw.close();
						context.getSharedPreferences(Vivo9DigitoConstants.SETTINGS_SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE).edit()
								.putBoolean("restorable", context.getFileStreamPath(Vivo9DigitoConstants.CONTACTS_BACKUP_FILE_NAME).length() > 0).commit();
					}
				} catch (Exception closeError) {
					closeError.printStackTrace();
				}
				return true;
			}
		return false;
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		
		int progress = (Integer)values[0];
		
		activity.showUpdateProgress(progress);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		
		activity.dismissUpdateProgress(result);
		
	}
	

}
