/*
 * File names shared by the contact update and restore tasks.
 */
package br.com.fenvedor.vivo9digito;

public class Vivo9DigitoConstants {
	public static final String SETTINGS_SHARED_PREFERENCES_FILE_NAME = "vivo9digitoprefs2";
	
	public static final String CONTACTS_BACKUP_FILE_NAME = "ContactsBackup2";
}
