package br.com.fenvedor.vivo9digito.updater;

import br.com.fenvedor.vivo9digito.Vivo9Digito;

public class ContactsUpdaterWrapper {
	
	/**
	 * Takes the number first; Vivo9Digito takes it last. Keep this order when calling.
	 */
	public static boolean isUpdatable(String number, boolean keepDdd, String dddPadrao, boolean csp15) {
		return Vivo9Digito.isUpdate(keepDdd, dddPadrao, csp15, number);
	}
	
	public static String update(String number, boolean keepDdd, String dddPadrao, boolean csp15) {
		return Vivo9Digito.update(keepDdd, dddPadrao, csp15, number);
	}
}
