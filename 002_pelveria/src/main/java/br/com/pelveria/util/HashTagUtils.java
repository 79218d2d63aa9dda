package br.com.pelveria.util;

import br.com.pelveria.exception.HashTagException;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utils for manipulate hashtag.<br>
 * <b>Method replaceHashTag</b> default regular expression: [#]+[{][a-z,_]+[}]<br>
 * <br>
 * Methods: <br>
 * {@link #replaceHashTag(String, Map)}<br>
 * {@link #replaceHashTag(String, String, Map)}<br>
 * <br>
 * The order of search keys is: 1-HashTags informed in the map, 2-system properties, 3-environment variables (key in upper case), 4-JVM parameters (key in upper case).
 */
@SuppressWarnings("squid:S1192")
public final class HashTagUtils {

    /**
     * Matches one or more '#', then '{', letters, commas or underscores, then '}'. With
     * CASE_INSENSITIVE, "#{DB_URL}" matches too, but digits, dots and hyphens do not, so
     * "#{db.url}" is never a tag.
     */
    private static final String REGEX_HASHTAG = "[#]+[{][a-z,_]+[}]";

    private HashTagUtils() {
        // Construtor privado
    }

    /**
     * The content is searched for all hashtags in the standard regular expression (case insensitive), replacing them with the values of the informed map.<br>
     * Hashtags not found in the map are then searched in the system properties, the environment variables and the JVM parameters.<br>
     * Applied regular expression: [#]+[{][a-z,_]+[}]<br>
     *
     * @param conteudo The content.
     * @param hashTags list of hashtags, which must be written in braces and without the "#".
     * @return The content without hashtags.
     * @exception HashTagException If some hashtag remains in the content.
     */
    public static String replaceHashTag(final String conteudo, final Map<String, String> hashTags) {
        return replaceHashTag(REGEX_HASHTAG, conteudo, hashTags);
    }

    /**
     * The content is searched for all hashtags in the informed regular expression (case insensitive), replacing them with the values of the informed map.<br>
     * Hashtags not found in the map are then searched in the system properties, the environment variables and the JVM parameters.<br>
     *
     * @param expressaoRegular The regular expression.
     * @param conteudo         The content.
     * @param hashTags         list of hashtags, which must be written in braces and without the "#".
     * @return The content without hashtags.
     * @exception HashTagException If some hashtag remains in the content.
     */
    @SuppressWarnings("squid:S3776")
    public static String replaceHashTag(final String expressaoRegular, final String conteudo,
                                        final Map<String, String> hashTags) {
        String retorno = conteudo;
        Pattern pattern = Pattern.compile(expressaoRegular, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(retorno);
        // The matcher keeps scanning the original content while retorno is rebuilt. Tags missing
        // from the map stay in place for the later lookups. hashTags must not be null once a tag
        // is found.
        while (matcher.find()) {
            String hashTag = matcher.group(0);
            // "#{nome}" gives the key "nome". Only the "#{" pair is removed, so "##{nome}" gives
            // "#nome".
            String chave = hashTag.replace("#{", "").replace("}", "");
            String conteudoHashTag = hashTags.get(chave);
            // String.replace swaps every occurrence of the same tag at once, so a tag repeated in
            // the content is resolved together.
            retorno = retorno.replace(hashTag, conteudoHashTag == null ? hashTag : conteudoHashTag);
        }

        // Order decides precedence: system property with the exact key, then environment variable,
        // then system property with the upper-case key. Each step leaves a tag in place when its
        // source has no value, so a later step can still supply it.
        retorno = substituirHashTagCadastradoServidorAplicacao(expressaoRegular, retorno);

        retorno = substituirHashTagCadastradoVariavelAmbiente(expressaoRegular, retorno);

        retorno = substituirHashTagParametroJvm(expressaoRegular, retorno);

        // A fresh matcher over the final text. Any tag still present, including one brought in by
        // a substituted value, makes the whole call fail.
        matcher = pattern.matcher(retorno);
        if (matcher.find()) {
            throw new HashTagException("CONTEUDO DE HASHTAG NAO ENCONTRADO " + matcher.group(0));
        }
        return retorno;
    }

    /**
     * The content is searched for all hashtags in the regular expression, replacing them with the system properties of the same key.
     *
     * @param expressaoRegular The regular expression.
     * @param conteudo         The content.
     * @return The content with the hashtags found in the system properties replaced.
     */
    private static String substituirHashTagCadastradoServidorAplicacao(String expressaoRegular, String conteudo) {
        String valueReturn = conteudo;
        Pattern pattern = Pattern.compile(expressaoRegular, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(valueReturn);
        while (matcher.find()) {
            String hashTag = matcher.group(0);
            String chave = hashTag.replace("#{", "").replace("}", "");
            // Looked up with the key exactly as written in the tag, so "#{db_url}" only finds a
            // property named "db_url".
            String conteudoServidor = System.getProperty(chave);
            // Null means the property is absent. The tag stays for the next source instead of
            // being blanked.
            if (conteudoServidor != null) {
                valueReturn = valueReturn.replace(hashTag, conteudoServidor);
            }
        }
        return valueReturn;
    }

    /**
     * The content is searched for all hashtags in the regular expression, replacing them with the environment variables of the key in upper case.
     *
     * @param expressaoRegular The regular expression.
     * @param conteudo         The content.
     * @return The content with the hashtags found in the environment variables replaced.
     */
    private static String substituirHashTagCadastradoVariavelAmbiente(String expressaoRegular, String conteudo) {
        String valueReturn = conteudo;
        Pattern pattern = Pattern.compile(expressaoRegular, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(valueReturn);
        while (matcher.find()) {
            String hashTag = matcher.group(0);
            String chave = hashTag.replace("#{", "").replace("}", "");
            // The key is upper-cased with a fixed locale so the result does not depend on the JVM
            // default locale. For example, "db_url" is looked up as "DB_URL".
            String conteudoServidor = System.getenv(chave.toUpperCase(Locale.forLanguageTag("pt-BR")));
            if (conteudoServidor != null) {
                valueReturn = valueReturn.replace(hashTag, conteudoServidor);
            }
        }
        return valueReturn;
    }


    /**
     * The content is searched for all hashtags in the regular expression, replacing them with the JVM parameters of the key in upper case.
     *
     * @param expressaoRegular The regular expression.
     * @param conteudo         The content.
     * @return The content with the hashtags found in the JVM parameters replaced.
     */
    private static String substituirHashTagParametroJvm(String expressaoRegular, String conteudo) {
        String valueReturn = conteudo;
        Pattern pattern = Pattern.compile(expressaoRegular, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(valueReturn);
        while (matcher.find()) {
            String hashTag = matcher.group(0);
            String chave = hashTag.replace("#{", "").replace("}", "");
            // Same upper-case rule as the environment lookup: "#{db_url}" is resolved by
            // -DDB_URL=... but not by -Ddb_url=..., which the exact-key step already tried.
            String conteudoJvm = System.getProperty(chave.toUpperCase(Locale.forLanguageTag("pt-BR")));
            if (conteudoJvm != null) {
                valueReturn = valueReturn.replace(hashTag, conteudoJvm);
            }
        }
        return valueReturn;
    }

}
