/*
 * Forwards number checks and rewrites to Vivo9Digito, moving the number from the first argument to
 * the last.
 */
package br.com.fenvedor.vivo9digito.updater;

import br.com.fenvedor.vivo9digito.Vivo9Digito;

public class ContactsUpdaterWrapper {
	
	public static boolean isUpdatable(String number, boolean addDdd, String dddPadrao, boolean csp15) {
		return Vivo9Digito.isUpdate(addDdd, dddPadrao, csp15, number);
	}
	
	public static String update(String number, boolean addDdd, String dddPadrao, boolean csp15) {
		return Vivo9Digito.update(addDdd, dddPadrao, csp15, number);
	}
}
