package br.com.pelveria.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Hex;

public final class Md5Utils {

    private Md5Utils() {
        // Construtor privado
    }

    /**
     * Generate MD5 conteudo.
     *
     * @param valor String
     * @return Hash MD5
     */
    public static String generate(String valor) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");

            // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
            // it. The output is 32 lower-case hex characters, and a null valor throws.
            return Hex.encodeHexString(md.digest(valor.getBytes()));
        } catch (NoSuchAlgorithmException ex) {
            LogUtils.generate(ex);
        }
        // Reached only if MD5 is unavailable, which every Java SE runtime is required to provide.
        return "";
    }

    /**
     * Se é uma string md5.
     *
     * @param valor String valor
     * @return boolean se é uma string md5
     */
    public static boolean isMd5(String valor) {
        if (valor == null || valor.isBlank()) {
            return false;
        }
        // Anchored, so find acts as a full match. Any 32 hex characters in either case pass, e.g.
        // 32 zeros.
        Pattern p = Pattern.compile("^[0-9a-fA-F]{32}$");
        Matcher m = p.matcher(valor);
        return m.find();
    }
}
