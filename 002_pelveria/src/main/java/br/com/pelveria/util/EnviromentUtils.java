package br.com.pelveria.util;

import javax.enterprise.context.Dependent;
import javax.inject.Named;

@Dependent
@Named
public class EnviromentUtils {

	/**
	 * The environment comes from the PELVERIA.ENVIROMENT.LOCAL system property; when it is unset,
	 * none of D, H or P match.
	 */
	public static boolean isDevelopment() {
		return System.getProperty("PELVERIA.ENVIROMENT.LOCAL", "").equals("D");
	}

	public static boolean isHomologation() {
		return System.getProperty("PELVERIA.ENVIROMENT.LOCAL", "").equals("H");
	}

	public static boolean isProduction() {
		return System.getProperty("PELVERIA.ENVIROMENT.LOCAL", "").equals("P");
	}

}
