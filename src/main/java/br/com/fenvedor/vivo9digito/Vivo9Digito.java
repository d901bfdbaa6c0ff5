/*
 * Rewrites a number string by inserting an extra 9, mostly right after its DDD, when isValid
 * accepts it, optionally prepends 015, and then lays it out with parentheses, spaces and a hyphen.
 * update is the entry point: it trims the input and normalizes it to bare digits, then runs
 * isValid, then formatNine, then formatCSP when isCSP is set, and finally format, which needs the
 * trimmed original to see a leading plus. isDddAtualizavel is shared by isValid and formatNine,
 * and for some DDDs its answer depends on the current clock. isUpdate wraps update and reports
 * whether the digits changed. All members are static, and the only shared state is the two
 * calendars set once in the static initializer.
 */
package br.com.fenvedor.vivo9digito;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Vivo9Digito {

	/**
	 * Moment after which isDddAtualizavel accepts DDDs 21, 22, 24, 27 and 28. It is compared with
	 * the current time on every call, so results for those DDDs depend on the clock.
	 */
	private static final Calendar DATA_ENTRADA_PRODUCAO_DDD_21_22_24_27_28;
	private static final Calendar DATA_ENTRADA_PRODUCAO_DDD_91_ATE_99;

	static {
		// The day-month-year pattern matches the literals below, and the parsed moments use the
		// default time zone.
		SimpleDateFormat formatoData = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
		DATA_ENTRADA_PRODUCAO_DDD_21_22_24_27_28 = Calendar.getInstance();
		DATA_ENTRADA_PRODUCAO_DDD_91_ATE_99 = Calendar.getInstance();

		// If a parse fails, the stack trace is printed and that calendar keeps the current time
		// from getInstance, so the class still loads.
		try {
			DATA_ENTRADA_PRODUCAO_DDD_21_22_24_27_28.setTime(formatoData.parse("27-10-2013"));
			DATA_ENTRADA_PRODUCAO_DDD_91_ATE_99.setTime(formatoData.parse("02-11-2014"));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * String.matches must match the whole string, so "1[23456789]" accepts only 12 to 19. For 21,
	 * 22, 24, 27 and 28 the answer turns from false to true once the clock passes the first
	 * calendar; before that they fall through to the final else. Null input, input that is not two
	 * characters long, and codes such as 36, 72 or 41 give false.
	 */
	private static boolean isDddAtualizavel(String ddd) {
		boolean atualizavel = true;

		if (ddd == null || ddd.length() != 2) {
			atualizavel = false;
		} else if ("11".equals(ddd) || ddd.matches("1[23456789]")){
			atualizavel = true;
		} else if (ddd.matches("2[12478]") && Calendar.getInstance().after(DATA_ENTRADA_PRODUCAO_DDD_21_22_24_27_28)) {
			atualizavel = true;
		} else if (ddd.matches("9[123456789]") || ddd.matches("8[123456789]")|| ddd.matches("3[1234578]")|| ddd.matches("7[134579]")|| ddd.matches("6[123456789]")) {
			atualizavel = true;
		} else {
			atualizavel = false;
		}
		return atualizavel;
	}

	/**
	 * Returns null for null input, the trimmed input when normalize rejects it, the bare digits
	 * when no step changed them, and otherwise the changed digits passed through format. isCSP is
	 * unboxed, and so is tratarSemDddComoLocal on the paths that read it, so both must be
	 * non-null. Example: "+5511 9876-5432" normalizes to 551198765432, isValid accepts DDD 11 with
	 * prefix 9876, formatNine gives 5511998765432, and format returns "+55 (11) 99876-5432".
	 */
	public static String update(Boolean tratarSemDddComoLocal, String dddLocal, Boolean isCSP, String msisdn) {
		if (msisdn == null) {
			return null;
		} else {
            
          // The trimmed copy is kept because format checks its first character for a plus sign,
          // which normalize strips.
          String original = msisdn.trim();
			  String normalizado = Vivo9Digito.normalize(original);
				if (normalizado == null)
					return original;
				else {
					String result = normalizado;
          // formatNine runs only for numbers isValid accepts; formatCSP below does not depend on
          // that result.
          if (isValid(tratarSemDddComoLocal, dddLocal, result)) {
						result = Vivo9Digito.formatNine(tratarSemDddComoLocal, result);
          }
					// This runs after formatNine, so it sees the lengthened digits: 11998765432
					// becomes 01511998765432, which format renders as "(01511) 99876-5432".
					if (isCSP) {
						result = Vivo9Digito.formatCSP(tratarSemDddComoLocal,dddLocal, isCSP, result);
          } 
            // The result is compared with the normalized digits rather than the input, so an
            // unchanged number comes back as bare digits with the input's punctuation removed.
            if(normalizado.equals(result)){
              return result;
            }
            return format(original, result);
         }
      }
    }
	
	/**
	 * Returns true only when update added or removed digits; a result that differs only in
	 * punctuation counts as no update. update returns non-null only for non-null msisdn, so the
	 * digit comparison never runs on null, and null input gives false.
	 */
	public static boolean isUpdate(Boolean tratarSemDddComoLocal, String dddLocal, Boolean isCSP, String msisdn) {
	  String result=update(tratarSemDddComoLocal, dddLocal, isCSP, msisdn);
    if(result!=null){
	   	String s=msisdn.replaceAll("[^0-9]", "");
	  	result=result.replaceAll("[^0-9]", "");
      if(!s.equals(result)){
        return true;
      }
    }
    return false;
  }

	private static String normalize(String msisdn) {
    
    // The first pass keeps plus and asterisk characters so the checks below can test the leading
    // plus or 00 and reject any asterisk. The second pass then drops them.
    String modifiedMsisdn = msisdn.replaceAll("[^0-9\\*\\+]", "");
    
		// A string shorter than eight characters after this filter, one starting with a plus other
		// than +55 or with 00 other than 0055, or one containing an asterisk gives null, which
		// update returns as the trimmed input.
		if (modifiedMsisdn.length() < 8)
			return null;
    else if (modifiedMsisdn.startsWith("+") && !modifiedMsisdn.startsWith("+55"))
			return null;
    else if (modifiedMsisdn.startsWith("00") && !modifiedMsisdn.startsWith("0055"))
			return null;
    else if (modifiedMsisdn.contains("*"))
			return null;
    
    String resultado = msisdn.replaceAll("[^0-9]", "");
    // The length is checked again on digits alone because plus signs counted toward the first
    // check; "+55+++++" passes that check but leaves only 55.
    if (resultado.length() < 8) {
      return null;
    }
    else if (resultado.startsWith("0") && Integer.valueOf(resultado.substring(2, 4)) == 0) {
      // Digits that start with 0 and have 0 as both third and fourth digit are rejected. The
      // length check above guarantees that substring(2, 4) exists.
      return null;
    }
    return resultado;
  }

	/**
	 * Picks a layout by digit count and leading digits. Each pattern spans exactly the tested
	 * length, so replaceAll rewrites the whole string once. A number starting with 55, or whose
	 * original had a leading plus, gets the plus layout at 12 or 13 digits and comes back
	 * unchanged at any other length.
	 */
	private static String format(String original, String msisdn) {
    if (original.startsWith("+") || msisdn.startsWith("55")) {
      if (msisdn.length() == 12) {
        msisdn = msisdn.replaceAll("([0-9]{2,2})([0-9]{2,2})([0-9]{4,4})([0-9]{4,4})", "+$1 ($2) $3-$4");
      } else if (msisdn.length() == 13) {
        msisdn = msisdn.replaceAll("([0-9]{2,2})([0-9]{2,2})([0-9]{5,5})([0-9]{4,4})", "+$1 ($2) $3-$4");
      }
    } else if (msisdn.length() == 8 ) {
      msisdn = msisdn.replaceAll("([0-9]{4,4})([0-9]{4,4})", "$1-$2");
    } else if( msisdn.length() == 9) {
      // The {4,5} group is greedy, so nine digits split five-four: 998765432 becomes "99876-5432".
      msisdn = msisdn.replaceAll("([0-9]{4,5})([0-9]{4,4})", "$1-$2");
    } else if (msisdn.length() == 10) {
			msisdn = msisdn.replaceAll("([0-9]{2,2})([0-9]{4,4})([0-9]{4,4})", "($1) $2-$3");
    } else if (msisdn.length() == 11 && !msisdn.startsWith("0")) {
			// Eleven digits not starting with 0 get a 0 added inside the parentheses: 11998765432
			// becomes "(011) 99876-5432".
			msisdn = msisdn.replaceAll("([0-9]{2,2})([0-9]{5,5})([0-9]{4,4})", "(0$1) $2-$3");
    } else if (msisdn.length() == 11) {
			msisdn = msisdn.replaceAll("([0-9]{3,3})([0-9]{4,4})([0-9]{4,4})", "($1) $2-$3");
    } else if (msisdn.length() == 12 && msisdn.startsWith("9090")) {
			msisdn = msisdn.replaceAll("([0-9]{4,4})([0-9]{4,4})([0-9]{4,4})", "$1 $2-$3");
    } else if (msisdn.length() == 12) {
			msisdn = msisdn.replaceAll("([0-9]{3,3})([0-9]{5,5})([0-9]{4,4})", "($1) $2-$3");
    } else if (msisdn.length() == 13 && msisdn.startsWith("9090")) {
			msisdn = msisdn.replaceAll("([0-9]{4,4})([0-9]{5,5})([0-9]{4,4})", "$1 $2-$3");
    } else if (msisdn.length() == 13) {
			// The first three and the next two digits are joined inside the parentheses:
			// 0151198765432 becomes "(01511) 9876-5432".
			msisdn = msisdn.replaceAll("([0-9]{3,3})([0-9]{2,2})([0-9]{4,4})([0-9]{4,4})", "($1$2) $3-$4");
    } else if (msisdn.length() == 14 && msisdn.startsWith("9")) {
			// At 14 and 15 digits, a lead of 9 puts four plus two digits in the parentheses; other
			// 14-digit strings use three plus two.
			msisdn = msisdn.replaceAll("([0-9]{4,4})([0-9]{2,2})([0-9]{4,4})([0-9]{4,4})", "($1$2) $3-$4");
    } else if (msisdn.length() == 14) {
			msisdn = msisdn.replaceAll("([0-9]{3,3})([0-9]{2,2})([0-9]{5,5})([0-9]{4,4})", "($1$2) $3-$4");
    } else if (msisdn.length() == 15 && msisdn.startsWith("9")) {
			msisdn = msisdn.replaceAll("([0-9]{4,4})([0-9]{2,2})([0-9]{5,5})([0-9]{4,4})", "($1$2) $3-$4");
		} else if (original.startsWith("+")) {
      msisdn = "+" + msisdn;
    }
    return msisdn;
  }

	/**
	 * Prepends 015, first dropping one, three or four leading digits depending on length and lead;
	 * shapes not listed come back unchanged. It acts only when the string has at least eight
	 * characters and isCSP is true.
	 */
	private static String formatCSP(Boolean tratarSemDddComoLocal, String dddLocal, Boolean isCSP, String msisdn) {

		if (msisdn.length() >= 8 && isCSP) {

			// update calls this only on normalized all-digit strings of at least eight characters,
			// so these Integer.valueOf and substring calls cannot throw.
			if (Integer.valueOf(msisdn.substring(0, 1)) == 0 && Integer.valueOf(msisdn.substring(2, 4)) == 0) {
				return msisdn;
			} else if (msisdn.length() == 8 && Integer.valueOf(msisdn.substring(0, 1)) == 0) {
				return msisdn;
			} else {
				// Eight or nine digits carry no DDD, so dddLocal is inserted after 015, but only
				// when tratarSemDddComoLocal is set; with dddLocal "11", 998765432 becomes
				// 01511998765432.
				if (msisdn.length() == 8 || msisdn.length() == 9) {
					if (tratarSemDddComoLocal) {
						msisdn = "015" + dddLocal + msisdn;
					}
				} else if (msisdn.length() == 10) {
					msisdn = "015" + msisdn;
				} else if (msisdn.length() == 11 && Integer.valueOf(msisdn.substring(0, 1)) == 0) {
					// An eleven-digit string starting with 0 loses that 0 before 015 is added:
					// 01198765432 becomes 0151198765432.
					msisdn = "015" + msisdn.substring(1);
				} else if (msisdn.length() == 11 && Integer.valueOf(msisdn.substring(0, 1)) != 0) {
					msisdn = "015" + msisdn;
				} else if (msisdn.length() == 12 && Integer.valueOf(msisdn.substring(0, 1)) == 0) {
					msisdn = "015" + msisdn.substring(1);
				} else if (msisdn.length() == 13 && Integer.valueOf(msisdn.substring(0, 1)) == 0) {
					// Thirteen digits starting with 0 lose their first three digits, which 015
					// replaces.
					msisdn = "015" + msisdn.substring(3);
				} else if (msisdn.length() == 14 && Integer.valueOf(msisdn.substring(0, 2)) == 90) {
					// At lengths 14 and 15, a lead of 90 means the first four digits are replaced
					// by 9015.
					msisdn = "9015" + msisdn.substring(4);
				} else if (msisdn.length() == 14 && Integer.valueOf(msisdn.substring(0, 4)) == 55) {
					// A fourteen-digit string whose first four digits are 0055 is returned as is.
					return msisdn;
				} else if (msisdn.length() == 14 && Integer.valueOf(msisdn.substring(0, 1)) == 0) {
					msisdn = "015" + msisdn.substring(3);
				} else if (msisdn.length() == 15 && Integer.valueOf(msisdn.substring(0, 2)) == 90) {
					msisdn = "9015" + msisdn.substring(4);
				} else if (msisdn.length() == 16 && Integer.valueOf(msisdn.substring(4, 6)) == 55 && Integer.valueOf(msisdn.substring(0, 2)) == 0) {
					// At 16 and 17 digits, strings starting with 00 and having 55 at positions
					// four and five keep everything from the 55 on, behind 0015 or 015
					// respectively.
					msisdn = "0015" + msisdn.substring(4);
				} else if (msisdn.length() == 17 && Integer.valueOf(msisdn.substring(4, 6)) == 55 && Integer.valueOf(msisdn.substring(0, 2)) == 0) {
					msisdn = "015" + msisdn.substring(4);
				}
			}
		}
		return msisdn;
	}

	/**
	 * Inserts a 9 after two, three, four, five or six digits for lengths 10 to 14. This happens
	 * only when isDddAtualizavel accepts the two digits just before that point. Eight digits get a
	 * leading 9 and sixteen digits get a 9 after eight, with no DDD check; other lengths are
	 * returned unchanged. Example: 1198765432 becomes 11998765432.
	 */
	private static String formatNine(Boolean tratarSemDddComoLocal, String msisdn) {
		if (msisdn.length() >= 8) {
			if (msisdn.length() == 8) {
				msisdn =  "9" + msisdn;
			} else if (msisdn.length() == 10 && isDddAtualizavel(msisdn.substring(0, 2))) {
				msisdn = msisdn.substring(0, 2) + "9" + msisdn.substring(2);
			} else if (msisdn.length() == 11 && isDddAtualizavel(msisdn.substring(1, 3))) {
				msisdn = msisdn.substring(0, 3) + "9" + msisdn.substring(3);
			} else if (msisdn.length() == 12) {
				// && binds tighter than ||, so a 9090 lead qualifies only together with
				// tratarSemDddComoLocal, while an accepted DDD at positions two and three
				// qualifies on its own.
				if (isDddAtualizavel(msisdn.substring(2, 4)) || Integer.valueOf(msisdn.substring(0, 4)) == 9090 && tratarSemDddComoLocal){
					msisdn = msisdn.substring(0, 4) + "9" + msisdn.substring(4);
				}
			} else if (msisdn.length() == 13 && isDddAtualizavel(msisdn.substring(3, 5))) {
				msisdn = msisdn.substring(0, 5) + "9" + msisdn.substring(5);
			} else if (msisdn.length() == 14 && isDddAtualizavel(msisdn.substring(4, 6))) {
				msisdn = msisdn.substring(0, 6) + "9" + msisdn.substring(6);
			} else if (msisdn.length() == 16) {
				msisdn = msisdn.substring(0, 8) + "9" + msisdn.substring(8);
			}
		}
		return msisdn;
	}

	/**
	 * Accepts a digit string only when its length and leading digits fit a known shape and the
	 * four digits before the last four fall in a range allowed for its DDD. Lengths under 8, 9 and
	 * 17 fail; 11 and 13 digits must start with 0; 12 digits must start with 55 or 9090.
	 */
	private static boolean isValid(Boolean tratarSemDddComoLocal, String dddLocal, String msisdn) {
		boolean valido = true;
		String dddMsisdn = null;

		if (msisdn.length() >= 12) {
			if (Integer.valueOf(msisdn.substring(0, 4)) == 55 && !msisdn.substring(0, 4).replaceAll("^0+", "").equals("55")) {
		      if (!isDddAtualizavel(msisdn.substring(4, 6))) {
		        return false;
		    }
    	}
		}

		if (msisdn.length() < 8) {
			return false;
		} else if (msisdn.length() == 8) {
      // Without tratarSemDddComoLocal an eight-digit number has no DDD and fails. With it,
      // dddLocal becomes the DDD and must be non-null, because matches is called on it below.
      if (!tratarSemDddComoLocal) {
        return false;
      }
			dddMsisdn = dddLocal;

		} else {

			if (msisdn.length() == 9 || msisdn.length() == 17) {
				return false;
			}

			// For 14 digits, a DDD at positions four and five that isDddAtualizavel rejects is
			// tolerated only with a lead of 90. The next check then rejects any 14 digits starting
			// with 0.
			if (msisdn.length() == 14 && !msisdn.substring(0, 4).replaceAll("^0+", "").equals("55")) {
				if (!isDddAtualizavel(msisdn.substring(4, 6))) {
					if(Integer.valueOf(msisdn.substring(0, 2)) != 90){
						return false;
					}
				}
			}
			if (msisdn.length() == 14 && msisdn.substring(0, 1).equals("0")) {
				return false;
			}
			if (msisdn.length() == 11 && Integer.valueOf(msisdn.substring(0, 1)) != 0) {
	    return false;
			}
			if (msisdn.length() == 12 && Integer.valueOf(msisdn.substring(0, 1)) == 0) {
	    return false;
			}
			if (msisdn.length() == 13 && Integer.valueOf(msisdn.substring(0, 2)) == 55) {
	    return false;
			}

		if (msisdn.length() == 12 && Integer.valueOf(msisdn.substring(0, 2)) != 55 && Integer.valueOf(msisdn.substring(0, 4)) != 9090) {
			return false;
			}
		if (msisdn.length() == 13 && Integer.valueOf(msisdn.substring(0, 1)) != 0) {
		return false;
		}
		// Sixteen digits need 55 at positions four and five. With a lead of 90, isDddAtualizavel
		// must also accept the digits at positions six and seven.
		if (msisdn.length() == 16 && Integer.valueOf(msisdn.substring(4, 6)) != 55) {
		return false;
		}
		 if (msisdn.length() == 16 && Integer.valueOf(msisdn.substring(0, 2)) == 90 && !isDddAtualizavel(msisdn.substring(6, 8))) {
		 return false;
		}
		if (msisdn.length() == 12 && Integer.valueOf(msisdn.substring(0, 4)) == 9090) {
      if (!tratarSemDddComoLocal) {
        return false;
			}
      dddMsisdn = dddLocal;
		}
	}

		// Every string reaching this point without a DDD has at least 10 digits, so the DDD is the
		// two digits before the last eight: 551198765432 gives 11.
		if (dddMsisdn == null && msisdn.length() >= 10) {
			dddMsisdn = msisdn.substring(msisdn.length() - 10, msisdn.length() - 8);
		}

		// The last eight digits split into a four-digit prefix and a suffix; the suffix matters
		// only for a few DDD 11 prefixes. For 1198765432 the prefix is 9876 and the suffix is
		// 5432.
		String localNumber = msisdn.substring(msisdn.length() - 8);
		String suffix = localNumber.substring(4, 8);

		int iPrefix = Integer.valueOf(localNumber.substring(0, 4));
		int iSuffix = Integer.valueOf(suffix);

		// Each branch also requires isDddAtualizavel, so a code that matches a pattern but is
		// rejected there falls to the final else and fails. Code 11 is excluded by this pattern
		// and is handled last.
		if (dddMsisdn.matches("1[23456789]") && isDddAtualizavel(dddMsisdn)) {
			 valido = iPrefix <= 5999 ? false
		  		: iPrefix >= 7700 && iPrefix <= 7899 ? false
		  		: valido;
		} else if (dddMsisdn.matches("2[12478]") && isDddAtualizavel(dddMsisdn)) {
			// Codes 21, 22, 24, 27 and 28 also reject 7000 to 7099, and they reach this branch
			// only after the first calendar's moment.
			valido = iPrefix <= 5999 ? false
					: iPrefix >= 7000 && iPrefix <= 7099 ? false
					: iPrefix >= 7700 && iPrefix <= 7899 ? false
					: valido;
		}else 	if (dddMsisdn.matches("9[123456789]") && isDddAtualizavel(dddMsisdn)) {
			// valid only when the prefix falls in one of these ranges
			valido = (iPrefix >= 6000 && iPrefix <= 6999)
	        || (iPrefix >= 8000 && iPrefix <= 8999)
	        || (iPrefix >= 9000 && iPrefix <= 9999)

	        || (iPrefix >= 7000 && iPrefix <= 7099)
	        || (iPrefix >= 7100 && iPrefix <= 7199)
	        || (iPrefix >= 7200 && iPrefix <= 7299)
	        || (iPrefix >= 7300 && iPrefix <= 7399)
	        || (iPrefix >= 7400 && iPrefix <= 7499)
	        || (iPrefix >= 7500 && iPrefix <= 7599)
	        || (iPrefix >= 7600 && iPrefix <= 7699)
	        || (iPrefix >= 7900 && iPrefix <= 7999)
			    ? valido : false;
		}else 	if (dddMsisdn.matches("8[123456789]") && isDddAtualizavel(dddMsisdn)) {
			// Together the listed ranges cover 6000 to 7699 and 7900 to 9999, so every prefix from
			// 6000 up passes except 7700 to 7899. The 9x branch above and the 7x, 3x and 6x
			// branches below use the same ranges.
			valido = (iPrefix >= 6000 && iPrefix <= 6999)
	        || (iPrefix >= 8000 && iPrefix <= 8999)
	        || (iPrefix >= 9000 && iPrefix <= 9999)
	        || (iPrefix >= 7000 && iPrefix <= 7099)
	        || (iPrefix >= 7100 && iPrefix <= 7199)
	        || (iPrefix >= 7200 && iPrefix <= 7299)
	        || (iPrefix >= 7300 && iPrefix <= 7399)
	        || (iPrefix >= 7400 && iPrefix <= 7499)
	        || (iPrefix >= 7500 && iPrefix <= 7599)
	        || (iPrefix >= 7600 && iPrefix <= 7699)
	        || (iPrefix >= 7900 && iPrefix <= 7999)
			    ? valido
	        : false;
		}else	if (dddMsisdn.matches("7[123456789]") && isDddAtualizavel(dddMsisdn)) {
			// The pattern admits 72, 76 and 78, but isDddAtualizavel rejects them, so those codes
			// end in the final else.
			valido = (iPrefix >= 6000 && iPrefix <= 6999)
	        || (iPrefix >= 8000 && iPrefix <= 8999)
	        || (iPrefix >= 9000 && iPrefix <= 9999)
	        || (iPrefix >= 7000 && iPrefix <= 7099)
	        || (iPrefix >= 7100 && iPrefix <= 7199)
	        || (iPrefix >= 7200 && iPrefix <= 7299)
	        || (iPrefix >= 7300 && iPrefix <= 7399)
	        || (iPrefix >= 7400 && iPrefix <= 7499)
	        || (iPrefix >= 7500 && iPrefix <= 7599)
	        || (iPrefix >= 7600 && iPrefix <= 7699)
	        || (iPrefix >= 7900 && iPrefix <= 7999)
	            ? valido
	        : false;
		}else	if (dddMsisdn.matches("3[123456789]") && isDddAtualizavel(dddMsisdn)) {
			// 36 and 39 match this pattern but isDddAtualizavel rejects them, so they return
			// false.
			valido = (iPrefix >= 6000 && iPrefix <= 6999)
	        || (iPrefix >= 8000 && iPrefix <= 8999)
	        || (iPrefix >= 9000 && iPrefix <= 9999)
	        || (iPrefix >= 7000 && iPrefix <= 7099)
	        || (iPrefix >= 7100 && iPrefix <= 7199)
	        || (iPrefix >= 7200 && iPrefix <= 7299)
	        || (iPrefix >= 7300 && iPrefix <= 7399)
	        || (iPrefix >= 7400 && iPrefix <= 7499)
	        || (iPrefix >= 7500 && iPrefix <= 7599)
	        || (iPrefix >= 7600 && iPrefix <= 7699)
	        || (iPrefix >= 7900 && iPrefix <= 7999)
	                ? valido
	        : false;
		} else if (dddMsisdn.matches("6[123456789]") && isDddAtualizavel(dddMsisdn)) {
	    valido = (iPrefix >= 6000 && iPrefix <= 6999)
	            || (iPrefix >= 8000 && iPrefix <= 8999)
	            || (iPrefix >= 9000 && iPrefix <= 9999)
	            || (iPrefix >= 7000 && iPrefix <= 7099)
	            || (iPrefix >= 7100 && iPrefix <= 7199)
	            || (iPrefix >= 7200 && iPrefix <= 7299)
	            || (iPrefix >= 7300 && iPrefix <= 7399)
	            || (iPrefix >= 7400 && iPrefix <= 7499)
	            || (iPrefix >= 7500 && iPrefix <= 7599)
	            || (iPrefix >= 7600 && iPrefix <= 7699)
	            || (iPrefix >= 7900 && iPrefix <= 7999)
	                    ? valido
	            : false;
		} else	if (dddMsisdn.equals("11") && isDddAtualizavel(dddMsisdn)) {
  		// Code 11 rejects prefixes up to 4999 and accepts 6000 to 6999 and 8000 to 9999 outright.
  		// It then rejects the listed 7xxx and 5xxx ranges, and any prefix not listed, such as 7500
  		// or 5200, is valid. For a few prefixes the suffix decides: 5060 fails with suffix 1234
  		// and passes with suffix 7000.
  		valido = iPrefix <= 4999 ? false
  				: iPrefix >= 6000 && iPrefix <= 6999 ? true
  				: iPrefix >= 8000 && iPrefix <= 9999 ? true
  				: iPrefix >= 7000 && iPrefix <= 7010 ? false
  				: iPrefix >= 7700 && iPrefix <= 7908 ? false
  				: iPrefix >= 7910 && iPrefix <= 7921 ? false
  				: iPrefix >= 7923 && iPrefix <= 7949 ? false
  				: iPrefix >= 5010 && iPrefix <= 5019 ? false
  				: iPrefix >= 5021 && iPrefix <= 5022 ? false
  				: iPrefix == 5029 ? false
  				: iPrefix >= 5031 && iPrefix <= 5036 ? false
  				: iPrefix >= 5041 && iPrefix <= 5042 ? false
  				: iPrefix >= 5044 && iPrefix <= 5046 ? false
  				: iPrefix == 5049 ? false
  				: iPrefix >= 5051 && iPrefix <= 5056 ? false
  				: iPrefix == 5058 ? false
  				: iPrefix == 5060 && (iSuffix >= 0 && iSuffix <= 5999) ? false
  				: iPrefix >= 5061 && iPrefix <= 5063 ? false
  				: iPrefix >= 5065 && iPrefix <= 5074 ? false
  				: iPrefix >= 5077 && iPrefix <= 5099 ? false
  				: iPrefix >= 5102 && iPrefix <= 5103 ? false
  				: iPrefix >= 5105 && iPrefix <= 5105 ? false
  				: iPrefix == 5110 && (iSuffix >= 0 && iSuffix <= 999) ? false
  				: iPrefix >= 5111 && iPrefix <= 5112 ? false
  				: iPrefix == 5115 ? false
  				: iPrefix == 5171 ? false
  				: iPrefix >= 5180 && iPrefix <= 5189 ? false
  				: iPrefix == 5191 ? false
  				: iPrefix >= 5212 && iPrefix <= 5213 ? false

  				: iPrefix >= 5501 && iPrefix <= 5519 ? false
  				: iPrefix >= 5521 && iPrefix <= 5529 ? false
  				: iPrefix >= 5531 && iPrefix <= 5539 ? false
  				: iPrefix >= 5541 && iPrefix <= 5549 ? false
  				: iPrefix == 5553 ? false
  				: iPrefix >= 5560 && iPrefix <= 5568 ? false
  				: iPrefix >= 5571 && iPrefix <= 5576 ? false
  				: iPrefix >= 5579 && iPrefix <= 5579 ? false
  				: iPrefix >= 5581 && iPrefix <= 5589 ? false
  				: iPrefix >= 5591 && iPrefix <= 5599 ? false
  				: iPrefix == 5601 ? false
  				: iPrefix == 5603 ? false
  				: iPrefix >= 5611 && iPrefix <= 5616 ? false
  				: iPrefix == 5620 && (iSuffix >= 0 && iSuffix <= 1999) ? false
  				: iPrefix >= 5621 && iPrefix <= 5627 ? false
  				: iPrefix >= 5631 && iPrefix <= 5635 ? false
  				: iPrefix >= 5641 && iPrefix <= 5646 ? false
  				: iPrefix >= 5660 && iPrefix <= 5663 ? false
  				: iPrefix >= 5665 && iPrefix <= 5679 ? false
  				: iPrefix >= 5681 && iPrefix <= 5683 ? false
  				: iPrefix >= 5685 && iPrefix <= 5687 ? false
  				: iPrefix == 5691 ? false
  				: iPrefix >= 5693 && iPrefix <= 5696 ? false
  				: iPrefix >= 5698 && iPrefix <= 5699 ? false
  				: iPrefix >= 5811 && iPrefix <= 5812 ? false
  				: iPrefix == 5814 ? false
  				: iPrefix >= 5816 && iPrefix <= 5819 ? false
  				: iPrefix >= 5821 && iPrefix <= 5827 ? false
  				: iPrefix >= 5831 && iPrefix <= 5835 ? false
  				: iPrefix == 5837 ? false
  				: iPrefix == 5839 ? false
  				: iPrefix >= 5841 && iPrefix <= 5846 ? false
  				: iPrefix >= 5851 && iPrefix <= 5855 ? false
  				: iPrefix == 5870 && (iSuffix >= 0 && iSuffix <= 2999) ? false
  				: iPrefix == 5873 ? false
  				: iPrefix == 5875 && (iSuffix >= 9000) ? false
  				: iPrefix >= 5890 && iPrefix <= 5899 ? false
  				: iPrefix == 5904 ? false
  				: iPrefix >= 5906 && iPrefix <= 5909 ? false
  				: iPrefix == 5920 && (iSuffix >= 0 && iSuffix <= 4999) ? false
  				: iPrefix == 5920 && (iSuffix >= 8000 && iSuffix <= 8999) ? false
  				: iPrefix >= 5921 && iPrefix <= 5929 ? false
  				: iPrefix >= 5931 && iPrefix <= 5934 ? false
  				: iPrefix >= 5938 && iPrefix <= 5939 ? false
  				: iPrefix == 5970 && (iSuffix >= 0 && iSuffix <= 5999) ? false
  				: iPrefix >= 5971 && iPrefix <= 5979 ? false
  				: true;
		} else {
			// Any other code, including one isDddAtualizavel rejects, makes the number invalid, so
			// update skips formatNine.
			return false;
		}
		return valido;
	}
}
