/*
 * Describes each kind of entity field the application can generate, and for each kind produces the
 * text it needs: three sample values for insert, clone and change tests, a display formatter, an
 * XHTML input tag with JSF expressions, and an SQL column definition. Each constant passes five
 * values to the shared constructor (bundle attribute, column-name prefix, screen width, column
 * size, span) and overrides every abstract method in its own body. Tag building in every constant
 * goes through the private static helpers at the end, which turn the master flag, controller,
 * detail and attribute names into the element id and the EL expressions for disabled and required.
 * The is* predicates group constants by kind, and these groups drive alignment and width styles.
 * The static getDescription(String) maps a localized description back to its constant.
 */
package br.com.pelveria.util.type;

import br.com.pelveria.util.BundleUtils;
import br.com.pelveria.util.CharacterUtils;
import br.com.pelveria.util.DateUtils;
import br.com.pelveria.util.NumberUtils;
import br.com.pelveria.util.br.CepUtils;
import br.com.pelveria.util.br.CpfCnpjUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public enum FieldType {
	/**
	 * ADDRESS keeps String as its class and a plain toString formatter. Its column definition
	 * ignores the name it is given and always expands into the same five columns. Its tag binds
	 * the whole value to one composite input with a fixed 100% width. Like ENTITY, it has no label
	 * attribute.
	 */
	ADDRESS("endereco", "nm_naoserausado", 1024, 0, 0) {
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			// The allowed search conditions come from ConditionSearchType factory methods.
			// Constants that choose the same factory therefore share one condition set.
			return ConditionSearchType.equalAndDifferentAndContainsAndStartsAndEnds();
		}

		@Override
		public Class<?> getClassType() {
			return String.class;
		}

		@Override
		public String getValueInsertTest() {
			// The insert, clone and change values are three different strings. CEP uses the same
			// three strings with its clone and change values swapped.
			return "07191350";
		}

		@Override
		public String getValueCloneTest() {
			return "03928130";
		}

		@Override
		public String getValueChangeTest() {
			return "08215540";
		}

		@Override
		public String format(Object objeto) {
			// A null value becomes an empty string; any other value is shown through its toString.
			return objeto == null ? "" : objeto.toString();
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			// Example: controller "ctrl", entity "entity" and attribute "endereco" give
			// value="#{ctrl.entity.endereco}". The disabled and required attributes come from the
			// shared EL helpers, so master and detail screens bind to different controller
			// properties.
			return "<e:inputAddress " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"style=\"width: 100%\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) + "\"/>\n";
		}

		@Override
		public String getColumnSqlType(String nomeColuna, boolean required) {
			// Every column repeats the NOT NULL suffix when required is true. Entries are joined
			// by a comma, a newline and a tab, so the five lines can sit inside one CREATE TABLE
			// body. The last entry has no trailing comma, which matches the single-column strings
			// the other constants return.
			return "NM_LOGRADOURO VARCHAR(100)" + (required ? " NOT NULL" : "") + ",\n\t" +
					"NM_BAIRRO VARCHAR(100)" + (required ? " NOT NULL" : "") + ",\n\t" +
					"NM_MUNICIPIO VARCHAR(100)" + (required ? " NOT NULL" : "") + ",\n\t" +
					"SG_UF CHAR(2)" + (required ? " NOT NULL" : "") + ",\n\t" +
					"NR_CEP CHAR(8)" + (required ? " NOT NULL" : "");
		}

	}, BINARY("binario", "bi_", 500, 0, 0) {
		// BINARY maps to byte[] and is the only constant whose three test values are null. Every
		// other constant returns a non-null string for each of them.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.equalAndDifferentAndContainsAndStartsAndEnds();
		}

		@Override
		public Class<?> getClassType() {
			return byte[].class;
		}

		@Override
		public String getValueInsertTest() {
			return null;
		}

		@Override
		public String getValueCloneTest() {
			return null;
		}

		@Override
		public String getValueChangeTest() {
			return null;
		}

		@Override
		public String format(Object objeto) {
			// For a byte[] value, toString is Object.toString, which gives the array type and hash
			// code, not its contents.
			return objeto == null ? "" : objeto.toString();
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			// The listener name is built from the detail name with "dataDetail" removed, or from
			// the master name when the detail is null or empty, plus the attribute with its first
			// letter upper-cased. Example: controller "ctrl", detail "dataDetailAnexos" and
			// attribute "arquivo" give "#{ctrl.fileUploadListenerAnexosArquivo}". Unlike
			// getGenerateId, no character cleanup or capitalization is applied to the detail part.
			// An empty attribute name makes substring(0, 1) throw StringIndexOutOfBoundsException.
			// The allowTypes pattern accepts only the listed file extensions.
			return "<a:fileUpload " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"skinSimple=\"true\" " +
					"listener=\"#{" + nomeController + ".fileUploadListener" +
					(nomeDetail != null && !nomeDetail.isEmpty() ? nomeDetail.replace("dataDetail", "") : nomeMaster) +
					nomeAtributo.substring(0, 1).toUpperCase() + (nomeAtributo.substring(1)) + "}\" " +
					"mode=\"advanced\" " +
					"allowTypes=\"/(\\.|\\/)(doc|docx|xls|xlsx|pdf|png|jpg|bmp)$/\" " +
					"auto=\"true\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) + "\"/>\n";
		}

		@Override
		public String getColumnSqlType(String nomeColuna, boolean required) {
			// BLOB takes no length, so the size given to the constructor is not used here.
			return nomeColuna.toUpperCase() + " BLOB" + (required ? " NOT NULL" : "");
		}


	}, BOOLEAN("simNao", "sn_", 80, 1, 3) {
		// BOOLEAN uses a one-character column (size 1) and the test letters S and N. Its clone and
		// change values are the same letter.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.equalAndDifferent();
		}

		@Override
		public Class<?> getClassType() {
			return Boolean.class;
		}

		@Override
		public String getValueInsertTest() {
			return "S";
		}

		@Override
		public String getValueCloneTest() {
			return "N";
		}

		@Override
		public String getValueChangeTest() {
			return "N";
		}

		@Override
		public String format(Object objeto) {
			// Only Boolean.TRUE yields the "label.sim" message. Null, Boolean.FALSE and any
			// non-Boolean object, including the String "true", all yield "label.nao".
			return Boolean.TRUE.equals(objeto) ? BundleUtils.messageBundle("label.sim") : BundleUtils.messageBundle("label.nao");
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			return "<a:toggleSwitch " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) + "\"/>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			// Example: column "sn_ativo" with required true gives "SN_ATIVO CHAR(1) NOT NULL",
			// where the 1 comes from getSizeColumnDatabase.
			return columnName.toUpperCase() + " CHAR(" + getSizeColumnDatabase() + ")" + (required ? " NOT NULL" : "");
		}
	}, CEP("cep", "nr_cep", 100, 8, 3) {
		// CEP's column size 8 matches the eight digit slots in the input mask "99999-999" and the
		// eight characters of each test value.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.equalAndDifferentAndContainsAndStartsAndEnds();
		}

		@Override
		public Class<?> getClassType() {
			return String.class;
		}

		@Override
		public String getValueInsertTest() {
			return "07191350";
		}

		@Override
		public String getValueCloneTest() {
			return "08215540";
		}

		@Override
		public String getValueChangeTest() {
			return "03928130";
		}

		@Override
		public String format(Object objeto) {
			// A null value is not short-circuited here. An empty string is passed to
			// CepUtils.formataCep, so the result for null is whatever that helper returns for "".
			return CepUtils.formataCep(objeto == null ? "" : objeto.toString());
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			return "<a:inputMask " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"styleClass=\"input-cep\" " +
					"mask=\"99999-999\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\"/>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			return columnName.toUpperCase() + " CHAR(" + getSizeColumnDatabase() + ")" + (required ? " NOT NULL" : "");
		}
	}, CHIPS("chaves", "gn_", 500, 500, 6) {
		// CHIPS is stored as text in a VARCHAR2(500) column. Its search conditions come from the
		// same factory used by the date and numeric constants.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.allMinusContainsExistsStartsEnds();
		}

		@Override
		public Class<?> getClassType() {
			return String.class;
		}

		@Override
		public String getValueInsertTest() {
			return "INS";
		}

		@Override
		public String getValueCloneTest() {
			return "CLN";
		}

		@Override
		public String getValueChangeTest() {
			return "CHN";
		}

		@Override
		public String format(Object objeto) {
			return objeto == null ? "" : objeto.toString();
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			return "<a:chips " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"styleClass=\"chips-key\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\"/>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			// Example: "gn_tags" with required false gives "GN_TAGS VARCHAR2(500)".
			return columnName.toUpperCase() + " VARCHAR2(" + getSizeColumnDatabase() + ")" +
					(required ? " NOT NULL" : "");
		}
	}, CODE("codigo", "cd_", 100, 20, 3) {
		// CODE stores text in VARCHAR2(20) and offers the same condition set as CHIPS. Its test
		// values are the short strings INS, CLN and CHN, which ENTITY and CHIPS also use.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.allMinusContainsExistsStartsEnds();
		}

		@Override
		public Class<?> getClassType() {
			return String.class;
		}

		@Override
		public String getValueInsertTest() {
			return "INS";
		}

		@Override
		public String getValueCloneTest() {
			return "CLN";
		}

		@Override
		public String getValueChangeTest() {
			return "CHN";
		}

		@Override
		public String format(Object objeto) {
			return objeto == null ? "" : objeto.toString();
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			return "<a:inputText " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"styleClass=\"input-code\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\"/>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			return columnName.toUpperCase() + " VARCHAR2(" + getSizeColumnDatabase() + ")" +
					(required ? " NOT NULL" : "");
		}
	}, CNPJ("cnpj", "nr_cnpj", 125, 14, 3) {
		// CNPJ allows only equality and inequality searches. The column holds 14 characters,
		// matching the 14 digits of each test value.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.equalAndDifferent();
		}

		@Override
		public Class<?> getClassType() {
			return String.class;
		}

		@Override
		public String getValueInsertTest() {
			return "00000000000272";
		}

		@Override
		public String getValueCloneTest() {
			return "00000000000353";
		}

		@Override
		public String getValueChangeTest() {
			return "00000000000434";
		}

		@Override
		public String format(Object objeto) {
			// Null is checked before calling the helper, so CpfCnpjUtils.formataCnpj only ever
			// receives a non-null string.
			return objeto == null ? "" : CpfCnpjUtils.formataCnpj(objeto.toString());
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			// The mask "99.999.999/9999-99" has 14 digit slots plus four separators, so it is
			// 2+1+3+1+3+1+4+1+2 = 18 characters long, which is the maxlength given.
			return "<a:inputMask " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"styleClass=\"input-cnpj\" " +
					"mask=\"99.999.999/9999-99\" " +
					"maxlength=\"18\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\"/>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			// Example: "nr_cnpj" with required true gives "NR_CNPJ VARCHAR2(14) NOT NULL".
			return columnName.toUpperCase() + " VARCHAR2(" + getSizeColumnDatabase() + ")" +
					(required ? " NOT NULL" : "");
		}
	}, CPF("cpf", "nr_cpf", 100, 11, 3) {
		// CPF's column size 11 matches the eleven digits of each test value and the eleven digit
		// slots of its mask.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.equalAndDifferent();
		}

		@Override
		public Class<?> getClassType() {
			return String.class;
		}

		@Override
		public String getValueInsertTest() {
			return "00000000191";
		}

		@Override
		public String getValueCloneTest() {
			return "00000000272";
		}

		@Override
		public String getValueChangeTest() {
			return "00000000353";
		}

		@Override
		public String format(Object objeto) {
			// As with CEP, null is turned into an empty string and still passed through the
			// helper.
			return CpfCnpjUtils.formataCpf(objeto == null ? "" : objeto.toString());
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			// The mask "999.999.999-99" is 3+1+3+1+3+1+2 = 14 characters, which is the maxlength:
			// eleven digits plus three separators.
			return "<a:inputMask " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"styleClass=\"input-cpf\" " +
					"mask=\"999.999.999-99\" " +
					"maxlength=\"14\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\"/>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			return columnName.toUpperCase() + " VARCHAR2(" + getSizeColumnDatabase() + ")" +
					(required ? " NOT NULL" : "");
		}
	}, CNPJ_BASE("cnpjBase", "nr_cnpjbase", 80, 10, 2) {
		// CNPJ_BASE allows substring searches in addition to equality, unlike CNPJ and CPF. The
		// mask "99.999.999" has eight digit slots plus two dots, giving 10 characters, and both
		// the maxlength and the VARCHAR2 size are 10.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.equalAndDifferentAndContainsAndStartsAndEnds();
		}

		@Override
		public Class<?> getClassType() {
			return String.class;
		}

		@Override
		public String getValueInsertTest() {
			return "00000191";
		}

		@Override
		public String getValueCloneTest() {
			return "00000272";
		}

		@Override
		public String getValueChangeTest() {
			return "00000353";
		}

		@Override
		public String format(Object objeto) {
			// Null becomes an empty string before CpfCnpjUtils.formataCnpjBase is called.
			return CpfCnpjUtils.formataCnpjBase(objeto == null ? "" : objeto.toString());
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			return "<a:inputMask " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"styleClass=\"input-cnpj-base\" " +
					"mask=\"99.999.999\" " +
					"maxlength=\"10\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\"/>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			return columnName.toUpperCase() + " VARCHAR2(" + getSizeColumnDatabase() + ")" +
					(required ? " NOT NULL" : "");
		}
	}, CPFCNPJ("cpfCnpj", "nr_cpfcnpj", 125, 14, 3) {
		// CPFCNPJ holds either document in one field. The column size 14 fits the longer
		// unformatted value, and the test values are 14 digits.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.equalAndDifferent();
		}

		@Override
		public Class<?> getClassType() {
			return String.class;
		}

		@Override
		public String getValueInsertTest() {
			return "00000000000191";
		}

		@Override
		public String getValueCloneTest() {
			return "00000000000272";
		}

		@Override
		public String getValueChangeTest() {
			return "00000000000353";
		}

		@Override
		public String format(Object objeto) {
			// The choice between the CPF and CNPJ layout is left entirely to
			// CpfCnpjUtils.formataCpfCnpj, which receives "" for null.
			return CpfCnpjUtils.formataCpfCnpj(objeto == null ? "" : objeto.toString());
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			// No fixed mask is used, because one field accepts both layouts. Formatting happens in
			// the page through the formatCpfCnpj script on each key press and on blur, and
			// maxlength 18 fits a formatted CNPJ.
			return "<a:inputText " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"styleClass=\"input-cpf-cnpj\" " +
					"maxlength=\"18\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\" " +
					"onkeypress=\"formatCpfCnpj(this, cpfCnpj)\" onblur=\"formatCpfCnpj(this, cpfCnpj)\"/>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			return columnName.toUpperCase() + " VARCHAR2(" + getSizeColumnDatabase() + ")" +
					(required ? " NOT NULL" : "");
		}
	}, MONTH_YEAR("competencia", "am_competencia", 100, 7, 3) {
		// MONTH_YEAR is typed as YearMonth but stored in a DATE column. Its column size of 7 is
		// not used in the column definition.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.allMinusContainsExistsStartsEnds();
		}

		@Override
		public Class<?> getClassType() {
			return YearMonth.class;
		}

		@Override
		public String getValueInsertTest() {
			// Each value is six digits, month then year with no separator, taken from the current
			// month. Clone and change subtract one and two months, so the three values always
			// differ. YearMonth.minusMonths rolls the year back correctly when the month crosses
			// January.
			return YearMonth.now().format(DateTimeFormatter.ofPattern(MMYYYY));
		}

		@Override
		public String getValueCloneTest() {
			return YearMonth.now().minusMonths(1).format(DateTimeFormatter.ofPattern(MMYYYY));
		}

		@Override
		public String getValueChangeTest() {
			return YearMonth.now().minusMonths(2).format(DateTimeFormatter.ofPattern(MMYYYY));
		}

		@Override
		public String format(Object objeto) {
			// Null gives an empty string before any class check.
			if (objeto == null) {
				return "";
			} else if (Date.class.isAssignableFrom(objeto.getClass())) {
				// A new SimpleDateFormat is created on every call. The pattern MM_YYYY gives a
				// two-digit month, a slash and a four-digit year.
				return new SimpleDateFormat(MM_YYYY).format(objeto);
			} else if (YearMonth.class.isAssignableFrom(objeto.getClass())) {
				return ((YearMonth) objeto).format(DateTimeFormatter.ofPattern(MM_YYYY));
			} else if (LocalDate.class.isAssignableFrom(objeto.getClass())) {
				// Only the month and year of a LocalDate are kept; the day is dropped.
				return ((LocalDate) objeto).format(DateTimeFormatter.ofPattern(MM_YYYY));
			} else {
				// Any other type, such as an already formatted String, is returned unchanged
				// through toString.
				return objeto.toString();
			}
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			// The calendar pattern "MM/yyyy" matches the MM_YYYY text used by format. The
			// yearMonthConverter named here converts between the field's YearMonth and that text.
			return "<a:calendar " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"pattern=\"MM/yyyy\" " +
					"locale=\"pt_BR\" " +
					"mask=\"true\" " +
					"size=\"8\" " +
					"showOn=\"buttom\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"converter=\"br.com.pelveria.faces.converter.yearMonthConverter\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\"/>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			return columnName.toUpperCase() + " DATE" + (required ? " NOT NULL" : "");
		}
	}, DATE("data", "dt_", 95, 0, 3) {
		// DATE is typed as LocalDate and stored in a plain DATE column without size. Its size
		// argument of 0 is never read.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.allMinusContainsExistsStartsEnds();
		}

		@Override
		public Class<?> getClassType() {
			return LocalDate.class;
		}

		@Override
		public String getValueInsertTest() {
			// The test values follow the DDMMMYYYY pattern, two-digit day, month and four-digit
			// year with no separators, taken from today. Clone and change subtract one and two
			// months.
			return LocalDate.now().format(DateTimeFormatter.ofPattern(DDMMMYYYY));
		}

		@Override
		public String getValueCloneTest() {
			return LocalDate.now().minusMonths(1).format(DateTimeFormatter.ofPattern(DDMMMYYYY));
		}

		@Override
		public String getValueChangeTest() {
			return LocalDate.now().minusMonths(2).format(DateTimeFormatter.ofPattern(DDMMMYYYY));
		}

		@Override
		public String format(Object objeto) {
			// The branches are checked in a fixed order, and the first one that matches wins.
			if (objeto == null) {
				return "";
			} else if (LocalTime.class.isAssignableFrom(objeto.getClass())) {
				// A LocalTime value shows only hours and minutes.
				return DateUtils.formatHHmm((LocalTime) objeto);
			} else if (YearMonth.class.isAssignableFrom(objeto.getClass())) {
				// A YearMonth value has no day, so it is shown as month and year.
				return DateUtils.formatMMyyyy((YearMonth) objeto);
			} else if (LocalDate.class.isAssignableFrom(objeto.getClass()) && equals(MONTH_YEAR)) {
				return DateUtils.formatMMyyyy((LocalDate) objeto);
			} else if (Date.class.isAssignableFrom(objeto.getClass()) && equals(MONTH_YEAR)) {
				return DateUtils.formatMMyyyy((Date) objeto);
			} else if (Date.class.isAssignableFrom(objeto.getClass()) && equals(DATE_TIME)) {
				return DateUtils.formatddMMyyyyHHmm((Date) objeto);
			} else if (Date.class.isAssignableFrom(objeto.getClass())) {
				return DateUtils.formatddMMyyyy((Date) objeto);
			} else if (LocalDate.class.isAssignableFrom(objeto.getClass())) {
				// LocalDate and LocalDateTime are unrelated classes, so a LocalDateTime skips this
				// branch and reaches the next one, which keeps hours and minutes.
				return DateUtils.formatddMMyyyy((LocalDate) objeto);
			} else if (LocalDateTime.class.isAssignableFrom(objeto.getClass())) {
				return DateUtils.formatddMMyyyyHHmm((LocalDateTime) objeto);
			} else {
				// Values of any other class, including Strings, fall back to toString.
				return objeto.toString();
			}
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			// The pattern "dd/MM/yyyy" is ten characters long, which matches size="10". The
			// localDateConverter named here converts between the LocalDate field and that text.
			return "<a:calendar " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"pattern=\"dd/MM/yyyy\" " +
					"locale=\"pt_BR\" " +
					"mask=\"true\" " +
					"size=\"10\" " +
					"converter=\"br.com.pelveria.faces.converter.localDateConverter\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\"/>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			return columnName.toUpperCase() + " DATE" + (required ? " NOT NULL" : "");
		}
	}, DATE_TIME("dataHora", "dh_", 150, 0, 3) {
		// DATE_TIME is typed as LocalDateTime and always uses TIMESTAMP(6), whatever its size
		// argument.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.allMinusContainsExistsStartsEnds();
		}

		@Override
		public Class<?> getClassType() {
			return LocalDateTime.class;
		}

		@Override
		public String getValueInsertTest() {
			// The values use the DDMMMYYYY_HHMMSS pattern: eight date digits, a space, then six
			// time digits, taken from the current moment. Clone and change subtract one and two
			// months.
			return LocalDateTime.now().format(DateTimeFormatter.ofPattern(DDMMMYYYY_HHMMSS));
		}

		@Override
		public String getValueCloneTest() {
			return LocalDateTime.now().minusMonths(1).format(DateTimeFormatter.ofPattern(DDMMMYYYY_HHMMSS));
		}

		@Override
		public String getValueChangeTest() {
			return LocalDateTime.now().minusMonths(2).format(DateTimeFormatter.ofPattern(DDMMMYYYY_HHMMSS));
		}

		@Override
		public String format(Object objeto) {
			if (objeto == null) {
				return "";
			}
			// local stays null for any class other than Date and LocalDateTime. A LocalDate, for
			// instance, goes down the text path below.
			LocalDateTime local = null;
			if (Date.class.isAssignableFrom(objeto.getClass())) {
				// A java.util.Date is converted through DateUtils.toLocalDateTime, so both date
				// types share the same output pattern.
				local = DateUtils.toLocalDateTime((Date) objeto);
			} else if (LocalDateTime.class.isAssignableFrom(objeto.getClass())) {
				local = (LocalDateTime) objeto;
			}
			if (local != null) {
				// The output includes seconds ("dd/MM/yyyy HH:mm:ss"), which differs from the
				// DateUtils helpers used by DATE.
				return local.format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss"));
			} else {
				// strips an SQL to_date(...) wrapper around the text
				return (objeto + "").replace("to_date('", "").replace("', 'DD/MM/YYYY HH24:MI')", "");
			}
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			// The calendar pattern here is the same pattern that format uses for its output.
			return "<a:calendar " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"converter=\"br.com.pelveria.faces.converter.localDateTimeConverter\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\" " +
					"pattern=\"dd/MM/yyyy HH:mm:ss\" " +
					"locale=\"pt_BR\" " +
					"mask=\"true\" " +
					"size=\"21\"/>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			return columnName.toUpperCase() + " TIMESTAMP(6)" + (required ? " NOT NULL" : "");
		}
	}, DESCRIPTION("descricaoCompleto", "ds_completa", 500, 500, 6) {
		// DESCRIPTION offers only the three substring conditions, with no equality search.
		// getStyleWidth gives it 100% instead of a pixel width.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.containsAndStartsAndEnds();
		}

		@Override
		public Class<?> getClassType() {
			return String.class;
		}

		@Override
		public String getValueInsertTest() {
			return "DESCRIPTION INSERT";
		}

		@Override
		public String getValueCloneTest() {
			return "DESCRIPTION CLONE";
		}

		@Override
		public String getValueChangeTest() {
			return "DESCRIPTION CHANGE";
		}


		@Override
		public String format(Object objeto) {
			return objeto == null ? "" : objeto.toString();
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			return "<a:inputText " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"styleClass=\"input-description-large\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\"/>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			// With size 500, "ds_completa" gives "DS_COMPLETA VARCHAR2(500)".
			return columnName.toUpperCase() + " VARCHAR2(" + getSizeColumnDatabase() + ")" +
					(required ? " NOT NULL" : "");
		}
	}, SHORT_DESCRIPTION("descricaoResumida", "ds_resumida", 200, 50, 3) {
		// SHORT_DESCRIPTION has the same substring-only conditions as DESCRIPTION, but its column
		// holds 50 characters and its input uses the small style class.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.containsAndStartsAndEnds();
		}

		@Override
		public Class<?> getClassType() {
			return String.class;
		}

		@Override
		public String getValueInsertTest() {
			return "DESCRIPTION INSERT";
		}

		@Override
		public String getValueCloneTest() {
			// The clone value contains two spaces and literal double quotes, unlike the insert and
			// change values. NAME, SHORT_NAME, GENERIC and both memo constants do the same.
			return "DESCRIPTION  \"CLN\"";
		}

		@Override
		public String getValueChangeTest() {
			return "DESCRIPTION CHANGE";
		}


		@Override
		public String format(Object objeto) {
			return objeto == null ? "" : objeto.toString();
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			return "<a:inputText " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"styleClass=\"input-description-small\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\"/>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			return columnName.toUpperCase() + " VARCHAR2(" + getSizeColumnDatabase() + ")" +
					(required ? " NOT NULL" : "");
		}
	}, EMAIL("email", "ee_email", 500, 200, 6) {
		// EMAIL stores text in VARCHAR2(200) and formats it with toString. Its test values are
		// addresses under the reserved example domain.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.equalAndDifferentAndContainsAndStartsAndEnds();
		}

		@Override
		public Class<?> getClassType() {
			return String.class;
		}

		@Override
		public String getValueInsertTest() {
			return "insert@sample.example";
		}

		@Override
		public String getValueCloneTest() {
			return "clone@sample.example";
		}

		@Override
		public String getValueChangeTest() {
			return "change@sample.example";
		}

		@Override
		public String format(Object objeto) {
			return objeto == null ? "" : objeto.toString();
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			return "<a:inputText " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"styleClass=\"input-email\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\" />\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			return columnName.toUpperCase() + " VARCHAR2(" + getSizeColumnDatabase() + ")" +
					(required ? " NOT NULL" : "");
		}
	}, ENTITY("entidade", "id_", 500, 0, 0) {
		// ENTITY is typed as Object and stored as a NUMBER column. The tag binds the whole related
		// object, while the column presumably holds only a key.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.equalAndDifferent();
		}

		@Override
		public Class<?> getClassType() {
			return Object.class;
		}

		@Override
		public String getValueInsertTest() {
			return "INS";
		}

		@Override
		public String getValueCloneTest() {
			return "CLN";
		}

		@Override
		public String getValueChangeTest() {
			return "CHN";
		}

		@Override
		public String format(Object objeto) {
			return objeto == null ? "" : objeto.toString();
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			// The filter controller name comes from the attribute alone, not from nomeController.
			// Example: attribute "cliente" gives "#{clienteFilterSelectController}". The bundle
			// label expression is used for both labelUnique and header.
			return "<e:lookup " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"labelUnique=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"header=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"actionFilterSelect=\"#{" + nomeAtributo + "FilterSelectController}\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) + "\" " +
					"createExtensionInternal=\"true\"/>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			return columnName.toUpperCase() + " NUMBER" + (required ? " NOT NULL" : "");
		}
	}, ENUMERATED("enumerado", "tp_", 200, 3, 3) {
		// ENUMERATED is the only constant whose class token is void.class. Its three test codes
		// are the same ones TYPE uses.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.equalAndDifferentAndContainsAndStartsAndEnds();
		}

		@Override
		public Class<?> getClassType() {
			return void.class;
		}

		@Override
		public String getValueInsertTest() {
			return "TP1";
		}

		@Override
		public String getValueCloneTest() {
			return "TP2";
		}

		@Override
		public String getValueChangeTest() {
			return "TP3";
		}

		@Override
		public String format(Object objeto) {
			return objeto == null ? "" : objeto.toString();
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			// The menu is built over several lines. The tabs prefix indents the option elements
			// two levels deeper and the closing tag one level deeper. An empty selectItem comes
			// first, so a blank choice is always offered. The options are read from the attribute
			// name plus "s". Example: attribute "tipo" with controller "ctrl" and entity "entity"
			// gives "#{ctrl.entity.tipos}". Each item supplies a description property for its
			// label.
			return "<a:selectOneMenu " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"style=\"min-width: 200px\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"" + expressionLanguageDataFromAttribute(nomeController, nomeAtributo, nomeEntidade) +
					"\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\">\n" +
					tabs + "\t\t<f:selectItem itemLabel=\"\"/>\n" +
					tabs + "\t\t<f:selectItems value=\"" +
					expressionLanguageDataFromAttribute(nomeController, nomeAtributo + "s", nomeEntidade) + "\" var=\"item\" " +
					"itemLabel=\"#{item.description}\" itemValue=\"#{item}\"/>\n" +
					tabs + "\t</a:selectOneMenu>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			// Example: "tp_origem" gives "TP_ORIGEM CHAR(3)", the width of each three-letter test
			// code.
			return columnName.toUpperCase() + " CHAR(" + getSizeColumnDatabase() + ")" + (required ? " NOT NULL" : "");
		}
	}, GENERIC("generico", "gn_", 500, 100, 0) {
		// GENERIC is the only constant offered every search condition. It uses a VARCHAR2(100)
		// column and a span of 0.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.all();
		}

		@Override
		public Class<?> getClassType() {
			return String.class;
		}

		@Override
		public String getValueInsertTest() {
			return "GENERIC INSERT";
		}

		@Override
		public String getValueCloneTest() {
			return "GENERIC  \"CLN\"";
		}

		@Override
		public String getValueChangeTest() {
			return "GENERIC CHANGE";
		}


		@Override
		public String format(Object objeto) {
			return objeto == null ? "" : objeto.toString();
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			return "<a:inputText " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\"/>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			return columnName.toUpperCase() + " VARCHAR2(" + getSizeColumnDatabase() + ")" +
					(required ? " NOT NULL" : "");
		}
	}, HOUR("hora", "hr_", 100, 6, 2) {
		// HOUR is typed as String, but its column is TIMESTAMP(6), because the constructor size 6
		// is used as the timestamp precision.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.allMinusContainsExistsStartsEnds();
		}

		@Override
		public Class<?> getClassType() {
			return String.class;
		}

		@Override
		public String getValueInsertTest() {
			// The test values are HH:mm:ss text, the same shape as the calendar pattern below.
			return "10:00:00";
		}

		@Override
		public String getValueCloneTest() {
			return "13:00:00";
		}

		@Override
		public String getValueChangeTest() {
			return "17:00:00";
		}

		@Override
		public String format(Object objeto) {
			return objeto == null ? "" : objeto.toString();
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			// timerOnly turns the calendar into a time picker. The localTimeConverter named here
			// converts between the field value and text in "HH:mm:ss" format.
			return "<a:calendar " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"converter=\"br.com.pelveria.faces.converter.localTimeConverter\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\" " +
					"pattern=\"HH:mm:ss\" " +
					"mask=\"true\" " +
					"size=\"8\" " +
					"timerOnly=\"true\"/>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			// Example: "hr_inicio" with required true gives "HR_INICIO TIMESTAMP(6) NOT NULL".
			return columnName.toUpperCase() + " TIMESTAMP(" + getSizeColumnDatabase() + ")" + (required ? " NOT NULL" : "");
		}
	}, IM("im", "im_", 100, 20, 3) {
		// IM stores text in VARCHAR2(20) and shows its value unchanged. Its test values are
		// nine-digit strings.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.equalAndDifferentAndContainsAndStartsAndEnds();
		}

		@Override
		public Class<?> getClassType() {
			return String.class;
		}

		@Override
		public String getValueInsertTest() {
			return "111222333";
		}

		@Override
		public String getValueCloneTest() {
			return "444555666";
		}

		@Override
		public String getValueChangeTest() {
			return "777888999";
		}

		@Override
		public String format(Object objeto) {
			return objeto == null ? "" : objeto.toString();
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			return "<a:inputText " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"styleClass=\"input-im\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\"/>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			return columnName.toUpperCase() + " VARCHAR2(" + getSizeColumnDatabase() + ")" +
					(required ? " NOT NULL" : "");
		}
	}, M2("area", "m2_area", 50, 12, 2) {
		// M2 is typed as BigDecimal, with numeric comparisons but no substring searches.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.allMinusContainsExistsStartsEnds();
		}

		@Override
		public Class<?> getClassType() {
			return BigDecimal.class;
		}

		@Override
		public String getValueInsertTest() {
			return "10";
		}

		@Override
		public String getValueCloneTest() {
			return "25";
		}

		@Override
		public String getValueChangeTest() {
			return "70";
		}

		@Override
		public String format(Object objeto) {
			// The value's toString text is parsed by new BigDecimal, so any non-numeric text
			// throws NumberFormatException. Exponent forms such as the text of a large Double are
			// still accepted. The display itself comes from NumberUtils.formatRate, the same
			// helper RATE uses.
			return objeto == null ? "" : NumberUtils.formatRate(new BigDecimal(objeto.toString()));
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			// Four decimal places and a comma separator in the input match the scale of 4 in the
			// column definition.
			return "<a:inputNumber " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"inputStyleClass=\"input-m2\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"decimalSeparator=\",\" " +
					"decimalPlaces=\"4\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\"/>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			// With size 12 and scale 4, the column is NUMERIC(12, 4), leaving 12 - 4 = 8 digits
			// before the decimal point.
			return columnName.toUpperCase() + " NUMERIC(" + getSizeColumnDatabase() + ", 4)" +
					(required ? " NOT NULL" : "");
		}
	}, MEMO_RICH("memo", "mm_", 1024, 4000, 12) {
		// MEMO_RICH is stored as a CLOB with no length. The size 4000 passed to the constructor is
		// not read by its column definition.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.equalAndDifferentAndContainsAndStartsAndEnds();
		}

		@Override
		public Class<?> getClassType() {
			return String.class;
		}

		@Override
		public String getValueInsertTest() {
			return "MEMO INSERT";
		}

		@Override
		public String getValueCloneTest() {
			return "MEMO  \"CLN\"";
		}

		@Override
		public String getValueChangeTest() {
			return "MEMO CHANGE";
		}


		@Override
		public String format(Object objeto) {
			return objeto == null ? "" : objeto.toString();
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			// The text editor has no disabled attribute, so the blocked EL expression is bound to
			// readonly instead.
			return "<a:textEditor " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"readonly=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"height=\"100\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\"/>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			return columnName.toUpperCase() + " CLOB" + (required ? " NOT NULL" : "");
		}
	}, MEMO_SIMPLE("memo", "mm_", 1024, 4000, 12) {
		// MEMO_SIMPLE has the same constructor values and method bodies as MEMO_RICH, so the two
		// differ only in constant identity. Because they share the attribute "memo",
		// getDescription returns the same text for both.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.equalAndDifferentAndContainsAndStartsAndEnds();
		}

		@Override
		public Class<?> getClassType() {
			return String.class;
		}

		@Override
		public String getValueInsertTest() {
			return "MEMO INSERT";
		}

		@Override
		public String getValueCloneTest() {
			return "MEMO  \"CLN\"";
		}

		@Override
		public String getValueChangeTest() {
			return "MEMO CHANGE";
		}


		@Override
		public String format(Object objeto) {
			return objeto == null ? "" : objeto.toString();
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			return "<a:textEditor " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"readonly=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"height=\"100\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\"/>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			return columnName.toUpperCase() + " CLOB" + (required ? " NOT NULL" : "");
		}
	}, NAME("nomeCompleto", "nm_completo", 500, 500, 6) {
		// NAME uses the same substring-only conditions and large style class as DESCRIPTION.
		// getStyleWidth also gives it 100%.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.containsAndStartsAndEnds();
		}

		@Override
		public Class<?> getClassType() {
			return String.class;
		}

		@Override
		public String getValueInsertTest() {
			return "NAME INSERT";
		}

		@Override
		public String getValueCloneTest() {
			return "NAME  \"CLN\"";
		}

		@Override
		public String getValueChangeTest() {
			return "NAME CHANGE";
		}


		@Override
		public String format(Object objeto) {
			return objeto == null ? "" : objeto.toString();
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			return "<a:inputText " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"styleClass=\"input-description-large\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\"/>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			return columnName.toUpperCase() + " VARCHAR2(" + getSizeColumnDatabase() + ")" +
					(required ? " NOT NULL" : "");
		}
	}, SHORT_NAME("nomeResumido", "nm_resumido", 200, 50, 3) {
		// SHORT_NAME pairs a 50-character column with the small input style, as SHORT_DESCRIPTION
		// does.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.containsAndStartsAndEnds();
		}

		@Override
		public Class<?> getClassType() {
			return String.class;
		}

		@Override
		public String getValueInsertTest() {
			return "NAME INSERT";
		}

		@Override
		public String getValueCloneTest() {
			return "NAME  \"CLN\"";
		}

		@Override
		public String getValueChangeTest() {
			return "NAME CHANGE";
		}


		@Override
		public String format(Object objeto) {
			return objeto == null ? "" : objeto.toString();
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			return "<a:inputText " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"styleClass=\"input-description-small\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\"/>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			return columnName.toUpperCase() + " VARCHAR2(" + getSizeColumnDatabase() + ")" +
					(required ? " NOT NULL" : "");
		}
	}, NUMBER("numero", "nr_", 50, 0, 2) {
		// NUMBER is typed as Long and shows its value unchanged through toString. QUANTITY and
		// SEQUENCE, which are also Long, use NumberUtils.formatInteger instead.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.allMinusContainsExistsStartsEnds();
		}

		@Override
		public Class<?> getClassType() {
			return Long.class;
		}

		@Override
		public String getValueInsertTest() {
			return "123";
		}

		@Override
		public String getValueCloneTest() {
			return "456";
		}

		@Override
		public String getValueChangeTest() {
			return "789";
		}

		@Override
		public String format(Object objeto) {
			return objeto == null ? "" : objeto.toString();
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			// decimalPlaces="0" restricts the input to whole numbers, which matches the Long type.
			return "<a:inputNumber " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"inputStyleClass=\"input-number\" " +
					"decimalPlaces=\"0\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\"/>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			return columnName.toUpperCase() + " NUMBER" + (required ? " NOT NULL" : "");
		}
	}, PERCENTAGE("percentual", "pc_", 100, 7, 2) {
		// PERCENTAGE is typed as BigDecimal and displayed through NumberUtils.formatPercent after
		// the same BigDecimal parse as M2.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.allMinusContainsExistsStartsEnds();
		}

		@Override
		public Class<?> getClassType() {
			return BigDecimal.class;
		}

		@Override
		public String getValueInsertTest() {
			return "20";
		}

		@Override
		public String getValueCloneTest() {
			return "40";
		}

		@Override
		public String getValueChangeTest() {
			return "80";
		}

		@Override
		public String format(Object objeto) {
			return objeto == null ? "" : NumberUtils.formatPercent(new BigDecimal(objeto.toString()));
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			return "<a:inputNumber " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"inputStyleClass=\"input-rate\" " +
					"decimalSeparator=\",\" " +
					"decimalPlaces=\"4\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\"/>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			// With size 7 and scale 4, the column is NUMERIC(7, 4), which leaves 7 - 4 = 3 digits
			// before the decimal point.
			return columnName.toUpperCase() + " NUMERIC(" + getSizeColumnDatabase() + ", 4)" +
					(required ? " NOT NULL" : "");
		}
	}, QUANTITY("quantidade", "qt_", 50, 0, 2) {
		// QUANTITY is typed as Long and is stored as an unsized NUMBER column.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.allMinusContainsExistsStartsEnds();
		}

		@Override
		public Class<?> getClassType() {
			return Long.class;
		}

		@Override
		public String getValueInsertTest() {
			return "20";
		}

		@Override
		public String getValueCloneTest() {
			return "40";
		}

		@Override
		public String getValueChangeTest() {
			return "80";
		}

		@Override
		public String format(Object objeto) {
			// The value's text is parsed with Long.valueOf. A fractional text such as "2.5", or a
			// value outside the long range, throws NumberFormatException before any formatting
			// happens.
			return objeto == null ? "" : NumberUtils.formatInteger(Long.valueOf(objeto.toString()));
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			return "<a:inputNumber " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"inputStyleClass=\"input-quantity\" " +
					"decimalPlaces=\"0\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\"/>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			return columnName.toUpperCase() + " NUMBER" + (required ? " NOT NULL" : "");
		}
	}, INTEGER("numero", "nr_", 50, 0, 2) {
		// INTEGER has the same attribute "numero" and prefix "nr_" as NUMBER. getDescription
		// special-cases it so the two constants still get different descriptions.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.allMinusContainsExistsStartsEnds();
		}

		@Override
		public Class<?> getClassType() {
			return Integer.class;
		}

		@Override
		public String getValueInsertTest() {
			return "20";
		}

		@Override
		public String getValueCloneTest() {
			return "40";
		}

		@Override
		public String getValueChangeTest() {
			return "80";
		}

		@Override
		public String format(Object objeto) {
			// Although the class is Integer, the text is parsed as a Long, so values above the int
			// range still format without error.
			return objeto == null ? "" : NumberUtils.formatInteger(Long.valueOf(objeto.toString()));
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			return "<a:inputNumber " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"inputStyleClass=\"input-quantity\" " +
					"decimalPlaces=\"0\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\"/>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			return columnName.toUpperCase() + " NUMBER" + (required ? " NOT NULL" : "");
		}
	}, MONEY("moeda", "vl_", 120, 19, 3) {
		// MONEY is typed as BigDecimal and shown through NumberUtils.formatMoney after a
		// BigDecimal parse of the value's text.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.allMinusContainsExistsStartsEnds();
		}

		@Override
		public Class<?> getClassType() {
			return BigDecimal.class;
		}

		@Override
		public String getValueInsertTest() {
			return "1250";
		}

		@Override
		public String getValueCloneTest() {
			return "2500";
		}

		@Override
		public String getValueChangeTest() {
			return "3750";
		}


		@Override
		public String format(Object objeto) {
			return objeto == null ? "" : NumberUtils.formatMoney(new BigDecimal(objeto.toString()));
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			return "<e:inputTextMoney " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"styleClass=\"input-decimal\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\"/>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			// With size 19 and scale 2, the column is NUMERIC(19, 2), leaving 19 - 2 = 17 digits
			// before the decimal point.
			return columnName.toUpperCase() + " NUMERIC(" + getSizeColumnDatabase() + ", 2)" +
					(required ? " NOT NULL" : "");
		}
	}, RG("rg", "nr_rg", 100, 20, 3) {
		// RG stores text in VARCHAR2(20) and shows its value unchanged. Its search conditions
		// include the substring matches.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.equalAndDifferentAndContainsAndStartsAndEnds();
		}

		@Override
		public Class<?> getClassType() {
			return String.class;
		}

		@Override
		public String getValueInsertTest() {
			return "224441112";
		}

		@Override
		public String getValueCloneTest() {
			return "324441112";
		}

		@Override
		public String getValueChangeTest() {
			return "124441112";
		}

		@Override
		public String format(Object objeto) {
			return objeto == null ? "" : objeto.toString();
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			return "<a:inputText " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"styleClass=\"input-rg\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\"/>";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			return columnName.toUpperCase() + " VARCHAR2(" + getSizeColumnDatabase() + ")" + (required ? " NOT NULL" : "");
		}
	}, SEQUENCE("sequencial", "sq_", 50, 0, 2) {
		// SEQUENCE is typed as Long and, like QUANTITY, is formatted by parsing the text with
		// Long.valueOf and passing it to NumberUtils.formatInteger.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.allMinusContainsExistsStartsEnds();
		}

		@Override
		public Class<?> getClassType() {
			return Long.class;
		}

		@Override
		public String getValueInsertTest() {
			return "123";
		}

		@Override
		public String getValueCloneTest() {
			return "456";
		}

		@Override
		public String getValueChangeTest() {
			return "789";
		}

		@Override
		public String format(Object objeto) {
			return objeto == null ? "" : NumberUtils.formatInteger(Long.valueOf(objeto.toString()));
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			return "<a:inputNumber " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"inputStyleClass=\"input-sequence\" " +
					"decimalPlaces=\"0\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) + "\"/>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			return columnName.toUpperCase() + " NUMBER" + (required ? " NOT NULL" : "");
		}
	}, PASSWORD("senha", "cn_senha", 100, 500, 3) {
		// PASSWORD has a 500-character column, and format returns the stored text unchanged.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.equalAndDifferentAndContainsAndStartsAndEnds();
		}

		@Override
		public Class<?> getClassType() {
			return String.class;
		}

		@Override
		public String getValueInsertTest() {
			return "SENHA1";
		}

		@Override
		public String getValueCloneTest() {
			return "SENHA2";
		}

		@Override
		public String getValueChangeTest() {
			return "SENHA3";
		}


		@Override
		public String format(Object objeto) {
			return objeto == null ? "" : objeto.toString();
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			// The password tag uses the same id, disabled, label, value and required attributes as
			// the plain text inputs.
			return "<a:password " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\"/>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			return columnName.toUpperCase() + " VARCHAR2(" + getSizeColumnDatabase() + ")" + (required ? " NOT NULL" : "");
		}
	}, INITIALS("sigla", "sg_", 200, 3, 2) {
		// INITIALS is one of the four constants isEnum recognizes. Like the others it renders a
		// select menu and stores a CHAR(3) code.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.equalAndDifferentAndContainsAndStartsAndEnds();
		}

		@Override
		public Class<?> getClassType() {
			return String.class;
		}

		@Override
		public String getValueInsertTest() {
			return "SG1";
		}

		@Override
		public String getValueCloneTest() {
			return "SG2";
		}

		@Override
		public String getValueChangeTest() {
			return "SG3";
		}


		@Override
		public String format(Object objeto) {
			return objeto == null ? "" : objeto.toString();
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			return "<a:selectOneMenu " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"style=\"min-width: 200px\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"" + expressionLanguageDataFromAttribute(nomeController, nomeAtributo, nomeEntidade) +
					"\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\">\n" +
					tabs + "\t\t<f:selectItem itemLabel=\"\"/>\n" +
					tabs + "\t\t<f:selectItems value=\"" +
					expressionLanguageDataFromAttribute(nomeController, nomeAtributo + "s", nomeEntidade) + "\" var=\"item\" " +
					"itemLabel=\"#{item.description}\" itemValue=\"#{item}\"/>\n" +
					tabs + "\t</a:selectOneMenu>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			return columnName.toUpperCase() + " CHAR(" + getSizeColumnDatabase() + ")" + (required ? " NOT NULL" : "");
		}
	}, STATUS("status", "st_", 200, 3, 3) {
		// STATUS matches INITIALS in its tag and column and differs only in its test codes. Its
		// options come from the attribute name plus "s".
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.equalAndDifferentAndContainsAndStartsAndEnds();
		}

		@Override
		public Class<?> getClassType() {
			return String.class;
		}

		@Override
		public String getValueInsertTest() {
			return "ST1";
		}

		@Override
		public String getValueCloneTest() {
			return "ST2";
		}

		@Override
		public String getValueChangeTest() {
			return "ST3";
		}


		@Override
		public String format(Object objeto) {
			return objeto == null ? "" : objeto.toString();
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			return "<a:selectOneMenu " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"style=\"min-width: 200px\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"" + expressionLanguageDataFromAttribute(nomeController, nomeAtributo, nomeEntidade) +
					"\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\">\n" +
					tabs + "\t\t<f:selectItem itemLabel=\"\"/>\n" +
					tabs + "\t\t<f:selectItems value=\"" +
					expressionLanguageDataFromAttribute(nomeController, nomeAtributo + "s", nomeEntidade) + "\" var=\"item\" " +
					"itemLabel=\"#{item.description}\" itemValue=\"#{item}\"/>\n" +
					tabs + "\t</a:selectOneMenu>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			return columnName.toUpperCase() + " CHAR(" + getSizeColumnDatabase() + ")" + (required ? " NOT NULL" : "");
		}
	}, RATE("taxa", "tx_", 100, 12, 3) {
		// RATE uses the same formatter, input settings and NUMERIC(12, 4) column as M2, with
		// different test values.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.allMinusContainsExistsStartsEnds();
		}

		@Override
		public Class<?> getClassType() {
			return BigDecimal.class;
		}

		@Override
		public String getValueInsertTest() {
			return "10";
		}

		@Override
		public String getValueCloneTest() {
			return "20";
		}

		@Override
		public String getValueChangeTest() {
			return "30";
		}

		@Override
		public String format(Object objeto) {
			return objeto == null ? "" : NumberUtils.formatRate(new BigDecimal(objeto.toString()));
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			return "<a:inputNumber " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"inputStyleClass=\"input-rate\" " +
					"decimalSeparator=\",\" " +
					"decimalPlaces=\"4\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\"/>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			return columnName.toUpperCase() + " NUMERIC(" + getSizeColumnDatabase() + ", 4)" +
					(required ? " NOT NULL" : "");
		}
	}, TYPE("tipo", "tp_", 200, 3, 3) {
		// TYPE allows only equality and inequality searches, while the other select-menu constants
		// also allow substring matches.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.equalAndDifferent();
		}

		@Override
		public Class<?> getClassType() {
			return String.class;
		}

		@Override
		public String getValueInsertTest() {
			return "TP1";
		}

		@Override
		public String getValueCloneTest() {
			return "TP2";
		}

		@Override
		public String getValueChangeTest() {
			return "TP3";
		}


		@Override
		public String format(Object objeto) {
			return objeto == null ? "" : objeto.toString();
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			return "<a:selectOneMenu " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"style=\"min-width: 200px\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"" + expressionLanguageDataFromAttribute(nomeController, nomeAtributo, nomeEntidade) +
					"\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\">\n" +
					tabs + "\t\t<f:selectItem itemLabel=\"\"/>\n" +
					tabs + "\t\t<f:selectItems value=\"" +
					expressionLanguageDataFromAttribute(nomeController, nomeAtributo + "s", nomeEntidade) + "\" var=\"item\" " +
					"itemLabel=\"#{item.description}\" itemValue=\"#{item}\"/>\n" +
					tabs + "\t</a:selectOneMenu>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			return columnName.toUpperCase() + " CHAR(" + getSizeColumnDatabase() + ")" + (required ? " NOT NULL" : "");
		}
	}, TELEPHONE("telefone", "nr_telefone", 120, 20, 3) {
		// TELEPHONE's mask "(99) 9999-9999" has ten digit slots, matching its ten-digit test
		// values. The VARCHAR2(20) column leaves room for the formatted text.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.equalAndDifferentAndContainsAndStartsAndEnds();
		}

		@Override
		public Class<?> getClassType() {
			return String.class;
		}

		@Override
		public String getValueInsertTest() {
			return "1133334444";
		}

		@Override
		public String getValueCloneTest() {
			return "1155556666";
		}

		@Override
		public String getValueChangeTest() {
			return "1177778888";
		}


		@Override
		public String format(Object objeto) {
			return objeto == null ? "" : objeto.toString();
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			return "<a:inputMask " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"styleClass=\"input-phone\" " +
					"mask=\"(99) 9999-9999\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\"/>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			return columnName.toUpperCase() + " VARCHAR2(" + getSizeColumnDatabase() + ")" + (required ? " NOT NULL" : "");
		}
	}, CELLPHONE("celular", "nr_celular", 120, 20, 3) {
		// CELLPHONE differs from TELEPHONE in its mask "(99) 99999-9999", which has eleven digit
		// slots, and in its eleven-digit test values. Both share the "input-phone" style class.
		@Override
		public Collection<ConditionSearchType> getConditionals() {
			return ConditionSearchType.equalAndDifferentAndContainsAndStartsAndEnds();
		}

		@Override
		public Class<?> getClassType() {
			return String.class;
		}

		@Override
		public String getValueInsertTest() {
			return "11999991111";
		}

		@Override
		public String getValueCloneTest() {
			return "11999992222";
		}

		@Override
		public String getValueChangeTest() {
			return "11999993333";
		}


		@Override
		public String format(Object objeto) {
			return objeto == null ? "" : objeto.toString();
		}

		@Override
		public String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
				String nomeEntidade, String nomeAtributo, boolean required, String tabs) {
			return "<a:inputMask " +
					"id=\"" + getGenerateId(nomeMaster, nomeDetail, nomeAtributo) + "\" " +
					"styleClass=\"input-phone\" " +
					"mask=\"(99) 99999-9999\" " +
					"disabled=\"" + expressionLanguageDisabled(master, nomeController, nomeDetail) + "\" " +
					"label=\"" + getBundleJsf(nomeAtributo) + "\" " +
					"value=\"#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}\" " +
					"required=\"" + expressionLanguageRequiredField(master, required, nomeController, nomeDetail) +
					"\"/>\n";
		}

		@Override
		public String getColumnSqlType(String columnName, boolean required) {
			return columnName.toUpperCase() + " VARCHAR2(" + getSizeColumnDatabase() + ")" + (required ? " NOT NULL" : "");
		}
	};

	/**
	 * The DateTimeFormatter patterns below are shared by the test-value methods and by format. Two
	 * of them have no separators and two have a slash.
	 */
	private static final String DDMMMYYYY_HHMMSS = "ddMMyyyy HHmmss";
	private static final String DDMMMYYYY = "ddMMyyyy";
	private static final String MM_YYYY = "MM/yyyy";
	private static final String MMYYYY = "MMyyyy";
	/**
	 * Used in getDescription as the suffix of the message key "label." + atributo.
	 */
	private final String atributo;
	/**
	 * Returned by getNameColumnDatabase. getColumnSqlType takes its column name as a parameter and
	 * does not read this field.
	 */
	private final String nomeColunaBanco;
	/**
	 * Read by getStyleWidth as a pixel width for every constant except NAME and DESCRIPTION.
	 */
	private final Integer widthXhtml;
	/**
	 * Used as the length or precision inside getColumnSqlType. Every constant with 0 here builds
	 * its column type without calling getSizeColumnDatabase.
	 */
	private final Integer sizeColumnDataBase;
	private final Integer span;

	/**
	 * The argument order is fixed by every constant declaration above: attribute, column prefix,
	 * screen width, column size, span.
	 */
	FieldType(String atributo, String nomeColunaBanco, Integer widthXhtml, Integer sizeColumnDataBase, Integer span) {
		this.atributo = atributo;
		this.nomeColunaBanco = nomeColunaBanco;
		this.widthXhtml = widthXhtml;
		this.sizeColumnDataBase = sizeColumnDataBase;
		this.span = span;
	}

	public abstract Collection<ConditionSearchType> getConditionals();

	public abstract Class<?> getClassType();

	public String getName() {
		return name();
	}

	/**
	 * Each test method returns text rather than a typed value. The date-based constants compute
	 * theirs from the current clock, so the values change from one call to the next.
	 */
	public abstract String getValueInsertTest();

	public abstract String getValueCloneTest();

	public abstract String getValueChangeTest();

	/**
	 * Most constants turn null into an empty string. BOOLEAN turns it into the "no" label, and
	 * CEP, CPF, CNPJ_BASE and CPFCNPJ pass an empty string to their helper instead.
	 */
	public abstract String format(Object objeto);

	/**
	 * master decides whether disabled and required bind to controller-level or detail-level
	 * properties. tabs is read only by the four select-menu constants, which produce multi-line
	 * output.
	 */
	public abstract String getTagXhtml(boolean master, String nomeController, String nomeMaster, String nomeDetail,
			String nomeEntidade, String nomeAtributo, boolean required, String tabs);

	public abstract String getColumnSqlType(String columnName, boolean required);

	public String getAttribute() {
		return atributo;
	}

	/**
	 * INTEGER shares its attribute "numero" with NUMBER, so it reads "label.inteiro" instead.
	 * Without this check, both constants would show the same description.
	 */
	public String getDescription() {
		if (equals(INTEGER)) {
			return BundleUtils.messageBundle("label.inteiro");
		}
		return BundleUtils.messageBundle("label." + atributo);
	}

	public String getNameColumnDatabase() {
		return nomeColunaBanco;
	}

	public Integer getWidthXhtml() {
		return widthXhtml;
	}

	public Integer getSizeColumnDatabase() {
		return sizeColumnDataBase;
	}

	public Integer getSpan() {
		return span;
	}

	public boolean isDateTime() {
		// MONTH_YEAR and HOUR are not included, so getStyleAlignText aligns them left.
		return equals(DATE) || equals(DATE_TIME);
	}

	public boolean isEnum() {
		// The four constants listed here are exactly those whose getTagXhtml renders a select
		// menu.
		return equals(TYPE) || equals(INITIALS) || equals(STATUS) || equals(ENUMERATED);
	}

	public boolean isGeneric() {
		return equals(GENERIC);
	}

	public boolean isAddress() {
		return equals(ADDRESS);
	}

	public boolean isNumber() {
		// The three groups below cover eight constants: INTEGER, QUANTITY, NUMBER, SEQUENCE,
		// MONEY, PERCENTAGE, M2 and RATE.
		return isInteger() || isLong() || isDecimal();
	}

	public boolean isInteger() {
		return equals(INTEGER);
	}

	public boolean isLong() {
		return equals(QUANTITY) || equals(NUMBER) || equals(SEQUENCE);
	}

	public boolean isDecimal() {
		return equals(MONEY) || equals(PERCENTAGE) || equals(M2) || equals(RATE);
	}

	public boolean isString() {
		return equals(DESCRIPTION) || equals(SHORT_DESCRIPTION) || equals(NAME) || equals(SHORT_NAME);
	}

	public boolean isEntity() {
		return equals(ENTITY);
	}

	public static FieldType getDescription(String fieldDescription) {
		// The argument is compared with each constant's localized getDescription, so the match
		// depends on the active bundle. Null is returned when nothing matches. MEMO_RICH and
		// MEMO_SIMPLE have the same description, and findAny's contract does not fix which of them
		// is returned.
		return Arrays.stream(values()).filter(f -> f.getDescription().equals(fieldDescription)).findAny().orElse(null);
	}

	public static Collection<FieldType> getCollection() {
		// Each call builds a new ArrayList in declaration order, so a caller may change it without
		// affecting later calls.
		return Arrays.stream(FieldType.values()).collect(Collectors.toCollection(ArrayList::new));
	}

	public String getGenerateId(String nomeMaster, String nomeDetail, String nomeAtributo) {
		// A null or empty detail name makes the id fall back to the master name; otherwise
		// "dataDetail" is removed from the detail name. Example: detail "dataDetailItens" and
		// attribute "valor" leave "Itens". If the cleanup helpers keep those letters, the result
		// is "idItensValor".
		String valorDetail = nomeDetail != null && !nomeDetail.isEmpty() ? nomeDetail.replace("dataDetail", "") : nomeMaster;
		valorDetail = CharacterUtils.onlyNumberOrLetter(CharacterUtils.removeCharEspecial(valorDetail).replace(" ", ""));
		valorDetail = StringUtils.capitalize(valorDetail);
		return "id" + valorDetail + getAtributoPrimeiroLetraMaiusculo(nomeAtributo);
	}

	public String getStyleAlignText() {
		// Numbers are checked first, so numeric constants are always right-aligned. BOOLEAN, DATE
		// and DATE_TIME are centred, and everything else falls through to the left.
		if (isNumber()) {
			return "text-align: right";
		} else if (equals(BOOLEAN) || isDateTime()) {
			return "text-align: center";
		} else {
			return "text-align: left";
		}
	}

	public String getStyleWidth() {
		// Example: CPF gives "width: 100px", while NAME and DESCRIPTION always get "width: 100%".
		return "width: " + (this == NAME || this == DESCRIPTION ? "100%" : getWidthXhtml() + "px");
	}

	public static String getBundleJsf(String nomeAtributo) {
		// The key is resolved when the page is rendered, not here. Example: "cpf" gives
		// "#{e:bundle('label.cpf')}". It uses the same "label." prefix as getDescription.
		return "#{e:bundle('label." + nomeAtributo + "')}";
	}

	public boolean isCpfCnpj() {
		// Only CPF, CPFCNPJ, CNPJ and CNPJ_BASE are included.
		return this == CPF || this == CPFCNPJ || this == CNPJ || this == CNPJ_BASE;
	}

	private static String getAtributoPrimeiroLetraMaiusculo(String nomeAtributo) {
		// Example: "valor" gives "Valor". An empty string makes substring(0, 1) throw
		// StringIndexOutOfBoundsException, and null throws NullPointerException.
		return nomeAtributo.substring(0, 1).toUpperCase() + (nomeAtributo.substring(1));
	}

	private static String expressionLanguageDisabled(boolean master, String nomeController, String nomeDetail) {
		String atributoDisable;
		// Example: controller "ctrl" gives "#{ctrl.blockedMaster}" for a master field. A detail
		// field with detail "dataDetailItens" gives "#{ctrl.dataDetailItens.blockedDetail}", which
		// uses the detail name as given, without removing "dataDetail".
		if (master) {
			atributoDisable = "#{" + nomeController + ".blockedMaster}";
		} else {
			atributoDisable = "#{" + nomeController + "." + nomeDetail + ".blockedDetail}";
		}
		return atributoDisable;
	}

	private static String expressionLanguageDataFromAttribute(String nomeController, String nomeAtributo,
			String nomeEntidade) {
		// The argument order differs from the output order. Example: controller "ctrl", attribute
		// "status" and entity "entity" give "#{ctrl.entity.status}".
		return "#{" + nomeController + "." + nomeEntidade + "." + nomeAtributo + "}";
	}

	private static String expressionLanguageRequiredField(boolean master, boolean required, String nomeController,
			String nomeDetail) {
		// A field that is not required is always written as the literal "false", on master and
		// detail screens alike.
		if (!required) {
			return "false";
		}
		if (master) {
			// On a master screen a required field becomes the literal "true". On a detail screen
			// it becomes an expression read from the detail, e.g.
			// "#{ctrl.dataDetailItens.required}".
			return required + "";
		} else {
			return "#{" + nomeController + "." + nomeDetail + ".required}";
		}
	}
}
