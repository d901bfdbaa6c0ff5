/*
 * Runs the app's main screen, with three checkboxes, a DDD input, and help, update and restore
 * buttons. Ticking the terms checkbox enables update, and also enables restore when the
 * "restorable" flag in the shared preferences file is true. Update and restore each pass through
 * confirmation dialogs, then open a horizontal progress dialog sized by a row count. They then
 * start ContactsUpdater or ContactsRestorer, passing this activity. The public show*Progress and
 * dismiss*Progress methods act on the dialog held in updateProgressDialog or
 * restoreProgressDialog, so that field must be set first. The dismiss methods then report success
 * or error and set the restore button.
 */
package br.com.fenvedor.orgarnizer.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import br.com.fenvedor.vivo9digito.Vivo9DigitoConstants;
import br.com.fenvedor.vivo9digito.updater.ContactsRestorer;
import br.com.fenvedor.vivo9digito.updater.ContactsUpdater;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * ConfigActivity desenha a tela principal do aplicativo
 */
public class ConfigActivity extends Activity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener
{
	/**
	 * Rebuilt by updateContacts on each update run and null until the first one;
	 * showUpdateProgress and dismissUpdateProgress act on whatever dialog it holds.
	 */
	public ProgressDialog updateProgressDialog;
	/**
	 * Rebuilt in the restore confirmation handler on each restore and null before the first;
	 * showRestoreProgress and dismissRestoreProgress use it.
	 */
	public ProgressDialog restoreProgressDialog;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config);
		CheckBox addDddCheckBox = (CheckBox) findViewById(R.id.checkBoxAddDdd);
		CheckBox csp15CheckBox = (CheckBox) findViewById(R.id.checkBoxCSP15);
		CheckBox termCheckBox = (CheckBox) findViewById(R.id.checkBoxTerm);
		// Read from the app's assets and applied to all three checkboxes and to the update and
		// restore buttons.
		Typeface OSBook = Typeface.createFromAsset(getAssets(), "fonts/OSBook.ttf");
		
		ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.rgb(0, 102, 204));
		RelativeSizeSpan mainTitleSpan = new RelativeSizeSpan(1.5f);
		RelativeSizeSpan mainContentSpan = new RelativeSizeSpan(1f);
		
		// Eight radii, an x and y pair for each of the four corners, all 10, with no inner
		// rectangle, give a filled rounded rectangle that the SRC colour filter paints solid
		// white.
		RoundRectShape line = new RoundRectShape(new float[] { 10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f }, null, null);
		ShapeDrawable sd = new ShapeDrawable(line);
		sd.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC);
		
		
		TypefaceSpan sansFontSpan = new TypefaceSpan("sans");
		addDddCheckBox.setTextColor(Color.BLACK);
		addDddCheckBox.setTypeface(OSBook);		
		SpannableString addDddstr = new SpannableString(getString(R.string.addDdd_chk));
		// Each label is split by index, and end indexes are exclusive. For addDdd, chars 0 to 15
		// are blue at 1.5x size and char 16 has no span. Chars 17 up to length minus 2 stay at
		// normal size in the sans face, so the last character gets none of these spans.
		addDddstr.setSpan(blueSpan, 0, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		addDddstr.setSpan(mainTitleSpan, 0, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		addDddstr.setSpan(mainContentSpan, 17, addDddstr.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		addDddstr.setSpan(sansFontSpan, 17, addDddstr.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		addDddCheckBox.setText(addDddstr);

		csp15CheckBox.setTextColor(Color.BLACK);
		csp15CheckBox.setTypeface(OSBook);
		SpannableString csp15str = new SpannableString(getString(R.string.csp15_chk));
		// Same scheme with a shorter title: chars 0 to 11 are blue and enlarged, char 12 is
		// unstyled, and the body starts at index 13.
		csp15str.setSpan(blueSpan, 0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		csp15str.setSpan(mainTitleSpan, 0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		csp15str.setSpan(mainContentSpan, 13, csp15str.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		csp15str.setSpan(sansFontSpan, 13, csp15str.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		csp15CheckBox.setText(csp15str);

		termCheckBox.setTextColor(Color.BLACK);
		termCheckBox.setTypeface(OSBook);
		SpannableString termstr = new SpannableString(getString(R.string.terms_chk));		
		// Same 0 to 11 title and body-from-13 split as the CSP15 label.
		termstr.setSpan(blueSpan, 0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		termstr.setSpan(mainTitleSpan, 0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		termstr.setSpan(mainContentSpan, 13, termstr.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		termstr.setSpan(sansFontSpan, 13, termstr.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Inclusão do link
		ClickableSpan clickSpan = new ClickableSpan()
		{
			// On a tap inside the link, performClick toggles the terms checkbox, which fires
			// onCheckedChanged, and then the terms screen opens. FLAG_ACTIVITY_SINGLE_TOP keeps a
			// TermsActivity already on top from being started again.
			public void onClick(View widget)
			{
				findViewById(R.id.checkBoxTerm).performClick();
				startActivity(new Intent(widget.getContext(), TermsActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
			}
		};
		// The link runs from index 33 to length minus 2. The terms string therefore needs at least
		// 34 characters, or setSpan throws because end would be before start.
		termstr.setSpan(clickSpan, 33, termstr.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		termCheckBox.setText(termstr);
		// LinkMovementMethod is what routes taps to the ClickableSpan; without it the link text
		// does not respond.
		termCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
		//Fim do link
		termCheckBox.setOnCheckedChangeListener(this);


		Button updateButton = (Button) findViewById(R.id.updateButton);
		updateButton.setTypeface(OSBook);

		Button restoreButton = (Button) findViewById(R.id.restoreButton);
		restoreButton.setTypeface(OSBook);
		
		// All three buttons share onClick, which branches on the view id.
		findViewById(R.id.helpButton).setOnClickListener(this);
		findViewById(R.id.updateButton).setOnClickListener(this);
		findViewById(R.id.restoreButton).setOnClickListener(this);
	}

	/* (non-Javadoc)
	 * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton, boolean)
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Only the terms checkbox registers this listener, so isChecked is the terms acceptance
		// state.
		if (isChecked)
		{
			// The other screens read the same preferences file.
			SharedPreferences settings = getSharedPreferences(Vivo9DigitoConstants.SETTINGS_SHARED_PREFERENCES_FILE_NAME, MODE_PRIVATE);
			findViewById(R.id.updateButton).setEnabled(true);
			
			// Restore is enabled only when a backup is marked restorable; the flag reads false
			// when the key is absent.
			if (settings.getBoolean("restorable", false))
				findViewById(R.id.restoreButton).setEnabled(true);
		} else
		{
			findViewById(R.id.updateButton).setEnabled(false);
			findViewById(R.id.restoreButton).setEnabled(false);
		}
	}
	
	/**
	 * Verifica se o campo digito ddd é preenchido somente com números
	 * 
	 * @param valor
	 *            Valor a ser verificado
	 * @return True caso o campo contem um número, false caso contrário
	 */
	private boolean isNumber(String valor)
	{
		// The trimmed value must be one or more ASCII digits. For example, " 21 " gives true,
		// while null, "" or "2 1" give false because the inner space fails the pattern.
		if (valor == null || valor.trim().length() == 0
				|| !valor.trim().matches("^\\d+$"))
			return false;
		else
			return true;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v)
	{
		// Only these three ids are handled; any other view id does nothing.
		if (v.getId() == R.id.helpButton)
		{
			startActivity(new Intent(this, ReferenceActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
		}
		else if (v.getId() == R.id.updateButton)
		{
			CheckBox checkBoxAddDdd = (CheckBox) findViewById(R.id.checkBoxAddDdd);
			EditText editTextDddValue = (EditText) findViewById(R.id.dddValue);
			
			// isNumber runs first, so the parse below only sees digits, maybe with surrounding blanks.
			if (checkBoxAddDdd.isChecked() && !this.isNumber(editTextDddValue.getText().toString()))
			{
				this.showCheckDddFieldAlert();
			}
			else if (checkBoxAddDdd.isChecked() && Double.parseDouble(editTextDddValue.getText().toString().trim()) < 10)
			{
				// Reached when the trimmed digits parse below 10, so "9" and "09" both give 9.0
				// and show the alert while "11" passes. Parsing as double means a long digit
				// string gives a large value instead of overflowing.
				this.showCheckDddFieldAlert();
			}
			else
			{
				// Reached when both DDD checks pass, or when add-DDD is unchecked, in which case
				// the field is not examined.
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle(getString(R.string.app_title));
				alert.setMessage(getString(R.string.update_confirm));
				// Not cancelable, so the back key won't close it and only yes or no will.
				alert.setCancelable(false);
				alert.setPositiveButton(getString(R.string.general_yes), new DialogInterface.OnClickListener()
				{
                    public void onClick(DialogInterface dialog, int which)
                    {
						// se já existe um backup, pergunta antes de sobrepor.
						SharedPreferences settings = getSharedPreferences(Vivo9DigitoConstants.SETTINGS_SHARED_PREFERENCES_FILE_NAME, MODE_PRIVATE);
						
						// When a backup already exists, a second dialog asks before overwriting
						// it; otherwise the update starts as soon as the first dialog closes.
						if (settings.getBoolean("restorable", false))
						{
							dialog.dismiss();
							AlertDialog.Builder alert = new AlertDialog.Builder(ConfigActivity.this);
							alert.setTitle(getString(R.string.app_title));
							alert.setMessage(getString(R.string.backup_override));
							alert.setCancelable(false);
							alert.setPositiveButton("Atualizar", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int which)
								{
									dialog.dismiss();
									updateContacts();
								}
							});

							alert.setNegativeButton("Cancelar", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int which)
								{
									dialog.dismiss();
								}
							});
							
							alert.show();
						}
						else
						{
							dialog.dismiss();
							updateContacts();
						}
                    }
                });

				alert.setNegativeButton(getString(R.string.general_no), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
				
				alert.show();
			}
		}
		else if (v.getId() == R.id.restoreButton)
		{
			// Restore asks for confirmation with the same non-cancelable yes/no pattern as update.
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(getString(R.string.app_title));
			alert.setMessage(getString(R.string.restore_confirm));
			alert.setCancelable(false);
			alert.setPositiveButton(getString(R.string.general_yes), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					// A fresh dialog is built per restore. Its max is the backup file's line
					// count, capped at 9999. If the file can't be read, getBackupContactsCount
					// shows the restore error alert and returns 0.
					restoreProgressDialog = new ProgressDialog(ConfigActivity.this);
					restoreProgressDialog.setTitle(getString(R.string.app_title));
					restoreProgressDialog.setMessage(getString(R.string.restore_message));
					restoreProgressDialog.setCancelable(false);
					restoreProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					restoreProgressDialog.setMax(getBackupContactsCount());
					restoreProgressDialog.setProgress(0);
					// The dialog is shown before the restorer starts, and this activity is passed
					// to it.
					restoreProgressDialog.show();

					(new ContactsRestorer()).execute(getApplicationContext(), ConfigActivity.this);					
				}
			});
			
			alert.setNegativeButton(getString(R.string.general_no), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
				}
			});
			
			alert.show();
		}
	}
	
	/**
	 * Salva o back up dos contatos e chama a rotina de alteração dos dígitos
	 */
	private void updateContacts()
	{
		// Option states are read at the moment the update starts, and the trimmed DDD text is
		// passed even when add-DDD is unchecked.
		CheckBox checkBoxAddDdd = (CheckBox) findViewById(R.id.checkBoxAddDdd);
		CheckBox checkBoxCSP15 = (CheckBox) findViewById(R.id.checkBoxCSP15);
		EditText editTextDddValue = (EditText) findViewById(R.id.dddValue);
		updateProgressDialog = new ProgressDialog(this);
		updateProgressDialog.setTitle(getString(R.string.app_title));
		updateProgressDialog.setMessage(getString(R.string.update_message));
		updateProgressDialog.setCancelable(false);
		updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// The max is the number of phone rows, capped at 9999.
		updateProgressDialog.setMax(getContactsCount());
		updateProgressDialog.setProgress(0);
		// The dialog is shown before ContactsUpdater starts, so updateProgressDialog is already
		// set when the updater receives this activity.
		updateProgressDialog.show();
		(new ContactsUpdater()).execute(getApplicationContext(), checkBoxAddDdd.isChecked(), editTextDddValue.getText().toString().trim(), checkBoxCSP15.isChecked(), this);
	}

	/**
	 * Retorna a quantidade de números existentes no db do Android
	 * 
	 * @return retorna o número de telefones
	 */
	private int getContactsCount()
	{
		ContentResolver cr = getContentResolver();
		// Queries only the NUMBER column of the phone data table, so the count is phone numbers
		// rather than contacts: a contact with two numbers counts twice.
		Cursor contactCursor = cr.query(Phone.CONTENT_URI, new String[]{ Phone.NUMBER },
										null, null, null);
		int count = contactCursor.getCount();
		contactCursor.close();
		
		// Capped at 9999, so 12500 rows give 9999; this matches the clamp in showUpdateProgress.
		return (count > 9999) ? 9999 : count;
	}
	
	/**
	 * Counts lines in the app-private backup file, one per readLine, capped at 9999. For example,
	 * 40 lines give 40 and an empty file gives 0.
	 */
	private int getBackupContactsCount()
	{
		int count = 0;
		
		try
		{
			FileInputStream fstream = openFileInput(Vivo9DigitoConstants.CONTACTS_BACKUP_FILE_NAME);
			InputStreamReader input = new InputStreamReader(fstream);
			BufferedReader buffer = new BufferedReader(input);
			
			while (buffer.readLine() != null)
				count++;
			
			buffer.close();
			input.close();
			fstream.close();
			
			return (count > 9999) ? 9999 : count;
		}
		catch(Exception e)
		{
			// Any failure, such as a missing backup file, shows the restore error alert through
			// dismissRestoreProgress and yields 0 as the dialog max.
			this.dismissRestoreProgress(true);
			return 0;
		}
	}

	/**
	 * Mostra o processo de alteração de dígitos
	 * 
	 * @param progress Valor do número de contatos alterados
	 */
	public void showUpdateProgress(int progress)
	{
		// Clamped to 9999, the same cap as the dialog max, so 10200 is shown as 9999.
		if (progress > 9999)
			progress = 9999;
		
		// Requires updateContacts to have created the dialog first.
		updateProgressDialog.setProgress(progress);
	}
	
	/**
	 * Mostra o processo de restore do backup
	 * 
	 * @param progress Valor do número de contatos restaurados
	 */
	public void showRestoreProgress(int progress)
	{
		// Same 9999 clamp as showUpdateProgress, matching the cap in getBackupContactsCount.
		if (progress > 9999)
			progress = 9999;

		// Requires the restore confirmation handler to have created the dialog first.
		restoreProgressDialog.setProgress(progress);
	}

	/**
	 * Mostra um alerta caso a opção de adicionar ddd esteja marcada sem um ddd válido preenchido.
	 */
	public void showCheckDddFieldAlert()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getString(R.string.app_title));
		alert.setMessage(getString(R.string.update_opcao_ddd_checada_sem_ddd_preenchido));
		alert.setCancelable(true);
		alert.setNeutralButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});

		alert.show();
		// After the alert, the restore button is re-synced from the "restorable" flag, independent
		// of the terms checkbox.
		findViewById(R.id.restoreButton).setEnabled(getSharedPreferences(Vivo9DigitoConstants.SETTINGS_SHARED_PREFERENCES_FILE_NAME, MODE_PRIVATE).getBoolean("restorable", false));
	}
	
	/**
	 * Mostra um alerta caso a opção de adicionar ddd esteja marcada sem um ddd válido preenchido.
	 */
	public void showCheckDddIsValidAlert()
	{
		// Shows the same message string as showCheckDddFieldAlert and re-syncs restore in the same
		// way.
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getString(R.string.app_title));
		alert.setMessage(getString(R.string.update_opcao_ddd_checada_sem_ddd_preenchido));
		alert.setCancelable(true);
		alert.setNeutralButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});

		alert.show();
		findViewById(R.id.restoreButton).setEnabled(getSharedPreferences(Vivo9DigitoConstants.SETTINGS_SHARED_PREFERENCES_FILE_NAME, MODE_PRIVATE).getBoolean("restorable", false));
	}

	/**
	 * Retira a caixa de alteração de dígitos
	 * 
	 * @param error Indica se houve erro na alteração
	 */
	public void dismissUpdateProgress(boolean error)
	{
		try
		{
			// Any exception from dismiss, including a null dialog, is swallowed so the result
			// alert still appears.
			updateProgressDialog.dismiss();
		}
		catch(Exception e)
		{
			
		}
		
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getString(R.string.app_title));

		if (!error)
		{
			alert.setMessage(getString(R.string.update_complete));
		}
		else
		{
			alert.setMessage(getString(R.string.update_error));
		}
		
		alert.setCancelable(true);
		alert.setNeutralButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});

		alert.show();
		// Restore is enabled after an update whether or not it failed.
		findViewById(R.id.restoreButton).setEnabled(true);
	}
	
	/**
	 * Retira a caixa de processamento do restore
	 * 
	 * @param error Indica se houve erro no restore
	 */
	public void dismissRestoreProgress(boolean error)
	{
		try
		{
			// Same swallow-and-continue as dismissUpdateProgress, so the result alert always
			// shows.
			restoreProgressDialog.dismiss();
		}
		catch(Exception e)
		{
			
		}
		
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getString(R.string.app_title));
		
		if (!error)
		{
			alert.setMessage(getString(R.string.restore_complete));
		}
		else
		{
			alert.setMessage(getString(R.string.restore_error));
		}
		
		alert.setCancelable(true);
		alert.setNeutralButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});

		alert.show();
		// Restore is disabled after every restore result, including the failure path from
		// getBackupContactsCount.
		findViewById(R.id.restoreButton).setEnabled(false);
	}
}
