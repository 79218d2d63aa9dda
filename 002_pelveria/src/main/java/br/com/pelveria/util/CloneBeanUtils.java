package br.com.pelveria.util;

import br.com.pelveria.exception.CloneBeanException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;

/**
 * Utilitario de funções para bean utils
 */
public final class CloneBeanUtils {

	private CloneBeanUtils() {
	}

	public static void cloneBean(final Object bean, final Object cloneBean) {
		try {
			PropertyUtils.copyProperties(cloneBean, cloneBean(bean.getClass(), bean));
		}
		catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
			throw new CloneBeanException(ex);
		}
	}

	/**
	 * Retorna um clone de bean convertido para classe.
	 */
	public static Object cloneBean(final Class<?> classe, final Object bean) {
		try {
			// BeanUtils.cloneBean makes a shallow copy first. The second pass then rebuilds nested
			// beans from that copy.
			Object cloneBean = classe.cast(BeanUtils.cloneBean(bean));
			cloneBean = classe.cast(cloneBean(cloneBean, bean, new HashMap<>()));
			return cloneBean;
		}
		catch (IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException ex) {
			throw new CloneBeanException(ex);
		}
	}

	/**
	 * Retorna um cloneBean clonado de um determinado objeto. clones leva cada bean acima deste,
	 * originalBean incluído, ao seu clone.
	 */
	private static Object cloneBean(final Object object, final Object originalBean, final Map<Object, Object> clones) {
		try {
			// The bean's class needs a public no-argument constructor.
			final Object cloneBean = object.getClass().getConstructor().newInstance();
			clones.put(originalBean, cloneBean);
			final Object bean = retornarObjeto(object);
			final Map<?, ?> describe = BeanUtils.describe(bean);
			for (final Map.Entry<?, ?> entry : describe.entrySet()) {
				// Obtém o valor do campo a ser copiado
				final Object propertyValue = PropertyUtils.getProperty(bean, entry.getKey().toString());
				// describe also reports getClass as "class", which the Class check skips. Null and
				// read-only properties keep the constructor's defaults.
				if (propertyValue == null
						|| propertyValue.getClass().isAssignableFrom(Class.class)
						|| !PropertyUtils.isWriteable(cloneBean, entry.getKey().toString())) {
					continue;
				}
				setProperty(clones, cloneBean, entry, propertyValue);
			}
			clones.remove(originalBean);
			return cloneBean;
		}
		catch (final Exception ex) {
			throw new CloneBeanException(ex);
		}
	}

	/**
	 * Leaf values, enums and collections are shared with the source, not copied. A value equal to
	 * a bean above this one, the root included, is replaced by that bean's clone, so a
	 * back-reference points at the clone and recursion stops there. Any other value is cloned
	 * recursively.
	 */
	private static void setProperty(final Map<Object, Object> clones,
									final Object cloneBean,
									final Map.Entry<?, ?> entry,
									final Object propertyValue)
			throws
			IllegalAccessException,
			InvocationTargetException,
			NoSuchMethodException {
		if (isPrimitiveWrapper(propertyValue)
				|| isByteArrayTimestampString(propertyValue)
				|| propertyValue.getClass().isEnum()
				|| propertyValue instanceof Collection<?>) {
			// As propriedades collections são passadas por referência
			PropertyUtils.setProperty(cloneBean, (String) entry.getKey(), propertyValue);
		}
		else if (clones.containsKey(propertyValue)) {
			// Se o field for o próprio bean ou um bean acima dele
			PropertyUtils.setProperty(cloneBean, (String) entry.getKey(), clones.get(propertyValue));
		}
		else {
			// Tipo mais complexo: também é clonado
			final Object nestedCloneBean = cloneBean(propertyValue, propertyValue, clones);
			PropertyUtils.setProperty(cloneBean, (String) entry.getKey(), nestedCloneBean);
		}

	}

	private static boolean isByteArrayTimestampString(final Object propertyValue) {
		// Matches values whose class is exactly byte[] or String, or a supertype of one, and any
		// Date, its subclasses such as java.sql.Timestamp included.
		return propertyValue.getClass().isAssignableFrom(byte[].class)
				|| Date.class.isAssignableFrom(propertyValue.getClass())
				|| propertyValue.getClass().isAssignableFrom(String.class);
	}

	/**
	 * Inicializa com coleção vazia os campos do tipo List cujo getter não pode ser invocado.
	 *
	 * @param objeto a ser tratado
	 * @return Retorna o objeto modificado
	 */
	private static Object retornarObjeto(final Object objeto) {
		if (objeto == null) {
			return null;
		}
		for (int i = 0; i < objeto.getClass().getDeclaredFields().length; i++) {
			final Field field = objeto.getClass().getDeclaredFields()[i];

			// This check also matches fields declared as Collection, Iterable or Object, since
			// List is assignable to them.
			if (field.getType().isAssignableFrom(List.class)) {
				Method metodo = null;
				try {
					metodo = metodoGet(objeto, field.getName());
					// If the getter is missing or throws, the field is set directly. setValueField
					// only assigns when the declared type is exactly List or Set.
					metodo.invoke(objeto);
				}
				catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ex) {
					boolean campoAcessivel = true;

					if (!field.canAccess(objeto)) {
						field.setAccessible(true);
						campoAcessivel = false;
					}
					setValueField(objeto, field);
					if (!campoAcessivel) {
						// Fecha o acesso pois tinha fechado antes
						field.setAccessible(false);
					}
				}
			}
		}
		return objeto;
	}

	private static void setValueField(final Object objeto, final Field field) {
		try {
			if (field.getType() == List.class) {
				field.set(objeto, new ArrayList<>());
			}
			else if (field.getType() == Set.class) {
				field.set(objeto, new TreeSet<>());
			}
		}
		catch (final IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	private static Method metodoGet(final Object objeto, final String campo) throws NoSuchMethodException {

		// Only get-prefixed getters are found, so a field "items" maps to getItems.
		final String methodName = "get" + Character.toUpperCase(campo.charAt(0)) + campo.substring(1);
		return objeto.getClass().getMethod(methodName);
	}

	private static boolean isPrimitiveWrapper(final Object propertyValue) {

		return Character.class.isAssignableFrom(propertyValue.getClass()) ||
				Number.class.isAssignableFrom(propertyValue.getClass()) ||
				byte[].class.isAssignableFrom(propertyValue.getClass()) ||
				Boolean.class.isAssignableFrom(propertyValue.getClass());
	}

	/**
	 * Generates a toString listing the immediate declared fields of the object and their values.
	 *
	 * @return String representation of the class object
	 */
	public static String createToStringFor(final Object obj) {
		// Lists declared fields only, not inherited ones. Fields a=1 and b=null give "Foo: [a: 1,
		// b: null]".
		final StringBuilder sb = new StringBuilder(obj.getClass().getSimpleName() + ": [");
		final Field[] fields = obj.getClass().getDeclaredFields();
		String aRetornar;
		for (final Field field : fields) {
			sb.append(field.getName()).append(": ");
			field.setAccessible(true);
			try {
				sb.append(field.get(obj)).append(", ");
			}
			catch (final IllegalArgumentException | IllegalAccessException e) {
				e.printStackTrace();
				sb.append(" , ");
			}
			field.setAccessible(false);
		}
		// Drops the ", " that follows the last field.
		aRetornar = sb.substring(0, sb.length() - 2);
		aRetornar += "]";
		return aRetornar;
	}
}
